/*
 * Holds a call-to-action model for a profile cell and marks it with START_OBJECT, USER_PROFILE,
 * END_OBJECT. The model comes either from the first element of a JSON data array, mapped by Gson,
 * or straight from a caller.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.CallToAction;

import java.util.ArrayList;
import java.util.List;

public final class ProfileCell extends CellBase {
    private List<Integer> codes = new ArrayList<Integer>();
    private CallToAction model;
    public List<Integer> getCodes() {
        return codes;
    }

    public CallToAction getModel() {
        return model;
    }
    private Gson gson;
    public ProfileCell(JsonObject source)
    {
        gson = new Gson();
        // An empty or missing data array makes this line throw; keys the element lacks are left
        // unset by Gson in the model.
        JsonObject data = source.getAsJsonArray("data").get(0).getAsJsonObject();
        model = gson.fromJson(data, CallToAction.class);
        this.populate();
    }

    public ProfileCell(CallToAction model) {
        this.model = model;
        this.populate();
    }

    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(USER_PROFILE);
        codes.add(END_OBJECT);
    }
}
