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

    target.searchUIRecyclerView = Utils.b(source, R.id.searchUIRecyclerView, "field 'searchUIRecyclerView'", RecyclerView.class);
    target.progress_bar = Utils.a(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.progress_message = Utils.a(source, R.id.progress_message, "field 'progress_message'", TextView.class);
    target.retry_message = Utils.a(source, R.id.retry_message, "field 'retry_message'", TextView.class);
    target.progressbar_container = Utils.a(source, R.id.progressbar_container, "field 'progressbar_container'", RelativeLayout.class);
  }

}
