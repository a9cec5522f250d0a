/*
 * Holds the views of one notification row, together with the notification list and an item
 * listener supplied by whoever creates it. The constructor binds every view with ButterKnife, then
 * gives checkmark the icon typeface from UiUtils so its text is drawn in that font.
 */
package com.valnelio.ViewHolders;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.valnelio.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.presenters.NotificationPresenter;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;

public class NotificationViewHolder extends PostBaseViewHolder {
    public NotificationPresenter.NotificationItemListener listener;
    /**
     * Raw list passed in by the creator; assignment keeps that same list object, so changes the
     * creator makes to it are seen here.
     */
    private ArrayList notifications;
    private Context context;
    @BindView(R.id.notification_profile_image)
    public
    SimpleDraweeView notification_profile_image;
    @BindView(R.id.notification_text_view)
    public
    TextView notification_text_view;
    @BindView(R.id.notification_post_image)
    public
    SimpleDraweeView notification_post_image;
    @BindView(R.id.notification_date_text_view)
    public
    TextView notification_date_text_view;

    @BindView(R.id.mainView)
    public
    RelativeLayout mainView;

    @BindView(R.id.parentView)
    public
    RelativeLayout parentView;

    @BindView(R.id.follow_button)
    public
    TextView followButton;

    @BindView(R.id.btn_with_check_mark)
    public
    TextView checkmark;


    public NotificationViewHolder(View itemView, ArrayList notifications, NotificationPresenter.NotificationItemListener listener) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        this.notifications = notifications;
        this.listener = listener;

        // ButterKnife.bind must run before this, since checkmark stays null until the binding
        // fills it.
        Typeface iconTypeface = UiUtils.getIconTypeface(itemView.getContext());
        checkmark.setTypeface(iconTypeface);

    }
}
