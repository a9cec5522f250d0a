/*
 * Shows one settings row with a title and an optional count badge. On a click it routes to the
 * row's action URL, logs the row's event if it has one, and posts the row's two flags on the
 * default EventBus. bind must run before any click, because the click path reads the model and
 * flags that bind stores. After a click the badge is hidden and stays hidden until a later bind
 * supplies a count again.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valnelio.R;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.NotificationRow;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.state.BooleanPair;
import com.valnelio.util.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class SettingsNotificationRow extends PostBaseViewHolder {

    @BindView(R.id.notificationTextView)
    TextView notificationTextView;

    @BindView(R.id.notificationCountTextView)
    TextView notificationCountTextView;

    /**
     * Set by bind and read on click; the click path dereferences it without a check, so bind must
     * come first.
     */
    private NotificationRow notificationModel;

    /**
     * Copied from bind and posted unchanged in the BooleanPair on click; the constructor's false
     * values apply only until the first bind.
     */
    private boolean isHighlighted ;

    private boolean isCounted ;

    public SettingsNotificationRow(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        isHighlighted = false;
        isCounted = false;
    }

    public final void bind(boolean isHighlighted , boolean isCounted , final NotificationRow notificationModel, String count) {
        this.isHighlighted = isHighlighted;
        this.isCounted = isCounted;
        this.notificationModel = notificationModel;
        // Visibility is reset first because a recycled holder may have hidden the badge in an
        // earlier bind or click. For example, count "3" shows "3", while null or "" leaves the
        // badge GONE.
        notificationCountTextView.setVisibility(View.VISIBLE);
        notificationCountTextView.setText("");
        if(count != null && !count.isEmpty()){
            notificationCountTextView.setText(count);
        }else{
            notificationCountTextView.setVisibility(View.GONE);
        }
        notificationTextView.setText(notificationModel.getTitle());
    }

    @OnClick
    public void clickedOnNotificationRow() {
        notifyRowClicked();
    }

    private void notifyRowClicked() {
        new DeepLinkRouter(itemView.getContext()).route(notificationModel.getActionUrl());

        if (notificationModel.getEventName() != null) {
            ((ValneLioBaseActivity) itemView.getContext()).logEvent(notificationModel.getEventName(), new HashMap<String, String>());
        }
        // Subscribers receive the pair in the order (isHighlighted, isCounted), regardless of
        // whether the route or the event log above did anything.
        EventBus.getDefault().post(new BooleanPair(isHighlighted , isCounted));
        notificationCountTextView.setText("");
        notificationCountTextView.setVisibility(View.GONE);
    }
}
