package com.valnelio.feed.cells;

import com.google.c.f_2;
import com.google.c.n;
import com.valnelio.Models.HttpModels.ShareCard;

import java.util.ArrayList;
import java.util.List;

public final class LabeledItem extends CellBase {

    private List<Integer> types;
    private f_2 gson;
    private String label;
    private ShareCard model;

    public LabeledItem(n paramJsonElement, String paramString) {
        this.types = new ArrayList();
        // The label comes from the caller, not from the JSON.
        this.label = paramString;

        this.gson = new f_2();
        // Only the first entry of data is mapped; any further entries are ignored.
        this.model = this.gson.a(paramJsonElement.c("data").a(0).l(), ShareCard.class);

        populate();
    }

    public final String getLabel() {
        return this.label;
    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    public final ShareCard getModel() {
        return this.model;
    }

    @Override
    public final void populate() {

        // Clearing makes repeated calls give the same three entries, with one value at both ends.
        this.types.clear();

        this.types.add(27);
        this.types.add(34);
        this.types.add(27);

    }


}
