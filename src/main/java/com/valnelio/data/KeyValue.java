/*
 * Pairs a string key with an untyped value; both are fixed at construction, so callers must cast
 * the value they read.
 */
package com.valnelio.data;

public final class KeyValue {

    private String key;
    private Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final Object getValue() {
        return value;
    }
}
