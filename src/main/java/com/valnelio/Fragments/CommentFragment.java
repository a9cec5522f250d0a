/*
 * Shows one post's comments in a RecyclerView whose only cell is a CommentsItem built from the
 * post in the arguments. onCreateView either renders the comments the post already carries or,
 * when that list is empty, fetches a page through CommentsApi from a pool thread. prependComments
 * puts each page in front of the cell's list, refreshes the adapter and updates views on the UI
 * thread. The loading flag, set when a fetch starts and cleared on failure or after that UI
 * update, keeps the load-previous text from starting overlapping fetches. Report and delete
 * callbacks remove a comment from the cell by id and redraw.
 */
package com.valnelio.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Adapters.PostDetailAdapter;
import com.valnelio.Api.CommentsApi;
import com.valnelio.Application.ParamMap;
import com.valnelio.Models.Comment;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.callbacks.ActionListener;
import com.valnelio.callbacks.CommentListener;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.feed.cells.CommentsItem;
import com.valnelio.dialog.ReportingDialog;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.gesture.SwipeGestureListener;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.PostParams;
import com.valnelio.Utilities.ValneLioIOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentFragment extends BaseFragment implements SwipeGestureListener.SwipeListener, CommentListener {
    @BindView(R.id.comments_comment_view)
    ImageView firstcommentView;
    @BindView(R.id.recyclerview_comments)
    RecyclerView commentsRecyclerView;
    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBarLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progress_message_textview)
    TextView progressMessageTextview;
    @BindView(R.id.retry_message_TV)
    TextView retryMessageTextView;
    @BindView(R.id.comments_load_previous_text)
    TextView loadPreviousCommentsText;

    @BindView(R.id.conmmentDialogContainer)
    RelativeLayout conmmentDialogContainer;

    /**
     * The post whose comments are shown; it is read from the arguments in setArguments and again
     * in onCreateView.
     */
    Post post;

    /**
     * True while a fetch is in flight; the load-previous click does nothing while it is set.
     */
    boolean loading;
    /**
     * Set only by showComments, once it has redrawn the list.
     */
    private boolean loaded;
    /**
     * Host context saved in onAttach; many calls cast it to ValneLioBaseActivity, so the fragment
     * expects that kind of host.
     */
    Context context;
    Dialog dialog;
    /**
     * Cells handed to the adapter; only the one CommentsItem is ever added here, and showComments
     * relies on it being at index 0.
     */
    ArrayList<CellBase> items;
    PostDetailAdapter adapter;
    /**
     * The CommentsItem for this post, shared by the fetch, prepend and button code; it stays null
     * when no post was given.
     */
    CommentsItem group;
    /**
     * Read from the arguments under the key commentId; newInstance does not set it, so it is null
     * unless a caller adds that key.
     */
    String commentId;

    public CommentFragment() {
    }

    /**
     * Stores the post under the key post, the same key that setArguments and onCreateView read
     * back.
     */
    public static CommentFragment newInstance(Post post) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putParcelable("post", post);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overridden so that post is available as soon as arguments are set, before any view exists.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        post = (Post) args.get("post");
        commentId = args.getString("commentId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        ButterKnife.bind(this, view);
        post = (Post) getArguments().get("post");
        // onAttach runs before onCreateView, so context is already set here.
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        items = new ArrayList<>();
        if (post != null) {
            group = new CommentsItem(post);
            items.add(group);
        }
        adapter = new PostDetailAdapter(context, items);
        adapter.setPostId(post.getSender().getId());
        adapter.setCommentListener(this);
        commentsRecyclerView.setAdapter(adapter);
        loadPreviousCommentsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while a fetch is running, so the same page is not requested twice.
                if (!loading) {
                    loadComments(true);
                }
            }
        });
        // Fetches only when the post carries a non-null, empty comment list; a null list takes the
        // else branch and just renders whatever the cell holds.
        if (post != null && post.getComments() != null && post.getComments().size() == 0) {
            showLoadingState();
            loadComments(false);
        } else {
            if (group != null && adapter != null) {
                // Rebuilds the cell's rows from its comments before the adapter refresh, so the
                // redraw sees them.
                group.populate();
                adapter.refresh();
                adapter.notifyDataSetChanged();
                updateLoadPreviousButton();
            }
        }
        // The logging cast requires the host to be a ValneLioBaseActivity. A failure is caught so
        // the view is still returned.
        try {
            if (post != null) {
                ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.COMMENT_FRAGMENT_SHOWN, new PostParams(post).getParams());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void loadComments(final boolean loadPrevious) {


        // Set before the task is submitted, so a second tap is blocked at once and not only after
        // the pool thread starts.
        loading = true;
        // Only the load-previous text shows progress here; the first load uses the overlay from
        // showLoadingState.
        if (loadPrevious)
            loadPreviousCommentsText.setText(getString(R.string.progress_message_loading));

        // The worker only builds and enqueues the Retrofit call; Retrofit runs the request and, on
        // Android, delivers the callbacks on the main thread.
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.MEDIUM) {
            @Override
            public void run() {
                loading = true;
                CommentsApi commentsApi = ValneLioBaseActivity.getRetrofit().create(CommentsApi.class);
                // Default anchor is the device time plus ten seconds; for example 5,000,000 ms
                // becomes 5,010,000.
                long createdAt = System.currentTimeMillis() + 10 * 1000;
                // For an older page, the anchor becomes the createdAt of the first comment in the
                // first non-empty CommentsItem. With no comments anywhere, the default anchor
                // stays.
                if (loadPrevious) {
                    for (CellBase cell : items) {
                        if (cell instanceof CommentsItem) {
                            CommentsItem group = (CommentsItem) cell;
                            if (group.getComments().size() > 0) {
                                createdAt = group.getComments().get(0).getCreatedAt();
                                break;
                            }
                        }
                    }
                }
                Call<List<Comment>> calls = commentsApi.getCommentsForPost(post.getId(), createdAt);
                calls.enqueue(new Callback<List<Comment>>() {
                    @Override
                    public void onResponse(Call<List<Comment>> calls, Response<List<Comment>> response) {
                        // loading is not cleared here on success; prependComments clears it after
                        // the UI update.
                        if (response.isSuccessful()) {
                            progressBarLayout.setVisibility(View.GONE);
                            prependComments(response.body(), loadPrevious);
                            if (!loadPrevious) {
                                // An empty first page shows the first-comment prompt.
                                if (response.body().isEmpty()) {
                                    firstcommentView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            loading = false;
                            String errorText;
                            try {
                                // The error body is read for tracking; if reading it throws, the
                                // HTTP status message is used instead.
                                errorText = response.errorBody().string();
                            } catch (IOException e) {
                                errorText = response.message();
                            }
                            // Reports the error text, the HTTP code as a string and the request
                            // URL.
                            AnalyticsEvents.trackLoadingError(this.getClass().getEnclosingClass().getName(), errorText, response.raw().code() + "", calls.request().url().toString());
                            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.POST_NOT_EXISTS_POPUP_SHOWN, new HashMap<String, String>());
                            // Only a failed first load shows the retry overlay; a failed older
                            // page leaves the shown list untouched.
                            if (!loadPrevious) {
                                showRetryState();
                            }
                            Log.i("COMMENTS", "FAILURE");


                        }
                    }

                    @Override
                    public void onFailure(Call<List<Comment>> calls, Throwable t) {
                        loading = false;
                        // The toast, resources and retry overlay need an attached fragment, so
                        // they are skipped after detach, while loading is still cleared.
                        if (isAdded()) {
                            String flag = AnalyticsEvents.ZERO_VALUE;
                            // Only ValneLioIOException gets the no-network toast and FOUR_VALUE.
                            // Every other throwable is reported with ZERO_VALUE.
                            if (t instanceof ValneLioIOException) {
                                Toast.makeText(context, getResources().getString(R.string.no_network_string), Toast.LENGTH_LONG).show();
                                flag = AnalyticsEvents.FOUR_VALUE;
                            }

                            AnalyticsEvents.trackLoadingError(this.getClass().getEnclosingClass().getName(), t.getMessage(), flag, calls.request().url().toString());
                            if (!loadPrevious) {
                                showRetryState();
                            }
                        }
                        Log.i("COMMENTS", "FAILURE");
                    }
                });
            }
        });

    }

    /**
     * Inserts the page at the front of the group's comments; the anchor lookup in
     * loadComments depends on this order. The model changes on the calling thread, and views
     * are touched only inside runOnUiThread.
     */
    private void prependComments(final List<Comment> comments, final boolean loadPrevious) {

        Log.i("called", "setUpCommentsRecyclerview");
        // For example, a page of 3 put in front of 10 comments gives 13, with the new ones at
        // indexes 0 to 2.
        group.getComments().addAll(0, comments);
        group.populate();
        adapter.refresh();
        ((ValneLioBaseActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("called", "run in ui thread");
                try {
                    loadPreviousCommentsText.setClickable(true);
                    loadPreviousCommentsText.setText(getString(R.string.load_previous_comments));
                    if (loadPrevious) {
                        // Tells the adapter that the first comments.size() positions are new,
                        // instead of rebinding everything.
                        adapter.notifyItemRangeInserted(0, comments.size());
                        try {
                            // Scrolls to the last row of the new page, the one just above the
                            // previously shown comments; if scrolling throws, it falls back to the
                            // top.
                            commentsRecyclerView.smoothScrollToPosition(comments.size() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            commentsRecyclerView.smoothScrollToPosition(0);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    updateLoadPreviousButton();

                    // On success this is the only place loading goes back to false, so another
                    // older page can be requested only after the views are updated.
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Picks one of three states. With no comments it shows a non-clickable prompt, worded for
     * answers when the post type is question. With fewer loaded than post.getCommentCount(), e.g.
     * 10 of 25, it shows a bold, clickable load-previous link. Otherwise, e.g. 25 of 25 or no
     * group, the text is hidden. Nothing changes unless the fragment is active.
     */
    private void updateLoadPreviousButton() {
        if (isFragmentActive()) {
            if (group != null && group.getComments() != null) {
                if (group.getComments().size() == 0) {
                    loadPreviousCommentsText.setVisibility(View.VISIBLE);
                    loadPreviousCommentsText.setClickable(false);
                    loadPreviousCommentsText.setText(post.getPostType().equals("question") ? R.string.doFirstAnswerText : R.string.doFirstCommentMessage);
                    loadPreviousCommentsText.setTypeface(null, Typeface.NORMAL);
                } else if (post != null && post.getCommentCount() > group.getComments().size()) {
                    loadPreviousCommentsText.setClickable(true);
                    loadPreviousCommentsText.setText(getResources().getString(R.string.load_previous_comments));
                    loadPreviousCommentsText.setVisibility(View.VISIBLE);
                    loadPreviousCommentsText.setTypeface(null, Typeface.BOLD);
                } else {
                    loadPreviousCommentsText.setVisibility(View.GONE);
                }
            } else {
                loadPreviousCommentsText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCommentClicked(final Comment comment, final int position) {
        // The comment id is parsed as a long, so it must be a decimal number string or parseLong
        // throws.
        ReportingDialog dlg = new ReportingDialog((ValneLioBaseActivity) context, Long.parseLong(comment.getId()), "comment");
        dlg.show();
        // Widens the dialog window to full width once it is shown.
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.setListener(new ReportingDialog.ReportListener() {
            @Override
            public void onDone() {
                // The result of getSection is used as an index into items to find the cell that
                // holds the tapped row.
                int adapterPosition = adapter.getSection(position);
                if (items.get(adapterPosition) instanceof CommentsItem) {
                    CommentsItem commentsItem = (CommentsItem) items.get(adapterPosition);
                    int atPosition = -1;
                    // Looks the comment up by id within the cell, and the first match is taken.
                    for (int i = 0; i < commentsItem.getComments().size(); i++) {
                        if (commentsItem.getComments().get(i).getId().equals(comment.getId())) {
                            atPosition = i;
                            break;
                        }
                    }
                    if (atPosition != -1) {
                        commentsItem.getComments().remove(atPosition);
                        // The types list is kept index-aligned with comments, so the same slot is
                        // removed from both.
                        commentsItem.getTypes().remove(atPosition);
                    }
                    // The cell is rebuilt and redrawn even when no id matched.
                    commentsItem.populate();
                    adapter.refresh();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onCommentLongClicked(final Comment comment, final int position) {
        // Removal runs only after the user confirms, and its steps match the report path.
        AppUtils.confirmDeleteComment(context, comment, position, new ActionListener() {
            @Override
            public void onConfirm() {
                int adapterPosition = adapter.getSection(position);
                if (items.get(adapterPosition) instanceof CommentsItem) {
                    CommentsItem commentsItem = (CommentsItem) items.get(adapterPosition);
                    int atPosition = -1;
                    for (int i = 0; i < commentsItem.getComments().size(); i++) {
                        if (commentsItem.getComments().get(i).getId().equals(comment.getId())) {
                            atPosition = i;
                            break;
                        }
                    }
                    if (atPosition != -1) {
                        commentsItem.getComments().remove(atPosition);
                        commentsItem.getTypes().remove(atPosition);
                    }
                    commentsItem.populate();
                    adapter.refresh();
                    adapter.notifyDataSetChanged();
                }
            }

            // Cancelling leaves the list as it is.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Horizontal swipes and single taps are ignored.
     */
    @Override
    public void onSwipeLeft() {

    }

    @Override
    public void onSwipeRight() {

    }

    @Override
    public void onSingleTap(MotionEvent event) {

    }

    /**
     * Plays the slide_up_out animation on the dialog's container view; the listener callbacks are
     * empty, so nothing follows the animation.
     */
    @Override
    public void onSwipeUp() {
        Log.i("swipe", "swipeTtoB");
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_up_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dialog.findViewById(R.id.conmmentDialogContainer).startAnimation(anim);
    }

    /**
     * Same as onSwipeUp, but with the slide_down animation.
     */
    @Override
    public void onSwipeDown() {
        Log.i("swipe", "swipeBtoT");
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dialog.findViewById(R.id.conmmentDialogContainer).startAnimation(anim);
    }

    /**
     * Shows the spinner overlay used by the first load and by retries.
     */
    private void showLoadingState() {
        progressMessageTextview.setText("Loading...");
        progressBar.setVisibility(View.VISIBLE);
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    private void showRetryState() {
        // Skips the view updates when the fragment has no activity, is not added or is detached,
        // which a late network callback can run into.
        if (getActivity() != null && isAdded() && !isDetached()) {
            progressBarLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressMessageTextview.setText(getString(R.string.nw_error_unknown));
            retryMessageTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the overlay logs the retry and restarts a first load; unlike the load-previous text,
     * it does not check loading.
     */
    @OnClick(R.id.progressBarLayout)

    public void progressMessageClickHandler() {
        HashMap<String, String> map = new HashMap<>();
        map.put("screen", this.getClass().getSimpleName());
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED, map);
        showLoadingState();
        loadComments(false);
    }

    @Override
    public void onLinkClicked(String id) {
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.REPLY_CLICKED, new ParamMap());

        // Builds the reply prefix; for example, id 42 gives "@42 " with the colour span over all
        // four characters.
        Spannable replyText = new SpannableString("@" + id + " ");
        replyText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bluePrimary)), 0, replyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text goes into the comment box only when the host is a PostDetailActivity; otherwise
        // the span is dropped.
        if (getContext() instanceof PostDetailActivity) {
            ((PostDetailActivity) getContext()).setCommentText(replyText);
        }
    }

    /**
     * Reveals and redraws the list and hides the first-comment prompt, but only once the view is
     * bound and the fragment is active; it also refreshes the load-previous state and marks the
     * fragment loaded.
     */
    public void showComments() {
        if (commentsRecyclerView != null) {
            if (this.isFragmentActive()) {
                commentsRecyclerView.setVisibility(View.VISIBLE);
                firstcommentView.setVisibility(View.GONE);
                ((CommentsItem) (items.get(0))).populate();
                adapter.refresh();
                adapter.notifyDataSetChanged();
                if (items !=null && items.size() > 0) {
                    // Scrolls toward the end of the list so the newest comments come into view.
                    commentsRecyclerView.smoothScrollToPosition(adapter.getItemCount());
                }
                updateLoadPreviousButton();
                loaded = true;
            }
        }
    }

    public void scrollToBottom() {
        try {
            // Jumps without animation to the last row; an exception here is printed and ignored.
            commentsRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
