/*
 * Shows a membership cell only when the temple's user membership status equals "joined"; otherwise
 * populate() leaves the code list empty.
 */
package com.valnelio.feed.cells;

import com.valnelio.Models.Temple;

import java.util.ArrayList;
import java.util.List;

public final class MembershipCell extends CellBase {
    private List<Integer> codes = new ArrayList<Integer>();
    public List<Integer> getCodes() {
        return codes;
    }

    private Temple temple;
    public MembershipCell(Temple temple)
    {
        this.temple = temple;
        this.populate();
    }
    @Override
    public void populate() {
        codes.clear();
        // temple must be non-null; a null membership counts as not joined rather than failing.
        if( temple.getUserMembership() != null && temple.getUserMembership().getStatus().equals("joined"))
        {
            codes.add(START_OBJECT);
            codes.add(PAGE_MEMBERSHIP);
            codes.add(END_OBJECT);
        }
    }
}
