/*
 * Holds a temple list item and marks the cell with START_OBJECT, START_TEMPLATE, END_TEMPLATE,
 * END_OBJECT.
 */
package com.valnelio.feed.cells;

import com.valnelio.Models.HttpModels.TempleListItem;

import java.util.ArrayList;
import java.util.List;

public final class ModelHolderCell extends CellBase {
    /**
     * Package-private, like codes below, so classes in this package can read or replace both
     * without the getters.
     */
    TempleListItem model;
    public TempleListItem getModel() {
        return model;
    }

    List<Integer> codes = new ArrayList<Integer>();
    public List<Integer> getCodes() {
        return codes;
    }

    public ModelHolderCell(TempleListItem model) {
        this.model = model;
        this.populate();
    }

    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(START_TEMPLATE);
        codes.add(END_TEMPLATE);
        codes.add(END_OBJECT);
    }
}
