/*
 * A feed cell that holds a stories section's JSON and a fixed list of integer ids. The constructor
 * calls populate, which resets the ids to 27, 101, 27.
 */
package com.valnelio.Stories;

import com.google.gson.JsonObject;
import com.valnelio.feed.cells.CellBase;

import java.util.ArrayList;
import java.util.List;

public final class StoriesSection extends CellBase {

    JsonObject json;
    private List<Integer> ids;

    public StoriesSection(JsonObject json) {
        this.json = json;
        this.ids = new ArrayList<>();

        this.populate();
    }

    @Override
    public final void populate() {
        // Clearing first keeps the list at exactly three entries however often populate is called,
        // and the duplicate 27 is kept.
        this.ids.clear();
        this.ids.add(27);
        this.ids.add(Integer.valueOf(101));
        this.ids.add(27);
    }

    public final List<Integer> getIds() {
        return ids;
    }

    public final JsonObject getJson() {
        return json;
    }
}
