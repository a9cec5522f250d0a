/*
 * Shows one comment in a list: the sender's avatar, name, relative time and badge, and a body in
 * which mentions become links to profiles. A hidden comment instead shows a notice with a
 * guidelines link. bind stores the comment, and the click handlers for the profile image, reply
 * button and three-dot menu read it later, so bind must run before any click. A long body is
 * measured one message-loop turn after binding; if it is cut, the body is clamped to five lines
 * with an ellipsis and a "see more" button restores the full length. Menu choices and replies go
 * to the CommentListener given through setListener.
 */
package com.valnelio.ViewHolders.Post;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.widget.text.span.BetterImageSpan;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Comment;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.callbacks.CommentListener;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.LinkMatch;
import com.valnelio.util.LinkSpan;
import com.valnelio.util.MentionParser;
import com.valnelio.util.UiUtils;

import java.util.List;

public class MMCommentViewHolder extends PostBaseViewHolder {

    @BindView(R.id.mm_post_header_profile_image_view)
    SimpleDraweeView profileImageView;
    @BindView(R.id.mm_post_header_textView)
    TextView headerTextView;
    @BindView(R.id.mm_post_header_spinner)
    TextView headerSpinner;
    @BindView(R.id.commentTimeStampTextview)
    TextView commentTimeStampTextview;
    @BindView(R.id.commentReplyButton)
    TextView commentReplyButton;
    @BindView(R.id.mm_post_sub_header_textView)
    TextView mm_post_sub_header_textView;
    @BindView(R.id.seperator_view)
    TextView seperator_view;
    @BindView(R.id.verified_user_icon)
    ImageView verifiedUserIcon;
    @BindView(R.id.plusBadgeImage)
    ImageView plusBadgeImage;
    @BindView(R.id.comment_see_more_button)
    TextView commentSeeMoreButton;


    /**
     * Holds the comment bound last. Posted measurement runnables compare against it to detect that
     * the holder has since been rebound.
     */
    private Comment comment;
    private CommentListener listener;
    /**
     * Supplied by whoever creates the holder. openNotchPopup compares the current user's id with
     * it to decide whether to offer both delete and report.
     */
    private long currentUserId;
    /**
     * Records the body's max lines and ellipsize as inflated, so each bind can undo the five-line
     * clamp that a previous long comment applied.
     */
    private int defaultMaxLines;
    private TextUtils.TruncateAt defaultEllipsize;

    public MMCommentViewHolder(View view, long currentUserId) {
        super(view);
        ButterKnife.bind(this, view);

        // Turns the three-dot drawable into a one-character image span, so the spinner TextView
        // shows an icon rather than text; the 40 by 40 bounds set the icon's drawn size in pixels.
        Drawable threeDotDrawable = getActivityContext().getResources().getDrawable(R.drawable.notch_three_dots);
        threeDotDrawable.setBounds(0,0,40,40);
        SpannableString spannableString = new SpannableString(" ");
        spannableString.setSpan(new BetterImageSpan(threeDotDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerSpinner.setText(spannableString);
        // The separator uses the icon font, so its text renders as a glyph.
        Typeface iconTypeface = UiUtils.getIconTypeface((view.getContext()));
        seperator_view.setTypeface(iconTypeface);
        this.currentUserId = currentUserId;
        defaultMaxLines = mm_post_sub_header_textView.getMaxLines();
        defaultEllipsize = mm_post_sub_header_textView.getEllipsize();
    }

    private SimpleDraweeView getProfileImageView() {
        return profileImageView;
    }

    private TextView getHeaderTextView() {
        return headerTextView;
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    public TextView getSubHeaderTextView() {
        return mm_post_sub_header_textView;
    }

    @OnClick(R.id.mm_post_header_profile_image_view)
    public void clickedOnProfileImageView() {
        openProfile();
    }

    public void bind(Comment comment) {

        this.comment = comment;

        loadProfileImage(comment.getSender().getImageUrl());
        // The time is relative to now with minute granularity; for example, a comment created 90
        // seconds ago shows as "1 minute ago".
        commentTimeStampTextview.setText(DateUtils.getRelativeTimeSpanString(comment.getCreatedAt(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString());
        getSubHeaderTextView().setMovementMethod(LinkMovementMethod.getInstance());
        // Resets the button, line limit and ellipsize first, because the holder may come from a
        // comment that showed "see more" or was expanded.
        commentSeeMoreButton.setVisibility(View.GONE);
        getSubHeaderTextView().setMaxLines(defaultMaxLines);
        getSubHeaderTextView().setEllipsize(defaultEllipsize);

        if(!comment.isHidden) {
            String name = comment.getSender().getName();
            String text = comment.getText();

            getHeaderTextView().setVisibility(View.VISIBLE);
            getHeaderTextView().setText(name);

            // Finds the mentions in the raw text and gives each range a LinkSpan whose click opens
            // the profile by the matched friendly id. The LinkMovementMethod set above is what
            // makes these spans respond to taps.
            final SpannableStringBuilder builder = new SpannableStringBuilder(text);
            List<LinkMatch> mentionMatches = MentionParser.parseMentions(text);


            for (final LinkMatch match : mentionMatches) {
                LinkSpan linkSpan = new LinkSpan(match.getLink(), getActivityContext(), "comment") {
                    @Override
                    public void onClick(View widget) {
                        ActivityNavigator.openUserProfileByFriendlyId(getActivityContext(), match.getLink());
                    }
                };
                builder.setSpan(linkSpan, match.getStart(), match.getEnd(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            getSubHeaderTextView().setText(builder);
            // Captured so the posted runnable can tell whether this comment is still the one on
            // screen.
            final Comment boundComment = comment;

            // Posted so it runs after the pending layout pass, since line counts and ellipsis data
            // exist only once the TextView is laid out.
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    String truncatedText;
                    if (MMCommentViewHolder.this.comment != boundComment) {
                        // The holder now shows another comment.
                        return;
                    }
                    if (getSubHeaderTextView().getLayout() == null) {
                        // No layout yet, so the text cannot be measured.
                        return;
                    }
                    // Comparing the visible text with the full text shows whether lines were cut.
                    // For example, if the inflated limit is 8 lines and the body needs 12, only
                    // the first 8 lines' text comes back, it differs, and the button appears. The
                    // comparison ignores case.
                    truncatedText = MMCommentViewHolder.getTruncatedText(getSubHeaderTextView(), builder.toString());

                    if(!truncatedText.equalsIgnoreCase(builder.toString())) {
                        commentSeeMoreButton.setVisibility(View.VISIBLE);

                        // Once a cut is found, the body is clamped to five lines with a trailing
                        // ellipsis, which can differ from the inflated limit.
                        getSubHeaderTextView().setMaxLines(5);
                        getSubHeaderTextView().setEllipsize(TextUtils.TruncateAt.END);
                        commentSeeMoreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View seeMoreButton) {
                                // Expanding removes both limits and hides the button; the next
                                // bind restores the defaults.
                                getSubHeaderTextView().setMaxLines(Integer.MAX_VALUE);
                                getSubHeaderTextView().setEllipsize(null);
                                seeMoreButton.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
        }else{

            // A hidden comment shows no sender name. Its body becomes a notice whose link part
            // opens the guidelines page for the language stored in preferences.
            getHeaderTextView().setVisibility(View.GONE);
            getSubHeaderTextView().setMovementMethod(LinkMovementMethod.getInstance());
            String fullText = itemView.getContext().getString(R.string.hiddenCommentTextTitle);
            String linkText= itemView.getContext().getString(R.string.hiddenCommentTextClickText);
            // The link range is wherever the link string occurs inside the notice string. Both
            // come from resources, so the notice must contain the link text; otherwise start is -1
            // and setSpan rejects the range.
            int start = fullText.indexOf(linkText);
            int end = start + linkText.length();
            SpannableString ss = SpannableString.valueOf(fullText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    String language = AppUtils.getStringPref(itemView.getContext(), "language");
                    DeepLinkRouter router = new DeepLinkRouter(itemView.getContext());
                    // The stored language preference becomes a path segment of the guidelines
                    // address that DeepLinkRouter is asked to route.
                    router.route("valnelio-web://" + "https://apps.example/"+ language +"/guidelines/");

                }
            };

            ss.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            getSubHeaderTextView().setText(ss);
        }

        // Both badges are hidden first, then at most one is shown, and premium takes precedence
        // over identity verification.
        plusBadgeImage.setVisibility(View.GONE);
        verifiedUserIcon.setVisibility(View.GONE);

        if (comment.getSender().isPremium())
            plusBadgeImage.setVisibility(View.VISIBLE);
        else if (comment.getSender().isIdentityVerified())
            verifiedUserIcon.setVisibility(View.VISIBLE);
        else {
            verifiedUserIcon.setVisibility(View.GONE);
        }


    }

    /**
     * Returns the text the TextView actually displays. The line limit is maxLines when it is
     * positive and no more than the line count, otherwise the line count. Without END ellipsizing,
     * the text is cut at the end of the last counted line; with it, the last line's ellipsis count
     * is subtracted from commentText's length, so 10 characters with 3 ellipsized give
     * substring(0, 7). The layout must already exist, which bind's runnable checks before calling.
     */
    public static String getTruncatedText(TextView commentTextView, String commentText) {

        int maxLines = commentTextView.getMaxLines() > 0 && commentTextView.getMaxLines() <= commentTextView.getLineCount() ? commentTextView.getMaxLines() : commentTextView.getLineCount();

        int lastCharIndex;
        if (commentTextView.getEllipsize() == null || !commentTextView.getEllipsize().equals(TextUtils.TruncateAt.END)) {
            lastCharIndex = commentTextView.getLayout().getLineEnd(maxLines - 1);
            return commentTextView.getText().toString().substring(0, lastCharIndex);
        } else {
            int ellipsisCount = commentTextView.getLayout().getEllipsisCount(maxLines - 1);
            // With nothing ellipsized, the whole displayed text is returned.
            if (ellipsisCount > 0 && commentTextView.length() > ellipsisCount) {
                return commentTextView.getText().toString().substring(0, commentText.length() - ellipsisCount);
            } else {
                return commentTextView.getText().toString();
            }
        }
    }

    @OnClick(R.id.mm_post_header_spinner)
    public void openNotchPopup() {
        // The menu entries depend on who is viewing. The comment's sender gets delete only, a user
        // whose id equals currentUserId gets delete and report, and anyone else gets report only.
        // Delete maps to onCommentLongClicked and report to onCommentClicked, each with the
        // adapter position at the time of the click.
        User user = ValneLioApplication.getCurrentUser();
        final CharSequence[] reportCommentItems = new CharSequence[]{getActivityContext().getResources().getString(R.string.report_comment)};
        final CharSequence[] deleteOrReportItems = {getActivityContext().getResources().getString(R.string.comment_delete_title),
                getActivityContext().getResources().getString(R.string.report_comment)};
        final CharSequence[] deleteCommentItems = {getActivityContext().getResources().getString(R.string.comment_delete_title)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());

        // The sender check comes first, so a viewer who is both the sender and currentUserId is
        // offered delete only.
        if (user.getId() == comment.getSender().getId()) {
            builder.setItems(deleteCommentItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int choice) {
                    switch (choice) {
                        case 0: {
                            listener.onCommentLongClicked(comment, getAdapterPosition());
                            break;
                        }

                    }

                }
            });
        } else if (user.getId() == currentUserId) {
            builder.setItems(deleteOrReportItems, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int choice) {
                    switch (choice) {
                        case 0: {
                            listener.onCommentLongClicked(comment, getAdapterPosition());
                            break;
                        }
                        case 1: {
                            listener.onCommentClicked(comment, getAdapterPosition());
                            break;
                        }
                    }

                }
            });

        } else {
            builder.setItems(reportCommentItems, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int choice) {
                    switch (choice) {
                        case 0: {
                            listener.onCommentClicked(comment, getAdapterPosition());
                            break;
                        }
                    }
                }
            });
        }
        builder.show();
    }


    private void openProfile() {

        ActivityNavigator.openUserProfile(getActivityContext(), comment.getSender().getId(), comment.getSender().getName());
    }

    private void loadProfileImage(String url) {
        // Requests a thumbnail 40 dp wide and 40 dp high, with both converted to pixels by the
        // x-dpi helper.
        getProfileImageView().setController(FrescoHelper.loadThumbnail(
                Uri.parse(url), AppUtils.dpToPixelsByXdpi(getActivityContext(), 40),
                AppUtils.dpToPixelsByXdpi(getActivityContext(), 40),
                getProfileImageView()));
    }



    @OnClick(R.id.commentReplyButton)
    public void commentReplyClickHandler() {

        // Reply passes the sender's friendly id to the listener's link callback, and the listener
        // decides how to start the reply.
        listener.onLinkClicked(comment.getSender().getFriendlyId());
    }
}
