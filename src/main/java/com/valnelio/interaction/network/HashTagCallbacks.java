/*
 * Holds the listener that a tag load or search reports to, with either the tag list or an error
 * string.
 */
package com.valnelio.interaction.network;

import com.valnelio.Models.HttpModels.HashTag;

import java.util.ArrayList;

public final class HashTagCallbacks {
    public interface HashTagListener {
        void onHashTagsLoaded(ArrayList<HashTag> tags);

        void onError(String error);
    }
}
