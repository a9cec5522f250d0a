package com.cylavel.text;

/**
 * Common supertype of the text layout builders in this package.
 */
public abstract class BaseBuilder {
}
