/*
 * Reads a JSON object whose data array holds follower records and converts each record with Gson
 * into a Follower in the public followers list. It then fills the cell-type codes through
 * populate, and those codes do not depend on how many followers were read.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Models.Follower;

import java.util.ArrayList;
import java.util.List;

public final class FollowersItem extends CellBase {

    private List<Integer> types;
    private JsonObject json;
    private Gson gson;
    public List<Follower> followers;

    public FollowersItem(JsonObject jsonElement) {

        this.json = jsonElement;
        this.gson = new Gson();
        this.followers = new ArrayList<>();
        this.types = new ArrayList<>();

        // The data member must be present, and an empty array leaves followers empty.
        JsonArray initArray = this.json.getAsJsonArray("data");
        for (int i = 0; i < initArray.size(); i++) {
            Follower follower = this.gson.fromJson(initArray.get(i), Follower.class);
            this.followers.add(follower);
        }

        populate();

    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    public final JsonObject getJson() {
        return this.json;
    }

    @Override
    public final void populate() {

        // Each call leaves the same four codes: 27, 28, 23, 27.
        this.types.clear();
        this.types.add(27);
        this.types.add(28);
        this.types.add(23);
        this.types.add(27);

    }


}
