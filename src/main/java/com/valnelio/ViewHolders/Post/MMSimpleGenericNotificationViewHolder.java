/*
 * Shows a call-to-action notification card with an optional title, text and action button, and
 * opens the notification's URL when the button is tapped. The constructor captures the layout's
 * default title colour, gravities and divider visibility. bindNotification restores these when the
 * notification has a button and replaces them with a plain start-aligned style when it has none.
 * Because every bind sets each of these values, a recycled holder that switches between the two
 * kinds shows the right style.
 */
package com.valnelio.ViewHolders.Post;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class MMSimpleGenericNotificationViewHolder extends PostBaseViewHolder {

    @BindView(R.id.title_text_view)
    TextView titleTextView;

    @BindView(R.id.text_view)
    TextView textView;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.action_button)
    TextView actionButton;

    com.valnelio.Models.HttpModels.CallToAction notification;


    private PostActionCallbacks listener;

    private final ColorStateList defaultTitleColors;
    private final int defaultTitleGravity;
    private final int defaultTextGravity;
    private final int defaultDividerVisibility;

    public MMSimpleGenericNotificationViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // These are read after ButterKnife.bind so the views exist, and they hold the layout's own
        // values for bindNotification to restore.
        defaultTitleColors = titleTextView.getTextColors();
        defaultTitleGravity = titleTextView.getGravity();
        defaultTextGravity = textView.getGravity();
        defaultDividerVisibility = divider.getVisibility();
    }

    public final void setListener(PostActionCallbacks listener) {
        this.listener = listener;
    }

    public final void bindNotification(com.valnelio.Models.HttpModels.CallToAction notification) {

        this.notification = notification;

        // A missing field hides its view; a present field shows it again.
        if (notification.getTitle() != null) {
            titleTextView.setText(notification.getTitle());
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        if (notification.getText() != null) {
            textView.setText(notification.getText());
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        // With a button, the layout defaults come back. Without one, the divider is forced
        // visible, the title turns black and both texts align to the start.
        if (notification.getButtonText() != null) {
            actionButton.setText(notification.getButtonText());
            actionButton.setVisibility(View.VISIBLE);
            divider.setVisibility(defaultDividerVisibility);
            titleTextView.setTextColor(defaultTitleColors);
            titleTextView.setGravity(defaultTitleGravity);
            textView.setGravity(defaultTextGravity);
        } else {
            divider.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            titleTextView.setTextColor(Color.BLACK);
            titleTextView.setGravity(Gravity.START);
            textView.setGravity(Gravity.START);
        }

    }

    /**
     * Logs an analytics event with no parameters, then opens the notification's URL with an
     * ACTION_VIEW intent. A notification must have been bound first, and startActivity throws if
     * no app handles the URL.
     */
    @OnClick
    public void handleButtonAction() {

        ((ValneLioBaseActivity)getActivityContext()).logEvent(AnalyticsEvents
                .GENERIC_NOTIFICATION_BUTTON_CLICKED, new HashMap<String, String>());
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(notification.getUrl()));
        getActivityContext().startActivity(intent);

    }
}
