/*
 * A bottom sheet showing a live-feed user's name and picture. It has a follow button, hidden when
 * the user is the signed-in user, and a see-profile button that reports the user's id and name and
 * then closes the sheet. Taps go to a FeedActionListener, which must be set with setListener
 * before either button is tapped. The constructor's context must be a LiveFeedActivity, because
 * onCreate casts it to log that the sheet was shown.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.MiniAppNative.LiveVideo.model.User2;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class LiveFeedBottomSheet extends BottomSheetDialog {

    private Context context;
    private final User2 user;
    private FeedActionListener listener;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.followButton)
    LinearLayout followButton;
    @BindView(R.id.see_profile_button)
    LinearLayout see_profile_button;
    @BindView(R.id.feederImageView)
    SimpleDraweeView feederImageView;

    public LiveFeedBottomSheet(@NonNull Context context, User2 user) {
        super(context);
        this.context = context;
        this.user = user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests Window.FEATURE_NO_TITLE, whose value is 1.
        requestWindowFeature(1);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.layout_bottomsheet_live_feed);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants, so the sheet spans the
        // full width and fits its content's height.
        getWindow().setLayout(-1, -2);

        // Binding must follow setContentView, because the annotated views are looked up in the
        // content just set.
        ButterKnife.bind(this);

        ((LiveFeedActivity) context).logEvent(AnalyticsEvents.USER_PROFILE_TV_SHOWN, new HashMap<String, String>());

        titleTextView.setText(user.getUserName());
        feederImageView.setImageURI(user.userUrl);

        // No follow button on the signed-in user's own profile.
        if (user.userId == ValneLioApplication.getCurrentUser().getId()) {
            followButton.setVisibility(View.GONE);
        } else followButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike seeProfileClicked, this leaves the sheet open after notifying the listener.
     */
    @OnClick(R.id.followButton)
    public void followButtonClicked() {
        listener.onFollowClicked();
    }

    @OnClick(R.id.see_profile_button)
    public void seeProfileClicked() {
        listener.onSeeProfileClicked(user.userId, user.userName);
        dismiss();
    }

    public final void setListener(FeedActionListener listener) {
        this.listener = listener;
    }

    public interface FeedActionListener {
        void onSeeProfileClicked(long userId,String userName);

        void onFollowClicked();
    }
}
