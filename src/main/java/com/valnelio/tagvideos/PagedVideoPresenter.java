package com.valnelio.tagvideos;

import android.content.Context;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.PromoCard;
import com.valnelio.Models.Post;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.interaction.network.ObjectListCallbacks;
import com.valnelio.api.video.VideoRepository;
import com.valnelio.presenters.BasePresenter;

import java.util.ArrayList;

/**
 * Presenter for a paged video list under one tag. It tracks the request offset, whether a load is
 * in flight, and whether more pages exist.
 */
public final class PagedVideoPresenter extends BasePresenter {

    private final User user;
    private ArrayList<Post> posts = new ArrayList<>();
    private Context context;
    private boolean loading = false;
    private int offset = 0; // used to define the page of posts to load
    private String tagId;
    private boolean hasMore = true; // used to check whether to load more (more posts available)
    /**
     * Size of the first page without the promo card. A later page smaller than this ends paging.
     */
    private int lastPostCount = 0;
    private PagedVideoView view;
    private VideoRepository videoApi;
    private final int kind;

    public PagedVideoPresenter(Context context, String tagId, PagedVideoView view, int kind){
        super(context);

        this.tagId = tagId;
        this.context = context;
        user = ValneLioApplication.getCurrentUser();
        videoApi = new VideoRepository(this.context);
        this.view = view;
        this.kind = kind;

    }

    public void refresh() {
        view.refresh();
    }

    public void showLoading() {
        view.setProgressContainerVisible(true);
        view.showMessage(true, context.getString(R.string.progress_message_loading),"");
        view.setContentVisible(false);
    }

    public interface PagedVideoView {
        void showPosts(ArrayList<Object> posts,int postSize);
        void appendPosts(ArrayList<Object> posts,int index,int itemsNewlyInserted,int offset);
        void setProgressContainerVisible(boolean b);
        void showMessage(boolean b,String s,String r);
        void showLoading();
        void setContentVisible(boolean b);
        void clearPosts();
        int getOffset();
        void onLoadFinished();
        void refresh();
    }

    /**
     * Loads the next page once the end of the visible window reaches 60% of the list. Example: 10
     * items with 4 visible from index 2 gives 6 >= 6.0.
     */
    public void onScrolled(int firstVisibleItem, int totalItemCount, int visibleItemCount,int offset) {
        if (!isLoading() && (firstVisibleItem + visibleItemCount) >= (double) totalItemCount * 0.6) {
            // Lists with fewer than 6 items never paginate. Once hasMore is false, nothing here
            // sets it back to true.
            if (visibleItemCount >= 0 && totalItemCount >= 6 && hasMore) { // if there are at least 6 posts and hasMore is true then load more
                loadPage(true,false, offset);
            }
        }
    }

    private boolean isLoading() {
        return loading;
    }

    public void loadPage(final boolean append,final boolean articlePage, final int post_offset){
        // Set before the request so onScrolled cannot start a second load. Both callbacks reset
        // it.
        loading = true;

        // A fresh load restarts at offset 0. articlePage skips the full-screen loading state.
        if (!append) {  // if !append then mark offset as 0 and show the loading view
            offset = 0;
            if (!articlePage)
                showLoading();
        } else{
            this.offset = post_offset;
            view.showLoading();  // show the loading view for more posts
        }

        videoApi.loadTagVideos(user.getId(), tagId, offset, new ObjectListCallbacks.ObjectListListener() {
            @Override
            public void onItemsLoaded(ArrayList<Object> posts, int offset) {
                loading = false;
                if (append) { // if append is true
                    if (posts.size() < lastPostCount)
                        hasMore = false;

                    view.clearPosts();
                    int old_post_size = view.getOffset(); // get the previous posts size

                    // Example: 5 posts get the card at index 3, for 6 items. 2 posts get it
                    // appended at index 2. With exactly 3 posts, both branches below place it
                    // last.
                    if (!ValneLioApplication.isPremium()) { // add the promo card at position 3, or at the end of a shorter list
                        if (posts.size() >= 3) {
                            posts.add(3, new PromoCard());
                        } else {
                            posts.add(new PromoCard());
                        }
                    }

                    // itemsNewlyInserted counts the promo card when one was added.
                    view.appendPosts(posts, old_post_size,posts.size(),offset);
                }
                else { // if append is false
                    // When kind is 0, the offset for later pages comes from the view, not from the
                    // request's offset.
                    if (kind == 0)
                        PagedVideoPresenter.this.offset = view.getOffset();
                    view.onLoadFinished();
                    if (posts.isEmpty()) { // if no posts for the tag then show the empty message with retry
                        view.setContentVisible(false);
                        view.setProgressContainerVisible(true);
                        view.showMessage(false,context.getString(R.string.videoTagScreenNoListItemText),context.getString(R.string.retryText));
                    } else { // if posts are there
                         // Recorded before the promo card is inserted, so the comparison in the
                         // append path uses real post counts.
                         lastPostCount = posts.size();
                        if (!ValneLioApplication.isPremium()) { // add the promo card at position 3, or at the end of a shorter list
                            posts.add(posts.size() > 3 ? 3 : posts.size(), new PromoCard());
                        }
                        view.showPosts(posts, offset);
                        view.setContentVisible(true);
                        view.setProgressContainerVisible(false);

                    }
                }
            }


            @Override
            public void onError(String errorMessage) {
                loading = false;
                view.setContentVisible(false);
                view.setProgressContainerVisible(true);
                view.showMessage(false,errorMessage,context.getString(R.string.retryText));
            }
        });
    }


}
