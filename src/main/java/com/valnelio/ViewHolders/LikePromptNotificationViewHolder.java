package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.share.widget.LikeView;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.feed.cells.TitleItem;

public class LikePromptNotificationViewHolder extends PostBaseViewHolder {

    @BindView
    TextView likeUsTextView;

    @BindView
    LikeView likeButton;

    public LikePromptNotificationViewHolder(View contentView) {
        super(contentView);
        ButterKnife.a(this, contentView);
    }

    /**
     * Only the label comes from titleItem. The like button always targets the same fixed page.
     */
    public void bindPrompt(TitleItem titleItem) {
        likeUsTextView.setText(titleItem.getTitle());

        String likeUrl = "https://www.facebook.com/examplepage";
        likeButton.a(likeUrl, LikeView.e_2.PAGE);
    }
}
