/*
 * Groups items of any type under a key and a display label, keeping the items in insertion order
 * in an internal list. Equality and hash code use only the key, so two groups with the same key
 * count as equal even when their labels or items differ.
 */
package com.valnelio.FilePicker.filter.entity;

import java.util.ArrayList;
import java.util.List;

public final class FileGroup<T> {

    private String name;
    private String bucketName;
    private String key;
    private List<T> items = new ArrayList<>();

    public final void setName(String name) {
        this.name = name;
    }

    public final String getLabel() {
        return bucketName;
    }

    public final void setLabel(String bucketName) {
        this.bucketName = bucketName;
    }

    public final void addItem(T item) {
        items.add(item);
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the live list, so changes a caller makes to it show up in the group.
     */
    public final List<T> getItems() {
        return items;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FileGroup)) {
            return false;
        }

        FileGroup<?> that = (FileGroup<?>) object;
        return key.equals(that.key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
