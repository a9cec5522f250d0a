/*
 * Feed cell that shows a prompt title next to a Facebook Like button. The constructor binds both
 * views. bindPrompt copies the title from a TitleItem and points the button at one fixed page, so
 * every bound cell targets the same page whatever item it shows.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.valnelio.R;

import com.facebook.share.widget.LikeView;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.feed.cells.TitleItem;

public class LikePromptNotificationViewHolder extends PostBaseViewHolder {

    @BindView(R.id.like_us_text)
    TextView likeUsTextView;

    @BindView(R.id.like_button)
    LikeView likeButton;

    public LikePromptNotificationViewHolder(View contentView) {
        super(contentView);
        ButterKnife.bind(this, contentView);
    }

    public void bindPrompt(TitleItem titleItem) {
        likeUsTextView.setText(titleItem.getTitle());

        String likeUrl = "https://www.facebook.com/examplepage";
        likeButton.setObjectIdAndType(likeUrl, LikeView.ObjectType.PAGE);
    }
}
