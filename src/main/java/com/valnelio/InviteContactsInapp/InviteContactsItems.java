/*
 * Feed cell holding a fixed list of three integers; populate clears before adding, so calling it
 * again still leaves exactly three values.
 */
package com.valnelio.InviteContactsInapp;

import com.valnelio.feed.cells.CellBase;

import java.util.ArrayList;
import java.util.List;

public final class InviteContactsItems extends CellBase {

    private List<Integer> values = new ArrayList<>();

    public InviteContactsItems() {
        populate();
    }

    public List<Integer> getValues() {
        return values;
    }


    @Override
    public void populate() {
        this.values.clear();

        values.add(27);
        values.add(119);
        values.add(27);

    }
}
