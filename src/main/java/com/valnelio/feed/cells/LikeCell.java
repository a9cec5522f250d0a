/*
 * Marks a like cell with four codes: START_OBJECT twice, one literal code, then START_OBJECT
 * again, built once by the constructor.
 */
package com.valnelio.feed.cells;

import java.util.ArrayList;
import java.util.List;

public final class LikeCell extends CellBase {
    private List<Integer> codes = new ArrayList<Integer>();
    public List<Integer> getCodes() {
        return codes;
    }
    public LikeCell()
    {
        this.populate();
    }
    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(START_OBJECT);
        codes.add(0x2e);
        codes.add(START_OBJECT);
    }
}
