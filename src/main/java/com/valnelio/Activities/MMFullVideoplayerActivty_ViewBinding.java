/*
 * Connects the full-screen player activity's view fields and click handlers to views under a
 * layout root, and undoes the binding in unbind. The constructor looks up each id, failing for
 * required views and leaving apkIcon null when it is absent. It then installs debouncing listeners
 * that forward taps to the activity's handler methods. The click sources are kept in private
 * fields so that unbind, which can run only once, can detach them and clear the activity's fields.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.valnelio.R;

public class MMFullVideoplayerActivty_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MMFullVideoplayerActivty target;

  private View replayButtonView;

  private View facebookShareButtonView;

  private View fullScreenButtonView;

  private View apkShareButtonView;

  private View whatsappShareButtonView;

  public MMFullVideoplayerActivty_ViewBinding(final MMFullVideoplayerActivty target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the quoted field when the id is missing or the
    // view has another type.
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loaderView, "field 'loaderView'", RelativeLayout.class);
    target.exoPlayerVideoView = Utils.findRequiredViewAsType(source, R.id.exoPlayerVideoView, "field 'exoPlayerVideoView'", PlayerView.class);
    target.whatsappIconView = Utils.findRequiredViewAsType(source, R.id.whatsappIconView, "field 'whatsappIconView'", TextView.class);
    target.facebookIconView = Utils.findRequiredViewAsType(source, R.id.facebookIconView, "field 'facebookIconView'", TextView.class);
    // Optional lookup: apkIcon stays null if the layout has no such id.
    target.apkIcon = Utils.findOptionalViewAsType(source, R.id.apkIcon, "field 'apkIcon'", TextView.class);
    target.shareParentView = Utils.findRequiredViewAsType(source, R.id.shareParentView, "field 'shareParentView'", RelativeLayout.class);
    target.controllerParentView = Utils.findRequiredViewAsType(source, R.id.controllerParentView, "field 'controllerParentView'", RelativeLayout.class);
    // One lookup serves both the replayButton field and its click handler, so the same view is
    // cast and then given a listener.
    view = Utils.findRequiredView(source, R.id.replayButton, "method 'replayClicked'");
    target.replayButton = Utils.castView(view, R.id.replayButton, "field 'replayButton'", TextView.class);
    replayButtonView = view;
    // The debouncing listener collapses rapid repeated taps into one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.replayClicked();
      }
    });
    // fullScreenButton is only a click source and has no field on the activity.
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

  @Override
  public void unbind() {
    MMFullVideoplayerActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any repeat call reaches the throw above.
    this.target = null;

    target.loaderView = null;
    target.exoPlayerVideoView = null;
    target.whatsappIconView = null;
    target.facebookIconView = null;
    target.apkIcon = null;
    target.shareParentView = null;
    target.controllerParentView = null;
    target.replayButton = null;

    // Removing the listeners drops the anonymous classes, and with them their captured reference
    // to the activity.
    replayButtonView.setOnClickListener(null);
    replayButtonView = null;
    facebookShareButtonView.setOnClickListener(null);
    facebookShareButtonView = null;
    fullScreenButtonView.setOnClickListener(null);
    fullScreenButtonView = null;
    apkShareButtonView.setOnClickListener(null);
    apkShareButtonView = null;
    whatsappShareButtonView.setOnClickListener(null);
    whatsappShareButtonView = null;
  }
}
