/*
 * Finds the SearchHistoryFragment's views in its inflated layout and assigns them to the
 * fragment's @BindView fields, then nulls those fields again in unbind. Five of the views are
 * required, so the constructor throws if any id is missing or holds a different view type.
 * recyclerParentView is optional and stays null when the layout lacks it.
 */
package com.valnelio.Fragments.search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
    private SearchHistoryFragment target;

    public SearchHistoryFragment_ViewBinding(SearchHistoryFragment searchHistoryFragment, View view) {
        this.target = searchHistoryFragment;
        searchHistoryFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        searchHistoryFragment.progress_bar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        searchHistoryFragment.progress_message = Utils.findRequiredViewAsType(view, R.id.progress_message, "field 'progress_message'", TextView.class);
        searchHistoryFragment.retry_message = Utils.findRequiredViewAsType(view, R.id.retry_message, "field 'retry_message'", TextView.class);
        searchHistoryFragment.progressbar_container = Utils.findRequiredViewAsType(view, R.id.progressbar_container, "field 'progressbar_container'", RelativeLayout.class);
        // Unlike the required lookups, this returns null instead of throwing when the id is
        // absent, but it still checks the view's type when the view is there.
        searchHistoryFragment.recyclerParentView = Utils.findOptionalViewAsType(view, R.id.recyclerParentView, "field 'recyclerParentView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchHistoryFragment searchHistoryFragment = this.target;
        // unbind may run only once per binding, and a second call throws.
        if (searchHistoryFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that any later call hits the check above.
        this.target = null;
        searchHistoryFragment.recyclerView = null;
        searchHistoryFragment.progress_bar = null;
        searchHistoryFragment.progress_message = null;
        searchHistoryFragment.retry_message = null;
        searchHistoryFragment.progressbar_container = null;
        searchHistoryFragment.recyclerParentView = null;
    }
}
