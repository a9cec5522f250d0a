/*
 * Binds the annotated fields of VideoTagFragment to views found by id in the given source view,
 * and wires the premium button; unbind undoes both. The constructor writes directly into the
 * target's package-visible fields. Clicks on the premium button reach goPremiumButtonClicked
 * through a debouncing listener.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.valnelio.R;

public class VideoTagFragment_ViewBinding implements Unbinder {
  private VideoTagFragment target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View goPremiumButton;

  public VideoTagFragment_ViewBinding(final VideoTagFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup takes the id, a description naming the field for its error text, and,
    // for typed lookups, the expected view class.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progress_bar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.progress_message = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progress_message'", TextView.class);
    target.retry_message = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.retry_message, "field 'retry_message'", TextView.class);
    target.progressbar_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressbar_container, "field 'progressbar_container'", RelativeLayout.class);
    target.swipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bannerAdViewInVideotagFrag = butterknife.internal.Utils.findRequiredView(source, R.id.bottom_banner_ad, "field 'bannerAdViewInVideotagFrag'");
    target.removeAdView = butterknife.internal.Utils.findRequiredView(source, R.id.remove_ad_view, "field 'removeAdView'");
    view = butterknife.internal.Utils.findRequiredView(source, R.id.goPremiumBtn, "method 'goPremiumButtonClicked'");
    goPremiumButton = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPremiumButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTagFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progress_bar = null;
    target.progress_message = null;
    target.retry_message = null;
    target.progressbar_container = null;
    target.swipeRefreshLayout = null;
    target.bannerAdViewInVideotagFrag = null;
    target.removeAdView = null;

    // The click listener captures target, so removing it drops that reference along with the
    // button.
    goPremiumButton.setOnClickListener(null);
    goPremiumButton = null;
  }
}
