/*
 * Record pairing a book id with a local URL string, plus its own row id; it has only getters and
 * setters.
 */
package com.valnelio.Sqlite;

public class BookLocalUrlMap {
    private long bookId;
    private long id;
    private String localUrl;

    public BookLocalUrlMap() {
    }

    /**
     * Order is row id, then book id; both are long, so swapping them compiles.
     */
    public BookLocalUrlMap(long id, long bookId, String localUrl) {
        this.id = id;
        this.bookId = bookId;
        this.localUrl = localUrl;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getBookId() {
        return this.bookId;
    }

    public final String getLocalUrl() {
        return this.localUrl;
    }

    public final void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public final void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
