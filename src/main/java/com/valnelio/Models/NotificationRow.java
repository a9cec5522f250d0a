/*
 * One row of a notification section, with a row type plus icon URL, action URL, title and event
 * name. The row type is fixed once it is set, while the other four can be changed through setters
 * after parsing or construction.
 */
package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;

public final class NotificationRow {
    /**
     * Has no setter, so its value comes only from the one-argument constructor or from parsed
     * JSON.
     */
    @SerializedName("rowType")
    private String rowType;


    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("actionUrl")
    private String actionUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("eventName")
    private String eventName;

    /**
     * Sets only the row type; icon URL, action URL, title and event name stay null until their
     * setters are called.
     */
    public NotificationRow(String rowType) {
        this.rowType = rowType;
    }

    /**
     * Leaves every field null, to be filled by Gson or by the setters.
     */
    public NotificationRow() {
    }

    /*
     * return rowType
     * */
    public final String getRowType() {
        return rowType;
    }

    /*
     * return iconUrl
     * */
    public final String getIconUrl() {
        return iconUrl;
    }

    /*
     * set iconUrl
     * @param String iconUrl
     * */
    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /*
     * return actionUrl
     * */
    public final String getActionUrl() {
        return actionUrl;
    }

    /*
     * set actionUrl
     * @param String actionUrl
     * */
    public final void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /*
     * return title
     * */
    public final String getTitle() {
        return title;
    }

    /*
     * set title
     * @param String title
     * */

    public final void setTitle(String title) {
        this.title = title;
    }

    /*
     * return eventName
     * */
    public final String getEventName() {
        return eventName;
    }

    /*
     * set eventName
     * @param String eventName
     * */
    public final void setEventName(String eventName) {
        this.eventName = eventName;
    }

}
