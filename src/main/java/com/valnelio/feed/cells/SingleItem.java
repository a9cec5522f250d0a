/*
 * Uses Gson to parse the whole JSON object, not a data entry, into a HashTagResponse. It exposes
 * that object together with a list of cell-type codes that populate fills in the constructor.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnelio.Models.HashTagResponse;

import java.util.ArrayList;
import java.util.List;

public final class SingleItem extends CellBase {


    private List<Integer> types;
    private HashTagResponse item;
    private Gson gson;

    public SingleItem(JsonObject json) {

        this.gson = new Gson();
        this.types = new ArrayList();

        item = this.gson.fromJson(json, HashTagResponse.class);

        populate();

    }

    public final HashTagResponse getItem() {
        return item;
    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    @Override
    public final void populate() {
        // Each call leaves the three codes 27, 47, 27.
        this.types.clear();
        this.types.add(27);
        this.types.add(47);
        this.types.add(27);

    }

}
