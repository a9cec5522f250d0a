/*
 * Binds BooksViewHolder to its item layout. It finds the book image, the name and the parent view,
 * and routes clicks on the parent view to parentViewClicked. unbind clears those fields and
 * removes the click listener, and it can run only once.
 */
package com.valnelio.Books;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class BooksViewHolder_ViewBinding implements Unbinder {
  private BooksViewHolder target;

  private View parentClickView;

  public BooksViewHolder_ViewBinding(final BooksViewHolder target, View source) {
    this.target = target;

    View view;
    // A single required lookup serves both the parentView field and its click handler, so the
    // layout must contain parentView.
    view = Utils.findRequiredView(source, R.id.parentView, "field 'parentView' and method 'parentViewClicked'");
    target.parentView = Utils.castView(view, R.id.parentView, "field 'parentView'", RelativeLayout.class);
    // Kept so that unbind can detach the listener after target has been cleared.
    parentClickView = view;
    // The debouncing listener ignores taps that arrive before the previous click has been reset,
    // so a quick double tap opens the book once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.parentViewClicked(clickedView);
      }
    });
    target.bookImageView = Utils.findRequiredViewAsType(source, R.id.bookImageView, "field 'bookImageView'", SimpleDraweeView.class);
    target.bookNameView = Utils.findRequiredViewAsType(source, R.id.bookNameView, "field 'bookNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    BooksViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.bookImageView = null;
    target.bookNameView = null;

    // Removing the listener stops later clicks from reaching a holder whose fields are already
    // null.
    parentClickView.setOnClickListener(null);
    parentClickView = null;
  }
}
