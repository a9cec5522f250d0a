/*
 * Wraps a list of post categories and marks the cell with one literal code; the constructor stores
 * the list and then fills the codes.
 */
package com.valnelio.feed.cells;

import com.valnelio.Models.HttpModels.PostCategory;

import java.util.ArrayList;
import java.util.List;

public final class CategoryCell extends CellBase {
    private List<Integer> codes = new ArrayList<Integer>();
    public List<Integer> getCodes() {
        return codes;
    }
    private ArrayList<PostCategory> categories;
    /**
     * The caller's list is stored by reference, so later changes to it show through
     * getCategories().
     */
    public CategoryCell(ArrayList<PostCategory> categories) {
        this.categories = categories;
        this.populate();
    }
    @Override
    public void populate() {
        codes.clear();
        codes.add(0x35);
    }

    public ArrayList<PostCategory> getCategories() {
        return categories;
    }
}
