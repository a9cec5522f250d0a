/*
 * Builds a titled list of promo banners from JSON. The title comes from the top-level title
 * member, and Gson parses the banners from the items array of the first data entry. When that
 * entry's shuffle flag is true, the banners are put in random order once, at construction, and
 * populate then sets the codes 27, 74, 27.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class ShufflableItemList extends CellBase {


    private List<Integer> types;
    private ArrayList<com.valnelio.Models.HttpModels.PromoBanner> items;
    private JsonObject json;
    private Gson gson;
    private String title;
    private boolean shuffle = false;


    public ShufflableItemList(JsonObject json) {

        this.json = json;
        this.gson = new Gson();
        this.items = new ArrayList();
        this.title = this.json.get("title").getAsString();

        this.types = new ArrayList();

        JsonObject firstEntry = this.json.getAsJsonArray("data").get(0).getAsJsonObject();
        JsonArray iArray = firstEntry.get("items").getAsJsonArray();

        // The shuffle member is optional. When it is absent the field keeps its default of false
        // and the parsed order is kept.
        if (firstEntry.get("shuffle") != null) {
            shuffle = firstEntry.get("shuffle").getAsBoolean();
        }

        for (int i = 0; i < iArray.size(); i++) {
            com.valnelio.Models.HttpModels.PromoBanner banner = this.gson.fromJson(iArray.get(i), com.valnelio.Models.HttpModels.PromoBanner.class);
            this.items.add(banner);
        }

        if (shuffle) {

            // Seeding from System.nanoTime gives a different order on each construction. The seed
            // is not stored, so an order cannot be replayed.
            long seed = System.nanoTime();
            Collections.shuffle(this.items, new Random(seed));
        }

        populate();

    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    public final ArrayList<com.valnelio.Models.HttpModels.PromoBanner> getItems() {
        return this.items;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final void populate() {
        this.types.clear();
        this.types.add(27);
        this.types.add(74);
        this.types.add(27);
    }


}
