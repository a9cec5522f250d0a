/*
 * Lists the items held by a PlaceholderListPresenter and passes a tapped item up to the parent
 * fragment. The presenter is created in onCreate and started in onViewCreated, after ButterKnife
 * has bound the views in onCreateView. That order matters because the PlaceholderListView
 * callbacks implemented here toggle those bound views. The adapter reads the presenter's list, and
 * onItemClick forwards DefaultText items to the SearchItemListener taken from the parent fragment
 * in onAttach.
 */
package com.valnelio.Fragments.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Adapters.SearchAdapter;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.HttpModels.DefaultText;
import com.valnelio.R;
import com.valnelio.callbacks.ItemClickListener;
import com.valnelio.presenters.search.PlaceholderListPresenter;

public class SearchHistoryFragment extends BaseFragment implements ItemClickListener, PlaceholderListPresenter.PlaceholderListView {
    private SearchAdapter adapter;
    /**
     * This fragment must be a child of a fragment that implements SearchItemListener. Another
     * parent makes onAttach throw ClassCastException, and having no parent leaves this null.
     */
    private SearchItemListener listener;
    private PlaceholderListPresenter presenter;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.progress_message)
    TextView progress_message;
    @BindView(R.id.progressbar_container)
    RelativeLayout progressbar_container;
    @BindView(R.id.recyclerParentView)
    RelativeLayout recyclerParentView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.retry_message)
    TextView retry_message;

    /**
     * Receives the DefaultText item the user tapped.
     */
    public interface SearchItemListener {
        void onItemSelected(DefaultText defaultText);
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // The hosting SearchParentFragment receives the chosen item.
        this.listener = (SearchItemListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.presenter = new PlaceholderListPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (viewGroup != null) {
            // Drops views still animating out of the container so they don't draw over the new
            // layout.
            viewGroup.clearDisappearingChildren();
        }
        View rootView = layoutInflater.inflate(R.layout.fragment_search_history, viewGroup, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.presenter.start();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter reads the presenter's item list, so refreshAdapter only needs to notify it
        // of changes. refreshAdapter needs setupViews to have run first.
        this.adapter = new SearchAdapter(this.context, this.presenter.getPlaceholders(), this, false, 7);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public final void setupViews() {
        setupRecyclerView();
    }

    @Override
    public final void setLoading(boolean loading) {
        if (loading) {
            this.progressbar_container.setVisibility(View.VISIBLE);
        } else {
            this.progressbar_container.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showMessage(String message, String actionLabel) {
        // message and actionLabel must be non-null. An empty message hides the message text, and
        // an empty label hides the retry link.
        this.progress_bar.setVisibility(View.VISIBLE);
        if (message.equals("")) {
            this.progress_message.setVisibility(View.GONE);
        } else {
            this.progress_message.setText(message);
            this.progress_message.setVisibility(View.VISIBLE);
        }
        if (actionLabel.equals("")) {
            this.retry_message.setVisibility(View.GONE);
            return;
        }
        this.retry_message.setVisibility(View.VISIBLE);
        this.retry_message.setText(actionLabel);
        // Each call replaces the click listener. A tap shows loading again and asks the presenter
        // to reload.
        this.retry_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SearchHistoryFragment.this.presenter.showLoading();
                SearchHistoryFragment.this.presenter.loadPlaceholders();
            }
        });
    }

    @Override
    public final void notifyDataChanged() {
        // adapter is null until setupViews has built the list.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void setContentVisible(boolean visible) {
        if (visible) {
            this.recyclerParentView.setVisibility(View.VISIBLE);
        } else {
            this.recyclerParentView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemClick(int position, Object item, int type) {
        // Only DefaultText items reach the listener; position and type are not used.
        if (item instanceof DefaultText) {
            this.listener.onItemSelected((DefaultText) item);
        }
    }
}
