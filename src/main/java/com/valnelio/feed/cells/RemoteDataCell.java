/*
 * Maps the first element of the source's data array to a ShareCard and marks the cell with
 * START_OBJECT, REMOTE_DATA, END_OBJECT.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.ShareCard;

import java.util.ArrayList;
import java.util.List;

public final class RemoteDataCell extends CellBase {
    private List<Integer> codes = new ArrayList<Integer>();
    public List<Integer> getCodes() {
        return codes;
    }

    private ShareCard model;
    public ShareCard getModel() { return model; }

    private Gson gson = new Gson();
    public RemoteDataCell(JsonObject source)
    {
        // Nothing guards getAsJsonArray or get(0), so a missing or empty data array throws here.
        JsonObject data = source.getAsJsonArray("data").get(0).getAsJsonObject();
        model = gson.fromJson(data, ShareCard.class);
        this.populate();
    }

    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(REMOTE_DATA);
        codes.add(END_OBJECT);
    }
}
