/*
 * Mutable wrapper for one string, whose value starts empty rather than null.
 */
package com.valnelio.Models.HttpModels;

public final class DefaultText {
  public String value = "";
}
