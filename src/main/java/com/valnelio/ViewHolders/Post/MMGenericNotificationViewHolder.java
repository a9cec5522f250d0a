/*
 * Holder for a generic prompt card with an image, a title, a description and an action button. A
 * button click logs an analytics event and then calls onActionButtonClicked, which does nothing
 * here. Overriding that hook is how a subclass gives the button an effect; the class itself never
 * sets the image or the texts.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class MMGenericNotificationViewHolder extends PostBaseViewHolder {

    @BindView(R.id.image_view)
    SimpleDraweeView imageView;

    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.description_text_view)
    TextView descriptionTextView;
    @BindView(R.id.action_button)
    TextView actionButton;

    private PostActionCallbacks listener;


    public MMGenericNotificationViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void setListener(PostActionCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Logs first and then runs the hook. The cast requires the context to be a
     * ValneLioBaseActivity.
     */
    @OnClick(R.id.action_button)
    public void clickedOnActionButton() {
        ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.PROMPT_NOTIFICATION_BUTTON_CLICKED, new HashMap<String, String>());
        onActionButtonClicked();
    }

    /**
     * Public and empty, so a subclass can override it; clickedOnActionButton has already logged
     * the event before this runs.
     */
    public void onActionButtonClicked() {
        // No action by default.
    }
}
