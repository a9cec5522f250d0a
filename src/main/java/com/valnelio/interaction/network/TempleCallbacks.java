/*
 * Groups the result-or-error listeners for temple, hashtag, follower, settings, profile and follow
 * requests; each one has an onError that takes a message string. The list listeners receive typed
 * models, while SettingsListener, ProfileListener and FollowListener get the raw JsonObject to
 * parse themselves.
 */
package com.valnelio.interaction.network;

import com.google.gson.JsonObject;
import com.valnelio.Models.Follower;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.Temple;

import java.util.ArrayList;
import java.util.List;

public final class TempleCallbacks {
    public interface SettingsListener {
        void onResult(JsonObject result);

        void onError(String error);
    }

    public interface TempleListListener {
        void onTemplesLoaded(List<Temple> templeList);

        void onError(String error);
    }

    /**
     * Search results arrive as an ArrayList, while TempleListListener takes any List.
     */
    public interface TempleSearchListener {
        void onTemplesFound(ArrayList<Temple> templeList);

        void onError(String error);
    }

    public interface HashTagListListener {
        void onHashTagsFound(List<HashTag> hashTags);

        void onError(String error);
    }

    public interface FollowerListListener {
        void onFollowersLoaded(ArrayList<Follower> users);

        void onError(String error);
    }

    public interface ProfileListener {
        void onResult(JsonObject result);

        void onError(String error);
    }

    public interface FollowListener {
        void onResult(JsonObject result);

        void onError(String error);
    }
}
