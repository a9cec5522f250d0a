package com.valnelio.Fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.valnelio.R;

/**
 * Binds ReactedByFragment's views and its retry click. All fields are set here, before
 * onCreateView uses them.
 */
public class ReactedByFragment_ViewBinding implements Unbinder {
  private ReactedByFragment target;

  private View retryMessageView;

  public ReactedByFragment_ViewBinding(final ReactedByFragment target, View source) {
    this.target = target;

    View view;
    target.likedByRecyclerview = b_2.a(source, R.id.likedByRecyclerview, "field 'likedByRecyclerview'", RecyclerView.class);
    target.progressBar = b_2.a(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressMessageTextview = b_2.a(source, R.id.progress_message, "field 'progressMessageTextview'", TextView.class);
    target.progressBarLayout = b_2.a(source, R.id.progressBarLayout, "field 'progressBarLayout'", RelativeLayout.class);
    // The one retry view serves as both the click target and retryMessageTextView.
    view = b_2.a(source, R.id.retry_message, "method 'progressMessageClickHandler'");
    target.retryMessageTextView = b_2.c(view, R.id.retry_message, "field 'retryMessageTextView'", TextView.class);
    retryMessageView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View v) {
        target.progressMessageClickHandler();
      }
    });
    target.reactedByDialogContainer = b_2.b(source, R.id.reactedByDialogContainer, "field 'reactedByDialogContainer'", RelativeLayout.class);
  }


}
