/*
 * Pairs a caller-supplied label with a ShareCard that Gson parses from the first element of the
 * JSON data array. The constructor then fills the cell-type codes, 27, 34, 27, through populate.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.ShareCard;

import java.util.ArrayList;
import java.util.List;

public final class LabeledItem extends CellBase {

    private List<Integer> types;
    private Gson gson;
    private String label;
    private ShareCard model;

    public LabeledItem(JsonObject json, String label) {
        this.types = new ArrayList();
        this.label = label;

        this.gson = new Gson();
        // Only the first entry of data is read. An empty array makes get(0) throw
        // IndexOutOfBoundsException, and an entry that is not an object makes getAsJsonObject
        // throw.
        this.model = this.gson.fromJson(json.getAsJsonArray("data").get(0).getAsJsonObject(), ShareCard.class);

        populate();
    }

    public final String getLabel() {
        return this.label;
    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    public final ShareCard getModel() {
        return this.model;
    }

    @Override
    public final void populate() {

        this.types.clear();

        this.types.add(27);
        this.types.add(34);
        this.types.add(27);

    }


}
