/*
 * Holds the views of one in-app notification row as public fields bound by ButterKnife: profile
 * and post images, message and date text, the row container, a follow button and a check-mark
 * button. Callers read and fill the fields directly; the class has no bind logic.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class INAppNotificationViewHolder extends PostBaseViewHolder {

    @BindView(R.id.notification_profile_image)
    public SimpleDraweeView notification_profile_image;
    @BindView(R.id.notification_text_view)
    public TextView notification_text_view;
    @BindView(R.id.notification_post_image)
    public SimpleDraweeView notification_post_image;
    @BindView(R.id.notification_date_text_view)
    public TextView notification_date_text_view;
    @BindView(R.id.mainView)
    public RelativeLayout mainView;
    @BindView(R.id.follow_button)
    public TextView followButton;
    @BindView(R.id.btn_with_check_mark)
    public TextView checkmark;

    public INAppNotificationViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
