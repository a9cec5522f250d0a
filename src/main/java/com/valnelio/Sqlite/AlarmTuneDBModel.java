/*
 * Plain record for one alarm tune: numeric id, name, uri, title, source, size and MIME type, held
 * with getters and setters and no logic of its own.
 */
package com.valnelio.Sqlite;

public class AlarmTuneDBModel {
    private long id;
    private String mimeType;
    private String name;
    private long size;
    private String source;
    private String title;
    private String uri;

    /**
     * Takes name, uri, title and source as four String parameters in a row before size and
     * mimeType, so a swapped argument still compiles; keep call sites in this order.
     */
    public AlarmTuneDBModel(long id, String name, String uri, String title, String source, long size, String mimeType) {
        this.id = id;
        this.name = name;
        this.uri = uri;
        this.title = title;
        this.source = source;
        this.size = size;
        this.mimeType = mimeType;
    }

    public AlarmTuneDBModel() {
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUri() {
        return this.uri;
    }

    public final void setUri(String uri) {
        this.uri = uri;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final long getSize() {
        return this.size;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
