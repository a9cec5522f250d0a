/*
 * Shows a title-less dialog after a successful purchase, with the bought item's title,
 * post-purchase text and image, and an open button. onCreate sets the layout, binds the views and
 * then fills them from the item given to the constructor. The button routes the item's URL through
 * DeepLinkRouter, logs PACKAGE_OPENED with the item's id and closes the dialog.
 */
package com.valnelio.Market;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.HttpModels.MarketItems;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.DeepLinkRouter;

import java.util.HashMap;

public class PackConsumedPopup extends Dialog {
    @BindView(R.id.itemNameView)
    TextView itemNameView;
    @BindView(R.id.itemDesView)
    TextView itemDesView;
    @BindView(R.id.addItemView)
    Button addItemView;
    @BindView(R.id.itemImageView)
    SimpleDraweeView itemImageView;
    private Context context;
    private MarketItems item;

    public PackConsumedPopup(Context context, MarketItems item) {
        super(context);
        this.context = context;
        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pack_consumed);
        // Binding a dialog uses its window's decor view as the root, so it must follow
        // setContentView for the views to be found.
        ButterKnife.bind(this);
        bindItem();
    }

    private void bindItem() {
        itemNameView.setText(item.getTitle());
        // getPostPurchaseText must not be null; an empty value leaves the description blank.
        if (item.getPostPurchaseText().isEmpty()) {
            itemDesView.setText("");
        } else {
            itemDesView.setText(item.getPostPurchaseText());
        }
        itemImageView.setImageURI(item.getImage());
        addItemView.setText(getContext().getString(R.string.text_market_open));
        // context must be a ValneLioBaseActivity, because the click casts it to log
        // PACKAGE_OPENED. The dialog closes after routing.
        addItemView.setOnClickListener((View v) -> {
            DeepLinkRouter router = new DeepLinkRouter(context);
            router.route(item.getUrl());
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("packageId", String.valueOf(item.getId()));
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.PACKAGE_OPENED, params);
            this.dismiss();
        });
    }
}
