/*
 * Wires ReactedByFragment's @BindView fields and its retry click handler to views of the inflated
 * layout, and clears them again in unbind. The constructor fills each field from the source view;
 * after unbind the fragment's view fields are null.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class ReactedByFragment_ViewBinding implements Unbinder {
  private ReactedByFragment target;

  private View retryMessageView;

  public ReactedByFragment_ViewBinding(final ReactedByFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.likedByRecyclerview = Utils.findRequiredViewAsType(source, R.id.likedByRecyclerview, "field 'likedByRecyclerview'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressMessageTextview = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progressMessageTextview'", TextView.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBarLayout'", RelativeLayout.class);
    // The retry view serves twice: it is cast into retryMessageTextView and given a click listener
    // that calls progressMessageClickHandler; retryMessageView keeps it so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.retry_message, "method 'progressMessageClickHandler'");
    target.retryMessageTextView = Utils.castView(view, R.id.retry_message, "field 'retryMessageTextView'", TextView.class);
    retryMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.progressMessageClickHandler();
      }
    });
    // Optional lookup: if the layout lacks this id, the field is left null instead of throwing.
    target.reactedByDialogContainer = Utils.findOptionalViewAsType(source, R.id.reactedByDialogContainer, "field 'reactedByDialogContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReactedByFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likedByRecyclerview = null;
    target.progressBar = null;
    target.progressMessageTextview = null;
    target.progressBarLayout = null;
    target.retryMessageTextView = null;
    target.reactedByDialogContainer = null;

    retryMessageView.setOnClickListener(null);
    retryMessageView = null;
  }
}
