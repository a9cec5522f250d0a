/*
 * Flattens a Post, and optionally a User, into a String-to-String map: flags as "true" or "false",
 * one postType, and three tag slots. The constructor fills every post key. addUserParams adds two
 * more keys to the same map, and getParams returns that map itself, so keys added after the call
 * still appear in it.
 */
package com.valnelio.util;

import com.valnelio.Models.Post;
import com.valnelio.Models.User;

import java.util.HashMap;

public final class PostParams {
    private HashMap<String, String> params;

    public PostParams(Post post) {
        params = new HashMap<>();
        params.put("postId", post.getId() + "");
        params.put("isFeatured", post.isFeatured() + "");
        params.put("isDeleted", post.isDeleted() + "");
        params.put("isRepost", post.isRepost() + "");
        params.put("isFlagged", post.isFlagged() + "");

        // postType is chosen in order: a "checkin" post keeps its own type; otherwise the first
        // attachment's type is used when attachments exist; otherwise the post's getType().
        if (post.getPostType().equals("checkin")) {
            params.put("postType", post.getPostType() + "");
        } else {
            if (post.getAttachments() != null && post.getAttachments().size() > 0) {
                params.put("postType", post.getAttachments().get(0).getType() + "");
            }
            else {
                params.put("postType", post.getType() + "");
            }
        }

        //tags
        if (post.getTags().size() > 0) {
            // Missing slots are filled with "unknown". A post with two tags yields tag1 and tag2
            // from its list and tag3 "unknown", so all three keys are always set.
            params.put("tag1", post.getTags().get(0).text);
        } else {
            params.put("tag1", "unknown");
        }

        if (post.getTags().size() >= 2) {
            params.put("tag2", post.getTags().get(1).text);
        } else {
            params.put("tag2", "unknown");
        }

        if (post.getTags().size() >= 3) {
            params.put("tag3", post.getTags().get(2).text);
        } else {
            params.put("tag3", "unknown");
        }
    }

    public final void addUserParams(User user) {
        params.put("userId", user.getId() + "");
        params.put("userStatus", user.getStatus() + "");
    }

    public final HashMap<String, String> getParams() {
        return params;
    }
}
