/*
 * Marks a toggle cell with TOGGLE and END_OBJECT and keeps a mutable enabled flag beside the
 * codes.
 */
package com.valnelio.feed.cells;

import java.util.ArrayList;
import java.util.List;

public final class ToggleCell extends CellBase {
    private List<Integer> codes = new ArrayList<Integer>();
    private boolean enabled;

    public List<Integer> getCodes() {
        return codes;
    }

    public ToggleCell(boolean productBooleanValue)
    {
        // populate() does not read enabled, so filling codes before the flag is assigned changes
        // nothing, and setEnabled() never alters the codes.
        this.populate();
        this.enabled = productBooleanValue;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean value)
    {
        this.enabled = value;
    }

    @Override
    public void populate() {
        codes.clear();
        codes.add(TOGGLE);
        codes.add(END_OBJECT);
    }
}
