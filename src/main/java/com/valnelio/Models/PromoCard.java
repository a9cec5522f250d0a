package com.valnelio.Models;

/**
 * Marks the premium promotion card placed among tag videos for users who are not premium.
 */
public class PromoCard {
}
