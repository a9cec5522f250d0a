/*
 * Shows a horizontal, scrollable strip of post categories, fetched from the server in the user's
 * persisted language. The constructor sets up the adapter and the layout manager once.
 * updateCategories decides whether to fetch, and fetchCategories makes an asynchronous Retrofit
 * call whose callback either fills the adapter or reveals a retry button. That button calls
 * fetchCategories again.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Adapters.AddPostTopicAdapter;
import com.valnelio.Api.TagCategoriesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.LocaleHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class CategoriesHorizontalViewHolder extends PostBaseViewHolder {
    /**
     * The last list from a successful response. The same list object is handed to the adapter.
     */
    ArrayList<PostCategory> categories;

    @BindView(R.id.tagsHorizontalRecyclerView)
    RecyclerView tagsHorizontalRecyclerView;
    @BindView(R.id.retryButton)
    TextView retryButton;
    AddPostTopicAdapter categoriesAdapter;

    public CategoriesHorizontalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        categoriesAdapter = new AddPostTopicAdapter(getActivityContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext(), LinearLayoutManager.HORIZONTAL, false);
        tagsHorizontalRecyclerView.setLayoutManager(linearLayoutManager);
        tagsHorizontalRecyclerView.setAdapter(categoriesAdapter);
    }

    public final void updateCategories(ArrayList<PostCategory> categories) {
        // Only the size of the passed list is compared, not its contents, and this parameter
        // shadows the field. Example: an adapter holding 5 and a passed list of 5 skip the fetch,
        // while 3 against 5, or an empty adapter, trigger one.
        if (categoriesAdapter.getCategories().size() == 0 || categoriesAdapter.getCategories().size() != categories.size()) {
            this.fetchCategories();
        }
    }

    private void fetchCategories() {
        TagCategoriesApi categoryFetchService = ValneLioApplication.getRetrofit().create(TagCategoriesApi.class);
        // The language comes from LocaleHelper through the recycler's context, and the fixed value
        // onboarding is passed as the second argument.
        categoryFetchService.getCategoriesForOnboarding(LocaleHelper.getPersistedLanguage(tagsHorizontalRecyclerView.getContext()), "onboarding").enqueue(new Callback<ArrayList<PostCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<PostCategory>> call, Response<ArrayList<PostCategory>> response) {
                // Non-2xx responses change nothing and do not show the retry button.
                if (response.isSuccessful()) {
                    categories = response.body();
                    categoriesAdapter.setCategories(categories);
                    // A full refresh, since the whole category list is replaced.
                    categoriesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PostCategory>> call, Throwable t) {
                // Network and conversion failures only reveal the retry button.
                retryButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.retryButton)
    public void retryButtonClickHandler() {
        this.fetchCategories();
    }
}
