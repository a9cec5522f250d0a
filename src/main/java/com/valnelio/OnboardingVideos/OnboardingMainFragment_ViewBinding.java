/*
 * Binds the annotated fields of OnboardingMainFragment to views found under a layout root and
 * wires three click handlers. It keeps each clickable view so unbind can detach its listener
 * later. The constructor needs the inflated layout, and unbind clears each bound field and
 * listener. unbind may run only once.
 */
package com.valnelio.OnboardingVideos;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.valnelio.R;

public class OnboardingMainFragment_ViewBinding implements Unbinder {
  private OnboardingMainFragment target;

  private View replayButtonView;

  private View shareButtonView;

  private View fullScreenButtonView;

  public OnboardingMainFragment_ViewBinding(final OnboardingMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so layout mismatches show up at bind time.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.exoPlayerVideoView = Utils.findRequiredViewAsType(source, R.id.exoplayerView, "field 'exoPlayerVideoView'", PlayerView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loaderView, "field 'loaderView'", RelativeLayout.class);
    target.whatsappIconView = Utils.findRequiredViewAsType(source, R.id.whatsappIconView, "field 'whatsappIconView'", TextView.class);
    target.facebookIconView = Utils.findRequiredViewAsType(source, R.id.facebookIconView, "field 'facebookIconView'", TextView.class);
    target.shareParentView = Utils.findRequiredViewAsType(source, R.id.shareParentView, "field 'shareParentView'", RelativeLayout.class);
    target.controllerParentView = Utils.findRequiredViewAsType(source, R.id.controllerParentView, "field 'controllerParentView'", RelativeLayout.class);
    // The replay button is both a bound field and a click target, so a single lookup is cast for
    // the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.replayButton, "method 'replayClicked'");
    target.replayButton = Utils.castView(view, R.id.replayButton, "field 'replayButton'", TextView.class);
    replayButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.replayClicked();
      }
    });
    target.videoInoTextView = Utils.findRequiredViewAsType(source, R.id.videoInoTextView, "field 'videoInoTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shareButtonView, "method 'shareButtonViewClicked'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fullScreenButton, "method 'fullScreenClicked'");
    fullScreenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fullScreenClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingMainFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of touching a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.exoPlayerVideoView = null;
    target.loaderView = null;
    target.whatsappIconView = null;
    target.facebookIconView = null;
    target.shareParentView = null;
    target.controllerParentView = null;
    target.replayButton = null;
    target.videoInoTextView = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // handlers.
    replayButtonView.setOnClickListener(null);
    replayButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    fullScreenButtonView.setOnClickListener(null);
    fullScreenButtonView = null;
  }
}
