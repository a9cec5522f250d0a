package com.valnelio.data;

/**
 * text is public and mutable, and getText returns its current value.
 */
public final class Label {

    public String text;

    public Label(String l) {
        this.text = l;
    }

    public final String getText() {
        return text;
    }
}
