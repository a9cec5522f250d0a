/*
 * Keeps a JSON object and a list of integer cell-type codes, which the constructor fills by
 * calling populate.
 */
package com.valnelio.feed.cells;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class BannerItem extends CellBase {

    private final JsonObject json;
    private List<Integer> types;

    public BannerItem(JsonObject jsonElement) {

        this.json = jsonElement;
        this.types = new ArrayList<>();
        populate();

    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    @Override
    public final void populate() {

        // Clearing first means each call leaves exactly five codes, 27, 3, 118, 3, 27, whatever
        // the JSON holds.
        this.types.clear();
        this.types.add(27);
        this.types.add(3);
        this.types.add(118);
        this.types.add(3);
        this.types.add(27);

    }


}
