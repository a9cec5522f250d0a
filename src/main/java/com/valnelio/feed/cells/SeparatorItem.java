/*
 * Carries no data. The constructor calls populate, so after construction the code list holds just
 * the single code 75.
 */
package com.valnelio.feed.cells;

import java.util.ArrayList;
import java.util.List;

public final class SeparatorItem extends CellBase {

    private List<Integer> types;

    public SeparatorItem()
    {
        this.types = new ArrayList<>();
        populate();
    }

    @Override
    public final void populate() {

        this.types.clear();
        this.types.add(75);

    }


    public final List<Integer> getTypes() {
        return this.types;
    }

}
