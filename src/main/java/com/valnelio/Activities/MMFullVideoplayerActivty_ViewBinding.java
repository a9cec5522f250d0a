package com.valnelio.Activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.valnelio.R;

/**
 * Binds the full-screen player's views by id and routes their clicks to the activity. The five
 * clickable ids are required: findRequiredView throws, naming the quoted method, when one is
 * missing.
 */
public class MMFullVideoplayerActivty_ViewBinding implements Unbinder {
  private MMFullVideoplayerActivty target;

  private View replayButtonView;

  private View facebookShareButtonView;

  private View fullScreenButtonView;

  private View apkShareButtonView;

  private View whatsappShareButtonView;

  public MMFullVideoplayerActivty_ViewBinding(final MMFullVideoplayerActivty target, View source) {
    this.target = target;

    View view;
    target.loaderView = Utils.a(source, R.id.loaderView, "field 'loaderView'", RelativeLayout.class);
    target.exoPlayerVideoView = Utils.a(source, R.id.exoPlayerVideoView, "field 'exoPlayerVideoView'", PlayerView.class);
    target.whatsappIconView = Utils.a(source, R.id.whatsappIconView, "field 'whatsappIconView'", TextView.class);
    target.facebookIconView = Utils.a(source, R.id.facebookIconView, "field 'facebookIconView'", TextView.class);
    target.apkIcon = Utils.b(source, R.id.apkIcon, "field 'apkIcon'", TextView.class);
    target.shareParentView = Utils.a(source, R.id.shareParentView, "field 'shareParentView'", RelativeLayout.class);
    target.controllerParentView = Utils.a(source, R.id.controllerParentView, "field 'controllerParentView'", RelativeLayout.class);
    // The replay button is looked up once and serves as both the bound field and the click target.
    view = Utils.findRequiredView(source, R.id.replayButton, "method 'replayClicked'");
    target.replayButton = Utils.c(view, R.id.replayButton, "field 'replayButton'", TextView.class);
    replayButtonView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a rapid double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.replayClicked();
      }
    });
    // Click-only views are kept in this object but never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.fullScreenButton, "method 'fullScreenClicked'");
    fullScreenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fullScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.apkShareButton, "method 'apkButtonClicked'");
    apkShareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apkButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookButtonShareView, "method 'fbClicked'");
    facebookShareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fbClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.whatsButtonShareView, "method 'whatsappClicked'");
    whatsappShareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.whatsappClicked();
      }
    });
  }
}
