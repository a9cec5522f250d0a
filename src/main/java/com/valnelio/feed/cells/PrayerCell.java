/*
 * Marks a prayer cell with START_OBJECT, PRAYER_TEMPLATE and END_OBJECT, set once by the
 * constructor.
 */
package com.valnelio.feed.cells;

import java.util.ArrayList;
import java.util.List;

public final class PrayerCell extends CellBase
{
    private List<Integer> codes = new ArrayList<Integer>();
    public List<Integer> getCodes() {
        return codes;
    }
    public PrayerCell()
    {
        this.populate();
    }
    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(PRAYER_TEMPLATE);
        codes.add(END_OBJECT);
    }
}
