/*
 * Shows the users who reacted to a post as a paged RecyclerView list, fetching each page from
 * ReactionsApi through Retrofit. onCreateView inflates and binds the layout, installs a scroll
 * listener and starts the first request. Each successful page is parsed with Gson into UserTypes
 * items and appended to the shared reactions list that ReactedByAdapter displays. isLoading and
 * totalCount are shared by the scroll listener, the callbacks and the retry handler: isLoading
 * gates new requests, and totalCount is sent with every request and decides whether a failure
 * shows the retry panel. A swipe down plays a slide-down animation on the dialog container.
 */
package com.valnelio.Fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Adapters.ReactedByAdapter;
import com.valnelio.Api.ReactionsApi;
import com.valnelio.Models.Post;
import com.valnelio.Models.UserTypes;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.gesture.SwipeGestureListener;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReactedByFragment extends BaseFragment implements SwipeGestureListener.SwipeListener {
    /**
     * Bundle key read in setArguments; newInstance never writes it, so getBoolean returns its
     * default false for fragments made there.
     */
    private static final String COMING_FROM_COMMENT_FRAGMENT = "comingFromCommentFragment";
    private static final String POST = "post";
    @BindView(R.id.retry_message)
    TextView retryMessageTextView;
    @BindView(R.id.likedByRecyclerview)
    RecyclerView likedByRecyclerview;
    @BindView(R.id.progress_message)
    TextView progressMessageTextview;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBarLayout;
    @BindView(R.id.reactedByDialogContainer)
    RelativeLayout reactedByDialogContainer;
    /**
     * Host context saved in onAttach, which Android calls before onCreateView; it is cast to
     * ValneLioBaseActivity for analytics logging and also used for the adapter, toasts and user id
     * lookups.
     */
    private Context context;
    private Post post;
    boolean comingFromCommentFragment;

    /**
     * Raw list holding every UserTypes item received so far; the adapter is given this same list,
     * so later pages are added here and then announced with notifyItemRangeInserted.
     */
    private List reactions;
    /**
     * This stays true after an empty page or a failed first request. Scrolling then requests nothing
     * more, and only the retry button calls loadReactions again.
     */
    boolean isLoading;
    /**
     * Sent as the third argument of every reactions request and overwritten by the "total" field
     * of each successful response; while it is still 0, a failed request shows the retry panel
     * instead of just clearing isLoading.
     */
    int totalCount = 0;
    /**
     * Created once, on the first non-empty page; later pages only notify it.
     */
    ReactedByAdapter adapter;

    /**
     * Stores the post under the POST key; because setArguments is overridden, the post field is
     * filled immediately, before any lifecycle callback runs.
     */
    public static ReactedByFragment newInstance(Post post) {
        ReactedByFragment fragment = new ReactedByFragment();
        Bundle args = new Bundle();
        args.putParcelable(POST, post);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unpacks the post and the comment-fragment flag as soon as arguments are set; a missing flag
     * reads as false.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        post = (Post) args.get(POST);
        comingFromCommentFragment = args.getBoolean(COMING_FROM_COMMENT_FRAGMENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liked_by, container, false);
        ButterKnife.bind(this, view);
        // A fresh list on each view creation, so an empty list marks the first page and makes
        // onResponse create the adapter.
        reactions = new ArrayList<>();

        // forceHasOverlappingRendering exists only from API 24, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            reactedByDialogContainer.forceHasOverlappingRendering(true);
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        likedByRecyclerview.setLayoutManager(layoutManager);

        likedByRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                // Load the next page once 60% of the list has been reached
                if (!isLoading) {
                    // Worked example: with 20 items loaded, 5 visible and the first visible at
                    // position 8, 8 + 5 = 13 ≥ 20 × 0.6 = 12, so the next page is requested; lists
                    // with fewer than 2 items never trigger paging.
                    if ((firstVisibleItemPosition + visibleItemCount >= totalItemCount * 0.6)
                            && visibleItemCount >= 0 && totalItemCount >= 2) {
                        loadReactions();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The spinner shows before the first request; onResponse hides it on success, and
        // showError swaps it for the retry message when a first-page request fails.
        showLoading();
        loadReactions();
        // postId is added only when a post is present; the event is logged either way.
        HashMap<String, String> param = new HashMap<>();
        if (post != null) {
            param.put("postId", String.valueOf(post.getId()));
        }
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.REACTED_BY_FRAGMENT_SHOWN, param);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void loadReactions() {
        isLoading = true;
        try {
            // The try covers only building and enqueueing the call; an exception thrown inside a
            // callback is not caught here, because callbacks run later.
            ValneLioBaseActivity.getRetrofit().create(ReactionsApi.class).get(post.getId(), AppUtils.getUserId(context), totalCount)
                    .enqueue(new retrofit2.Callback<JsonObject>() {
                        @Override
                        public final void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                progressBarLayout.setVisibility(View.GONE);
                                // The new total replaces totalCount before the list is touched, so
                                // the next request and both error branches see it.
                                totalCount = response.body().get("total").getAsInt();
                                JsonArray data = response.body().get("reactions").getAsJsonArray();
                                com.google.gson.Gson gson = new com.google.gson.Gson();
                                Type userType = new com.google.gson.reflect.TypeToken<List<UserTypes>>() {
                                }.getType();
                                // The TypeToken keeps the List<UserTypes> generic type so that
                                // Gson builds UserTypes items from the "reactions" array.
                                List userTypes = (List) gson.fromJson(data.toString(), userType);
                                if (userTypes.size() != 0) {
                                    // An empty list means this is the first page with data, so the
                                    // adapter is created now around the shared list.
                                    if (reactions.size() == 0) {
                                        reactions.addAll(userTypes);
                                        adapter = new ReactedByAdapter(context, reactions, AppUtils.getUserId(context));
                                        likedByRecyclerview.setAdapter(adapter);
                                    } else {
                                        // Example: with 10 reactions shown and 5 new ones,
                                        // positions 10 to 14 are announced with
                                        // notifyItemRangeInserted(10, 5).
                                        int curSize = reactions.size();
                                        reactions.addAll(userTypes);
                                        adapter.notifyItemRangeInserted(curSize, userTypes.size());
                                    }
                                    isLoading = false;
                                } else {
                                    isLoading = true;
                                }
                            } else {
                                // Non-2xx response: the error is tracked with the HTTP status code
                                // as its error case. The retry panel appears only if no total has
                                // been received yet; otherwise isLoading is cleared so scrolling
                                // can try again. A post-not-exists analytics event is logged in
                                // both cases.
                                AnalyticsEvents.trackLoadingError(this.getClass().getEnclosingClass().getName(),
                                        response.errorBody().toString(), String.valueOf(response.raw().code()), call.request().url().toString());
                                if (totalCount == 0) {
                                    showError();
                                } else {
                                    isLoading = false;
                                }
                                ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.POST_NOT_EXISTS_POPUP_SHOWN,
                                        new HashMap<String, String>());
                            }
                        }

                        @Override
                        public final void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                            // Skips all UI work once the fragment is detached, because
                            // getResources and the views need an attached fragment.
                            if (isAdded()) {
                                String errorCase = AnalyticsEvents.ZERO_VALUE;
                                // ValneLioIOException is treated as no network: it shows a toast
                                // and gets its own error code. Every other failure gets
                                // ZERO_VALUE.
                                if (t instanceof ValneLioIOException) {
                                    errorCase = AnalyticsEvents.FOUR_VALUE;
                                    Toast.makeText(context, getResources().getString(R.string.no_network_string), Toast.LENGTH_LONG).show();
                                }
                                AnalyticsEvents.trackLoadingError(this.getClass().getEnclosingClass().getName(), t.getMessage(), errorCase, call.request().url().toString());
                                if (totalCount == 0) {
                                    showError();
                                } else {
                                    isLoading = false;
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Failures while creating or enqueueing the call are printed and reported to
            // Crashlytics; isLoading stays true here, so only the retry handler can start another
            // request.
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Switches the panel to its spinner state with a fixed "Loading..." text.
     */
    private void showLoading() {
        progressMessageTextview.setText("Loading...");
        progressBar.setVisibility(View.VISIBLE);
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the panel with the spinner hidden, the generic error message and the tappable retry
     * text.
     */
    private void showError() {
        progressBarLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressMessageTextview.setText(getString(R.string.nw_error_unknown));
        retryMessageTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the retry with this class's simple name as the screen, then restarts loading with the
     * current totalCount.
     */
    @OnClick(R.id.retry_message)
    public void progressMessageClickHandler() {
        HashMap<String, String> param = new HashMap<>();
        param.put("screen", this.getClass().getSimpleName());
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED, param);
        showLoading();
        loadReactions();
    }

    /**
     * Only logs; swipes right and left and single taps do nothing.
     */
    @Override
    public final void onSwipeUp() {
        Log.i("swipe", "swipeTtoB");
    }

    @Override
    public final void onSwipeRight() {
    }

    @Override
    public final void onSwipeLeft() {
    }

    /**
     * Plays the slide_down animation on the dialog container; every listener callback is empty, so
     * nothing runs when the animation ends.
     */
    @Override
    public final void onSwipeDown() {
        Log.i("swipe", "swipeBtoT");
        Animation top_bottom =
                AnimationUtils.loadAnimation(context, R.anim.slide_down);
        top_bottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {

            }

            @Override
            public final void onAnimationEnd(Animation animation) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {

            }
        });
        // Start animating the layout
        reactedByDialogContainer.startAnimation(top_bottom);
    }

    @Override
    public final void onSingleTap(MotionEvent e) {
    }
}
