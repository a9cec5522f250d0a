/*
 * Carries a label with either a text message or an arbitrary payload; each constructor sets only
 * one of the two, leaving the other null, so readers must check which is present.
 */
package com.valnelio.data;

public final class Notice {
    private String label;
    private String message;
    private Object payload;

    public Notice(String label, String message) {
        this.label = label;
        this.message = message;
    }

    public Notice(String label, Object payload) {
        this.label = label;
        this.payload = payload;
    }

    public final String getLabel() {
        return label;
    }

    public final String getMessage() {
        return message;
    }

    public final Object getPayload() {
        return payload;
    }
}
