package com.valnelio.feed.cells;

import com.google.c.f_2;
import com.google.c.i;
import com.google.c.n;
import com.valnelio.Models.Follower;

import java.util.ArrayList;
import java.util.List;

public final class FollowersItem extends CellBase {

    private List<Integer> types;
    private n json;
    private f_2 gson;
    public List<Follower> followers;

    public FollowersItem(n jsonElement) {

        this.json = jsonElement;
        this.gson = new f_2();
        this.followers = new ArrayList<>();
        this.types = new ArrayList<>();

        // Every entry of data becomes a follower, in array order; an empty array leaves the list
        // empty.
        i initArray = this.json.c("data");
        for (int i = 0; i < initArray.a(); i++) {
            Follower localFollower = this.gson.a(initArray.a(i), Follower.class);
            this.followers.add(localFollower);
        }

        populate();

    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    public final n getJson() {
        return this.json;
    }

    @Override
    public final void populate() {

        // The four types are fixed and do not grow with the number of followers.
        this.types.clear();
        this.types.add(27);
        this.types.add(28);
        this.types.add(23);
        this.types.add(27);

    }


}
