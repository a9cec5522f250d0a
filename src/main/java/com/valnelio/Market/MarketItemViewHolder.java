/*
 * Holds the four views of one market grid cell, which ButterKnife binds from the cell's view in
 * the constructor, so MarketAdapter can fill them directly when binding a row.
 */
package com.valnelio.Market;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class MarketItemViewHolder extends PostBaseViewHolder {
    @BindView(R.id.itemImageView)
    SimpleDraweeView itemImageView;
    @BindView(R.id.itemNameView)
    TextView itemNameView;
    @BindView(R.id.itemDesView)
    TextView itemDesView;
    @BindView(R.id.addItemView)
    Button addItemView;

    public MarketItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
