/*
 * Assigns and releases MarketFragment's view fields. The constructor looks up each view by id
 * under the given root and stores it in the matching field of the target, and unbind sets those
 * fields back to null. ButterKnife.bind(this, rootView) in MarketFragment reaches this class by
 * its name, the target class name followed by _ViewBinding.
 */
package com.valnelio.Market;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MarketFragment_ViewBinding implements Unbinder {
    private MarketFragment target;

    public MarketFragment_ViewBinding(MarketFragment target, View source) {
        this.target = target;

        // Optional lookups: a missing id leaves the field null instead of throwing, while a view
        // of the wrong type fails the cast check, and the quoted text names the field in that
        // error.
        target.marketRecyclerView = Utils.findOptionalViewAsType(source, R.id.marketRecyclerView, "field 'marketRecyclerView'", RecyclerView.class);
        target.progressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.iconView = Utils.findOptionalViewAsType(source, R.id.iconView, "field 'iconView'", ImageView.class);
        target.progressMessage = Utils.findOptionalViewAsType(source, R.id.progress_message, "field 'progressMessage'", TextView.class);
        target.progressSubtext = Utils.findOptionalViewAsType(source, R.id.progress_subtext, "field 'progressSubtext'", TextView.class);
        target.retryMessage = Utils.findOptionalViewAsType(source, R.id.retry_message, "field 'retryMessage'", TextView.class);
        target.progressbarContainer = Utils.findOptionalViewAsType(source, R.id.progressbar_container, "field 'progressbarContainer'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MarketFragment target = this.target;
        // A binding can be released only once; a second unbind throws because target was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy.
        target.marketRecyclerView = null;
        target.progressBar = null;
        target.iconView = null;
        target.progressMessage = null;
        target.progressSubtext = null;
        target.retryMessage = null;
        target.progressbarContainer = null;
        target.swipeRefreshLayout = null;
        target.toolbar = null;
    }
}
