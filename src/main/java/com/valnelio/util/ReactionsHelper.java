/*
 * Holds an activity and an empty reaction list. Its static getCachedReactions returns the
 * reactions kept by the application's local store.
 */
package com.valnelio.util;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Reaction;

import java.util.ArrayList;
import java.util.List;

public final class ReactionsHelper {
    private ValneLioBaseActivity activity;
    private List<Reaction> reactions;

    public ReactionsHelper(ValneLioBaseActivity activity) {
        this.activity = activity;
        this.reactions = new ArrayList<>();
    }

    public static List<Reaction> getCachedReactions() {
        return ValneLioApplication.getLocalStore().getCachedReactions();
    }
}
