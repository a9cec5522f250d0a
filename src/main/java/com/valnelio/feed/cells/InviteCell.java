/*
 * Marks an invite cell with START_OBJECT, a class-local USER_ACTION code and END_OBJECT, filled by
 * the constructor.
 */
package com.valnelio.feed.cells;

import java.util.ArrayList;
import java.util.List;

public final class InviteCell extends CellBase  {

    private List<Integer> codes = new ArrayList<Integer>();
    public List<Integer> getCodes() {
        return codes;
    }
    public InviteCell()
    {
        this.populate();
    }
    /**
     * Private to this class rather than defined in CellBase, so no other cell can use it.
     */
    private final static int USER_ACTION = 0x28;
    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add( USER_ACTION );
        codes.add(END_OBJECT);
    }
}
