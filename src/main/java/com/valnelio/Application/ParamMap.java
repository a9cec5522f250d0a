/*
 * Raw HashMap subclass whose with method chains string puts fluently.
 */
package com.valnelio.Application;

import java.util.HashMap;

public final class ParamMap<K, V> extends HashMap {
    public final ParamMap with(String key, String value) {
        put(key, value);
        return this;
    }
}
