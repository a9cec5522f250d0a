/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.valnelio.Models;

public class BlankModel {
}
