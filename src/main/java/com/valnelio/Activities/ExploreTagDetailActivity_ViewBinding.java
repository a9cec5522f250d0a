/*
 * Binds ExploreTagDetailActivity's back button, search box and clear button from source. Clicks on
 * the clear button go through a debounced listener to clearSearchText. That one view is kept here
 * so unbind can remove its listener; unbind works once and throws on a second call.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class ExploreTagDetailActivity_ViewBinding implements Unbinder {
    private ExploreTagDetailActivity target;

    private View deleteSearchTextView;

    public ExploreTagDetailActivity_ViewBinding(final ExploreTagDetailActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar_back_button = Utils.findRequiredViewAsType(source, R.id.toolbar_back_button, "field 'toolbar_back_button'", TextView.class);
        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", EditText.class);
        // The clear button is looked up once and used both as the delete_search_text field and as
        // the click source.
        view = Utils.findRequiredView(source, R.id.delete_search_text, "method 'clearSearchText'");
        target.delete_search_text = Utils.castView(view, R.id.delete_search_text, "field 'delete_search_text'", TextView.class);
        deleteSearchTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearSearchText(v);
            }
        });
    }

    @Override
    public void unbind() {
        ExploreTagDetailActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar_back_button = null;
        target.search_view = null;
        target.delete_search_text = null;

        deleteSearchTextView.setOnClickListener(null);
        deleteSearchTextView = null;
    }
}
