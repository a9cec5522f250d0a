/*
 * Carries a promotion model and, once populate() is called, the single code EMPTY_CELL; the
 * constructor does not fill the list, so getCodes() starts empty.
 */
package com.valnelio.feed.cells;

import com.valnelio.Models.HttpModels.Promotion;

import java.util.ArrayList;
import java.util.List;

public final class EmptyCell extends CellBase {
    private List<Integer> codes = new ArrayList<>();
    public List<Integer> getCodes() {
        return codes;
    }
    private Promotion model;
    public Promotion getModel() { return model; }
    public EmptyCell()
    {
        this.model = model;
    }
    @Override
    public void populate() {
        codes.clear();
        codes.add(EMPTY_CELL);
    }
}
