package com.valnelio.feed.cells;

import com.google.c.f_2;
import com.google.c.n;

import java.util.ArrayList;
import java.util.List;

public final class TextImageItem extends CellBase {

    public String image;
    public String text;
    private f_2 gson;
    private List<Integer> types;

    public TextImageItem(n paramJsonElement) {

        this.types = new ArrayList();
        this.gson = new f_2();

        // Text and image are both read from the first entry of data.
        n localJsonElement = paramJsonElement.c("data").a(0).l();
        this.text = localJsonElement.b("text").c();
        this.image = localJsonElement.b("image").c();

        populate();
    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    @Override
    public final void populate() {

        this.types.clear();

        this.types.add(27);
        // Only two entries here; unlike the similar cells, no closing 27 follows.
        this.types.add(48);

    }


}
