/*
 * Single callback that delivers a received list of reactions.
 */
package com.valnelio.callbacks;

import com.valnelio.Models.Reaction;

import java.util.List;

public interface ReactionsListener {
    void onReactionsReceived(List<Reaction> reactions);
}
