/*
 * Shows a heading and a description in two text views bound by ButterKnife; bindMessage writes
 * both without checks.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class GenericMessagingViewHolder extends PostBaseViewHolder {

    @BindView(R.id.genericMessagingHeading)
    TextView genericMessagingHeading;
    @BindView(R.id.genericMessagingDescription)
    TextView genericMessagingDescription;

    public GenericMessagingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bindMessage(String heading, String description) {
        // Values are written as given, so a null or empty heading or description blanks any
        // earlier text instead of keeping it.
        genericMessagingHeading.setText(heading);
        genericMessagingDescription.setText(description);
    }
}
