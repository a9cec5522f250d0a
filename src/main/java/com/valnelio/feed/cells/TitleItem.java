package com.valnelio.feed.cells;

import com.google.c.f_2;
import com.google.c.n;

import java.util.ArrayList;
import java.util.List;

public final class TitleItem extends CellBase {


    private List<Integer> types;
    private f_2 gson;
    private String title;

    public TitleItem(n paramJsonElement) {

        this.types = new ArrayList();
        this.gson = new f_2();
        // The title is read from the first entry of the data array, not from the outer object
        // passed in.
        this.title = paramJsonElement.c("data").a(0).l().b("title").c();

        populate();

    }

    public final String getTitle() {
        return this.title;
    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    @Override
    public final void populate() {
        this.types.clear();
        this.types.add(45);
    }


}
