package com.valnelio.Models;

/*
 * A model class has attributes for secondary and primary text
 * */
public final class DraftOptions {
    /**
     * Starts with empty, non-null texts and enabled, the same defaults as DraftText.
     */
    public String primaryText = "";
    public String secondaryText = "";
    public boolean isEnabled = true;
}
