/*
 * Connects MMCommentViewHolder to its layout. Each of the ten view fields is looked up by id, and
 * the profile image, three-dot spinner and reply button also get click listeners that call the
 * holder's matching methods. unbind sets the fields to null and removes those three listeners, and
 * it may run only once.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMCommentViewHolder_ViewBinding implements Unbinder {
    private MMCommentViewHolder target;

    /**
     * The clickable views are kept here, apart from the holder's fields, so unbind can still
     * remove their listeners after those fields are set to null.
     */
    private View viewProfileImage;
    private View viewHeaderSpinner;
    private View viewCommentReply;

    public MMCommentViewHolder_ViewBinding(final MMCommentViewHolder target, View source) {
        this.target = target;

        View view;
        // The method name in the description appears in the error raised when the id is missing.
        // castView then checks the same view's type before it is stored.
        view = Utils.findRequiredView(source, R.id.mm_post_header_profile_image_view, "method 'clickedOnProfileImageView'");
        target.profileImageView = Utils.castView(view, R.id.mm_post_header_profile_image_view, "field 'profileImageView'", SimpleDraweeView.class);
        viewProfileImage = view;
        // DebouncingOnClickListener ignores further clicks until the main thread's next message
        // runs, so a quick double tap calls the handler only once.
        viewProfileImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickedOnProfileImageView();
            }
        });
        target.headerTextView = Utils.findRequiredViewAsType(source, R.id.mm_post_header_textView, "field 'headerTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mm_post_header_spinner, "method 'openNotchPopup'");
        target.headerSpinner = Utils.castView(view, R.id.mm_post_header_spinner, "field 'headerSpinner'", TextView.class);
        viewHeaderSpinner = view;
        viewHeaderSpinner.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openNotchPopup();
            }
        });
        target.commentTimeStampTextview = Utils.findRequiredViewAsType(source, R.id.commentTimeStampTextview, "field 'commentTimeStampTextview'", TextView.class);
        view = Utils.findRequiredView(source, R.id.commentReplyButton, "method 'commentReplyClickHandler'");
        target.commentReplyButton = Utils.castView(view, R.id.commentReplyButton, "field 'commentReplyButton'", TextView.class);
        viewCommentReply = view;
        viewCommentReply.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commentReplyClickHandler();
            }
        });
        target.mm_post_sub_header_textView = Utils.findRequiredViewAsType(source, R.id.mm_post_sub_header_textView, "field 'mm_post_sub_header_textView'", TextView.class);
        target.seperator_view = Utils.findRequiredViewAsType(source, R.id.seperator_view, "field 'seperator_view'", TextView.class);
        target.verifiedUserIcon = Utils.findRequiredViewAsType(source, R.id.verified_user_icon, "field 'verifiedUserIcon'", ImageView.class);
        target.plusBadgeImage = Utils.findRequiredViewAsType(source, R.id.plusBadgeImage, "field 'plusBadgeImage'", ImageView.class);
        target.commentSeeMoreButton = Utils.findRequiredViewAsType(source, R.id.comment_see_more_button, "field 'commentSeeMoreButton'", TextView.class);
    }

    @Override
    public void unbind() {
        MMCommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind fails at the check above.
        this.target = null;

        target.profileImageView = null;
        target.headerTextView = null;
        target.headerSpinner = null;
        target.commentTimeStampTextview = null;
        target.commentReplyButton = null;
        target.mm_post_sub_header_textView = null;
        target.seperator_view = null;
        target.verifiedUserIcon = null;
        target.plusBadgeImage = null;
        target.commentSeeMoreButton = null;

        // Listeners are removed through the saved views, because the holder's fields are already
        // null at this point.
        viewProfileImage.setOnClickListener(null);
        viewProfileImage = null;
        viewHeaderSpinner.setOnClickListener(null);
        viewHeaderSpinner = null;
        viewCommentReply.setOnClickListener(null);
        viewCommentReply = null;
    }
}
