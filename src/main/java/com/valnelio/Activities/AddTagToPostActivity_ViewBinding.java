/*
 * Connects the activity's annotated fields to views found by id in the given source view. It
 * routes clicks on the back button, the clear-search button and the Done button to the activity's
 * handlers. unbind undoes both, clearing the fields and detaching the listeners, and may run only
 * once.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class AddTagToPostActivity_ViewBinding implements Unbinder {
    private AddTagToPostActivity target;

    /**
     * The three clickable views are kept so unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View viewToolbarBackButton;

    private View viewDeleteSearchText;

    private View viewTaggingDoneButton;

    public AddTagToPostActivity_ViewBinding(AddTagToPostActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted description when the id is missing or the view has
        // another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.progress_message = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progress_message'", TextView.class);
        target.retry_message = Utils.findRequiredViewAsType(source, R.id.retry_message, "field 'retry_message'", TextView.class);
        target.progressbar_container = Utils.findRequiredViewAsType(source, R.id.progressbar_container, "field 'progressbar_container'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // Clickable views are found once and then cast, so the same view gets both the field and
        // the listener; the description names the handler in case the lookup fails.
        view = Utils.findRequiredView(source, R.id.toolbar_back_button, "method 'onBackClicked'");
        target.toolbar_back_button = Utils.castView(view, R.id.toolbar_back_button, "field 'toolbar_back_button'", TextView.class);
        viewToolbarBackButton = view;
        // The debouncing listener ignores clicks that follow an accepted click too quickly, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked(v);
            }
        });
        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", EditText.class);
        view = Utils.findRequiredView(source, R.id.delete_search_text, "method 'clearSearchText'");
        target.delete_search_text = Utils.castView(view, R.id.delete_search_text, "field 'delete_search_text'", TextView.class);
        viewDeleteSearchText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearSearchText(v);
            }
        });
        target.search_icon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'search_icon'", TextView.class);
        target.horizontalTagView = Utils.findRequiredViewAsType(source, R.id.horizontalTagView, "field 'horizontalTagView'", LinearLayout.class);
        // The Done handler takes no view, so its listener calls it without v.
        view = Utils.findRequiredView(source, R.id.taggingDoneButton, "method 'taggingDoneButtonClickHandler'");
        target.taggingDoneButton = Utils.castView(view, R.id.taggingDoneButton, "field 'taggingDoneButton'", TextView.class);
        viewTaggingDoneButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.taggingDoneButtonClickHandler();
            }
        });
    }

    @Override
    public void unbind() {
        AddTagToPostActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields leaves the activity holding no view references after unbinding.
        target.recyclerView = null;
        target.progress_bar = null;
        target.progress_message = null;
        target.retry_message = null;
        target.progressbar_container = null;
        target.swipeRefreshLayout = null;
        target.toolbar_back_button = null;
        target.search_view = null;
        target.delete_search_text = null;
        target.search_icon = null;
        target.horizontalTagView = null;
        target.taggingDoneButton = null;

        // The listeners capture the activity, so removing them stops the views from referencing
        // it.
        viewToolbarBackButton.setOnClickListener(null);
        viewToolbarBackButton = null;
        viewDeleteSearchText.setOnClickListener(null);
        viewDeleteSearchText = null;
        viewTaggingDoneButton.setOnClickListener(null);
        viewTaggingDoneButton = null;
    }
}
