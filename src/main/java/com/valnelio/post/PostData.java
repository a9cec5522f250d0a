/*
 * Builds a feed cell from a post's JSON object. The constructor reads the required "template"
 * string, then an optional metadata.header that Gson turns into a Header, then an optional
 * metadata.tagList whose elements become PostCategory objects. populate runs last because the tag
 * id list it builds depends on whether a header was found. Getters return the parsed values and
 * the live lists.
 */
package com.valnelio.post;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valnelio.Models.HttpModels.InAppBottomTopBar;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.feed.cells.CellBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PostData extends CellBase {
    InAppBottomTopBar.Header header = null;
    private ArrayList<PostCategory> categories;
    JsonObject json;
    Gson gson;
    private List<Integer> tagIds;
    String template;

    public PostData(JsonObject json) {
        this.categories = new ArrayList<>();
        this.json = json;
        this.gson = new Gson();
        this.tagIds = new ArrayList<>();
        // JsonObject.get returns null for a missing key, so a post without "template" throws here.
        this.template = json.get("template").getAsString();
        if(json.has("metadata")) {
            // When metadata is present it must be a JSON object; getAsJsonObject throws otherwise.
            if(json.get("metadata").getAsJsonObject().has("header")) {
                header = gson.fromJson(json.get("metadata").getAsJsonObject().get("header").getAsJsonObject(), InAppBottomTopBar.Header.class);
            }
        }
        // The header is already set by this point, and it must be, because populate reads it to
        // choose the tag ids.
        this.parseCategories();
        this.populate();
    }

    public final String getTemplate() {
        return this.template;
    }

    public final InAppBottomTopBar.Header getHeader() {
        return header;
    }

    private void parseCategories() {
        // Like the header, metadata.tagList is optional; when present, each element must be a
        // JSON object.
        if(!this.json.has("metadata") || !this.json.get("metadata").getAsJsonObject().has("tagList")) {
            return;
        }
        Iterator<JsonElement> iterator = this.json.get("metadata").getAsJsonObject().get("tagList").getAsJsonArray().iterator();

        while(iterator.hasNext()) {
            JsonElement element = iterator.next();
            PostCategory category = this.gson.fromJson(element.getAsJsonObject(), PostCategory.class);
            this.categories.add(category);
        }

    }

    @Override
    public final void populate() {
        // Clearing first means a repeated populate rebuilds the list rather than appending to it.
        this.tagIds.clear();
        // Result: 27, 102, 110, 27 when a header exists, and 27, 110, 27 when it does not.
        this.tagIds.add(27);
        if (header != null) {
            this.tagIds.add(102);
        }

        this.tagIds.add(110);
        this.tagIds.add(27);
    }

    public final List<Integer> getTagIds() {
        // Returns the field itself, so any change a caller makes is overwritten by the next
        // populate.
        return this.tagIds;
    }

    public final ArrayList<PostCategory> getCategories() {
        return this.categories;
    }
}
