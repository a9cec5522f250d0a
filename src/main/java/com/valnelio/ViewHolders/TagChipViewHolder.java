/*
 * Holds a tag chip's views and, on a click, opens the explore screen for tagValue with the fixed
 * source label tagCategoryInapp.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.valnelio.R;

import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.ActivityNavigator;

public class TagChipViewHolder extends PostBaseViewHolder {

    /**
     * Package-visible, so code in this package can set the tag that a click opens.
     */
    String tagValue;

    @BindView(R.id.tagParentView)
    LinearLayout parentView;

    @BindView(R.id.tagTextView)
    TextView tagTextView;

    @BindView(R.id.crossIconTextView)
    TextView crossIcon;

    protected TagChipViewHolder() {
        super(null);
    }

    @OnClick
    public void clickHandler(View view){
        ActivityNavigator.openExploreTag(view.getContext(), tagValue , "tagCategoryInapp");
    }
}
