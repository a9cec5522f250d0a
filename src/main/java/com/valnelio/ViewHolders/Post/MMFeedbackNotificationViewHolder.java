/*
 * Shows a prompt card with an optional title, a description and one button whose effect depends on
 * an action type set from outside. bind fills in the texts from a ShareCard. The click handler
 * switches on actionType to open a feedback dialog, ask the listener for a phone login, or share
 * an invite text, and it logs an analytics event for three of the four types. setActionType must
 * run before a click, because a switch on a null String throws NullPointerException; an unknown
 * type does nothing.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.accountkit.ui.LoginType;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.HttpModels.ShareCard;
import com.valnelio.R;
import com.valnelio.api.FeedbackDialog;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import java.util.HashMap;

public class MMFeedbackNotificationViewHolder extends PostBaseViewHolder {

    @BindView(R.id.feedback_title)
    TextView feedbackTitleTextView;
    @BindView(R.id.feedback_desc)
    TextView feedbackDescTextView;
    @BindView(R.id.feedback_button)
    TextView feedbackButton;

    private PostActionCallbacks listener;
    private String actionTitle;
    String actionType;

    public MMFeedbackNotificationViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void setListener(PostActionCallbacks listener) {
        this.listener = listener;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void bind(ShareCard shareCard) {
        // The title row collapses when there is no title, so the description moves up. The text is
        // cleared as well, so a reused view holds no old title.
        if (shareCard.getTitle() != null) {
            feedbackTitleTextView.setText(shareCard.getTitle());
            feedbackTitleTextView.setVisibility(View.VISIBLE);
        } else {
            feedbackTitleTextView.setText(null);
            feedbackTitleTextView.setVisibility(View.GONE);
        }

        actionTitle = shareCard.getShareMessageText();
        feedbackDescTextView.setText(shareCard.getText());
        feedbackButton.setText(shareCard.getButtonText());
    }

    @OnClick(R.id.feedback_button)
    public void clickOnFeedbackButton() {

        switch (actionType) {
            case "feedback":
                ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.FEEDBACK_NOTIFICATION_BUTTON_CLICKED, new HashMap<String, String>());
                openFeedback();
                break;
            // "verifyPhone" logs nothing, while "addPhoneNumber" logs and then takes the same
            // phone path.
            case "verifyPhone":
                requestPhoneVerification();
                break;
            case "invite":
                ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.INVITE_FRIENDS_NOTIFICATION_BUTTON_CLICKED, new HashMap<String, String>());
                shareInvite();
                break;
            case "addPhoneNumber":
                ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.ADD_PHONE_NUMBER_BUTTON_CLICKED, new HashMap<String, String>());
                requestPhoneVerification();
                break;
        }
    }

    private void openFeedback() {
        FeedbackDialog feedbackDialog = new FeedbackDialog(getActivityContext());
        feedbackDialog.show();
    }

    /**
     * Both phone cases end here, asking the listener to start a phone-type login, so a listener
     * must have been set.
     */
    private void requestPhoneVerification() {
        LoginType phoneAccountKitLogin = LoginType.PHONE;
        listener.onLoginRequested(phoneAccountKitLogin);
    }

    private void shareInvite() {
        // The stored invite text is shared unless it is missing or "0", in which case the string
        // resource is shared instead. The cast requires the context to be a ValneLioBaseActivity.
        String shareText = AppUtils.getStringPref(itemView.getContext(), "shareTextForInvite");
        if (shareText != null && !shareText.equals("0")) {
            AppUtils.shareText((ValneLioBaseActivity) itemView.getContext(), shareText);
        } else {
            AppUtils.shareText((ValneLioBaseActivity) itemView.getContext(), getActivityContext().getResources().getString(R.string.invite_from_settings));
        }
    }
}
