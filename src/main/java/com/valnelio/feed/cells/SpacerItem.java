/*
 * Keeps a JSON object and fills a list of integer cell-type codes by calling populate from the
 * constructor.
 */
package com.valnelio.feed.cells;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class SpacerItem extends CellBase {

    private final JsonObject json;
    private List<Integer> types;

    public SpacerItem(JsonObject jsonElement) {
        this.json = jsonElement;
        this.types = new ArrayList<>();
        populate();
    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    @Override
    public final void populate() {
        // Clearing first makes each call leave exactly five codes, 27, 3, 115, 3, 27, independent
        // of the JSON.
        this.types.clear();

        this.types.add(27);
        this.types.add(3);
        this.types.add(115);
        this.types.add(3);
        this.types.add(27);
    }


}
