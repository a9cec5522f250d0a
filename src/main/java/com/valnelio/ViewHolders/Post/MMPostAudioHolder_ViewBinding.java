/*
 * Connects MMPostAudioHolder's fields to views in its row by id and sends taps on playerClickView
 * to playerClicked; unbind undoes both, and it can run only once.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valnelio.R;

public class MMPostAudioHolder_ViewBinding implements Unbinder {
    private MMPostAudioHolder target;
    /**
     * Held separately so unbind can still remove the click listener after it has nulled the
     * holder's field.
     */
    private View playerClickViewRef;

    public MMPostAudioHolder_ViewBinding(final MMPostAudioHolder target, View source) {
        this.target = target;

        View view;
        target.playerView = Utils.findRequiredViewAsType(source, R.id.music_controls, "field 'playerView'", PlayerView.class);
        target.visualizerView = Utils.findRequiredViewAsType(source, R.id.visualizerView, "field 'visualizerView'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.playerClickView, "method 'playerClicked'");
        target.playerClickView = view;
        playerClickViewRef = view;
        // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not call
        // playerClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.playerClicked();
            }
        });
        target.audioDuration = Utils.findRequiredViewAsType(source, R.id.duration_in_list, "field 'audioDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        MMPostAudioHolder target = this.target;
        // Clearing target first marks the binding as used, so a second unbind throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerView = null;
        target.visualizerView = null;
        target.playerClickView = null;
        target.audioDuration = null;

        playerClickViewRef.setOnClickListener(null);
        playerClickViewRef = null;
    }
}
