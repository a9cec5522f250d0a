/*
 * Holds one mutable PostCategory in a public field, null until assigned.
 */
package com.valnelio.data;

import com.valnelio.Models.HttpModels.PostCategory;

public final class CategoryHolder {

    public PostCategory category;

}
