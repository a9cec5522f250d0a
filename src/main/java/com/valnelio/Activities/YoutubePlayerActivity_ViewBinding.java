/*
 * Assigns YoutubePlayerActivity's share button and banner ad view from a root view, and clears
 * both on unbind. Both lookups are optional, so a missing id leaves the field null rather than
 * throwing at bind time.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.valnelio.R;

public class YoutubePlayerActivity_ViewBinding implements Unbinder {
  private YoutubePlayerActivity target;

  public YoutubePlayerActivity_ViewBinding(YoutubePlayerActivity target, View source) {
    this.target = target;

    target.shareYoutubeVideo = Utils.findOptionalViewAsType(source, R.id.share_youtube_video, "field 'shareYoutubeVideo'", Button.class);
    target.youtubeBannerAdView = Utils.findOptionalViewAsType(source, R.id.youtubeBannerAdView, "field 'youtubeBannerAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubePlayerActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareYoutubeVideo = null;
    target.youtubeBannerAdView = null;
  }
}
