/*
 * Three task states, each paired with a fixed integer code from 0 to 2.
 */
package com.valnelio.util;

public enum TaskState {

    RUNNING(0),
    FINISHED(1),
    ERROR(2);

    private final int code;

    TaskState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
