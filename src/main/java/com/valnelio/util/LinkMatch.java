package com.valnelio.util;

/**
 * One @mention found by MentionParser: the name after "@" and its span [start, end) in the text.
 */
public final class LinkMatch {
    public String text;
    public int start;
    public int end;

    public String getLink() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
