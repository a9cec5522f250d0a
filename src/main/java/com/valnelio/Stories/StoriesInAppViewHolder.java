/*
 * A feed row that shows a horizontal, paged strip of stories for one category. bindHeader runs the
 * first time the row is bound: it sets the title and category from the header JSON and starts
 * loadStories. loadStories asks for the next page with the current list size as offset and appends
 * the results. A scroll listener asks for more when the user scrolls right past about half of the
 * items, and isLoading stops requests from overlapping. After an error a retry label appears, and
 * tapping it starts another load; EventBus pages whose getNextOffset equals the category are
 * appended as well.
 */
package com.valnelio.Stories;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valnelio.R;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Post;
import com.valnelio.Stories.horizontalView.StoriesAdapter;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.data.PostPage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoriesInAppViewHolder extends PostBaseViewHolder {

    @BindView(R.id.loadingView)
    RelativeLayout loadingView;
    @BindView(R.id.retry_story)
    TextView retryTextView;

    /**
     * Starts as "trending" until bindHeader replaces it with the header's "showingOn" value. It is
     * sent with each request and compared against incoming EventBus pages.
     */
    private String category = "trending";


    @BindView(R.id.storiesRecyclerView)
    RecyclerView storiesRecyclerView;

    private StoriesAdapter adapter;
    private ArrayList<Post> stories = new ArrayList<>();

    @BindView(R.id.storiesInAppTitle)
    TextView storiesInAppTitle;

    /**
     * Set when a request is queued and cleared on every completion path, including an empty page.
     */
    private boolean isLoading;

    public StoriesInAppViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The loading view shows and the list stays hidden until the first non-empty page arrives.
        loadingView.setVisibility(View.VISIBLE);
        storiesRecyclerView.setVisibility(View.GONE);


        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getActivityContext(), LinearLayoutManager.HORIZONTAL, false);
        storiesRecyclerView.setLayoutManager(layoutManager);

        storiesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // As the code stands, visibleItemCount holds the first visible position and
                // firstVisibleItem holds the number of attached children, so their sum
                // approximates the position just past the last visible item.
                int visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.getChildCount();

                // Only rightward scrolls (dx > 0) count. For example, first visible 4 plus 3
                // children is 7, which is >= 0.5 * 14, so the next page loads. The inner check
                // skips the -1 returned when nothing is visible and lists with fewer than 2 items.
                if (!isLoading && dx > 0) {
                    if ((visibleItemCount + firstVisibleItem) >= (0.5 * totalItemCount)) {
                        if (visibleItemCount >= 0 && totalItemCount >= 2) {
                            loadStories();
                        }
                    }
                }
            }
        });

    }

    public final void bindHeader(JsonObject headerMeta) {
        // Runs only while no stories are loaded, so binding an already filled row again does not
        // reset the category or reload. The header must contain the "title" and "showingOn" keys.
        if (stories.size() == 0) {
            storiesInAppTitle.setText(headerMeta.get("title").getAsString());
            category = headerMeta.get("showingOn").getAsString();
            loadingView.setVisibility(View.VISIBLE);
            loadStories();
        }
    }

    private void loadStories() {
        NetworkUtils.refresh();
        // When offline nothing is requested, and the views keep their current visibility.
        if (NetworkUtils.isOnline(getActivityContext())) {
            isLoading = true;
            getActivityContext();
            // The offset is the number of stories already held, so each page continues where the
            // last one ended.
            ValneLioBaseActivity.getRetrofit().create(PostsApi.class).getTempleStories(ValneLioApplication.user.getId(), category, stories.size()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        // The size is captured before appending so the UI step can choose between
                        // a full refresh and a range insert.
                        final int previousSize = stories.size();
                        if (stories.size() == 0) {
                            itemView.getContext();
                            // The adapter is created once, on the first successful response,
                            // around the same stories list that later pages are appended to.
                            adapter = new StoriesAdapter(stories, category);
                            storiesRecyclerView.setAdapter(adapter);
                        }
                        // The response must contain results.posts as an array.
                        JsonArray jsonStories = response.body().getAsJsonObject("results").getAsJsonArray("posts");
                        if (jsonStories.size() > 0) {
                            Gson gson = new Gson();
                            stories.addAll(gson.fromJson(jsonStories.toString(), new TypeToken<List<Post>>() {
                            }.getType()));
                            ((ValneLioBaseActivity) getActivityContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.setVisibility(View.GONE);
                                    storiesRecyclerView.setVisibility(View.VISIBLE);
                                    if (previousSize == 0) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // For example, a previous size of 10 that grows to 20
                                        // inserts 10 items starting at position 10.
                                        adapter.notifyItemRangeInserted(previousSize, stories.size() - previousSize);
                                    }
                                    isLoading = false;
                                }
                            });

                        } else {
                            // On an empty page the list's visibility is not changed, so an empty
                            // first page leaves it hidden, and isLoading is cleared so scrolling
                            // can ask again.
                            isLoading = false;
                            loadingView.setVisibility(View.GONE);
                        }

                    } else {
                        // A non-2xx reply and a network failure end the same way: a toast, the
                        // loader hidden, and the retry label shown.
                        Toast.makeText(itemView.getContext(), "Error Occured", Toast.LENGTH_SHORT).show();
                        isLoading = false;
                        loadingView.setVisibility(View.GONE);
                        retryTextView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(itemView.getContext(), "Error Occured", Toast.LENGTH_SHORT).show();
                    isLoading = false;
                    loadingView.setVisibility(View.GONE);
                    retryTextView.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    /**
     * Runs on the main thread. It appends only pages whose getNextOffset equals this row's
     * category, uses the adapter made on the first successful load, and does not touch isLoading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMoreDataAndRefresh(PostPage postPage) {
        if (postPage.getNextOffset().equals(category)) {
            stories.addAll(postPage.getPosts());
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The annotation has no id; the generated binding connects the retry_story click to this
     * method. When offline it returns early and leaves the retry label visible.
     */
    @OnClick
    public void retryClickHandler() {
        NetworkUtils.refresh();
        if (!NetworkUtils.isOnline(getActivityContext())) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        retryTextView.setVisibility(View.GONE);
        loadStories();
    }
}
