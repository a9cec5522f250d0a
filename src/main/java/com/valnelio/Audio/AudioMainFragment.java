/*
 * Shows a paged list of audio items for one category in a RecyclerView, driven by AudioViewModel.
 * The category comes in through the fragment arguments and is handed to the view model the first
 * time the view is built. Pages arrive through the feed LiveData and are appended to the shared
 * items list. State events switch the progress, empty and retry views, and add or remove a footer
 * placeholder. Scroll callbacks pass visible-item counts to the view model, which decides when to
 * fetch more. The adapter reads the same items list, so every change to it is followed by the
 * matching adapter notify call.
 */
package com.valnelio.Audio;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Audio.AudioViewModel.ViewState;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.Audio;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;

import java.util.ArrayList;

public class AudioMainFragment extends BaseFragment {

    // Placeholder item appended to the list while the next page is loading
    private static String footerTag = "Footer";

    private AudioFeedAdapter adapter;
    /**
     * Backing list handed to the adapter in setupViews; it holds AudioModel rows plus, at times,
     * the footer string.
     */
    private ArrayList<Object> items = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.iconView)
    ImageView iconView;
    @BindView(R.id.progress_message)
    TextView progressMessage;
    @BindView(R.id.progress_subtext)
    TextView progressSubtext;
    @BindView(R.id.retry_message)
    TextView retryMessage;
    @BindView(R.id.subtext_divider)
    TextView subtextDivider;
    @BindView(R.id.retry_saved_posts)
    TextView retrySavedPosts;
    @BindView(R.id.progressbar_container)
    RelativeLayout progressbarContainer;
    private AudioViewModel viewModel;
    private PostCategory category;
    private LinearLayoutManager layoutManager;

    public AudioMainFragment() {
    }

    /**
     * Stores the category under the "tag" key, which onCreate reads back.
     */
    public static AudioMainFragment newInstance(PostCategory category) {
        AudioMainFragment fragment = new AudioMainFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no "tag" key, category stays null and is still passed to
        // loadCategory.
        if (getArguments() != null) {
            if (getArguments().containsKey("tag")) {
                PostCategory tag = getArguments().getParcelable("tag");
                category = tag;
            }
        }
        // Scoped to this fragment, so the same view model, and its loaded data, is returned across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(AudioViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept between calls, so inflating, binding, loading and registering observers
        // happen only once per fragment instance; later calls return the same view without adding
        // observers twice.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_audio_main, container, false);
            ButterKnife.bind(this, rootView);
            viewModel.loadCategory(category);
            setupViews();
        }
        return rootView;
    }

    private void setupViews() {
        adapter = new AudioFeedAdapter(this.context, items, new AudioFeedAdapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes items directly and the cast expects the clicked row to be
                // an AudioModel, not the footer string.
                ActivityNavigator.openSingleAudioPlayer(AudioMainFragment.this.context, toAudio((AudioModel) items.get(position)));
            }

            @Override
            public void onCategoryClick(PostCategory category) {
                ActivityNavigator.openSingleAudioCategory(AudioMainFragment.this.context, category);
            }
        });
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Both observers use the fragment as lifecycle owner, so updates arrive only while it is
        // started.
        viewModel.getFeedData().observe(this, this::addItems);
        viewModel.getStateEvents().observe(this, this::onViewState);
        retryMessage.setOnClickListener(this::onRetryClick);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // fv is the number of attached child views, lv the total item count, and
                // completeFv the first visible position; for example 5 visible, 20 total and first
                // at 15 means row 19, the last one, is on screen, and the view model uses these to
                // decide on paging.
                final int fv = layoutManager.getChildCount();
                final int lv = layoutManager.getItemCount();
                int completeFv = layoutManager.findFirstVisibleItemPosition();
                viewModel.onScroll(fv, lv, completeFv);
            }
        });
    }

    /**
     * Appends a page and notifies from the old end: with 10 items and 5 new ones, size becomes 15
     * and the insert starts at 15 - 5 = 10 with count 5.
     */
    private void addItems(ArrayList<Object> itemsToBeAdded) {
        Log.i("STATUS__", "DATA");
        items.addAll(itemsToBeAdded);
        adapter.notifyItemRangeInserted(items.size() - itemsToBeAdded.size(), itemsToBeAdded.size());
    }

    private void onViewState(ViewState states) {
        showState(states);
    }

    private void onRetryClick(View view) {
        // Asks for the feed again and empties the list so the new pages start from an empty list.
        viewModel.loadFeed(false);
        items.clear();
    }

    /**
     * Converts a feed row into the Audio object the player screen takes; duration is cast to long
     * and the last field is set to 0.
     */
    private static Audio toAudio(AudioModel model) {
        return new Audio(model.getId(), model.getTitle(), model.getAudioUrl(), model.getThumbnailurl(), (long) model.getDuration(), 0L);
    }

    /**
     * Maps each ViewState to view visibility; any state not listed leaves the screen unchanged.
     */
    private void showState(ViewState states) {
        if (states == ViewState.SHOW_PROGRESS) {
            retryMessage.setVisibility(View.GONE);
            progressMessage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressbarContainer.setVisibility(View.VISIBLE);
            return;
        } else if (states == ViewState.SHOW_DATA) {
            progressbarContainer.setVisibility(View.GONE);
            retryMessage.setVisibility(View.GONE);
            progressMessage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        } else if (states == ViewState.SHOW_NO_DATA_VIEW) {
            progressMessage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressMessage.setText(getString(R.string.noPostsToShow));
            iconView.setVisibility(View.VISIBLE);
            retryMessage.setVisibility(View.VISIBLE);
            progressbarContainer.setVisibility(View.VISIBLE);

            return;
        } else if (states == ViewState.FIRST_REQUEST_ERROR) {
            progressbarContainer.setVisibility(View.VISIBLE);
            progressMessage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressMessage.setText(getString(R.string.nw_error_unknown));
            iconView.setVisibility(View.VISIBLE);
            retryMessage.setVisibility(View.VISIBLE);
            return;
        } else if (states == ViewState.PAGINATION_ERROR) {
            Toast.makeText(context, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
            iconView.setVisibility(View.GONE);
            retryMessage.setVisibility(View.GONE);
            // The index is read before removal so notifyItemRemoved gets the footer's old
            // position; indexOf gives -1 when no footer is present, and then no notify is sent.
            int footerIndex = items.indexOf(footerTag);
            items.remove(footerTag);
            if (footerIndex >= 0) adapter.notifyItemRemoved(footerIndex);
            return;
        } else if (states == ViewState.ADD_LOADER_LIST) {
            Log.i("STATUS__", "ADDED");
            items.add(footerTag);
            // The footer was just appended, so the last adapter position is its index, as long as
            // the adapter count matches items.size().
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
            return;
        } else if (states == ViewState.HIDE_LOADER_LIST) {
            Log.i("STATUS__", "REMOVED");
            progressbarContainer.setVisibility(View.GONE);
            retryMessage.setVisibility(View.GONE);
            progressMessage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // Same order as the pagination-error case: find the index, remove the footer, then
            // notify only if it was found.
            int footerIndex = items.indexOf(footerTag);
            try {
                items.remove(footerTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (footerIndex >= 0) adapter.notifyItemRemoved(footerIndex);
            return;
        }
    }
}
