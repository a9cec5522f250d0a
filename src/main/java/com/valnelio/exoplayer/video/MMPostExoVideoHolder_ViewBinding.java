/*
 * Connects MMPostExoVideoHolder's fields and click handlers to views in its layout. The
 * constructor looks up each view by id and assigns it to the holder. On clickable views it
 * installs debounced listeners that call the holder's handler methods. The clickable views are
 * also kept here so unbind can detach their listeners and clear every reference. unbind works once
 * only.
 */
package com.valnelio.exoplayer.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valnelio.R;

public class MMPostExoVideoHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A second unbind call then finds null and throws.
     */
    private MMPostExoVideoHolder target;

    /**
     * Held only so unbind can clear their listeners. Three of them, the share buttons, have no
     * field in the holder.
     */
    private View thumbnailPreviewView;
    private View videoPlayView;
    private View replayView;
    private View facebookShareView;
    private View whatsappShareView;
    private View apkShareView;
    private View fullScreenView;

    public MMPostExoVideoHolder_ViewBinding(MMPostExoVideoHolder target, View view) {
        this.target = target;

        // A required lookup throws when the id is absent or the view has the wrong type, so the
        // layout must contain these views.
        target.exoParentView = Utils.findRequiredViewAsType(view, R.id.exoParentView, "field 'exoParentView'", RelativeLayout.class);
        target.exoPlayerVideoView = Utils.findRequiredViewAsType(view, R.id.exoPlayerVideoView, "field 'exoPlayerVideoView'", PlayerView.class);
        target.loaderView = Utils.findRequiredViewAsType(view, R.id.loaderView, "field 'loaderView'", RelativeLayout.class);
        target.parentView = Utils.findRequiredViewAsType(view, R.id.parentView, "field 'parentView'", LinearLayout.class);

        // fullScreenButton is both a holder field and a click target, so the view is found once
        // and then cast.
        View view1 = Utils.findRequiredView(view, R.id.fullScreenButton, "method 'fullScreenClicked'");
        target.fullScreenButton = Utils.castView(view1, R.id.fullScreenButton, "field 'fullScreenButton'", ImageButton.class);
        fullScreenView = view1;
        // The debouncing listener drops rapid repeat clicks before doClick forwards the tap to the
        // holder.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.fullScreenClicked();
            }
        });


        // The thumbnail layout and the play icon both call videoClicked with the clicked view. Its
        // context decides whether the list or detail branch is taken.
        View view5 = Utils.findRequiredView(view, R.id.videoThumbnailPreviewLayout, "method 'videoClicked'");
        target.videoThumbnailPreviewLayout = Utils.castView(view5, R.id.videoThumbnailPreviewLayout, "field 'videoThumbnailPreviewLayout'", RelativeLayout.class);
        thumbnailPreviewView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.videoClicked(v);
            }
        });

        target.videoThumbnailView = Utils.findRequiredViewAsType(view, R.id.video_thumbnail_view, "field 'videoThumbnailView'", SimpleDraweeView.class);

        View view2 = Utils.findRequiredView(view, R.id.videoPlayIcon, "method 'videoClicked'");
        target.videoPlayIcon = Utils.castView(view2, R.id.videoPlayIcon, "field 'videoPlayIcon'", ImageView.class);
        videoPlayView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.videoClicked(v);
            }
        });

        target.whatsappIconView = Utils.findRequiredViewAsType(view, R.id.whatsappIconView, "field 'whatsappIconView'", TextView.class);
        target.facebookIconView = Utils.findRequiredViewAsType(view, R.id.facebookIconView, "field 'facebookIconView'", TextView.class);
        // An optional lookup leaves apkIcon null when the layout has no such view, instead of
        // throwing.
        target.apkIcon = Utils.findOptionalViewAsType(view, R.id.apkIcon, "field 'apkIcon'", TextView.class);
        target.shareParentView = Utils.findRequiredViewAsType(view, R.id.shareParentView, "field 'shareParentView'", RelativeLayout.class);
        target.controllerParentView = Utils.findRequiredViewAsType(view, R.id.controllerParentView, "field 'controllerParentView'", RelativeLayout.class);


        View view9 = Utils.findRequiredView(view, R.id.replayButton, "method 'replayClicked'");
        target.replayButton = Utils.castView(view9, R.id.replayButton, "field 'replayButton'", TextView.class);
        replayView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.replayClicked();
            }
        });


        // The share buttons only receive clicks. No field is bound to them, only the local
        // reference kept for unbind.
        View view6 = Utils.findRequiredView(view, R.id.facebookButtonShareView, "method 'fbClicked'");
        facebookShareView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.fbClicked();
            }
        });


        View view7 = Utils.findRequiredView(view, R.id.whatsButtonShareView, "method 'whatsappClicked'");
        whatsappShareView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.whatsappClicked();
            }
        });


        View view8 = Utils.findRequiredView(view, R.id.apkShareButton, "method 'apkButtonClicked'");
        apkShareView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.apkButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MMPostExoVideoHolder target = this.target;
        // Guards against a second call, after the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exoParentView = null;
        target.exoPlayerVideoView = null;
        target.loaderView = null;
        target.parentView = null;
        target.fullScreenButton = null;
        target.videoThumbnailPreviewLayout = null;
        target.videoThumbnailView = null;
        target.videoPlayIcon = null;
        target.whatsappIconView = null;
        target.facebookIconView = null;
        target.apkIcon = null;
        target.shareParentView = null;
        target.controllerParentView = null;
        target.replayButton = null;

        // Clearing the listeners drops the anonymous classes' hold on the holder, so the views no
        // longer reach it.
        thumbnailPreviewView.setOnClickListener(null);
        thumbnailPreviewView = null;
        videoPlayView.setOnClickListener(null);
        videoPlayView = null;
        replayView.setOnClickListener(null);
        replayView = null;
        facebookShareView.setOnClickListener(null);
        facebookShareView = null;
        whatsappShareView.setOnClickListener(null);
        whatsappShareView = null;
        apkShareView.setOnClickListener(null);
        apkShareView = null;
        fullScreenView.setOnClickListener(null);
        fullScreenView = null;
    }
}
