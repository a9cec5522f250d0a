/*
 * Shows one tab of search results that a SearchPresenter drives through the SearchView callbacks.
 * The presenter owns the result list, and this fragment shows progress, messages, the nearby entry
 * and the rows. A search starts once, when the view is first inflated. More results are requested
 * through presenter.loadMore when the page becomes visible with a changed query, when
 * refreshIfVisible is called, or when scrolling reaches 60% of the list. lastSearchQuery remembers
 * which value of SearchParentFragment.getCurrentQuery() was last loaded, so showing the page again
 * with the same query does not reload. A row click opens the matching screen and sends one
 * analytics event.
 */
package com.valnelio.Fragments.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Adapters.SearchAdapter;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.Follower;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.Post;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.callbacks.ItemClickListener;
import com.valnelio.presenters.search.SearchPresenter;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.UiUtils;

import java.util.HashMap;

public class SearchResultFragment extends BaseFragment implements ItemClickListener, SearchPresenter.SearchView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressbar_container)
    View progress_container;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.progress_message)
    TextView progress_message;
    @BindView(R.id.progress_subtext)
    TextView progress_message_subtext;
    @BindView(R.id.retry_message)
    TextView retry_message;
    @BindView(R.id.nearby_layout)
    View nearby_layout;
    @BindView(R.id.nearby_image)
    SimpleDraweeView nearby_image;
    @BindView(R.id.nearby_icon)
    TextView nearby_icon;
    /**
     * Created in setupRecyclerView, so it is null until notifyDataChanged first runs;
     * onItemsAdded, showLoadingMore and hideLoadingMore need it set by then.
     */
    protected SearchAdapter adapter;
    /**
     * Built in the first onCreateView and null before that, which is why setUserVisibleHint and
     * refreshIfVisible check it.
     */
    protected SearchPresenter presenter;
    /**
     * Read from the arguments: 0 when there are none, and 1 for a user profile list. It is passed
     * to both the presenter and the adapter.
     */
    private int resultType = 0;
    private long userId;
    /**
     * Holds the last setUserVisibleHint value, so onViewCreated and refreshIfVisible only load for
     * the page that is on screen.
     */
    private boolean visibleToUser = false;
    private CustomLinearLayoutManager layoutManager;
    private boolean callIsFromUserProfile = false;
    /**
     * Starts empty, so the first non-empty query always differs from it and triggers a load.
     */
    private String lastSearchQuery = "";

    /**
     * The profile flag is false and no userId is stored, so onCreate reads userId as 0, which is
     * Bundle's default for a missing long.
     */
    public static SearchResultFragment newInstanceForResultType(int resultType) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultType", resultType);
        bundle.putBoolean("callIsFromUserProfile", false);

        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Forces resultType 1 and the profile flag, which hides the nearby entry and turns off paging
     * on scroll.
     */
    public static SearchResultFragment newInstanceForUserId(long userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultType", 1);
        bundle.putBoolean("callIsFromUserProfile", true);
        bundle.putLong("userId", userId);

        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: resultType 0, userId 0 and not from a
        // profile.
        if (getArguments() != null) {
            resultType = getArguments().getInt("resultType");
            callIsFromUserProfile = getArguments().getBoolean("callIsFromUserProfile");
            userId = getArguments().getLong("userId");
        }
    }

    /**
     * May run before onCreateView, while presenter is still null; then it only records visibility.
     * It reloads only for a non-empty current query that differs from the last one loaded. With
     * lastSearchQuery "temple" and current query "temple" nothing happens; with "temples" the
     * query is stored and loadMore(false) runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        visibleToUser = isVisible;

        if (isVisible && presenter != null) {
            if (!SearchParentFragment.getCurrentQuery().isEmpty() && !lastSearchQuery.equals(SearchParentFragment.getCurrentQuery())) {
                lastSearchQuery = SearchParentFragment.getCurrentQuery();
                presenter.loadMore(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When rootView is already set it is returned as is, so the views, bindings and presenter
        // are reused and no second search starts.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
            ButterKnife.bind(this, rootView);
            presenter = new SearchPresenter(getContext(), this, callIsFromUserProfile);
            // userId is passed even for plain searches, where it is 0.
            presenter.startSearch(resultType, userId);

            if (getParentFragment() != null && getParentFragment() instanceof SearchParentFragment) {
                ((SearchParentFragment) getParentFragment()).openSearch();
            }

        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Unlike setUserVisibleHint, this check does not require a non-empty query; it only needs
        // the query to differ from the last one loaded while the page is visible.
        if (!lastSearchQuery.equals(SearchParentFragment.getCurrentQuery()) && visibleToUser) {
            lastSearchQuery = SearchParentFragment.getCurrentQuery();
            presenter.loadMore(false);
        }
    }

    /**
     * Reloads with the current query even when it equals the last one, but only after the view
     * exists and while this page is visible.
     */
    public final void refreshIfVisible() {
        if (presenter != null) {
            if (visibleToUser) {
                lastSearchQuery = SearchParentFragment.getCurrentQuery();
                presenter.loadMore(false);
            }
        }
    }

    @OnClick(R.id.nearby_layout)
    void showNearbyTemples() {
        ActivityNavigator.openNearbyTempleScreen(this.context);
    }

    /**
     * Each call builds a new adapter and layout manager over presenter.getResults(). The nearby
     * entry is hidden here until setTemplesSelected shows it.
     */
    @Override
    public final void notifyDataChanged() {
        nearby_layout.setVisibility(View.GONE);
        nearby_icon.setTypeface(UiUtils.getIconTypeface(context));
        setupRecyclerView();
    }

    /**
     * Only toggles the progress container.
     */
    @Override
    public final void setLoading(boolean withProgress) {
        if (withProgress) {
            progress_container.setVisibility(View.VISIBLE);
        } else {
            progress_container.setVisibility(View.GONE);
        }
    }

    /**
     * message and messageSubtext must not be null, because each is compared with equals; an empty
     * string hides its TextView. The show flag only drives the spinner.
     */
    @Override
    public final void showMessage(boolean show, String message, String messageSubtext) {
        if (show) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
        }

        if (message.equals("")) {
            progress_message.setVisibility(View.GONE);
        } else {
            progress_message.setText(message);
            progress_message.setVisibility(View.VISIBLE);
        }

        if (messageSubtext.equals("")) {
            progress_message_subtext.setVisibility(View.GONE);
        } else {
            progress_message_subtext.setVisibility(View.VISIBLE);
            progress_message_subtext.setText(messageSubtext);
        }
    }

    @Override
    public final void setContentVisible(boolean visible) {
        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The empty check runs first, against the presenter's list as it is now. Passing (0, 0)
     * redraws everything; any other pair inserts only that range.
     */
    @Override
    public final void onItemsAdded(int start, int count) {

        // The host context is told only if it implements OnEmptyListener. The check runs on every
        // call, so each redraw that leaves the list empty fires onEmpty again.
        if (context instanceof OnEmptyListener && presenter.getResults().size() == 0) {
            ((OnEmptyListener) context).onEmpty();
        }

        if (start == 0 && count == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(start, count);
        }

    }

    @Override
    public final void setTemplesSelected(boolean visible) {
        // in case call is from user profile hide nearby always
        if (callIsFromUserProfile) {
            nearby_layout.setVisibility(View.GONE);
            return;
        }

        if (visible) {
            nearby_layout.setVisibility(View.VISIBLE);
        } else {
            nearby_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Appends 1111 to the shared result list and shows it as a new last row. hideLoadingMore drops
     * whatever is last.
     */
    @Override
    public final void showLoadingMore() {
        presenter.getResults().add(1111);
        adapter.notifyItemInserted(presenter.getResults().size() - 1);
    }

    @Override
    public final void hideLoadingMore() {

        // The bounds check makes the removal a no-op on an empty list. With 5 rows, index 4 is
        // removed.
        int index = presenter.getResults().size() - 1;
        if (index >= 0 && index < presenter.getResults().size()) {
            presenter.getResults().remove(index);
        }

        adapter.notifyItemRemoved(index);

    }

    /**
     * Besides attaching the adapter, this adds the scroll listener that pages in more results.
     */
    private void setupRecyclerView() {
        adapter = new SearchAdapter(context, presenter.getResults(),
                this, callIsFromUserProfile, resultType);

        layoutManager = new CustomLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();

                // Profile lists never page on scroll.
                if (callIsFromUserProfile)
                    return;

                // load more once the visible range reaches 60% of the items
                if (!presenter.isLoading()) {
                    // With 5 rows on screen, the first visible at position 7 and 20 items, 5 + 7 =
                    // 12 reaches 20 × 0.6 = 12, so loadMore(true) runs; with the first visible at
                    // 6 it does not. findFirstVisibleItemPosition returns -1 when nothing is laid
                    // out, which firstVisible >= 0 rules out, and itemCount >= 2 keeps lists of 0
                    // or 1 items from paging.
                    if ((double) (childCount + firstVisible) >= (double) itemCount * 0.6
                            && firstVisible >= 0
                            && itemCount >= 2) {
                        presenter.loadMore(true);
                    }

                }
            }
        });
    }

    /**
     * Clearing lastSearchQuery makes the next visible check with any non-empty query reload.
     */
    public final void resetSearch() {
        lastSearchQuery = "";
        if (presenter != null)
            presenter.clearResults();
    }

    /**
     * type chooses both the cast of item and the screen: 1 Temple, 2 Follower, 3 HashTag, and 4 to
     * 6 Post with different analytics labels. item must match its type, or the cast throws
     * ClassCastException. Any other type opens nothing but still sends an event that holds only
     * Position.
     */
    @Override
    public final void onItemClick(int position, Object item, int type) {

        HashMap<String, String> params = new HashMap<>();

        if (type == 2) {
            ActivityNavigator.openUserProfile(this.context, ((Follower) item).getId(), ((Follower) item).getName());
            params.put("Type", "User");
            params.put("userId", String.valueOf(((Follower) item).getId()));
        } else if (type == 1) {
            ActivityNavigator.openTempleFeed(this.context, ((Temple) item).getId());
            params.put("Type", "Temple");
            params.put("templeId", String.valueOf((((Temple) item).getId())));
        } else if (type == 3) {
            ActivityNavigator.openExploreTag(this.context, ((HashTag) item).getTag(), "SearchResults");
            params.put("Type", "Tag");
            params.put("tagText", ((HashTag) item).text);
        } else if (type == 4) {
            ActivityNavigator.openPostDetail(this.context, (Post) item);
            params.put("Type", "Post");
            params.put("postId", String.valueOf(((Post) item).getId()));
        } else if (type == 5) {
            ActivityNavigator.openPostDetail(this.context, (Post) item);
            params.put("Type", "Video_EXO");
            params.put("postId", String.valueOf(((Post) item).getId()));
        } else if (type == 6) {
            ActivityNavigator.openPostDetail(this.context, (Post) item);
            params.put("Type", "Audio");
            params.put("postId", String.valueOf(((Post) item).getId()));
        }

        params.put("Position", String.valueOf(position));

        presenter.trackEvent(AnalyticsEvents.SEARCH_RESULT_CLICKED, params);
    }

    /**
     * Implemented by the host context to hear that the result list is empty; see onItemsAdded.
     */
    public interface OnEmptyListener {
        void onEmpty();
    }

    /**
     * Vertical scrolling works only while scrollEnabled is true and LinearLayoutManager itself
     * allows it; the flag starts true.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {

        private boolean scrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public final boolean canScrollVertically() {
            return scrollEnabled && super.canScrollVertically();
        }
    }
}
