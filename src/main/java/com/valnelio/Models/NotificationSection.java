/*
 * A typed, titled group of NotificationRow items parsed from JSON, with the rows under the key
 * "rowsArray". All three values are read-only, and each is null when its key is absent.
 */
package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class NotificationSection {

    @SerializedName("sectionType")
    private String sectionType;

    @SerializedName("sectionTitle")
    private String sectionTitle;

    @SerializedName("rowsArray")
    private List<NotificationRow> rowsArray;

    /*
     * return sectionType
     * */
    public final String getSectionType() {
        return sectionType;
    }

    /*
     * return sectionTitle
     * */
    public final String getSectionTitle() {
        return sectionTitle;
    }

    /*
     * return rowsArray
     * */
    public final List<NotificationRow> getRowsArray() {
        return rowsArray;
    }

}
