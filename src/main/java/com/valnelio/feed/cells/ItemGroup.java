/*
 * Holds a list of integer cell-type codes and a list of promo banners. There is no constructor
 * logic, so the codes stay empty until a caller invokes populate, which sets them to 27, 67, 27.
 */
package com.valnelio.feed.cells;

import com.valnelio.Models.PromoBanner;

import java.util.ArrayList;
import java.util.List;

public final class ItemGroup extends CellBase {

    private List<Integer> types = new ArrayList<>();
    private ArrayList<PromoBanner> items;

    public final List<Integer> getTypes() {
        return this.types;
    }

    public final ArrayList<PromoBanner> getItems() {
        return this.items;
    }

    @Override
    public final void populate() {

        this.types.clear();

        this.types.add(27);
        this.types.add(67);
        this.types.add(27);

    }


}
