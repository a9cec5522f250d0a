/*
 * Turns a list of market items into grid cells. onCreateViewHolder inflates list_item_market into
 * a MarketItemViewHolder, and onBindViewHolder fills its image, title, description and action
 * button. The button's label, icon and activated state come from the item's price, consumable flag
 * and purchased flag. A click is passed to the registered ItemClickListener with the row position
 * and whether the item still needs buying. The list given to the constructor is held by reference,
 * so its owner changes it in place and then calls notifyDataSetChanged.
 */
package com.valnelio.Market;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.HttpModels.MarketItems;
import com.valnelio.R;
import com.valnelio.util.AppUtils;

import java.util.ArrayList;

public final class MarketAdapter extends RecyclerView.Adapter {
    private ArrayList<MarketItems> items = new ArrayList<>();
    private Context context;
    /**
     * Must be set through setItemClickListener before any button is clicked, because every click
     * handler calls it without a null check.
     */
    private ItemClickListener itemClickListener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MarketItemViewHolder instances.
        this.bindViewHolder((MarketItemViewHolder) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent);
    }

    public MarketAdapter(Context context, ArrayList<MarketItems> items) {
        this.items = items;
        this.context = context;
    }

    private final MarketItemViewHolder inflateViewHolder(ViewGroup parent) {
        // attachToRoot is false so the RecyclerView adds the cell itself, while passing the parent
        // lets the layout's params be resolved against it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_market, parent, false);
        return new MarketItemViewHolder(view);
    }

    private final void bindViewHolder(final MarketItemViewHolder holder, final int position) {
        MarketItems item = this.items.get(position);
        // With an empty image string no URI is set, and the recycled view keeps whatever image it
        // last showed.
        if (!item.getImage().equals("")) {
            holder.itemImageView.setImageURI(Uri.parse(item.getImage()));
        }

        holder.itemNameView.setText(item.getTitle());
        holder.itemDesView.setText(item.getDescription());
        // intValue truncates, so any price below 1 counts as free and gets the open label with no
        // icon. Otherwise the market icon is padded by 6dp and the price is shown as a number,
        // e.g. 150 becomes "150".
        if (item.getCurrentPrice().intValue() == 0) {
            holder.addItemView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.addItemView.setText(context.getString(R.string.text_market_open));
        } else {
            holder.addItemView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.context, R.drawable.market_button_icon), null, null, null);
            holder.addItemView.setCompoundDrawablePadding((int) AppUtils.dpToPixelsFloat(this.context, 6.0F));
            holder.addItemView.setText(String.valueOf(item.getCurrentPrice()));
        }

        // The purchased branches override the price label: a bought non-consumable reads as open
        // and a bought consumable as already purchased. Unbought items keep the price label, are
        // activated and report purchase=true.
        if (!item.isConsumable()) {
            if (item.isPurchased()) {
                // Deactivated and reported with purchase=false, so the listener opens the item
                // instead of buying it.
                holder.addItemView.setActivated(false);
                holder.addItemView.setText(context.getString(R.string.text_market_open));
                holder.addItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        itemClickListener.itemClicked(position, false);
                    }
                });
            } else {
                holder.addItemView.setActivated(true);
                holder.addItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        itemClickListener.itemClicked(position, true);
                    }
                });
            }
        } else {
            if (item.isPurchased()) {
                holder.addItemView.setActivated(false);
                // A bought consumable is also reported with purchase=false, so a click on it is
                // handled as an open, not a second purchase.
                holder.addItemView.setText(context.getString(R.string.text_market_already_purchased));
                holder.addItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        itemClickListener.itemClicked(position, false);
                    }
                });
            } else {
                holder.addItemView.setActivated(true);
                holder.addItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        itemClickListener.itemClicked(position, true);
                    }
                });
            }
        }

    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final void setItemClickListener(MarketAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Implemented by MarketFragment. position indexes the adapter's list, and purchase is true
     * exactly when the button was bound as activated.
     */
    public interface ItemClickListener {
        void itemClicked(int position, boolean purchase);
    }
}
