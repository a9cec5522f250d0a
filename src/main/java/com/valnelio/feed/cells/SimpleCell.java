/*
 * Marks a simple cell with START_OBJECT, END_OBJECT, one literal code and END_OBJECT, set once by
 * the constructor.
 */
package com.valnelio.feed.cells;

import java.util.ArrayList;
import java.util.List;

public final class SimpleCell extends CellBase {
    private List<Integer> codes = new ArrayList<Integer>();
    public List<Integer> getCodes() {
        return codes;
    }
    public SimpleCell()
    {
        this.populate();
    }
    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(END_OBJECT);
        codes.add(0x56);
        codes.add(END_OBJECT);
    }
}
