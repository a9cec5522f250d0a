/*
 * Shows a list of related posts inside a feed row, laid out either horizontally or vertically.
 * bind resets the header views, picks the layout and the matching adapter, and installs a linear
 * layout manager. In vertical mode inside PostDetailActivity, a button calls loadMorePosts. That
 * method enqueues a PostsApi request from a pool thread, parses the returned posts with Gson,
 * appends them to the shared posts list, and notifies the adapter of the inserted range on the UI
 * thread. The isLoadingMore flag, the loader and the button text are shared by the click handler
 * and the network callbacks.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Adapters.RelatedPostsHorizontalAdapter;
import com.valnelio.Adapters.RelatedPostsVerticalAdapter;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Application.ParamMap;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.DeepLinkRouter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class RelatedPostsViewHolder extends PostBaseViewHolder {

    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.seeMoreButton)
    TextView seeMoreButton;
    @BindView(R.id.relatedPostsRecyclerview)
    RecyclerView relatedPostsRecyclerview;
    @BindView(R.id.relatedPostsTextView)
    TextView relatedPostsTextView;
    @BindView(R.id.seeMoreRelatedPostButton)
    RelativeLayout seeMoreRelatedPostButton;
    @BindView(R.id.titleAndSeeMoreWrapper)
    LinearLayout titleAndSeeMoreWrapper;
    @BindView(R.id.loader)
    ProgressBar loader;
    @BindView(R.id.seeMoreButtonText)
    TextView seeMoreButtonText;

    /**
     * The list passed to bind. loadMorePosts sends its size with the request and appends fetched
     * posts to it, and the UI runnable uses it to find where the new items start.
     */
    ArrayList<Post> posts;

    /**
     * A fresh horizontal or vertical adapter is built on every bind. The runnable in loadMorePosts
     * notifies it of inserted items.
     */
    RecyclerView.Adapter adapter;
    /**
     * Guards loadMorePosts against starting a request. It is cleared on a successful response (on
     * the UI thread), on a non-success response and on failure, so the button works again
     * afterwards.
     */
    private boolean isLoadingMore;

    public RelatedPostsViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields through the generated RelatedPostsViewHolder_ViewBinding, so
        // no view field may be used before this call.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Stored by bind and passed only to the horizontal adapter.
     */
    private String source = "";

    /**
     * layoutDirection and seeMoreUrl have methods called on them, so they must be non-null. A
     * direction other than "horizontal" or "vertical" only resets the header views and leaves the
     * recycler view's old adapter in place.
     */
    public final void bind(final ArrayList<Post> posts, boolean squareLayout, final String seeMoreUrl, String layoutDirection, final String title, String source) {

        this.posts = posts;

        this.source = source;

        // A recycled holder keeps whatever the previous bind left, so visibilities are reset here
        // first and each branch then shows only what it needs.
        seeMoreButton.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        relatedPostsTextView.setVisibility(View.VISIBLE);
        titleAndSeeMoreWrapper.setVisibility(View.VISIBLE);

        if (layoutDirection.equals("horizontal")) {
            if (squareLayout) {
                relatedPostsTextView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);

                // An empty URL leaves the see-more button GONE from the reset above. A non-empty
                // one routes the URL through DeepLinkRouter when tapped.
                if(!seeMoreUrl.isEmpty()){
                    seeMoreButton.setVisibility(View.VISIBLE);
                    seeMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new DeepLinkRouter(getActivityContext()).route(seeMoreUrl);
                        }
                    });
                }
            } else {
                // In the non-square horizontal case the title moves to relatedPostsTextView and
                // the whole title/see-more wrapper is hidden, so no see-more link is offered.
                titleView.setVisibility(View.GONE);
                relatedPostsTextView.setVisibility(View.VISIBLE);
                relatedPostsTextView.setText(title);
                titleAndSeeMoreWrapper.setVisibility(View.GONE);
            }
            // The square flag and source go to the adapter, which decides how each item looks.
            adapter = new RelatedPostsHorizontalAdapter(itemView.getContext(), squareLayout);
            ((RelatedPostsHorizontalAdapter) adapter).setData(this.posts, title, source);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivityContext(), LinearLayoutManager.HORIZONTAL, false);
            relatedPostsRecyclerview.setLayoutManager(horizontalLayoutManager);
            relatedPostsRecyclerview.setAdapter(adapter);
        } else if (layoutDirection.equals("vertical")) {
            relatedPostsTextView.setText(title);
            adapter = new RelatedPostsVerticalAdapter(itemView.getContext());
            ((RelatedPostsVerticalAdapter) adapter).setData(this.posts, title);
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false);
            relatedPostsRecyclerview.setLayoutManager(verticalLayoutManager);
            relatedPostsRecyclerview.setAdapter(adapter);

            // Loading more is offered only here because loadMorePosts casts the context to
            // PostDetailActivity and reads its currentPost.
            if (getActivityContext() instanceof PostDetailActivity) {

                seeMoreRelatedPostButton.setVisibility(View.VISIBLE);

                this.seeMoreRelatedPostButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadMorePosts();
                        isLoadingMore = true;
                        ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.RELATED_POST_SEE_MORE_BUTTON_CLICKED, new ParamMap().with("postId", String.valueOf(((PostDetailActivity) getActivityContext()).postId)));
                    }
                });
            }
        }
    }

    /**
     * Fetches the next batch of related posts and appends it to the list. It does nothing while
     * isLoadingMore is true.
     */
    private void loadMorePosts() {
        try {
            if (!isLoadingMore) {
                // Swaps the button label for the spinner until one of the three outcome paths
                // swaps them back.
                seeMoreButtonText.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);
                // The pool thread only builds and enqueues the call. Retrofit's enqueue is
                // asynchronous, so the response arrives through the Callback below.
                AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.LOW) {
                    @Override
                    public void run() {
                        ((ValneLioBaseActivity) getActivityContext()).getRetrofit().create(PostsApi.class).
                                getRelatedPosts(ValneLioApplication.user.getId(), ((PostDetailActivity) getActivityContext()).currentPost.getId(), posts.size()).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                // A non-2xx response goes to the else branch, which restores the
                                // button without touching the list.
                                if (response.isSuccessful()) {
                                    JsonObject responseJsonElem = response.body();

                                    // Expects the batch at results.postsAppns.posts in the
                                    // response body.
                                    JsonArray postsJson = responseJsonElem.getAsJsonObject("results").getAsJsonObject("postsAppns").getAsJsonArray("posts");

                                    Gson gson = new Gson();
                                    // The TypeToken carries the generic List<Post> type, which
                                    // Gson cannot recover from a plain class literal.
                                    final ArrayList<Post> newPosts = gson.fromJson(postsJson.toString(), new TypeToken<List<Post>>() {
                                    }.getType());

                                    // The list is appended here, before the UI update runs, so by
                                    // the time the runnable executes, getPosts() already includes
                                    // the new items.
                                    posts.addAll(newPosts);

                                    ((PostDetailActivity) getActivityContext()).runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // The new posts were already appended, so they start at the old size
                                            int start = getPosts().size() - newPosts.size();
                                            // Example: 10 posts loaded and 4 received gives a size
                                            // of 14, so start = 14 - 4 = 10 and items 10 to 13 are
                                            // announced as inserted.
                                            getAdapter().notifyItemRangeInserted(start, newPosts.size());

                                            // Resetting the flag here, after the notify, lets the
                                            // next tap request the following batch.
                                            isLoadingMore = false;
                                            seeMoreButtonText.setVisibility(View.VISIBLE);
                                            loader.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    // On a non-success response, restores the label and clears the
                                    // flag so the user can tap again.
                                    seeMoreButtonText.setVisibility(View.VISIBLE);
                                    loader.setVisibility(View.GONE);
                                    isLoadingMore = false;
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // A network or conversion failure is handled like a non-success
                                // response, and no posts are added.
                                seeMoreButtonText.setVisibility(View.VISIBLE);
                                loader.setVisibility(View.GONE);
                                isLoadingMore = false;
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions thrown while submitting the task on the calling thread reach here.
            // Anything thrown inside run() happens on the pool thread and is not caught by this
            // block.
            e.printStackTrace();
        }
    }

    /**
     * Read by the UI runnable in loadMorePosts to compute the insert start.
     */
    public final ArrayList<Post> getPosts() {
        return posts;
    }

    /**
     * Gives the UI runnable the adapter built by the latest bind.
     */
    public final RecyclerView.Adapter getAdapter() {
        return adapter;
    }
}
