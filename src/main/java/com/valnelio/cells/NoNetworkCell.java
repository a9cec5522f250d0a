/*
 * Feed section whose constructor fills the code sequence START_OBJECT, 66, START_OBJECT through
 * populate.
 */
package com.valnelio.cells;

import com.valnelio.feed.cells.CellBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed section with the no-network warning row (view code 66).
 */
public final class NoNetworkCell extends CellBase {
    private final List<Integer> codes = new ArrayList<>();

    public NoNetworkCell() {
        populate();
    }

    public List<Integer> getCodes() {
        return codes;
    }

    @Override
    public void populate() {
        // Clearing first keeps the list at three codes however often populate runs.
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(66);
        codes.add(START_OBJECT);
    }
}
