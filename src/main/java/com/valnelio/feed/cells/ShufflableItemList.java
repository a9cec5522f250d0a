package com.valnelio.feed.cells;

import com.google.c.f_2;
import com.google.c.i;
import com.google.c.n;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class ShufflableItemList extends CellBase {


    private List<Integer> types;
    private ArrayList<com.valnelio.Models.HttpModels.PromoBanner> items;
    private n json;
    private f_2 gson;
    private String title;
    private boolean shuffle = false;


    public ShufflableItemList(n paramJsonElement) {

        this.json = paramJsonElement;
        this.gson = new f_2();
        this.items = new ArrayList();
        // The title comes from the outer object, but the items and the shuffle flag come from the
        // first entry of data.
        this.title = this.json.b("title").c();

        this.types = new ArrayList();

        n localJsonElement = this.json.c("data").a(0).l();
        i iArray = localJsonElement.b("items").m();

        // Without a shuffle key the items keep the order they had in the array.
        if (localJsonElement.b("shuffle") != null) {
            shuffle = localJsonElement.b("shuffle").g();
        }

        for (int i = 0; i < iArray.a(); i++) {
            com.valnelio.Models.HttpModels.PromoBanner localPromoBanner = this.gson.a(iArray.a(i), com.valnelio.Models.HttpModels.PromoBanner.class);
            this.items.add(localPromoBanner);
        }

        if (shuffle) {

            // A new time-based seed on each construction gives a different order every time the
            // cell is built.
            long seed = System.nanoTime();
            Collections.shuffle(this.items, new Random(seed));
        }

        // The types are fixed and do not depend on how many items were read.
        populate();

    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    public final ArrayList<com.valnelio.Models.HttpModels.PromoBanner> getItems() {
        return this.items;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final void populate() {
        this.types.clear();
        this.types.add(27);
        this.types.add(74);
        this.types.add(27);
    }


}
