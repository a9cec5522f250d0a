/*
 * Shows a hashtag tile with a background image and '#'-prefixed text, and opens the explore screen
 * for that tag when tapped. bind stores the tag name that the click handler reads, so a tap before
 * bind passes a null name.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valnelio.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.ActivityNavigator;

public class TagGridItem extends PostBaseViewHolder {

    /**
     * Holds the raw tag text without '#'; for example, tag "music" shows "#music" but opens the
     * explore screen with "music".
     */
    private String tagName;
    @BindView(R.id.tag_background)
    SimpleDraweeView tag_background;

    @BindView(R.id.tag_text)
    TextView tag_text;

    @BindView(R.id.holder_view)
    RelativeLayout holder_view;
    public TagGridItem(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    @OnClick
    public void clickedOnTagItem(){
        // Passes an empty source label, unlike the tagCategoryInapp label used by
        // TagChipViewHolder.
        ActivityNavigator.openExploreTag(itemView.getContext(), tagName, "");
    }

    public void bind(HashTag tag){
        tagName = tag.text;
        tag_background.setImageURI(tag.imageUrl);
        tag_text.setText("#"+tag.text);
    }
}
