/*
 * Exposes primary and secondary text and a list of cell-type codes. No constructor calls populate,
 * so the list stays empty until populate runs and then holds 27, 64, 27.
 */
package com.valnelio.feed.cells;

import java.util.ArrayList;
import java.util.List;

public final class TwoTextItem extends CellBase {



    private String primaryText;
    private String secondaryText;
    protected List<Integer> types = new ArrayList<>();


    public final String getPrimaryText() {
        return this.primaryText;
    }

    public final String getSecondaryText() {
        return this.secondaryText;
    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    @Override
    public final void populate() {

        this.types.clear();
        this.types.add(27);
        this.types.add(64);
        this.types.add(27);

    }
}
