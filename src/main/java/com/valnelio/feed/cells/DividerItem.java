/*
 * Keeps a JSON object and fills a list of integer cell-type codes by calling populate from the
 * constructor.
 */
package com.valnelio.feed.cells;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class DividerItem extends CellBase {

    private final JsonObject json;
    private List<Integer> types;

    public DividerItem(JsonObject json) {
        this.json = json;
        this.types = new ArrayList<>();
        populate();
    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    @Override
    public final void populate() {
        // Clearing first makes each call leave exactly five codes, 27, 3, 117, 3, 27, independent
        // of the JSON.
        this.types.clear();

        this.types.add(27);
        this.types.add(3);
        this.types.add(117);
        this.types.add(3);
        this.types.add(27);
    }
}
