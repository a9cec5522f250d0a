/*
 * Holds a user list item and marks the cell with START_OBJECT, START_TEMPLATE, END_TEMPLATE,
 * END_OBJECT, the sequence ModelHolderCell uses for temple items.
 */
package com.valnelio.feed.cells;

import com.valnelio.Models.HttpModels.UserListItem;

import java.util.ArrayList;
import java.util.List;

public final class TemplateHolderCell extends CellBase {
    /**
     * Package-private, so code in this package can reach codes and model without the getters.
     */
    List<Integer> codes = new ArrayList<>();
    UserListItem model;

    public List<Integer> getCodes() {
        return this.codes;
    }

    public UserListItem getModel() {
        return model;
    }

    public TemplateHolderCell(UserListItem model) {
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
