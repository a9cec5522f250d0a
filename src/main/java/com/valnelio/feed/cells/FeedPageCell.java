/*
 * Parses one feed-page JSON object into a title, a template name, a typed list of posts and
 * optional metadata, then marks the cell with a fixed three-code sequence. Metadata is read first
 * inside a try block, so a missing metadata object only prints a stack trace and leaves actionUrl
 * and postsAlgo at their empty defaults. Missing template, title or data.posts throws out of the
 * constructor instead.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnelio.Models.Post;

import java.util.ArrayList;
import java.util.List;

public final class FeedPageCell extends CellBase {
    private List<Integer> codes = new ArrayList<Integer>();
    public List<Integer> getCodes() {
        return codes;
    }

    private Post post;

    private ArrayList<Post> posts;
    public ArrayList<Post> getPosts() { return posts; }
    private String template;
    private String title;
    private String actionUrl = "";
    public String getActionUrl() { return this.actionUrl; }
    private String postsAlgo = "";
    public String getTemplate() { return template; }
    public String getTitle() { return title; }

    private Gson gson = new Gson();
    private boolean cached;

    public void setPost(Post value) {
        this.post = value;
    }

    public boolean isCached() {
        return cached;
    }

    public String getPostsAlgo() {
        return this.postsAlgo;
    }

    public FeedPageCell(JsonObject element, boolean cached)
    {
        this.cached = cached;
        // The two reads run in order, so when actionUrl is present but postsAlgo is not, actionUrl
        // keeps its parsed value and only postsAlgo stays empty.
        try{
            this.actionUrl = element.get("metadata").getAsJsonObject().get("actionUrl").getAsString();
            this.postsAlgo = element.get("metadata").getAsJsonObject().get("postsAlgo").getAsString();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        this.template = element.get("template").getAsString();
        this.title = element.get("title").getAsString();
        // The posts array goes back to a JSON string and through a TypeToken so Gson builds Post
        // elements rather than generic maps.
        this.posts = gson.fromJson(element.getAsJsonObject("data").getAsJsonArray("posts").toString(), new TypeToken<List<Post>>(){}.getType());
        this.populate();
    }

    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(END_OBJECT);
        codes.add(POST_FEED);
    }
}
