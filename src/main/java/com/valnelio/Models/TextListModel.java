package com.valnelio.Models;

/**
 * A title row in a list, such as the audio page heading.
 */
public class TextListModel {
    private String titleString = "";

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }
}
