/*
 * Shows one temple feed entry with a user's name, prayer text, action info and profile image, and
 * opens that user's profile on a click. Whoever fills the row must call setUserId and
 * setUserToken, because the click handler passes whatever values these fields hold; until then
 * they are 0 and null.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valnelio.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.util.ActivityNavigator;

public class TempleFeedHolder extends RecyclerView.ViewHolder {

    /**
     * The view fields are public so the code that fills each row can set them directly.
     */
    @BindView(R.id.user_profile_name_n_image)
    public LinearLayout user_profile_name_n_image;

    @BindView(R.id.userNameText)
    public TextView userNameText;

    @BindView(R.id.userPrayerText)
    public TextView userPrayerText;

    @BindView(R.id.userActionInfo)
    public TextView userActionInfo;

    @BindView(R.id.userProfileImage)
    public SimpleDraweeView userProfileImage;

    int userId;
    String userToken;

    public TempleFeedHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this , itemView);
    }

    @OnClick
    public void profileImageClickListener(View view){
        ActivityNavigator.openUserProfile(view.getContext(), userId, userToken);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
