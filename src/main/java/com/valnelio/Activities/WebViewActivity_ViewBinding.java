/*
 * Assigns WebViewActivity's bound view fields from a root view and clears them again on unbind.
 * Only the fragment container is required; the four toolbar views use optional lookups, so a
 * layout without them leaves those fields null instead of failing.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Throws if fragment_container is absent or not a FrameLayout, since the activity adds its
    // fragment there.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.toolBarBackButton = Utils.findOptionalViewAsType(source, R.id.toolbar_back_button, "field 'toolBarBackButton'", TextView.class);
    target.toolBarTitleTextView = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'toolBarTitleTextView'", TextView.class);
    target.toolBarShareButton = Utils.findOptionalViewAsType(source, R.id.share_button, "field 'toolBarShareButton'", TextView.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Guards against a second unbind; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.toolBarBackButton = null;
    target.toolBarTitleTextView = null;
    target.toolBarShareButton = null;
    target.toolbar = null;
  }
}
