/*
 * Wraps one string, readable through the public field or getText.
 */
package com.valnelio.data;

public final class Label {

    public String text;

    public Label(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }
}
