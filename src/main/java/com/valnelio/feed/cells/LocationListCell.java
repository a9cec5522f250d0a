/*
 * Maps each element of the source's data array to a Temple and keeps them in an untyped list
 * together with one "LOCATION" string marker, so readers of temples must check each entry's type.
 * Where the marker lands depends on the locationPresent flag; populate() then sets a fixed
 * four-code sequence.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Models.Temple;

import java.util.ArrayList;
import java.util.List;

public final class LocationListCell extends CellBase
{
    private JsonObject source;
    private List<Integer> codes;
    private Gson gson = new Gson();
    public ArrayList temples;
    public LocationListCell(JsonObject source) {
        this.source = source;
        temples = new ArrayList();
        codes = new ArrayList<Integer>();
        // locationPresent is required; without it get() returns null and this call throws.
        boolean isPresent = source.get("locationPresent").getAsBoolean();
        JsonArray data = source.getAsJsonArray("data");
        for (int i = 0; i < data.size(); i++) {
            Temple temple = gson.fromJson(data.get(i), Temple.class);
            temples.add(temple);
        }
        if (!isPresent)
        {
            // Without a location the marker leads the list, so three temples give four entries
            // with the marker at index 0.
            temples.add(0, "LOCATION");
        }
        else {
            // The marker goes after the first five temples, or last when fewer arrived. With eight
            // temples, the marker becomes the sixth of nine entries.
            temples.add(Math.min(5, temples.size()), "LOCATION");
        }
        this.populate();
    }

    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(NEARBY_TEMPLATE);
        codes.add(PAGE_INFO);
        codes.add(END_OBJECT);
    }

    public List<Integer> getCodes() {
        return codes;
    }

    public JsonObject getSource() {
        return source;
    }
}
