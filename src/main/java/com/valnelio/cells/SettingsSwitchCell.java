/*
 * Feed section whose constructor fills the code sequence START_OBJECT, 86, START_OBJECT through
 * populate.
 */
package com.valnelio.cells;

import com.valnelio.feed.cells.CellBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed section with one settings switch row (view code 86).
 */
public final class SettingsSwitchCell extends CellBase {
    private final List<Integer> codes = new ArrayList<>();

    public SettingsSwitchCell() {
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
        codes.add(86);
        codes.add(START_OBJECT);
    }
}
