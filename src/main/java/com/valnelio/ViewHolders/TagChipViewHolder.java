package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.ActivityNavigator;

/**
 * Tag chip; tapping it opens the explore screen for tagValue with the source "tagCategoryInapp".
 */
public class TagChipViewHolder extends PostBaseViewHolder {

    String tagValue;

    @BindView
    LinearLayout parentView;

    @BindView
    TextView tagTextView;

    @BindView
    TextView crossIcon;

    protected TagChipViewHolder() {
        super(null);
    }

    @OnClick
    public void clickHandler(View view){
        ActivityNavigator.openExploreTag(view.getContext(), tagValue , "tagCategoryInapp");
    }
}
