/*
 * Binds the views of a CommentFragment layout to the fragment's fields and sends clicks on the
 * retry message to progressMessageClickHandler. The constructor looks up each view by id under the
 * source view and assigns it into the target. It also keeps the retry view so that unbind can
 * later detach its listener. unbind nulls every bound field and may run only once for each
 * binding.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class CommentFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the bindings have already been
   * released.
   */
  private CommentFragment target;

  /**
   * Kept apart from the target's field so unbind can still reach the view and remove its listener
   * after the target's fields are nulled.
   */
  private View retryMessageView;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type, and the quoted
    // text names the field in that error.
    target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.commentsRecyclerView, "field 'commentsRecyclerView'", RecyclerView.class);
    target.loadPreviousCommentsText = Utils.findRequiredViewAsType(source, R.id.loadPreviousCommentsText, "field 'loadPreviousCommentsText'", TextView.class);
    target.conmmentDialogContainer = Utils.findRequiredViewAsType(source, R.id.conmmentDialogContainer, "field 'conmmentDialogContainer'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressMessageTextview = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progressMessageTextview'", TextView.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBarLayout'", RelativeLayout.class);
    // The retry message is both a field and a click target, so it is found once as a plain View
    // and then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.retry_message, "method 'progressMessageClickHandler'");
    target.retryMessageTextView = Utils.castView(view, R.id.retry_message, "field 'retryMessageTextView'", TextView.class);
    retryMessageView = view;
    // The listener captures the final target parameter, so each click it forwards reaches the
    // fragment, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.progressMessageClickHandler();
      }
    });
    target.firstcommentView = Utils.findRequiredViewAsType(source, R.id.firstCommentView, "field 'firstcommentView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // The local copy lets the fields be cleared after this.target is nulled, and a second unbind
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentsRecyclerView = null;
    target.loadPreviousCommentsText = null;
    target.conmmentDialogContainer = null;
    target.progressBar = null;
    target.progressMessageTextview = null;
    target.progressBarLayout = null;
    target.retryMessageTextView = null;
    target.firstcommentView = null;

    // Removing the listener drops the anonymous class's hold on the fragment captured in the
    // constructor.
    retryMessageView.setOnClickListener(null);
    retryMessageView = null;
  }
}
