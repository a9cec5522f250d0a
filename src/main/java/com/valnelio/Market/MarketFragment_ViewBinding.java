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
import butterknife.a.b_2;

import com.valnelio.R;

public class MarketFragment_ViewBinding implements Unbinder {
    private MarketFragment target;

    public MarketFragment_ViewBinding(MarketFragment target, View source) {
        this.target = target;

        // Each id and class here must match the field's @BindView id and declared type; the quoted
        // text names the field.
        target.marketRecyclerView = b_2.b(source, R.id.marketRecyclerView, "field 'marketRecyclerView'", RecyclerView.class);
        target.progressBar = b_2.b(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.iconView = b_2.b(source, R.id.iconView, "field 'iconView'", ImageView.class);
        target.progressMessage = b_2.b(source, R.id.progress_message, "field 'progressMessage'", TextView.class);
        target.progressSubtext = b_2.b(source, R.id.progress_subtext, "field 'progressSubtext'", TextView.class);
        target.retryMessage = b_2.b(source, R.id.retry_message, "field 'retryMessage'", TextView.class);
        target.progressbarContainer = b_2.b(source, R.id.progressbar_container, "field 'progressbarContainer'", RelativeLayout.class);
        target.swipeRefreshLayout = b_2.b(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.toolbar = b_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }
}
