/*
 * Binds one post's action row, meaning the reaction, comment, share and save buttons, their count
 * labels and two one-time tooltips, and turns touches on them into analytics events, listener
 * calls, network requests and local database writes. bind(Post) must run before any touch handler,
 * since the handlers read the post field and the reaction picker that bind creates. Shared
 * preference flags persist across holders: "clickedOnShare" stops the looping share-icon
 * animation, and the two tooltip flags hide their tooltips for good. Async image and network
 * callbacks compare a captured post with the current one before touching views, because the holder
 * may have been rebound meanwhile.
 */
package com.valnelio.ViewHolders.Post;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Optional;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Post;
import com.valnelio.Models.Reaction;
import com.valnelio.R;
import com.valnelio.Sqlite.DaoSession;
import com.valnelio.Sqlite.PostDbModelDao;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.PostParams;
import com.valnelio.util.ReactionPickerPresenter;
import com.valnelio.util.ReactionsRepository;
import com.valnelio.util.UiUtils;

import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

/**
 * Holder for the like, comment, share and save buttons of a post.
 */

public class MMPostActionsViewHolder extends PostBaseViewHolder implements ReactionPickerPresenter.ReactionCallback {
    /**
     * Id of the post that claimed the like tooltip, with 0 meaning unclaimed. It is static, so
     * every holder shares it. With it set to 42, a holder bound to post 42 still shows the
     * tooltip, while one bound to post 7 hides it.
     */
    public static long lastLikeTooltipPostId = 0L;
    /**
     * Same single-post claim as the like tooltip id, used for the save tooltip on the post detail
     * screen.
     */
    public static long lastSaveTooltipPostId = 0L;

    @BindView(R.id.likeButtonLinearLayout)            RelativeLayout likeButtonLinearLayout;
    @BindView(R.id.like_button_image)                 ImageView likeButtonImageview;
    @BindView(R.id.commentButtonLinearLayout)         RelativeLayout commentButtonLinearLayout;
    @BindView(R.id.comment_button_image)              ImageView commentButtonImageview;
    @BindView(R.id.shareButtonLinearLayout)           RelativeLayout shareButtonLinearLayout;
    @BindView(R.id.share_button_image)                ImageView shareButtonImageview;
    @BindView(R.id.saveButtonLinearLayout)            RelativeLayout saveButtonLinearLayout;
    @BindView(R.id.save_button_image)                 ImageView saveButtonImageview;
    @BindView(R.id.like_button_count)                 TextView likeButtonCount;
    @BindView(R.id.comment_button_count)              TextView commentButtonCount;
    @BindView(R.id.share_button_count)                TextView shareButtonCount;

    /**
     * The tooltip layouts are touch targets as well. The binding sends touches on the like tooltip
     * to touchedOnLikeButton and on the save tooltip to saveButtonClickHandler, so tapping a
     * tooltip acts like tapping its button.
     */
    @BindView(R.id.likeTooltipTextView)               TextView likeTooltipTextView;
    @BindView(R.id.saveTooltipTextView)               TextView saveTooltipTextView;
    @BindView(R.id.likeTooltipShareLayout)            RelativeLayout likeTooltipShareLayout;
    @BindView(R.id.likeTooltipArrow)                  ImageView likeTooltipArrow;
    @BindView(R.id.saveTooltipShareLayout)            RelativeLayout saveTooltipShareLayout;
    @BindView(R.id.saveTooltipArrow)                  ImageView saveTooltipArrow;

    /**
     * Recreated on every bind for the post being bound. touchedOnLikeButton calls show on it, so
     * bind must have run before the first like touch.
     */
    private ReactionPickerPresenter likeReactionHelper;
    private com.valnelio.interaction.PostActionCallbacks postActionListener;
    /**
     * Replaced on each bind. Async callbacks compare their captured post with this field by
     * reference to tell whether the holder still shows the post they were started for.
     */
    public Post post;

    private boolean isLikeTooltipDismissed = false;
    private boolean isCommentTooltipDismissed = false;
    private boolean isShareTooltipDismissed = false;

    private Handler handler;
    /**
     * scaleAnimation plays on ACTION_DOWN. On ACTION_UP, animateButtonPress plays scaleUpAnimation
     * and then scaleNormalAnimation. Each is loaded once per holder and shared by all four
     * buttons.
     */
    private Animation scaleAnimation;
    private Animation scaleUpAnimation;
    private Animation scaleNormalAnimation;

    private static int bindCount = 0;

    public MMPostActionsViewHolder(View itemView){
        super(itemView);

        // The view fields are assigned here, so this call must come before the tooltip setup
        // below, which dereferences them.
        ButterKnife.bind(this, itemView);
        handler = new Handler();

        scaleAnimation = AnimationUtils.loadAnimation(getActivityContext(), R.anim.button_scale_anim);
        scaleUpAnimation = AnimationUtils.loadAnimation(getActivityContext(), R.anim.button_scale_up_anim);
        scaleNormalAnimation = AnimationUtils.loadAnimation(getActivityContext(), R.anim.button_scale_normal);

        likeTooltipShareLayout.setClickable(true);
        saveTooltipShareLayout.setClickable(true);
        // The icon typeface is applied because showLikeTooltip and showSaveTooltip append the
        // icon_text_back_cross string to the tooltip text.
        likeTooltipTextView.setTypeface(UiUtils.getIconTypeface(itemView.getContext()));
        saveTooltipTextView.setTypeface(UiUtils.getIconTypeface(itemView.getContext()));
    }

    /**
     * Must be set before the like, comment or share buttons are touched, because those handlers
     * pass events to this listener directly.
     */
    public void setPostActionListener(com.valnelio.interaction.PostActionCallbacks postActionListener) {
        this.postActionListener = postActionListener;
    }

    private Animation getScaleAnimation() {
        return scaleAnimation;
    }

    private Post getPost() {
        return post;
    }
    /**
     * A recycled holder still shows the previous post, so each tooltip and the like button get an
     * explicit VISIBLE or GONE on every path. A null getPostType() counts as not a question.
     */
    public void bind(Post post) {
        // Every branch below writes the share icon, both count labels, the like icon and the like
        // button visibility, so nothing left over from the previously bound post survives in those
        // views.
        this.post = post;

        // animate share icon if user hasn't shared yet
        boolean isShared = AppUtils.getBooleanPref(getActivityContext(), "clickedOnShare");
        // Until the user has shared once, the coloured icon loops an animation. After that, any
        // animation left by an earlier bind is cleared and the plain icon is set.
        if (!isShared) {
            animateShareIcon(shareButtonImageview);
        } else {
            shareButtonImageview.clearAnimation();
            shareButtonImageview.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(itemView.getContext(), R.drawable.share_whatsapp));
        }

        likeReactionHelper = new ReactionPickerPresenter(post, getActivityContext(), this);

        bindLikeIcon();
        updateSaveIcon();

        ++bindCount;
        // setCountText shows the number only when it is positive and otherwise shows the label.
        // For example, 3 comments shows "3", while 0 comments shows the comments text, or the
        // answers text for a question post.
        setCountText(likeButtonCount, post.getReactionCount(), getActivityContext().getString(R.string.reactions));
        setCountText(commentButtonCount, post.getCommentCount(), "question".equals(post.getPostType()) ?
                getActivityContext().getString(R.string.give_answers_text) : getActivityContext().getString(R.string.comments));
        setCountText(shareButtonCount, post.getShareCount(), getActivityContext().getString(R.string.temple_feed_share));

        //If this is a post for post detail, we show save tool tip,
        // else the like tool tip
        if (!isPostDetailScreen()) {
            if (!"question".equals(post.getPostType())) {
                //Show the tooltip on one post only
                if (lastLikeTooltipPostId == 0L || lastLikeTooltipPostId == post.getId()) {
                    lastLikeTooltipPostId = post.getId();
                    showLikeTooltip();
                } else {
                    likeTooltipShareLayout.setVisibility(View.GONE);
                    likeTooltipArrow.setVisibility(View.GONE);
                }
            } else {
                likeTooltipShareLayout.setVisibility(View.GONE);
                likeTooltipArrow.setVisibility(View.GONE);
            }
        } else {
            // Same single-post claim as above, but for the save tooltip on the detail screen,
            // where question posts are not excluded.
            if (lastSaveTooltipPostId == 0L || lastSaveTooltipPostId == post.getId()) {
                lastSaveTooltipPostId = post.getId();
                showSaveTooltip();
            } else {
                saveTooltipShareLayout.setVisibility(View.GONE);
                saveTooltipArrow.setVisibility(View.GONE);
            }
        }

        // Question posts hide the reaction button entirely, matching the like tooltip being
        // skipped for them above.
        if ("question".equals(post.getPostType())){
            likeButtonLinearLayout.setVisibility(View.GONE);
        } else {
            likeButtonLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The preference is written on the first ACTION_UP on the save button or its tooltip. From
     * then on, every bind keeps this tooltip hidden.
     */
    private void showSaveTooltip() {
        //Check if already tooltip has been shown, if yes, hide it
        boolean isSaveTooltipDismissed = AppUtils.getBooleanPref(itemView.getContext(), "TooltipSavePostlistShown");
        if (isSaveTooltipDismissed) {
            saveTooltipShareLayout.setVisibility(View.GONE);
            saveTooltipArrow.setVisibility(View.GONE);
        } else {
            saveTooltipTextView.setText(itemView.getContext().getString(R.string.tooltipSaveText) + "  " + itemView.getContext().getString(R.string.icon_text_back_cross));
            saveTooltipShareLayout.setVisibility(View.VISIBLE);
            saveTooltipArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The preference is written on the first ACTION_UP on the like button or its tooltip. A local
     * variable is read here, not the field of the same name.
     */
    private void showLikeTooltip() {
        //Check if already tooltip has been shown, if yes, hide it
        boolean isLikeTooltipDismissed = AppUtils.getBooleanPref(itemView.getContext(), "TooltipLikePostlistShown");
        if (isLikeTooltipDismissed) {
            likeTooltipShareLayout.setVisibility(View.GONE);
            likeTooltipArrow.setVisibility(View.GONE);
        } else {
            likeTooltipTextView.setText(itemView.getContext().getString(R.string.tooltipReactionText) + "    " + itemView.getContext().getString(R.string.icon_text_back_cross));
            likeTooltipShareLayout.setVisibility(View.VISIBLE);
            likeTooltipArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reflects post.isSaved(). The save handler sets that flag and calls this before its request
     * returns, while the unsave path waits for a successful response.
     */
    private void updateSaveIcon() {
        if (post.isSaved()) {
            saveButtonImageview.setImageDrawable(getActivityContext().getResources().getDrawable(R.drawable.bookmarked));
        } else {
            saveButtonImageview.setImageDrawable(getActivityContext().getResources().getDrawable(R.drawable.bookmark));
        }
    }

    /**
     * A null or empty reactionsByViewer list shows the default empty icon at 20dp. Otherwise only
     * the first reaction's static image is loaded asynchronously and shown at 25dp. Until that
     * load succeeds, the image view keeps whatever drawable it had, and a failed load changes
     * nothing.
     */
    private void bindLikeIcon() {

        if (post.getReactionsByViewer() == null) {
            String defaultText = getActivityContext().getResources().getString(R.string.temple_feed_likes);
            boolean isLiked = post.isLiked();
            showDefaultLikeIcon();

        } else if (post.getReactionsByViewer().size() > 0) {
            final Reaction reaction = post.getReactionsByViewer().get(0);
            final Post boundPost = post;
            String staticUrl = reaction.getStatic_url();
            ValneLioApplication.getLocalStore().loadImage(staticUrl, new ReactionsRepository.ImageLoadListener() {
                @Override
                public void onSuccess(Object asset) {
                    // The holder may be rebound before the image arrives. This reference check
                    // drops an image meant for a post the holder no longer shows.
                    if (post != boundPost) {
                        return;
                    }
                    setLikeIconSize(25);
                    reaction.getName();
                    setLikeIcon(asset);
                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            String defaultText = getActivityContext().getResources().getString(R.string.temple_feed_likes);
            boolean isLiked = post.isLiked();
            showDefaultLikeIcon();
        }
    }


    /**
     * The loaded asset is cast to Drawable, so the loader must deliver a Drawable or this throws
     * ClassCastException.
     */
    private void setLikeIcon(Object asset) {
        likeButtonImageview.setImageDrawable((Drawable)asset);
    }

            private void showDefaultLikeIcon() {
        // Default View for Like Button
        setLikeIconSize(20);
        likeButtonImageview.setImageDrawable(getActivityContext().getResources().getDrawable(R.drawable.like_empty));

            }

    /**
     * Converts dp to pixels with UiUtils.dpToPx and writes both sizes into the existing params.
     * The image view's params must therefore be RelativeLayout params. requestLayout makes the new
     * size take effect.
     */
    private void setLikeIconSize(int sizeDiPs) {
        // Logic to resize properly
        RelativeLayout.LayoutParams imageViewLayoutParams = (RelativeLayout.LayoutParams) likeButtonImageview
                .getLayoutParams();
        imageViewLayoutParams.width = UiUtils.dpToPx(sizeDiPs);
        imageViewLayoutParams.height = UiUtils.dpToPx(sizeDiPs);
        likeButtonImageview.setLayoutParams(imageViewLayoutParams);
        likeButtonImageview.requestLayout();
    }


    /**
     * Restarts the press animation on the given view. When scaleUpAnimation ends, its listener
     * starts scaleNormalAnimation on the same view. Because both animation objects are shared,
     * each call replaces the listeners of the previous one, so only the latest pressed view
     * receives the follow-up.
     */
    private void animateButtonPress(final View view, final MMPostJoinedActions.JoinedActionsListener joinedActionsListener) {
        view.clearAnimation();
        view.startAnimation(scaleUpAnimation);
        scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(scaleNormalAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleNormalAnimation.setAnimationListener(new Animation.AnimationListener() {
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
    }


    /**
     * Shared by the like button and its tooltip. Every event hides the tooltip and clears the
     * view's animation. Returning true consumes the whole gesture, so the matching ACTION_UP is
     * still delivered after ACTION_DOWN, and other actions such as MOVE or CANCEL do nothing more.
     */
    @OnTouch({R.id.likeButtonLinearLayout, R.id.likeTooltipShareLayout})
    public boolean touchedOnLikeButton(View view, MotionEvent event) {
        //Hide tooltip
        likeTooltipShareLayout.setVisibility(View.GONE);
        likeTooltipArrow.setVisibility(View.GONE);
        view.clearAnimation();
        long time=System.currentTimeMillis();
        event.getActionMasked();
        int action = event.getAction();
        // Masking drops the pointer-index bits. A second finger's POINTER_DOWN or POINTER_UP
        // therefore matches neither case.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP: {
                AppUtils.putPreference(getActivityContext(), "TooltipLikePostlistShown", true);
                AppUtils.putPreference(getActivityContext(), "clickedOnLike", true);

                animateButtonPress(likeButtonLinearLayout, new MMPostJoinedActions.JoinedActionsListener() {
                });
                // Reactions are requested from the local store only when none are cached, and the
                // picker is then opened for this holder's adapter position.
                if (!ValneLioApplication.getLocalStore().hasCachedReactions()) {
                    ValneLioApplication.getLocalStore().fetchReactionsIfStale();
                }

                    likeReactionHelper.show(postActionListener, getAdapterPosition());  // Show reactions
                ((ValneLioBaseActivity) getActivityContext()).trackTypeEvent(AnalyticsEvents.LIKE_BUTTON_CLICKED);

                break;
            }
            case MotionEvent.ACTION_DOWN: {
                likeButtonLinearLayout.startAnimation(scaleAnimation);
                break;
            }
        }
        return true;
    }

    /**
     * On release, logs the click with postId and source, hands the current post to the listener,
     * and plays the press animation. The annotation lets layouts without a comment button skip
     * this binding.
     */
    @OnTouch(R.id.commentButtonLinearLayout)
    @Optional
    public boolean touchOnCommentButton(View view, MotionEvent event) {
        view.clearAnimation();
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP: {
                HashMap<String, String> params = new HashMap<>();
                params.put("postId", String.valueOf(post.getId()));
                params.put("from", "PostList");
                ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.COMMENT_BUTTON_CLICKED, params);
                ((ValneLioBaseActivity) getActivityContext()).trackTypeEvent(AnalyticsEvents.COMMENT_BUTTON_CLICKED);

                postActionListener.onCommentButtonClicked(getPost());
                animateButtonPress(commentButtonLinearLayout, new MMPostJoinedActions.JoinedActionsListener() {
                });
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                commentButtonLinearLayout.startAnimation(scaleAnimation);
                break;
            }
        }
        return true;
    }


    /**
     * Shared by the save button and its tooltip. On release, an unsaved post is written to the
     * local database, marked saved and redrawn before the save request is sent. An already saved
     * post keeps its state until the unsave request succeeds. Failed requests have no handler and
     * leave the current state as it is.
     */
    @OnTouch({R.id.saveButtonLinearLayout, R.id.saveTooltipShareLayout})
    @Optional
    public boolean saveButtonClickHandler(final View view, MotionEvent event) {
        view.clearAnimation();

        saveTooltipShareLayout.setVisibility(View.GONE);
        saveTooltipArrow.setVisibility(View.GONE);

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP: {
                /* Save Button Tool Tip*/
                AppUtils.putPreference(getActivityContext(), "TooltipSavePostlistShown", true);

                ((ValneLioBaseActivity) getActivityContext()).trackTypeEvent(AnalyticsEvents.SAVE_BUTTON_CLICKED);
                if (!post.isSaved()) {
                    PostParams params = new PostParams(post);
                    params.addUserParams(ValneLioApplication.getCurrentUser());
                    ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.SAVE_BUTTON_CLICKED, params.getParams());
                    savePostLocally();

                    ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.POST_SAVED, params.getParams());
                    post.setSaved(true);
                    updateSaveIcon();
                    // Captured so the callback updates the post the request was sent for. The icon
                    // changes only if the holder still shows that post.
                    final Post savedPost = post;
                    // ValneLioApplication.getCurrentUser() must be non-null here and on the unsave
                    // path.
                    ValneLioApplication.getRetrofit().create(UserApi.class).saveUserPost(ValneLioApplication.getCurrentUser().getId(), post.getId()).enqueue(new retrofit2.Callback<JsonObject>() {
                        @Override
                        public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                savedPost.setSaved(true);
                                if (post == savedPost) {
                                    updateSaveIcon();
                                }
                                Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.postsave_dialog_title), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {

                        }
                    });
                } else {
                    // Captured for the same reason as in the save path, so a rebound holder does
                    // not redraw another post's icon.
                    final Post unsavedPost = post;
                    ValneLioApplication.getRetrofit().create(UserApi.class).unsaveUserPost(ValneLioApplication.getCurrentUser().getId(), post.getId()).enqueue(new retrofit2.Callback<JsonObject>() {
                        @Override
                        public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                unsavedPost.setSaved(false);
                                if (post == unsavedPost) {
                                    updateSaveIcon();
                                }
                                HashMap<String, String> params = new HashMap<>();
                                params.put("postId", "" + unsavedPost.getId());
                                ((com.valnelio.Activities.ValneLioBaseActivity) getActivityContext()).logEvent(com.valnelio.util.AnalyticsEvents.POST_UNSAVED, params);

                                // After a successful unsave, the row with this post's id is
                                // deleted from the local database. The deletion leaves cached
                                // entities attached, so clearAllCaches follows to stop later
                                // queries from returning the deleted post from memory.
                                DaoSession daoSession = ((ValneLioApplication) getActivityContext().getApplicationContext()).getDaoSession();

                                /* Delete the post from the local db if it exists */
                                daoSession.getPostDao().queryBuilder().where(PostDbModelDao.Properties.Id.eq(unsavedPost.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                daoSession.clearAllCaches();

                                Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.postDetailScreenSavedPostRemovedText), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {

                        }
                    });
                }

                animateButtonPress(saveButtonLinearLayout, new MMPostJoinedActions.JoinedActionsListener() {
                });
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                saveButtonLinearLayout.startAnimation(getScaleAnimation());
                break;
            }
        }
        return true;
    }

    /**
     * Serialises the whole post to JSON with Gson and stores it with the post id, the current
     * user's id, a true flag, the post's creation time and the current time. insertOrReplace
     * overwrites a row with the same key instead of adding a second one.
     */
    private void savePostLocally() {
        Gson gson = new Gson();
        String postJson = gson.toJson(this.post);
        com.valnelio.Sqlite.Post2 post2 = new com.valnelio.Sqlite.Post2(this.post.getId(), ValneLioApplication.getCurrentUser().getId(), postJson, true, this.post.getCreatedAt(), System.currentTimeMillis());
        ((ValneLioApplication) getActivityContext().getApplicationContext()).getDaoSession().getPostDao().insertOrReplace(post2);

        AppUtils.checkPostCountPrompt(getActivityContext());
    }


    @Override
    public void onReaction(Reaction reaction) {
    }


    /* Share Button Handling */
    @OnTouch(R.id.shareButtonLinearLayout)
    @Optional
    public boolean touchOnShareButton(View view, MotionEvent event) {
        view.clearAnimation();
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP: {
                HashMap<String, String> params = new HashMap<>();
                params.put("postId", String.valueOf(post.getId()));
                if (post.getTags().size() > 0) {
                    params.put("tag1", post.getTags().get(0).text);
                } else {
                    params.put("tag1", "unknown");
                }
                if (post.getTags().size() >= 2) {
                    params.put("tag2", post.getTags().get(1).text);
                } else {
                    params.put("tag2", "unknown");
                }
                if (post.getTags().size() >= 3) {
                    params.put("tag3", post.getTags().get(2).text);
                } else {
                    params.put("tag3", "unknown");
                }

                params.put("postType", post.getType());
                if (post.getAttachments() != null && post.getAttachments().size() > 0) {
                    params.put("attachmentType", post.getAttachments().get(0).getType());
                }
                params.put("from", "PostList");
                params.put("userId", "" + ValneLioApplication.getCurrentUser().getId());
                params.put("userStatus", ValneLioApplication.getCurrentUser().getStatus());

                ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.SHARE_BUTTON_CLICKED, params);
                ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.POST_SHARED, params);
                ((ValneLioBaseActivity) getActivityContext()).trackTypeEvent(AnalyticsEvents.SHARE_BUTTON_CLICKED);

                postActionListener.onShareToWhatsapp(post, getAdapterPosition());
                AppUtils.putPreference(getActivityContext(), "clickedOnShare", true);
                // Swapping the icon and clearing its loop updates this row at once. Other rows
                // pick up the stored flag on their next bind.
                shareButtonImageview.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(itemView.getContext(), R.drawable.share_whatsapp));
                shareButtonImageview.clearAnimation();
                animateButtonPress(view, new MMPostJoinedActions.JoinedActionsListener() {
                });
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                view.startAnimation(getScaleAnimation());
                break;
            }
        }
        return true;
    }

    /**
     * Sets the coloured icon, loads text_animation, which must be an AnimationSet or the cast
     * throws, marks it to repeat indefinitely and restarts it on the view. It is called on every
     * bind until the user has shared.
     */
    private void animateShareIcon(View view) {
        shareButtonImageview.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(itemView.getContext(), R.drawable.whatsapp_icon_colored));
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getActivityContext(), R.anim.text_animation);
        animationSet.setRepeatCount(Animation.INFINITE);
        animationSet.reset();
        view.clearAnimation();
        view.startAnimation(animationSet);
        List<Animation> animationList = animationSet.getAnimations();
        for (Animation animation : animationList) {
            animation.setAnimationListener(new Animation.AnimationListener() {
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
        }
    }

    /**
     * Zero and negative counts both fall back to the label. For example, count 12 shows "12", and
     * count 0 shows the label such as the reactions text.
     */
    private static void setCountText(TextView textView, long count, String whatToDoButton) {
        if(count > 0){
            textView.setText(String.valueOf(count));
        } else {
            textView.setText(String.valueOf(whatToDoButton));
        }
    }
}
