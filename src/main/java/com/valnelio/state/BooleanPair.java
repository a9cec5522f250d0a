/*
 * Holds two boolean values, set only by the constructor and read back through getFirst and
 * getSecond.
 */
package com.valnelio.state;

public final class BooleanPair {
    private boolean first;
    private boolean second;

    public BooleanPair(final boolean first, final boolean second) {
        super();
        this.first = first;
        this.second = second;
    }

    public final boolean getFirst() {
        return this.first;
    }

    public final boolean getSecond() {
        return this.second;
    }

}
