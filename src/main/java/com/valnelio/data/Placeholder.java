/*
 * Declares an empty final class whose only member is a public no-argument constructor.
 */
package com.valnelio.data;

public final class Placeholder {
    public Placeholder() {
    }
}
