/*
 * Popup shown after a post is added, with Facebook and WhatsApp share buttons, a close button and
 * a button to see the post. Callers set the post, listener and shareMode before the dialog is
 * created, because onCreateDialog reads them to fill in and log the popup. A share click forwards
 * the post to ShareActionListener, logs, and dismisses. The see-post button opens the post detail
 * or routes a deep link, depending on shareMode. onPause dismisses the dialog.
 */
package com.valnelio.Fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.DeepLinkRouter;
import com.valnelio.util.UiUtils;

import java.util.HashMap;

public class PostShareDialogFragment extends DialogFragment {
    @BindView(R.id.crossButton)
    TextView crossButton;
    @BindView(R.id.posted_bell)
    ImageView postedBell;
    @BindView(R.id.shareFragmentTitle)
    TextView shareFragmentTitle;
    @BindView(R.id.shareFragmentSubtext)
    TextView shareFragmentSubtext;
    @BindView(R.id.seeYourPostButton)
    TextView seeYourPostButton;
    @BindView(R.id.sharebUttonContainer)
    LinearLayout sharebUttonContainer;
    Dialog dialog;
    Post post;
    // 11 puts the temple name in the title, 12 hides the share buttons and opens the PrathanaPatal link
    private int shareMode = 10;
    public final void setPost(Post post) {
        this.post = post;
    }

    /**
     * Implemented by the caller to do the sharing. The dialog only forwards the post and logs the
     * click.
     */
    public interface ShareActionListener {
        public void onFacebookShare(Post post);
        public void onWhatsAppShare(Post post);
    }

    PostShareDialogFragment.ShareActionListener listener;

    public final void setListener(PostShareDialogFragment.ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_post_share_dialog);
        ButterKnife.bind(this, dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Animation pendulam = AnimationUtils.loadAnimation(this.getContext(), R.anim.pendulam_animation);
        postedBell.startAnimation(pendulam);
        HashMap<String, String> values = new HashMap<>();
        if (shareMode == 12) {

            sharebUttonContainer.setVisibility(View.GONE);

        } else {

            if (post != null) {
                values.put("postType", post.getPostType() != null ? post.getPostType() : "unknown");

                if (post.getType().equals("text")) {
                    values.put("fileType", post.getType());
                } else {
                    if (post.getAttachments() != null) {
                        values.put("fileType", post.getAttachments().get(0).getType());
                    } else {
                        values.put("fileType", "attachment");
                    }
                }
                // Question posts get question wording for the title, subtext and button. Other
                // posts keep the layout's text.
                if ("question".equals(post.getPostType())){
                    shareFragmentTitle.setText(R.string.question_posted_text);
                    shareFragmentSubtext.setText(R.string.share_question_text);
                    seeYourPostButton.setText(R.string.seeQuestionText);
                }
            }
        }
        ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.POST_ADDED_POPUP_SHOWN, values);

        Typeface iconsFont = UiUtils.getIconTypeface(getContext());
        crossButton.setTypeface(iconsFont);

        // Runs after the question wording, so in mode 11 the temple title replaces any question
        // title. Needs a post with a temple object.
        if (shareMode == 11){
            setTempleNameTitle();
        }

        return dialog;
    }

    private void setTempleNameTitle() {
        shareFragmentTitle.setText(getString(R.string.checkinShareDialogTitle, post.getTempleObj().getName()));
    }

    /**
     * Without a listener the click does nothing, and the dialog stays open.
     */
    @OnClick
    public void shareDialogFacebookButtonClickHandler() {
        if (listener != null) {
            listener.onFacebookShare(post);
            ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.POST_ADDED_POPUP_FB_CLICKED, new HashMap<>());
            dismiss();
        }
    }

    @OnClick
    public void shareDialogWhatsAppButtonClickHandler() {
        if (listener != null) {
            listener.onWhatsAppShare(post);
            ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.POST_ADDED_POPUP_WA_CLICKED, new HashMap<>());
            dismiss();
        }
    }

    @OnClick
    public void crossButtonClickHandler() {
        dismiss();
    }

    /**
     * Dismisses first, then navigates using the clicked view's context.
     */
    @OnClick
    public void seeYourPostButton(View view) {
        dismiss();
        if (shareMode == 12) {
            new DeepLinkRouter(getContext()).route("valnelio://PrathanaPatal");
        } else {
            ActivityNavigator.openPostDetail(view.getContext(), post);
        }
    }

    public final void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    /**
     * Dismisses the dialog when the fragment pauses, so it does not stay on screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
