/*
 * Reads text and image strings from the first entry of the JSON data array into public fields. It
 * then fills the two cell-type codes, 27 and 48, through populate in the constructor.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class TextImageItem extends CellBase {

    public String image;
    public String text;
    private Gson gson;
    private List<Integer> types;

    public TextImageItem(JsonObject json) {

        this.types = new ArrayList();
        this.gson = new Gson();

        JsonObject firstEntry = json.getAsJsonArray("data").get(0).getAsJsonObject();
        // Both text and image must be present in that entry and hold primitive values, or these
        // conversions throw and construction fails.
        this.text = firstEntry.get("text").getAsString();
        this.image = firstEntry.get("image").getAsString();

        populate();
    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    @Override
    public final void populate() {

        this.types.clear();

        this.types.add(27);
        this.types.add(48);

    }


}
