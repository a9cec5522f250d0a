/*
 * Connects the six BooksFragment view fields to their views when built and clears them on unbind.
 * Only the recycler view is looked up as required. The other five use optional lookups.
 */
package com.valnelio.Books;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class BooksFragment_ViewBinding implements Unbinder {
  private BooksFragment target;

  public BooksFragment_ViewBinding(BooksFragment target, View view) {
    this.target = target;

    // A missing booksRecyclerView fails binding at once. The optional lookups below leave their
    // field null when the id is absent from the layout.
    target.booksRecyclerView = Utils.findRequiredViewAsType(view, R.id.booksRecyclerView, "field 'booksRecyclerView'", RecyclerView.class);
    target.progress_bar = Utils.findOptionalViewAsType(view, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.progress_message = Utils.findOptionalViewAsType(view, R.id.progress_message, "field 'progress_message'", TextView.class);
    target.retry_message = Utils.findOptionalViewAsType(view, R.id.retry_message, "field 'retry_message'", TextView.class);
    target.progressbar_container = Utils.findOptionalViewAsType(view, R.id.progressbar_container, "field 'progressbar_container'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findOptionalViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BooksFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree.
    target.booksRecyclerView = null;
    target.progress_bar = null;
    target.progress_message = null;
    target.retry_message = null;
    target.progressbar_container = null;
    target.swipeRefreshLayout = null;
  }
}
