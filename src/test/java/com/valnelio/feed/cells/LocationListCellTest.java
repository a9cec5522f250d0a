/*
 * Feeds LocationListCell a source flagged locationPresent with a given number of temples, then
 * checks the length of its temples list and where the "LOCATION" marker lands. The counts used are
 * eight and two.
 */
package com.valnelio.feed.cells;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With a known location the "LOCATION" marker follows the first five temples, or ends the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationListCellTest {

    private static JsonObject source(int templeCount) {
        JsonArray data = new JsonArray();
        for (int i = 0; i < templeCount; i++) {
            JsonObject temple = new JsonObject();
            // Ids start at 1, so the temple at index i has id i + 1.
            temple.addProperty("id", i + 1);
            data.add(temple);
        }
        JsonObject source = new JsonObject();
        source.addProperty("locationPresent", true);
        source.add("data", data);
        return source;
    }

    @Test
    public void markerFollowsFirstFiveTemples() {
        LocationListCell cell = new LocationListCell(source(8));
        // Eight temples plus the marker give 9 entries. Indices 0 to 4 hold the first five
        // temples, so the marker sits at index 5.
        assertEquals(9, cell.temples.size());
        assertEquals("LOCATION", cell.temples.get(5));
    }

    @Test
    public void markerEndsShortList() {
        LocationListCell cell = new LocationListCell(source(2));
        // Two temples plus the marker give 3 entries, with the marker last at index 2.
        assertEquals(3, cell.temples.size());
        assertEquals("LOCATION", cell.temples.get(2));
    }
}
