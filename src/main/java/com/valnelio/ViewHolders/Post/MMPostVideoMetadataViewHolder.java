/*
 * Fills a video post's title and subtitle from the first attachment's title and description.
 * bindPost needs at least one attachment or get(0) throws. The companion binding class assigns
 * both views during ButterKnife.bind.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Models.Post;
import com.valnelio.R;

public class MMPostVideoMetadataViewHolder extends PostBaseViewHolder {

    @BindView(R.id.video_metadata_title)
    TextView videoMetadataTitle;

    @BindView(R.id.video_metadata_subtitle)
    TextView videoMetadataSubtitle;

    public MMPostVideoMetadataViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bindPost(Post post) {

        videoMetadataTitle.setText(post.getAttachments().get(0).getTitle());
        videoMetadataSubtitle.setText(post.getAttachments().get(0).getDescription());

    }
}
