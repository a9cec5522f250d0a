/*
 * Entry cell that opens the create-post flow. A click anywhere in parentView logs an analytics
 * event and then launches AddPostDialog. The constructor binds the views before installing the
 * click listener, and it installs that listener only once, so the behavior lasts for the holder's
 * whole life.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.valnelio.R;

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

    @BindView(R.id.parentView)
    public LinearLayout parentView;

    // region Fresco view
    @BindView(R.id.user_profile_image)
    public SimpleDraweeView user_profile_image;
    // endregion

    public MMAddPostViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ValneLioBaseActivity) itemView.getContext()).logEvent(AnalyticsEvents.HOME_CREATE_POST_BUTTON_APN_CLICKED, new HashMap<String, String>());
                // The event is logged before the launch, with an empty parameter map. The same
                // item context is passed twice: once as a plain Context and once cast to
                // AddPostActivity2.
                AddPostDialog.Companion.launch(itemView.getContext(), (AddPostActivity2) itemView.getContext());
            }
        });
    }
}
