/*
 * Fills the fragment's view fields from a source view by id and clears them again on unbind. The
 * nine required lookups fail with an exception naming the field when the id is missing or the view
 * has the wrong type. The toolbar lookup is optional and may leave that field null. The
 * constructor must run before any of these fields are used, and unbind may be called only once.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.progress_message = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progress_message'", TextView.class);
    target.retry_message = Utils.findRequiredViewAsType(source, R.id.retry_message, "field 'retry_message'", TextView.class);
    target.progressbar_container = Utils.findRequiredViewAsType(source, R.id.progressbar_container, "field 'progressbar_container'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar_back_button = Utils.findRequiredViewAsType(source, R.id.toolbar_back_button, "field 'toolbar_back_button'", TextView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBarTitle'", TextView.class);
    target.share_profile = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'share_profile'", TextView.class);
    // Optional lookup: a layout without R.id.toolbar leaves toolbar null instead of failing.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind throws here, because the first call cleared target on the next line before
    // nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progress_bar = null;
    target.progress_message = null;
    target.retry_message = null;
    target.progressbar_container = null;
    target.swipeRefreshLayout = null;
    target.toolbar_back_button = null;
    target.toolBarTitle = null;
    target.share_profile = null;
    target.toolbar = null;
  }
}
