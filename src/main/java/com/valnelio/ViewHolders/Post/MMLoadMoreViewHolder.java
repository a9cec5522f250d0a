/*
 * A footer row at the end of a post list that shows either a loading indicator or a retry button,
 * and reports retry taps to a callback. The owner sets the callback with setLoadMoreCallback and
 * switches between the two states with showLoading, and a tap on the retry view goes to
 * clickedOnLoadMore.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.R;
import com.valnelio.interaction.PostActionCallbacks;

public class MMLoadMoreViewHolder extends PostBaseViewHolder {
    @BindView(R.id.load_more_text_view) TextView loadMoreTextView;
    @BindView(R.id.layout_progress_indicator) ProgressBar layoutProgressIndicator;
    @BindView(R.id.loaderWrapperView) LinearLayout loaderWrapperView;
    @BindView(R.id.tryAgainButton) TextView tryAgainButton;

    /**
     * Must be set before the retry view is tapped, because clickedOnLoadMore calls it directly.
     */
    private PostActionCallbacks loadMoreCallback;

    public MMLoadMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    // Shows the loader while loading, otherwise the retry button
    public final void showLoading(boolean isLoading) {
        if (isLoading) {
            // GONE rather than INVISIBLE means the hidden view takes no space, so the row only
            // needs room for whichever view is showing.
            tryAgainButton.setVisibility(View.GONE);
            loaderWrapperView.setVisibility(View.VISIBLE);
        } else {
            tryAgainButton.setVisibility(View.VISIBLE);
            loaderWrapperView.setVisibility(View.GONE);
        }
    }

    public final void setLoadMoreCallback(PostActionCallbacks loadMoreCallback) {
        this.loadMoreCallback = loadMoreCallback;
    }

    @OnClick
    public void clickedOnLoadMore() {
        // Only reports the tap; switching back to the loader is left to the callback's owner
        // through showLoading.
        loadMoreCallback.onLoadMoreRetry();
    }
}
