/*
 * Marks a share cell with START_OBJECT, one literal code and another START_OBJECT, set once by the
 * constructor.
 */
package com.valnelio.feed.cells;

import java.util.ArrayList;
import java.util.List;

public final class ShareCell extends CellBase {
    private List<Integer> codes = new ArrayList<Integer>();
    public List<Integer> getCodes() {
        return codes;
    }
    public ShareCell()
    {
        this.populate();
    }
    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(0x57);
        codes.add(START_OBJECT);
    }
}
