package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.AddPostActivity2;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.AddPost.Launcher.AddPostDialog;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

/**
 * Create-post entry cell. The click needs the item's context to be both ValneLioBaseActivity and
 * AddPostActivity2; otherwise the casts throw ClassCastException.
 */
public class MMAddPostViewHolder extends GenericViewHolder {

    @BindView
    public LinearLayout parentView;

    // region Fresco view
    @BindView
    public SimpleDraweeView user_profile_image;
    // endregion

    public MMAddPostViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.a(this, itemView);
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ValneLioBaseActivity) itemView.getContext()).logEvent(AnalyticsEvents.HOME_CREATE_POST_BUTTON_APN_CLICKED, new HashMap<String, String>());
                AddPostDialog.companion.show(itemView.getContext(), (AddPostActivity2) itemView.getContext());
            }
        });
    }
}
