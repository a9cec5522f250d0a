/*
 * Fills a floating layout with reaction icons that appear one at a time, two seconds apart. start
 * creates or reuses a Handler, cancels anything already queued, loads the cached reactions and
 * posts the first tick. Each tick picks a random reaction, asks for its static image at 120 by
 * 120, adds it as a floating icon when it loads, and posts the next tick. Ticks run only after
 * start has set up the Handler.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.FLoatingAnimation.FloatingLayout;
import com.valnelio.Models.Reaction;
import com.valnelio.R;
import com.valnelio.util.ReactionsHelper;
import com.valnelio.util.ReactionsRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AnimatedBackground extends RelativeLayout {

    private FloatingLayout floatingLayout;
    private ArrayList<Reaction> reactions;
    /**
     * Created by start and set to null by stop. scheduleNextReaction uses it without a null check,
     * so it runs only after start.
     */
    Handler handler;

    public AnimatedBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private AnimatedBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_livefeed_animated_bg, this, true);
        floatingLayout = findViewById(R.id.floatingLayout);
    }

    /**
     * Removes the pending runnable and clears reactions, which ends the loop.
     */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        clearReactions();
    }

    private void clearReactions() {
        if (reactions != null) {
            reactions.clear();
        }
    }

    public void start() {
        if (handler == null) {
            handler = new Handler();
        }
        // Queued ticks are removed first, so calling start twice does not run two loops side by
        // side.
        handler.removeCallbacksAndMessages(null);
        getReactions();
        scheduleNextReaction();
    }

    /**
     * Refills the list from the cached reactions only when it is null or empty. If the host
     * context is not a ValneLioBaseActivity, the cast throws after the field is set to a new empty
     * list. The exception is printed, an empty list is returned, and the loop stops at its first
     * tick.
     */
    public List<Reaction> getReactions() {
        try {
            if (reactions == null || (reactions != null && reactions.isEmpty())) {
                reactions = new ArrayList<>();
                new ReactionsHelper((ValneLioBaseActivity) getContext());
                reactions.addAll(ReactionsHelper.getCachedReactions());
            }
            return reactions;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    // Floats a random reaction every two seconds while reactions are available.
    private void scheduleNextReaction() {
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (reactions.size() > 0) {
                    Reaction reaction = reactions.get(randomIndex(reactions.size()));
                    ValneLioApplication.getLocalStore().loadImage(reaction.getStatic_url(), 120, 120, true, new ReactionsRepository.ImageLoadListener() {
                        @Override
                        public void onSuccess(Object drawable) {
                            floatingLayout.addFloatingIcon((Bitmap) (drawable));
                        }


                        @Override
                        public void onFailure() {
                            Log.d("KREACTIONS", "Failed to get drawable");
                        }
                    });

                    // The next tick is posted right away rather than after the image arrives, so a
                    // slow image load does not delay the next pick.
                    scheduleNextReaction();
                }
            }
        }, 2000);
    }

    private static int randomIndex(int lim) {
        return randomIndex(lim, 0);
    }

    private static int randomIndex(int lim, int begin) {
        lim -= 0;
        // Returns a value from 0 to lim - 1. lim must be positive, which the size check in the
        // tick ensures.
        return new Random().nextInt(lim) + 0;
    }
}
