/*
 * Holds the latest non-empty list passed to setItems, which first runs present() and then copies
 * the items in and fires the ReadyCallback. An empty list keeps the old items and fires nothing,
 * and getItems returns the live list.
 */
package com.valnelio.presenters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPresenter extends BaseFeedPresenter {
    private ArrayList items;

    public ObjectPresenter(ReadyCallback callback, Context context) {
        super(callback, context);
        items = new ArrayList();
    }

    public final void setItems(List items) {
        super.present();
        updateItems(items);
    }

    public final ArrayList getItems() {
        return this.items;
    }

    private void updateItems(List items) {
        if (items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            getCallback().onReady();
        }
    }
}
