package com.valnelio.cells;

import com.valnelio.feed.cells.CellBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Temple feed section inviting the viewer to become the temple's admin (view code 87).
 */
public final class BecomeAdminCell extends CellBase {
    private final List<Integer> codes = new ArrayList<>();

    public BecomeAdminCell() {
        populate();
    }

    public List<Integer> getCodes() {
        return codes;
    }

    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(87);
        codes.add(START_OBJECT);
    }
}
