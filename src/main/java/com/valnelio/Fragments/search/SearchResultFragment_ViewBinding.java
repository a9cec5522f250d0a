/*
 * Fills SearchResultFragment's view fields from an inflated layout, wires the nearby click to the
 * fragment, and removes that click wiring on unbind.
 */
package com.valnelio.Fragments.search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
    private SearchResultFragment target;
    private View nearbyLayoutView;

    /**
     * Every view except progressbar_container goes through a required lookup, which throws when
     * the layout lacks that id or it has the wrong type. progressbar_container uses findViewById,
     * so it is null when the layout has no such view.
     */
    public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progress_container = source.findViewById(R.id.progressbar_container);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.progress_message = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progress_message'", TextView.class);
        target.progress_message_subtext = Utils.findRequiredViewAsType(source, R.id.progress_subtext, "field 'progress_message_subtext'", TextView.class);
        target.retry_message = Utils.findRequiredViewAsType(source, R.id.retry_message, "field 'retry_message'", TextView.class);
        // nearby_layout is both a field and the click source. The debounced listener ignores rapid
        // repeat taps and calls showNearbyTemples.
        view = target.nearby_layout = Utils.findRequiredView(source, R.id.nearby_layout, "method 'showNearbyTemples'");
        this.nearbyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.showNearbyTemples();
            }
        });
        target.nearby_image = Utils.findRequiredViewAsType(source, R.id.nearby_image, "field 'nearby_image'", SimpleDraweeView.class);
        target.nearby_icon = Utils.findRequiredViewAsType(source, R.id.nearby_icon, "field 'nearby_icon'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException because target is nulled first. Only the target
     * reference and the nearby click listener are cleared; the fragment's view fields keep their
     * values.
     */
    @Override
    public void unbind() {

        SearchResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.nearbyLayoutView.setOnClickListener(null);
        this.nearbyLayoutView = null;
    }
}
