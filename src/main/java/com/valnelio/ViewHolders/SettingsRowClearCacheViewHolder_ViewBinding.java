/*
 * Attaches a SettingsRowClearCacheViewHolder to its layout by filling the icon, label and size
 * views, and sends clicks on the size view to initiateClearCache. unbind clears those fields and
 * the listener. All three lookups are required, so a layout lacking any of the ids fails when the
 * binding is built.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class SettingsRowClearCacheViewHolder_ViewBinding implements Unbinder {
    private SettingsRowClearCacheViewHolder target;

    private View clearCacheSizeView;

    public SettingsRowClearCacheViewHolder_ViewBinding(final SettingsRowClearCacheViewHolder target, View source) {
        this.target = target;

        View view;
        target.clearCacheIcon = Utils.findRequiredViewAsType(source, R.id.clearCacheIcon, "field 'clearCacheIcon'", SimpleDraweeView.class);
        target.clear_cache_textview = Utils.findRequiredViewAsType(source, R.id.clear_cache_textview, "field 'clear_cache_textview'", TextView.class);
        // The size view is both a bound field and the click target. It is found once, cast for the
        // field, and the raw view is kept so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.clear_cache_size, "method 'initiateClearCache'");
        target.clear_cache_size = Utils.castView(view, R.id.clear_cache_size, "field 'clear_cache_size'", TextView.class);
        clearCacheSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initiateClearCache();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsRowClearCacheViewHolder target = this.target;
        // Nulling target first makes a second unbind throw instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clearCacheIcon = null;
        target.clear_cache_textview = null;
        target.clear_cache_size = null;

        clearCacheSizeView.setOnClickListener(null);
        clearCacheSizeView = null;
    }
}
