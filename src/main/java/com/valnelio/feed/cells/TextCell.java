/*
 * Reads the text of the first data element of the source object and marks the cell with
 * START_OBJECT twice, one literal code, then START_OBJECT again.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class TextCell extends CellBase {
    private JsonObject source;
    private List<Integer> codes;
    private String text;
    public List<Integer> getCodes() {
        return codes;
    }
    public String getText() {
        return text;
    }
    private Gson gson = new Gson();
    public TextCell(JsonObject source)
    {
        this.source = source;
        // Throws when data is empty or its first element lacks text; codes is created after this
        // read but before populate() needs it.
        this.text = source.getAsJsonArray("data").get(0).getAsJsonObject().get("text").getAsString();
        codes = new ArrayList<Integer>();
        this.populate();
    }
    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(START_OBJECT);
        codes.add(0x4c);
        codes.add(START_OBJECT);
    }
}
