/*
 * Has no fields, so mapping JSON into it keeps none of the input.
 */
package com.valnelio.Models.HttpModels;

public final class EmptyModel {
}
