/*
 * Builds a greeting cell from a JSON object whose title sits at the top level and whose text,
 * greetings array and optional shuffle and miniapps flags sit in the first element of its data
 * array. Each greeting is mapped to a PromoBanner, the list is shuffled when asked, and populate()
 * then sets a fixed three-code sequence.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.PromoBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class GreetingCell extends CellBase
{
    private JsonObject source;
    private List<Integer> codes;
    public List<Integer> getCodes() {
        return codes;
    }

    private String title;
    public String getTitle() { return title; }

    private String text;
    public String getText() { return text; }

    private boolean shuffled = false;
    private boolean miniapps = false;
    public boolean isMiniapps() { return miniapps; }

    private ArrayList<PromoBanner> greetings;
    public ArrayList<PromoBanner> getGreetings() { return greetings; }

    private Gson gson = new Gson();
    public GreetingCell(JsonObject source)
    {
        this.source = source;
        this.greetings = new ArrayList<PromoBanner>();
        this.title = source.get("title").getAsString();
        this.codes = new ArrayList<Integer>();
        // Only the first data element is read; an empty data array makes get(0) throw.
        JsonObject data = source.getAsJsonArray("data").get(0).getAsJsonObject();
        this.text = data.get("text").getAsString();
        // This local array shadows the field of the same name, which is why the loop writes
        // through this.greetings.
        JsonArray greetings = data.get("greetings").getAsJsonArray();

        // Absent flags keep their false defaults.
        if( data.get("shuffle") != null ) {
            shuffled = data.get("shuffle").getAsBoolean();
        }
        if( data.get("miniapps") != null )
        {
            miniapps = data.get("miniapps").getAsBoolean();
        }


        for (int i = 0; i < greetings.size(); i++) {
            this.greetings.add(gson.fromJson(greetings.get(i), PromoBanner.class));
        }

        if( shuffled )
        {
            // Seeding from nanoTime gives a fresh order on each construction, so two cells built
            // from the same JSON need not list greetings alike.
            long seed = System.nanoTime();
            Collections.shuffle( this.greetings, new Random(seed) );
        }

        this.populate();
    }


    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(GREETING_TEMPLATE);
        codes.add(END_OBJECT);
    }
}
