/*
 * Binds the six views of PanchangParentFragment to its fields by id, and unbind sets them back to
 * null. panchangRecyclerView is looked up as optional, so it stays null when the layout lacks that
 * id, while the other five are required and throw if absent. No click handlers are bound here; the
 * retry listener is set in code.
 */
package com.valnelio.Panchang;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class PanchangParentFragment_ViewBinding implements Unbinder {
  private PanchangParentFragment target;

  public PanchangParentFragment_ViewBinding(PanchangParentFragment target, View source) {
    this.target = target;

    target.panchangRecyclerView = Utils.findOptionalViewAsType(source, R.id.panchangRecyclerView, "field 'panchangRecyclerView'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.progress_message = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progress_message'", TextView.class);
    target.retry_message = Utils.findRequiredViewAsType(source, R.id.retry_message, "field 'retry_message'", TextView.class);
    target.progressbar_container = Utils.findRequiredViewAsType(source, R.id.progressbar_container, "field 'progressbar_container'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PanchangParentFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above fires on any later call.
    this.target = null;

    target.panchangRecyclerView = null;
    target.progress_bar = null;
    target.progress_message = null;
    target.retry_message = null;
    target.progressbar_container = null;
    target.swipeRefreshLayout = null;
  }
}
