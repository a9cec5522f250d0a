/*
 * Describes an action cell as START_OBJECT, POST_ACTION, END_OBJECT; no constructor calls
 * populate(), so getCodes() stays empty until a caller does.
 */
package com.valnelio.feed.cells;

import java.util.ArrayList;
import java.util.List;

public final class ActionCell extends CellBase {
    private List<Integer> codes = new ArrayList<>();
    public List<Integer> getCodes() {
        return codes;
    }
    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(POST_ACTION);
        codes.add(END_OBJECT);
    }
}
