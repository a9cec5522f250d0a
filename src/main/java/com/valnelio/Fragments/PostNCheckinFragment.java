/*
 * Loads and shows one posts tab of a user profile or temple page, on top of the paging and
 * rendering in PostsFragment. The factory methods put the arguments in a Bundle, and onCreate
 * reads them back. startInitialLoad, refreshFeed, loadPage and the retry button all lead to
 * loadPosts, which picks a Retrofit call by tabType and enqueues postsCallback. A good response
 * goes to showFetchedPage, which stores the next offset and renders the posts. onFeedLoaded takes
 * built cells, adds temple header cells to the first temple batch and appends them. isTemplePost,
 * lastFetchedPage and templeHeaderAdded carry state between these steps.
 */
package com.valnelio.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valnelio.Activities.AddPostActivity2;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.AddPost.Launcher.AddPostDialog;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.profile.UserProfileFragment;
import com.valnelio.Home.PostsFragment;
import com.valnelio.Models.HttpModels.CallToAction;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.feed.cells.MembershipCell;
import com.valnelio.feed.cells.PostCellBase;
import com.valnelio.feed.cells.ProfileCell;
import com.valnelio.feed.cells.ShareCell;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.v2.Temples.MainTemplePage.TempleHomeFeedActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Posts tab for a user profile or a temple page. tabType picks the endpoint, the response key and
 * the empty view. It must be one of the seven strings checked in loadPosts.
 */
public class PostNCheckinFragment extends PostsFragment {

    /**
     * Runs only once both views exist, so calling it before the view is created does nothing.
     * pageNumber and templeHeaderAdded are reset so the next temple batch gets its header cells
     * again. The spinner is turned on before loadPosts, and loadPosts checks it to decide whether
     * a UserProfileFragment parent should reload the profile as well.
     */
    @Override
    public final void refreshFeed() {
        if (swipeRefreshLayout != null && postsListRecyclerView != null) {
            swipeRefreshLayout.setRefreshing(true);
            isLoading = true;
            postsListRecyclerView.scrollToPosition(0);
            reloadPending = true;
            pageNumber = 0;
            templeHeaderAdded = false;
            loadPosts();
        }
    }

    /**
     * @param post initial posts to be shown in profile
     */
    public static PostNCheckinFragment newInstanceWithPreloaded(long profileUserId, String userName
            , String tabType, JsonObject post, int offset) {
        // Renders the given posts and sets their offset through appendPosts before the fragment is
        // attached. No temple argument is stored, so temple stays null unless setTemple is called.
        Bundle args = new Bundle();
        args.putLong("userId", profileUserId);
        args.putString("tabType", tabType);
        args.putString("userName", userName);
        PostNCheckinFragment fragment = new PostNCheckinFragment();
        fragment.setArguments(args);
        fragment.appendPosts(post, offset);
        return fragment;
    }

    /**
     * The Temple travels as a parcelable. onCreate restores it only when the key is present, and
     * each TEMPLE_ branch of loadPosts reads its id.
     */
    public static PostNCheckinFragment newTempleInstance(long profileUserId, String userName, Temple temple, String tabType) {
        Bundle args = new Bundle();
        args.putLong("userId", profileUserId);
        args.putString("tabType", tabType);
        args.putParcelable("temple", temple);
        args.putString("userName", userName);
        PostNCheckinFragment fragment = new PostNCheckinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled from the arguments in onCreate. profileUserId is compared with the current user's id
     * to choose between own-page and other-user wording, and to decide whether the empty-view
     * button does anything.
     */
    private long profileUserId;
    private Temple temple;
    private String userName;

    /**
     * Chooses the request in loadPosts and the empty view in showEmptyViewForTab. A value that
     * matches none of the seven strings leaves the call null, so nothing is requested.
     */
    private String tabType = "";
    /**
     * -1 means no page fetched yet. loadPage compares it with the page it is asked for.
     */
    private int lastFetchedPage = -1;


    /**
     * Pins the no-internet container and the fetch progress bar to the top of the parent. The
     * casts mean both views must sit in a RelativeLayout. The progress-bar and scroll-to-top steps
     * are wrapped so that a failure there only prints a stack trace.
     */
    @Override
    public final void positionLoadingViews() {
        try {
            scrollToTopView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) noInternetLayoutContainer.getLayoutParams();
        // RelativeLayout.TRUE is -1, so this turns the rule on.
        rp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        try {
            RelativeLayout.LayoutParams ppp = (RelativeLayout.LayoutParams) fetchingProgressBar.getLayoutParams();
            ppp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the container's params are set back. The progress bar's params are changed in
        // place.
        noInternetLayoutContainer.setLayoutParams(rp);
    }

    /**
     * Needs the arguments from one of the factory methods, because getArguments() is used without
     * a null check. The fields are set before the base onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.profileUserId = getArguments().getLong("userId");
        this.userName = getArguments().getString("userName");
        this.tabType = getArguments().getString("tabType");
        if (getArguments().containsKey("temple")) {
            this.temple = getArguments().getParcelable("temple");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-view button acts only on the current user's own page. On a check-in tab inside
        // TempleHomeFeedActivity it starts the login-then-locate flow. Otherwise it logs the click
        // and opens the add-post dialog, which assumes the host context is both a
        // ValneLioBaseActivity and an AddPostActivity2.
        getNoItemButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profileUserId == ValneLioApplication.getCurrentUser().getId()) {
                    if (getContext() instanceof TempleHomeFeedActivity && tabType.equals("TEMPLE_CHECKIN_POST")) {
                        ((TempleHomeFeedActivity)getContext()).checkLoginThenLocate();
                        return;
                    }
                    ((ValneLioBaseActivity)getContext()).logEvent(AnalyticsEvents.RED_POST_BUTTON_CLICKED, new HashMap<>());
                    AddPostDialog.Companion.launch(context, (AddPostActivity2) context);
                }
            }
        });

    }

    @Override
    public final void startInitialLoad() {
        loadPosts();
    }

    /**
     * Marks loading, then builds one call for the current tabType, with getRequestOffset() as the
     * paging offset. isTemplePost is cleared each time and set only for the temple all, admin,
     * photo and video tabs, because their responses hold posts under "postsAppns" instead of
     * "postAppns". The temple check-in tab leaves it false. An exception while building the call
     * is printed, and nothing is enqueued.
     */
    @Override
    public final void loadPosts() {
        try {
            isLoading = true;
            // During a pull-to-refresh inside a profile, the parent profile is reloaded too, so
            // the header and the posts refresh together.
            if (getParentFragment() instanceof UserProfileFragment && swipeRefreshLayout != null) {
                if (swipeRefreshLayout.isRefreshing()) {
                    ((UserProfileFragment) getParentFragment()).reloadProfile();
                }
            }
            isTemplePost = false;
            UserApi userApi = ValneLioApplication.getRetrofit().create(UserApi.class);
            TemplesApi templesApi = ValneLioApplication.getRetrofit().create(TemplesApi.class);
            Call<JsonObject> call = null;
            if (tabType.equals("USER_ALL_POST")) {
                call = userApi.getUserFeed(profileUserId, ValneLioApplication.getCurrentUser().getId(), getRequestOffset(), true);
            } else if (tabType.equals("USER_CHECKIN_POST")) {
                call = userApi.getCheckinPosts(profileUserId, getRequestOffset());
            } else if (tabType.equals("TEMPLE_ALL_POST")) {
                call = templesApi.getAllTemplePosts(temple.getId(), getRequestOffset(), ValneLioApplication.getCurrentUser().getId());
                isTemplePost = true;
            } else if (tabType.equals("TEMPLE_ADMIN_POST")) {
                call = templesApi.getAdminPosts(temple.getId(), getRequestOffset(), ValneLioApplication.getCurrentUser().getId());
                isTemplePost = true;
            } else if (tabType.equals("TEMPLE_CHECKIN_POST")) {
                call = templesApi.getCheckinPosts(temple.getId(), getRequestOffset());
            } else if (tabType.equals("TEMPLE_PHOTO_POST")) {
                call = templesApi.getTemplePhotoPosts(temple.getId(), getRequestOffset(), ValneLioApplication.getCurrentUser().getId());
                isTemplePost = true;
            } else if (tabType.equals("TEMPLE_VIDEO_POST")) {
                call = templesApi.getTempleVideoPosts(temple.getId(), getRequestOffset(), ValneLioApplication.getCurrentUser().getId());
                isTemplePost = true;
            }
            if (call != null) {
                call.enqueue(postsCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by postsCallback when the response arrives, so it reflects the tabType of the most
     * recent loadPosts call.
     */
    private boolean isTemplePost;
    /**
     * Success needs both an HTTP 2xx and a body status of "success" in any case. All other
     * outcomes go to onLoadError, with null unless the call itself failed. Missing results
     * fields make Gson throw here.
     */
    Callback<JsonObject> postsCallback = new Callback<JsonObject>() {
        @Override
        public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.isSuccessful()) {
                String status = response.body().get("status").getAsString();
                if (status.equalsIgnoreCase("success")) {
                    // Recorded so loadPage can tell a request for this same page from a new one.
                    lastFetchedPage = getRequestOffset();
                    // Example: for TEMPLE_ALL_POST the posts come from results.postsAppns, and the
                    // next page starts at results.nextOffset.
                    showFetchedPage(response.body().get("results").getAsJsonObject()
                            .get(isTemplePost ? "postsAppns" : "postAppns").getAsJsonObject(), response.body().get("results").getAsJsonObject().get("nextOffset").getAsInt());
                } else {
                    onLoadError(null);
                }
            } else {
                onLoadError(null);
            }
        }

        @Override
        public final void onFailure(Call<JsonObject> call, Throwable t) {
            PostNCheckinFragment.this.onLoadError(t);
        }
    };

    /**
     * Replaces the temple used by the TEMPLE_ requests, the header cells and the empty-view text.
     * It does not start a reload.
     */
    public final void setTemple(Temple temple) {
        this.temple = temple;
    }

    /**
     * Bound to the reload button by the view binding. Logs the retry with the screen and tab,
     * swaps the error view for the progress bar, and reloads. Unlike refreshFeed, it does not
     * reset pageNumber or templeHeaderAdded.
     */
    @Override
    @OnClick
    public void reloadButtonClickHandler() {
        HashMap<String, String> values = new HashMap<>();
        values.put("screen", this.getClass().getSimpleName());
        values.put("tabType", tabType);
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED, values);
        noInternetLayoutContainer.setVisibility(View.GONE);
        fetchingProgressBar.setVisibility(View.VISIBLE);
        reloadPending = true;
        loadPosts();
    }

    /**
     * Does nothing once rootView is null, so a response that arrives after the view is gone is
     * dropped. Otherwise it stores nextOffset before rendering and hides any empty view. Showing
     * the empty view again is left to onFeedLoaded, once the list is known to be empty.
     */
    public final void showFetchedPage(JsonObject resultPosts, int nextOffset) {
        if (rootView != null) {
            removeLoadMoreFooter();
            setOffset(nextOffset);
            stopLoading();
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            setEmptyView(false, 0, "", "", "");
            tabType.equals("USER_CHECKIN_POST");
            renderFeed(resultPosts, false);
        }
    }

    /**
     * Called only from newInstanceWithPreloaded. It has no rootView check and renders first, then
     * sets the offset.
     */
    private void appendPosts(JsonObject resultPosts, int nextOffset) {
        renderFeed(resultPosts, false);
        setOffset(nextOffset);
    }

    /**
     * Picks the image, text and button for the tab, with separate wording for the user's own
     * profile. A non-empty button text makes setEmptyView show noItemButtonView, whose click is
     * handled in onViewCreated. Only the own all-posts tab, the own check-in tab and the temple
     * check-in tab pass one. TEMPLE_ALL_POST and TEMPLE_ADMIN_POST share one message.
     */
    public final void showEmptyViewForTab() {
        if (isFragmentActive()) {
            if (tabType.equals("USER_ALL_POST")) {
                if (profileUserId == ValneLioApplication.getCurrentUser().getId()) {
                    setEmptyView(true, R.drawable.icon_empty_profile_all_post
                            , getString(R.string.user_profile_tab_empty_post_self)
                            , getString(R.string.user_profile_tab_empty_post_button_info)
                            , getString(R.string.user_profile_tab_empty_post_button_text));

                } else {

                    // The name comes from UserProfileFragment.ProfileFactory, not from the
                    // userName argument that the check-in wording below uses.
                    setEmptyView(true, R.drawable.icon_empty_profile_all_post
                            , getString(R.string.user_profile_tab_empty_post_other, UserProfileFragment.ProfileFactory.INSTANCE.getUserName())
                            , "", "");
                }
            } else if (tabType.equals("USER_CHECKIN_POST")) {
                if (profileUserId == ValneLioApplication.getCurrentUser().getId()) {
                    setEmptyView(true, R.drawable.icon_no_checkin, getString(R.string.no_temple_checkin_user), "", getString(R.string.templecheckinButton));
                } else {
                    setEmptyView(true, R.drawable.icon_empty_profile_reacted_post
                            , getString(R.string.no_temple_checkin_user_other, userName)
                            , "", "");
                }
            } else if (tabType.equals("TEMPLE_ALL_POST")
                    || tabType.equals("TEMPLE_ADMIN_POST")) {
                setEmptyView(true, R.drawable.icon_empty_profile_reacted_post
                        , getString(R.string.no_temple_checkin_temple_other, temple.getName())
                        , "", "");
            } else if (tabType.equals("TEMPLE_CHECKIN_POST")) {
                // show empty view for checkin
                setEmptyView(true, R.drawable.temple_checkin, getString(R.string.no_temple_checkin_temple), "", getString(R.string.templecheckinButton));
            } else if (tabType.equals("TEMPLE_PHOTO_POST")) {
                setEmptyView(true, R.drawable.icon_empty_profile_reacted_post
                        , getString(R.string.no_photo_temple_post)
                        , "", "");
            } else if (tabType.equals("TEMPLE_VIDEO_POST")) {
                setEmptyView(true, R.drawable.icon_empty_profile_reacted_post
                        , getString(R.string.no_video_temple_post)
                        , "", "");
            }
        }
    }

    @Override
    public final String getScreenName() {
        return "PostNCheckinFragment";
    }

    @Override
    public final void loadPage(int page) {
        // A different page triggers a network fetch. A repeat of the last page only marks loading
        // and refreshes the list. Example: with lastFetchedPage 20, loadPage(20) does no fetch.
        if (lastFetchedPage != page) {
            loadPosts();
            return;
        }
        isLoading = true;
        removeLoadMoreFooter();
    }

    /**
     * Intentionally empty. Scroll-to-top behaviour comes from the listeners set in
     * setUpRefreshAndPaging.
     */
    @OnClick
    public void ScrollToTop() {
    }

    /**
     * Adds this tab's scroll-to-top behaviour after the base setup. Scrolling down hides the
     * button. Scrolling up shows it only when the first visible item is past position 4: position
     * 5 shows it, and position 4 leaves it as it was.
     */
    @Override
    public final void setUpRefreshAndPaging() {
        super.setUpRefreshAndPaging();

        postsListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // Scrolling down
                    scrollToTopView.setVisibility(View.GONE);
                } else {
                    // Scrolling up
                    if (layoutManager.findFirstVisibleItemPosition() > 4) {
                        scrollToTopView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // A view keeps a single click listener, so whichever of this listener and the binding's
        // ScrollToTop listener is set last handles the click.
        scrollToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postsListRecyclerView.scrollToPosition(0);
                scrollToTopView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Set when a temple all-posts batch gets header cells, and cleared by refreshFeed, so later
     * pages don't repeat the header.
     */
    private boolean templeHeaderAdded;
    /**
     * Takes the built cells for one page. On the first TEMPLE_ALL_POST batch it marks a leading
     * admin post, puts a membership or call-to-action card first, adds a share card for non-admins
     * and marks one post near the top. The cells are then appended, and the empty view is decided
     * on the UI thread after the append completes.
     */
    @Override
    public final void onFeedLoaded(ArrayList<CellBase> data) {

        if (tabType.equals("USER_ALL_POST")) {
            Log.i("inside", "all post");
        }
        // Header cells go in once, on the batch that starts the temple feed. Example:
        // getRequestOffset() 10 with 10 cells gives 0, so they are added. 20 with 10 cells gives
        // 10, so they are skipped.
        if (!templeHeaderAdded && tabType.equals("TEMPLE_ALL_POST") && getRequestOffset() - data.size() <= 0) {
            templeHeaderAdded = true;
            getAdapter().setTemple(temple);

            // True only when the first incoming cell is a post by a temple admin. Once the card is
            // inserted at 0, that post sits at index 1 and every later index shifts.
            boolean pinnedPostAdded = false;
            if (data.size() > 0 && data.get(0) instanceof PostCellBase) {
                if (((PostCellBase) data.get(0)).getPost().isPostedByTempleAdmin()) {
                    pinnedPostAdded = true;
                    // 88 marks the admin's post as pinned
                    ((PostCellBase) data.get(0)).insertCode(88);
                }
            }

            // add membership card
            // add post suggestion card
            if (AppUtils.isTempleJoined(temple)) {
                // Index 0 becomes the membership card for members and a call-to-action card
                // otherwise, which pushes a pinned post to index 1.
                data.add(0, new MembershipCell(temple));
            } else {
                CallToAction um = new CallToAction(getString(R.string.become_temple_member, temple.getName(), temple.getCity()));
                um.setTitle("ग्रूप के बारे में");
                data.add(0, new ProfileCell(um));
            }

            boolean suggestionCardAdded = false;
            if (!AppUtils.isCurrentUserAdmin(temple)) {
                ShareCell ls = new ShareCell();
                // The share card goes after the pinned post if there is one, and otherwise right
                // after the index-0 card. Example: [card, pinned, post] puts it at 2, and [card,
                // post] puts it at 1. A list holding only the card also gets it at 1.
                if (data.size() >= 2) {
                    if (pinnedPostAdded) {
                        suggestionCardAdded = true;
                        data.add(2, ls);
                    } else {
                        data.add(1, ls);
                    }
                } else {
                    data.add(1, ls);
                }
            }

            // 89 marks the post shown below the suggestion card
            if (suggestionCardAdded) {
                // With a pin and a share card the order is card, pinned, share, so the first
                // regular post is at index 3.
                if (data.size() >= 4) {
                    if (data.get(3) instanceof PostCellBase) {
                        ((PostCellBase) data.get(3)).insertCode(89);
                    }
                }
            } else {

                // Cases: an admin with no pin has a post at 1 and marks it. An admin with a pin
                // has the pinned post at 1 and marks 2. A non-admin with no pin has the share card
                // at 1, falls to the else branch and marks 2.
                if (data.size() > 1 && data.get(1) instanceof PostCellBase) {
                    if (!pinnedPostAdded) {
                        ((PostCellBase) data.get(1)).insertCode(89);
                    } else {
                        if (data.size() >= 3) {
                            // The pinned post is at index 1, so mark the post after it
                            if (data.get(2) instanceof PostCellBase) {
                                ((PostCellBase) data.get(2)).insertCode(89);
                            }
                        }
                    }
                } else {
                    if (data.size() >= 3) {
                        // Index 1 holds no post, so mark the post after it
                        if (data.get(2) instanceof PostCellBase) {
                            ((PostCellBase) data.get(2)).insertCode(89);
                        }
                    }
                }
            }
        }

        // The empty check waits for the append because feedItems is complete only then.
        // TEMPLE_ALL_POST is left out, so that tab never shows this empty view.
        appendPostsWithCallback(data, new PostsLoadCallback() {
            @Override
            public void onLoadComplete() {
                ((ValneLioBaseActivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: 5 items show the scroll-to-top button, and 4 items hide it.
                        scrollToTopView.setVisibility(feedItems.size() > 4 ? View.VISIBLE : View.GONE);
                        if (feedItems.size() == 0 && !tabType.equals("TEMPLE_ALL_POST")) {
                            showEmptyViewForTab();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows or hides the empty view and fills it in. Passing "" for buttonText or subText hides
     * that part, and neither may be null. The scroll-to-top button gets the opposite visibility.
     * An image id of 0 keeps the current image, which is what showFetchedPage passes when it hides
     * the view.
     */
    private void setEmptyView(boolean show, int emptyViewImageResourceId, String emptyText, String subText, String buttonText) {
        noPostView.setVisibility(show ? View.VISIBLE : View.GONE);
        emptyViewTextView.setText(emptyText);
        if (buttonText.isEmpty()) {
            noItemButtonView.setVisibility(View.GONE);
        } else {
            noItemButtonView.setVisibility(View.VISIBLE);
            noItemButtonTextView.setText(buttonText);
        }
        if (subText.isEmpty()) {
            emptyViewSubTextView.setVisibility(View.GONE);
        } else {
            emptyViewSubTextView.setVisibility(View.VISIBLE);
            emptyViewSubTextView.setText(subText);
        }
        scrollToTopView.setVisibility(show ? View.GONE : View.VISIBLE);
        if (emptyViewImageResourceId != 0)
            emptyViewImage.setImageDrawable(ContextCompat.getDrawable(getContext(), emptyViewImageResourceId));
    }

    /**
     * Same as refreshFeed: a full reload from the first page.
     */
    public final void reloadFromFirstPage() {
        refreshFeed();
    }

}
