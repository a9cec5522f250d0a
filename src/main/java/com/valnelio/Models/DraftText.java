package com.valnelio.Models;

/*
 * A model class has attributes for secondary and primary text
 * */
public final class DraftText {
    /**
     * A new instance starts with empty, non-null texts and is enabled.
     */
    public String primaryText = "";
    public String secondaryText = "";
    public boolean isEnabled = true;
}
