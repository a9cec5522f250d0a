/*
 * Stores a prompt JSON object and marks the cell with START_OBJECT, START_DATA, IMAGE_PROMPT,
 * START_DATA, END_OBJECT, filled at the end of the constructor.
 */
package com.valnelio.feed.cells;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ImagePromptCell extends CellBase {
    private final JsonObject json;
    private List<Integer> codes = new ArrayList<Integer>();
    public List<Integer> getCodes() {
        return codes;
    }
    public ImagePromptCell(final JsonObject json)
    {
        this.json = json;
        this.populate();
    }
    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(START_DATA);
        codes.add(IMAGE_PROMPT);
        codes.add(START_DATA);
        codes.add(END_OBJECT);
    }
}
