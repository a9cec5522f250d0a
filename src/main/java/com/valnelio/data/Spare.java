/*
 * Declares an empty final class with no fields or methods.
 */
package com.valnelio.data;

public final class Spare {
}
