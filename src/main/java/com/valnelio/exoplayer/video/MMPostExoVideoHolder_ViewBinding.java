package com.valnelio.exoplayer.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valnelio.R;

public class MMPostExoVideoHolder_ViewBinding implements Unbinder {
    private MMPostExoVideoHolder target;

    /**
     * The clickable views are kept here alongside target.
     */
    private View thumbnailPreviewView;
    private View videoPlayView;
    private View replayView;
    private View facebookShareView;
    private View whatsappShareView;
    private View apkShareView;
    private View fullScreenView;

    /**
     * The listeners capture the constructor parameter target, not the field, so they keep calling
     * the holder passed in even if the field changes later.
     */
    public MMPostExoVideoHolder_ViewBinding(MMPostExoVideoHolder target, View view) {
        this.target = target;

        target.exoParentView = b_2.a(view, R.id.exoParentView, "field 'exoParentView'", RelativeLayout.class);
        target.exoPlayerVideoView = b_2.a(view, R.id.exoPlayerVideoView, "field 'exoPlayerVideoView'", PlayerView.class);
        target.loaderView = b_2.a(view, R.id.loaderView, "field 'loaderView'", RelativeLayout.class);
        target.parentView = b_2.a(view, R.id.parentView, "field 'parentView'", LinearLayout.class);

        View view1 = b_2.a(view, R.id.fullScreenButton, "method 'fullScreenClicked'");
        target.fullScreenButton = b_2.c(view1, R.id.fullScreenButton, "field 'fullScreenButton'", ImageButton.class);
        fullScreenView = view1;
        view1.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.fullScreenClicked();
            }
        });


        // The thumbnail layout and the play icon both call videoClicked with the tapped view, and
        // videoClicked takes its context from that view.
        View view5 = b_2.a(view, R.id.videoThumbnailPreviewLayout, "method 'videoClicked'");
        target.videoThumbnailPreviewLayout = b_2.c(view5, R.id.videoThumbnailPreviewLayout, "field 'videoThumbnailPreviewLayout'", RelativeLayout.class);
        thumbnailPreviewView = view5;
        view5.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.videoClicked(v);
            }
        });

        target.videoThumbnailView = b_2.a(view, R.id.video_thumbnail_view, "field 'videoThumbnailView'", SimpleDraweeView.class);

        View view2 = b_2.a(view, R.id.videoPlayIcon, "method 'videoClicked'");
        target.videoPlayIcon = b_2.c(view2, R.id.videoPlayIcon, "field 'videoPlayIcon'", ImageView.class);
        videoPlayView = view2;
        view2.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.videoClicked(v);
            }
        });

        target.whatsappIconView = b_2.a(view, R.id.whatsappIconView, "field 'whatsappIconView'", TextView.class);
        target.facebookIconView = b_2.a(view, R.id.facebookIconView, "field 'facebookIconView'", TextView.class);
        target.apkIcon = b_2.b(view, R.id.apkIcon, "field 'apkIcon'", TextView.class);
        target.shareParentView = b_2.a(view, R.id.shareParentView, "field 'shareParentView'", RelativeLayout.class);
        target.controllerParentView = b_2.a(view, R.id.controllerParentView, "field 'controllerParentView'", RelativeLayout.class);


        View view9 = b_2.a(view, R.id.replayButton, "method 'replayClicked'");
        target.replayButton = b_2.c(view9, R.id.replayButton, "field 'replayButton'", TextView.class);
        replayView = view9;
        view9.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.replayClicked();
            }
        });


        // The three share buttons get listeners only; the holder has no fields for them.
        View view6 = b_2.a(view, R.id.facebookButtonShareView, "method 'fbClicked'");
        facebookShareView = view6;
        view6.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.fbClicked();
            }
        });


        View view7 = b_2.a(view, R.id.whatsButtonShareView, "method 'whatsappClicked'");
        whatsappShareView = view7;
        view7.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.whatsappClicked();
            }
        });


        View view8 = b_2.a(view, R.id.apkShareButton, "method 'apkButtonClicked'");
        apkShareView = view8;
        view8.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.apkButtonClicked();
            }
        });
    }
}
