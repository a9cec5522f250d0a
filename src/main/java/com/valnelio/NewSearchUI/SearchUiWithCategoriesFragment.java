/*
 * Shows a two-column grid of topic categories fetched from the server when the view is created.
 * loadCategories sends the user token and stored language through Retrofit and handles the answer
 * asynchronously: on success it keeps only entries not marked deleted and installs a new adapter
 * over the shared categories list, otherwise it shows an error message. The loading and error
 * methods share one container, so the order of their calls decides what stays on screen.
 */
package com.valnelio.NewSearchUI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Api.TagCategoriesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.R;
import com.valnelio.util.AppUtils;
import com.valnelio.util.LocaleHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class SearchUiWithCategoriesFragment extends BaseFragment {

    @BindView(R.id.searchUIRecyclerView)
    RecyclerView searchUIRecyclerView;
    /**
     * Filled by loadCategories and passed by reference to each new adapter; it is cleared before
     * refilling so a repeat load doesn't duplicate entries.
     */
    ArrayList<TopicSelectionModel> categories = new ArrayList<>();
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.progress_message)
    TextView progress_message;
    @BindView(R.id.retry_message)
    TextView retry_message;
    @BindView(R.id.progressbar_container)
    RelativeLayout progressbar_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_ui_with_category, container, false);
        // Views must be bound before loadCategories, since it sets their visibility at once.
        ButterKnife.bind(this, view);
        loadCategories();
        return view;
    }

    private void loadCategories() {
        setCategoryListVisible(false);
        setLoadingVisible(true);
        setErrorVisible(false);
        // enqueue returns at once and delivers onResponse or onFailure later, possibly after the
        // view is gone.
        ValneLioApplication.getRetrofit()
                .create(TagCategoriesApi.class).getTopicList(AppUtils.getUserToken(context), LocaleHelper.getPersistedLanguage(context))
                .enqueue(new Callback<ArrayList<TopicSelectionModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<TopicSelectionModel>> call, Response<ArrayList<TopicSelectionModel>> response) {
                        // A status outside 200 to 299 is treated like a network failure and shows
                        // the same error text.
                        if (response.isSuccessful()) {
                            setCategoryListVisible(true);
                            setLoadingVisible(false);
                            setErrorVisible(false);
                            categories.clear();
                            for (TopicSelectionModel topicSelectionModel : response.body()) {
                                // Entries with isDeleted true are dropped; with three entries of
                                // which one is deleted, the grid shows two.
                                if (!topicSelectionModel.isDeleted()) {
                                    categories.add(topicSelectionModel);
                                }
                            }

                            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                            SearchChannelsCategoryAdapter searchChannelsCategoryAdapter = new SearchChannelsCategoryAdapter(categories, context);
                            searchUIRecyclerView.setLayoutManager(gridLayoutManager);
                            searchUIRecyclerView.setAdapter(searchChannelsCategoryAdapter);
                        } else {
                            setCategoryListVisible(false);
                            // Loading is hidden before the error is shown because both use
                            // progressbar_container; in reverse order the hide would leave the
                            // container gone and the error text unseen.
                            setLoadingVisible(false);
                            setErrorVisible(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<TopicSelectionModel>> call, Throwable t) {
                        setCategoryListVisible(false);
                        setLoadingVisible(false);
                        setErrorVisible(true);
                    }
                });

    }

    // Shows or hides the category list
    public void setCategoryListVisible(boolean visible) {
        if (visible) {
            searchUIRecyclerView.setVisibility(View.VISIBLE);
        } else {
            searchUIRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Showing loading resets the shared container to the spinner and loading text and hides the
     * retry text; hiding it hides the whole container, error text included.
     */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            progressbar_container.setVisibility(View.VISIBLE);
            progress_message.setText(getString(R.string.progress_message_loading));
            progress_bar.setVisibility(View.VISIBLE);
            retry_message.setVisibility(View.GONE);
        } else {
            progressbar_container.setVisibility(View.GONE);
        }
    }

    public void setErrorVisible(boolean visible) {
        // Returns without effect when the fragment has no activity, so a late callback doesn't
        // call getString on a detached fragment.
        if (!isFragmentActive()) return;
        if (visible) {
            progressbar_container.setVisibility(View.VISIBLE);
            progress_message.setText(getString(R.string.nw_error_unknown));
            progress_bar.setVisibility(View.GONE);
            retry_message.setVisibility(View.VISIBLE);
        } else {
            progressbar_container.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isFragmentActive() {
        return (getActivity() != null && isAdded() && !isDetached());
    }

}
