/*
 * Fills a post header row with avatar, name line, relative date, title, badges and follow
 * controls, and handles taps on those views. bind picks one of four name layouts in a fixed order;
 * each layout ends with bindTitle and the date. The click handlers read the post stored by bind,
 * log analytics through the activity cast to ValneLioBaseActivity and navigate with
 * ActivityNavigator. follow also needs setFeedAdapter to have been called.
 */
package com.valnelio.ViewHolders.Post;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.HashTagTextView;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

import java.util.Calendar;
import java.util.HashMap;

public class MMPostHeaderViewHolder extends PostBaseViewHolder {

    @BindView(R.id.title_area)
    RelativeLayout postTitleView;
    @BindView(R.id.mm_post_header_profile_image_view)
    SimpleDraweeView profileImageView;
    @BindView(R.id.mm_post_header_textView)
    HashTagTextView mm_post_header_textView;
    @BindView(R.id.mm_post_header_spinner)
    TextView headerSpinner;
    @BindView(R.id.mm_post_user_name_view)
    TextView mm_post_user_name_view;
    @BindView(R.id.headerDateView)
    TextView headerDateView;
    @BindView(R.id.verified_user_icon)
    ImageView verifiedUserIcon;
    @BindView(R.id.plusBadgeImage)
    ImageView plusBadgeImage;
    @BindView(R.id.follow_button)
    TextView followButton;
    @BindView(R.id.followed_view)
    TextView followedView;

    private Post post;
    /**
     * Receives the onFollowPoster callback from follow; null until setFeedAdapter is called.
     */
    private PostActionCallbacks feedAdapter;
    private final Context context;

    public MMPostHeaderViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        // The spinner shows the three-dots drawable as an image span over a single space, sized to
        // 40 by 40 px.
        Drawable d = getActivityContext().getResources().getDrawable(R.drawable.notch_three_dots);
        d.setBounds(0,0,40,40);
        SpannableString sb = new SpannableString(" ");
        com.facebook.widget.text.span.BetterImageSpan dotsSpan = new com.facebook.widget.text.span.BetterImageSpan(d);
        sb.setSpan(dotsSpan, 0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerSpinner.setText(sb);

        Typeface iconFont = UiUtils.getIconTypeface(getActivityContext());
        // The icon typeface lets followedView's text render as an icon glyph.
        followedView.setTypeface(iconFont);
        mm_post_user_name_view.setTextColor(androidx.core.content.ContextCompat.getColor(getActivityContext(), R.color.black_de));
    }

    @OnClick(R.id.mm_post_header_textView)
    public void titleAreaClicked() {
        // On a PostDetailActivity a title tap does nothing, so the detail screen never opens
        // itself again.
        if(!(context instanceof PostDetailActivity)) {
            ((ValneLioBaseActivity)getActivityContext()).trackTypeEvent(AnalyticsEvents.POST_CONTENT_CLICKED);
            ActivityNavigator.openPostDetail(getActivityContext(), post);
        }
    }

    @OnClick(R.id.mm_post_user_name_view)
    public void userNameClicked() {
        ((ValneLioBaseActivity)getActivityContext()).trackTypeEvent(AnalyticsEvents.USER_PROFILE_NAME_CLICKED);
        // Tapping the name opens the temple feed whenever the post has a temple object, whatever
        // the poster type; userImageClicked uses a stricter rule.
        if(post.getTempleObj() != null) {
            openTempleProfile();
        } else {
            openUserProfile();
        }
    }

    private PostActionCallbacks getFeedAdapter() {
        return feedAdapter;
    }

    public void setFeedAdapter(PostActionCallbacks feedAdapter) {
        this.feedAdapter = feedAdapter;
    }

    private SimpleDraweeView getProfileImageView() {
        return profileImageView;
    }

    private Post getPost() {
        return post;
    }

    /**
     * Absolute fallback date. "HH" is the 24-hour clock, so 13:05 shows as "13:05".
     */
    private static String formatTimestamp(long ms) {
        // Calendar.getInstance uses the device's default time zone, so the absolute fallback is
        // local time.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ms);
        String date = DateFormat.format("yyyy-MM-dd HH:mm:ss", cal).toString();
        return date;
    }

    /**
     * Needs a non-null sender, and a current user set in ValneLioApplication for the follow check.
     */
    public void bind(Post post) {

        // The sender avatar loads only for non-temple-admin posts. For temple-admin posts,
        // bindTempleHeader sets the temple image instead.
        if(!post.isPostedByTempleAdmin()) {
            loadAvatar(post);
        }

        this.post = post;
        //Date
        String createdAtDate = (String) DateUtils.getRelativeTimeSpanString(post.getCreatedAt(),
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);

        // With a one-minute minimum resolution the relative text never shows seconds. Text that
        // starts with "-" is replaced by the absolute timestamp.
        if(createdAtDate.startsWith("-")) {
            createdAtDate = formatTimestamp(post.getCreatedAt());
        }

        //Name
        if(post.getType() != null && post.getType().equals("joined")) {
            bindJoinedHeader(post, createdAtDate);
        } else if(post.getPostType() != null && post.getPostType().equals("checkin")) {
            bindCheckinHeader(post, createdAtDate);
        } else if(post.isPostedByTempleAdmin()) {
            bindTempleHeader(post, createdAtDate);
        } else {
            bindRegularHeader(post, createdAtDate);
        }

        // Both badges are hidden first so a previous bind's state does not carry over. Premium is
        // checked first, so at most one badge is ever visible.
        plusBadgeImage.setVisibility(View.GONE);
        verifiedUserIcon.setVisibility(View.GONE);

        if(post.getSender().isPremium()) {
            plusBadgeImage.setVisibility(View.VISIBLE);
        } else if(post.getSender().isIdentityVerified()) {
            verifiedUserIcon.setVisibility(View.VISIBLE);
        } else {
            verifiedUserIcon.setVisibility(View.GONE);
        }

        // Temple-admin posts take follow state from the temple object, which must be non-null
        // here; other posts use the poster follow flag.
        if(post.isPostedByTempleAdmin()) {
            updateFollowState(post.getTempleObj().isUserFollowsTemple());
        } else {
            updateFollowState(post.isUserFollowsPoster());
        }

        // The follow button's text, white colour, red rounded background and bold style are
        // reapplied on every bind. Passing the current typeface keeps its family and only adds
        // bold.
        followButton.setText(getActivityContext().getString(R.string.follow));
        followButton.setTextColor(androidx.core.content.ContextCompat.getColor(getActivityContext(), R.color.white));
        followButton.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivityContext(), R.drawable.bg_red_rounded));
        followButton.setTypeface(followButton.getTypeface(), Typeface.BOLD);
    }

    /**
     * Bolds the whole temple name and loads the temple image at 120 by 120. With no temple object,
     * nothing here runs and the name, title and date keep their earlier text. Exceptions are
     * printed and swallowed.
     */
    private void bindTempleHeader(Post post, String dateString) {
        try {
            if (post.getTempleObj() != null) {
                String headerString = post.getTempleObj().getName();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(headerString);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, headerString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mm_post_user_name_view.setText(spannableStringBuilder);
                // An empty or null temple image URL falls back to a packaged resource URI.
                if(TextUtils.isEmpty(post.getTempleObj().getImageUrl())) {
                    profileImageView.setController(FrescoHelper.loadThumbnail(Uri.parse("res:///2131230944"), 120, 120, profileImageView));
                } else {
                    profileImageView.setController(FrescoHelper.loadThumbnail(Uri.parse(post.getTempleObj().getImageUrl()), 120, 120, profileImageView));
                }
                bindTitle(post);
                headerDateView.setText(dateString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the line as sender name, two spaces, arrow icon string, two spaces, temple name, and
     * then " (city)" when a city is set. The icon typeface is applied to the whole view so the
     * arrow string renders as a glyph.
     */
    private void bindCheckinHeader(Post post, String dateString) {
        String headerString = post.getSender().getName();
        String iconArrow = getActivityContext().getString(R.string.icon_text_arrow_right_filled);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(headerString);
        if(post.getTempleObj() != null && !TextUtils.isEmpty(post.getTempleObj().getName())) {
            spannableStringBuilder
                    .append("  ")
                    .append(iconArrow)
                    .append("  ")
                    .append(post.getTempleObj().getName());
            if(!TextUtils.isEmpty(post.getTempleObj().getCity())) {
                spannableStringBuilder
                        .append(" (")
                        .append(post.getTempleObj().getCity())
                        .append(")");
            }
            mm_post_user_name_view.setTypeface(UiUtils.getIconTypeface(getActivityContext()));
            // The temple name's position is found with indexOf, so the first match is bolded. For
            // example, with sender "Sender", a one-character arrow and temple "Temple", the text
            // is "Sender  X  Temple" and the span covers 11 to 17. If the sender name contains the
            // temple name, the bold lands inside the sender name instead.
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                    spannableStringBuilder
                            .toString()
                            .indexOf(post.getTempleObj().getName()),
                    spannableStringBuilder
                            .toString()
                            .indexOf(post.getTempleObj()
                                    .getName()) + post.getTempleObj()
                            .getName().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The sender name is bolded from 0 to its length; exclusive bounds keep appended text from
        // picking up the style.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, headerString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mm_post_user_name_view.setText(spannableStringBuilder);
        bindTitle(post);
        headerDateView.setText(dateString);
    }

    /**
     * Same name line as the checkin layout, but the temple part is added whenever a temple object
     * exists, without checking that its name is non-empty.
     */
    private void bindRegularHeader(Post post, String dateString) {
        String headerString = post.getSender().getName();
        String iconArrow = getActivityContext().getString(R.string.icon_text_arrow_right_filled);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(headerString);
        // Like the checkin layout, this appends the city in parentheses only when it is non-empty.
        if(post.getTempleObj() != null) {
            spannableStringBuilder
                    .append("  ")
                    .append(iconArrow)
                    .append("  ")
                    .append(post.getTempleObj().getName());
            if(!TextUtils.isEmpty(post.getTempleObj().getCity())) {
                spannableStringBuilder.append(" (" + post.getTempleObj().getCity() + ")");
            }
            mm_post_user_name_view.setTypeface(UiUtils.getIconTypeface(getActivityContext()));
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                    spannableStringBuilder
                            .toString()
                            .indexOf(post.getTempleObj().getName()),
                    spannableStringBuilder
                            .toString()
                            .indexOf(post.getTempleObj()
                                    .getName()) + post.getTempleObj()
                            .getName().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Question posts add the posted-question text after the
        // name, and bindTitle hides their title.
        if("question".equals(post.getPostType())) {
            spannableStringBuilder
                    .append(" ")
                    .append(getActivityContext().getString(R.string.posted_question_text));
        }
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, headerString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mm_post_user_name_view.setText(spannableStringBuilder);
        bindTitle(post);
        headerDateView.setText(dateString);
    }

    /**
     * Joined posts show only the bold sender name, with no temple or question suffix.
     */
    private void bindJoinedHeader(Post post, String dateString) {
        String headerString = post.getSender().getName();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(headerString);
        spannableStringBuilder
                .setSpan(new StyleSpan(Typeface.BOLD), 0,
                        headerString.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mm_post_user_name_view.setText(spannableStringBuilder);
        bindTitle(post);
        headerDateView.setText(dateString);
    }

    /**
     * The URL is chosen in priority order: micro thumbnail if non-null, else thumbnail if
     * non-null, else the full image URL. Tracing the second condition, micro is already null
     * there, so it reduces to "thumbnail is null". Any exception while choosing or loading falls
     * back to the full image URL.
     */
    private void loadAvatar(Post post) {
        final String avatarUrl = post.getSender().getImageUrl();
        try {
            String userDisplayUrl = post.getSender().getThumbnailUrl();
            String microDisplayUrl = post.getSender().getMicroThumbnail();
            if(microDisplayUrl != null && userDisplayUrl != null || userDisplayUrl == null && microDisplayUrl != null) {
                userDisplayUrl = microDisplayUrl;
            } else if(userDisplayUrl == null || microDisplayUrl != null) {
                userDisplayUrl = avatarUrl;
            }
            loadProfileImage(userDisplayUrl);
        } catch (Exception e) {
            e.printStackTrace();
            loadProfileImage(avatarUrl);
        }
    }

    private void loadProfileImage(String url) {
        // The avatar is requested at 40 dp on each side, converted with dpToPixelsByXdpi.
        getProfileImageView().setController(FrescoHelper.loadThumbnail(
                Uri.parse(url),
                AppUtils.dpToPixelsByXdpi(getActivityContext(), 40),
                AppUtils.dpToPixelsByXdpi(getActivityContext(), 40),
                getProfileImageView()));
    }

    /**
     * Logs the notch tap through both analytics methods, then opens the share dialog with the
     * current post and feedAdapter.
     */
    @OnClick(R.id.mm_post_header_spinner)
    public void openNotchPopup() {
        ((ValneLioBaseActivity)getActivityContext()).logEvent(AnalyticsEvents.POST_NOTCH_CLICKED, new HashMap<String, String>());
        ((ValneLioBaseActivity)getActivityContext()).trackTypeEvent(AnalyticsEvents.POST_NOTCH_CLICKED);
        showShareDialog(post, getFeedAdapter());
    }

    /**
     * The temple feed opens only for temple-admin posts that have a temple object; every other
     * case opens the sender's profile.
     */
    @OnClick(R.id.userImageParentView)
    public void userImageClicked() {
        ((ValneLioBaseActivity)getActivityContext()).trackTypeEvent(AnalyticsEvents.USER_PROFILE_IMAGE_CLICKED);
        if(post.isPostedByTempleAdmin()) {
            if(post.getTempleObj() != null) {
                openTempleProfile();
            } else {
                openUserProfile();
            }
        } else {
            openUserProfile();
        }
    }

    @OnClick(R.id.follow_button)
    public void follow() {
        // Follow goes ahead only when NetworkUtils.isOnline returns true. Otherwise only the
        // internet-issue toast appears.
        NetworkUtils.refresh();
        if(NetworkUtils.isOnline(getActivityContext())) {
            // The extras always record type "Temple" and source "Post", whatever kind of poster is
            // followed.
            HashMap<String, String> extras = new HashMap<>();
            extras.put("type", "Temple");
            extras.put("FROM", "Post");
            ((ValneLioBaseActivity)getActivityContext()).logEvent(AnalyticsEvents.FOLLOW_CLICKED,extras);
            ((ValneLioBaseActivity)getActivityContext()).trackTypeEvent(AnalyticsEvents.FOLLOW_CLICKED);
            // The UI changes before the callback: the follow button hides at once and followedView
            // fades from 0 to full alpha over 200 ms. The listener only calls super.
            followButton.setVisibility(View.GONE);
            followedView.setVisibility(View.VISIBLE);
            followedView.setAlpha(0);
            followedView.animate()
                    .setDuration(200)
                    .alpha(1.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });


            // The follow is reported through onFollowPoster with the adapter position. feedAdapter
            // must be set.
            getFeedAdapter().onFollowPoster(getPost(), getAdapterPosition());
        } else {
            Toast.makeText(getActivityContext(), getActivityContext().getString(R.string.internet_issue_text), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.followed_view)
    public void profileClicked() {
        // Uses the same routing as userImageClicked, but only when the device is online; otherwise
        // it shows the internet-issue toast.
        NetworkUtils.refresh();
        if(NetworkUtils.isOnline(getActivityContext())) {
            if(post.isPostedByTempleAdmin()) {
                if(post.getTempleObj() != null) {
                    openTempleProfile();
                } else {
                    openUserProfile();
                }
            } else {
                openUserProfile();
            }
        } else {
            Toast.makeText(getActivityContext(), getActivityContext().getString(R.string.internet_issue_text), Toast.LENGTH_SHORT).show();
        }
    }

    private void openTempleProfile() {
        // Reads getTempleObj().getId() with no null check, so every caller checks for a temple
        // object first.
        ActivityNavigator.openTempleFeed(getActivityContext(), post.getTempleObj().getId());
    }

    private void openUserProfile() {
        ((ValneLioBaseActivity)getActivityContext()).logEvent(AnalyticsEvents.USER_PROFILE_IMAGE_CLICKED, new HashMap<String, String>());
        if(post != null)
        ActivityNavigator.openUserProfile(getActivityContext(), post.getSender().getId(), post.getSender().getName());
    }

    /**
     * The viewer's own posts never show follow controls. For others, the follow button shows only
     * when not following. When already following, both views are hidden, so followedView appears
     * only right after a tap in follow.
     */
    private void updateFollowState(boolean isFollowing) {
        if(post.getSender().getId() != ValneLioApplication.getCurrentUser().getId()) {
            if(!isFollowing) {
                showFollowButton();
            } else {
                hideFollowButtons();
            }
        } else {
            hideFollowButtons();
        }
    }

    private void hideFollowButtons() {
        followButton.setVisibility(View.GONE);
        followedView.setVisibility(View.GONE);
    }

    private void showFollowButton() {
        followButton.setVisibility(View.VISIBLE);
        followedView.setVisibility(View.GONE);
    }

    /**
     * Hidden posts remove the title area and make the spinner INVISIBLE, so it keeps its space.
     * The text is cleared before appendTextWithLinks, because that call appends rather than
     * replaces. getTitle must be non-null. Question posts never show a title, since their name
     * line already carries the question text.
     */
    private void bindTitle(Post post) {
        if (!post.isHidden()) {
            headerSpinner.setVisibility(View.VISIBLE);
            postTitleView.setVisibility(View.VISIBLE);
            mm_post_header_textView.setText("");
            if (!post.getTitle().isEmpty() && !"question".equals(post.getPostType())) {
                mm_post_header_textView.setVisibility(View.VISIBLE);
                mm_post_header_textView.appendTextWithLinks(post.getTitle(), getActivityContext(),(isPostDetailScreen()) ? "PostDetail" : "Post", post, !isSelectedPost(post));
            } else {
                mm_post_header_textView.setVisibility(View.GONE);
            }

        } else {
            headerSpinner.setVisibility(View.INVISIBLE);
            postTitleView.setVisibility(View.GONE);
        }
    }
}
