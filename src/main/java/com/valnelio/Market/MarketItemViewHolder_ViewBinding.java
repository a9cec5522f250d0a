/*
 * Assigns and releases MarketItemViewHolder's view fields. The constructor finds the image, name,
 * description and button views by id under the cell view, and unbind nulls them again.
 * ButterKnife.bind(this, view) in the holder's constructor reaches this class by its name.
 */
package com.valnelio.Market;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MarketItemViewHolder_ViewBinding implements Unbinder {
    private MarketItemViewHolder target;

    public MarketItemViewHolder_ViewBinding(MarketItemViewHolder target, View source) {
        this.target = target;

        // Optional lookups leave a field null when its id is absent, but a view of the wrong type
        // throws, naming the field.
        target.itemImageView = Utils.findOptionalViewAsType(source, R.id.itemImageView, "field 'itemImageView'", SimpleDraweeView.class);
        target.itemNameView = Utils.findOptionalViewAsType(source, R.id.itemNameView, "field 'itemNameView'", TextView.class);
        target.itemDesView = Utils.findOptionalViewAsType(source, R.id.itemDesView, "field 'itemDesView'", TextView.class);
        target.addItemView = Utils.findOptionalViewAsType(source, R.id.addItemView, "field 'addItemView'", Button.class);
    }

    @Override
    public void unbind() {
        MarketItemViewHolder target = this.target;
        // unbind works once per binding; calling it again throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemImageView = null;
        target.itemNameView = null;
        target.itemDesView = null;
        target.addItemView = null;
    }
}
