/*
 * Record holding an id and a title.
 */
package com.valnelio.Sqlite;

public class MarketItemDbModel implements Comparable {
    private long id;
    private String title;

    /**
     * Every pair compares equal, so a stable sort such as Collections.sort leaves a list of these
     * in its existing order.
     */
    public int compareTo(Object other) {
        return 0;
    }

    public MarketItemDbModel(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public MarketItemDbModel() {
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
