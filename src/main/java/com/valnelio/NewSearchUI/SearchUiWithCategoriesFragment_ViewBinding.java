/*
 * Attaches the fragment's list, spinner, message texts and container to its fields from the
 * inflated view, and clears them in unbind. The list lookup is optional and leaves the field null
 * when the id is absent; the other four are required, and a missing one makes construction throw
 * with the field name in the message.
 */
package com.valnelio.NewSearchUI;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SearchUiWithCategoriesFragment_ViewBinding implements Unbinder {
  private SearchUiWithCategoriesFragment target;

  public SearchUiWithCategoriesFragment_ViewBinding(SearchUiWithCategoriesFragment target,
      View source) {
    this.target = target;

    target.searchUIRecyclerView = Utils.findOptionalViewAsType(source, R.id.searchUIRecyclerView, "field 'searchUIRecyclerView'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.progress_message = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progress_message'", TextView.class);
    target.retry_message = Utils.findRequiredViewAsType(source, R.id.retry_message, "field 'retry_message'", TextView.class);
    target.progressbar_container = Utils.findRequiredViewAsType(source, R.id.progressbar_container, "field 'progressbar_container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchUiWithCategoriesFragment target = this.target;
    // unbind may run only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchUIRecyclerView = null;
    target.progress_bar = null;
    target.progress_message = null;
    target.retry_message = null;
    target.progressbar_container = null;
  }
}
