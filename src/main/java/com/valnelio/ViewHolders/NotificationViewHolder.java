package com.valnelio.ViewHolders;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.presenters.NotificationPresenter;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;

public class NotificationViewHolder extends PostBaseViewHolder {
    public NotificationPresenter.NotificationItemListener listener;
    /**
     * Holds the caller's list by reference, so later changes to it are visible here.
     */
    private ArrayList notifications;
    private Context context7;
    @BindView
    public
    SimpleDraweeView notification_profile_image;
    @BindView
    public
    TextView notification_text_view;
    @BindView
    public
    SimpleDraweeView notification_post_image;
    @BindView
    public
    TextView notification_date_text_view;

    @BindView
    public
    RelativeLayout mainView;

    @BindView
    public
    RelativeLayout parentView;

    @BindView
    public
    TextView followButton;

    @BindView
    public
    TextView checkmark;


    public NotificationViewHolder(View itemView, ArrayList notifications, NotificationPresenter.NotificationItemListener listener) {
        super(itemView);
        context7 = itemView.getContext();
        ButterKnife.a(this, itemView);
        this.notifications = notifications;
        this.listener = listener;

        Typeface iconTypeface = UiUtils.getIconTypeface(itemView.getContext());
        // Gives checkmark the icon typeface, so its text is drawn in the icon font rather than the
        // default font.
        checkmark.setTypeface(iconTypeface);

    }
}
