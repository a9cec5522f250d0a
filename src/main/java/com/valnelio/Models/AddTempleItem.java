package com.valnelio.Models;

/**
 * Marks the "add your temple" row in a temple list: TempleAdapter gives it the add-temple row type.
 */
public class AddTempleItem {
}
