/*
 * Reads one title from the first entry of the JSON data array and sets the code list to 45 through
 * populate.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class TitleItem extends CellBase {


    private List<Integer> types;
    private Gson gson;
    private String title;

    public TitleItem(JsonObject json) {

        this.types = new ArrayList();
        this.gson = new Gson();
        // Each step in this chain must succeed: data must be present and non-empty, and its first
        // entry must be an object with a title, or construction throws.
        this.title = json.getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString();

        populate();

    }

    public final String getTitle() {
        return this.title;
    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    @Override
    public final void populate() {
        this.types.clear();
        this.types.add(45);
    }


}
