/*
 * Assigns and releases PackConsumedPopup's view fields. The constructor finds the name,
 * description, button and image views by id under the dialog's root, and unbind nulls them.
 * ButterKnife.bind(this) in the dialog's onCreate reaches this class by its name.
 */
package com.valnelio.Market;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class PackConsumedPopup_ViewBinding implements Unbinder {
    private PackConsumedPopup target;

    public PackConsumedPopup_ViewBinding(PackConsumedPopup target, View source) {
        this.target = target;

        // Optional lookups leave a field null when its id is missing, but a view of the wrong type
        // throws, naming the field.
        target.itemNameView = Utils.findOptionalViewAsType(source, R.id.itemNameView, "field 'itemNameView'", TextView.class);
        target.itemDesView = Utils.findOptionalViewAsType(source, R.id.itemDesView, "field 'itemDesView'", TextView.class);
        target.addItemView = Utils.findOptionalViewAsType(source, R.id.addItemView, "field 'addItemView'", Button.class);
        target.itemImageView = Utils.findOptionalViewAsType(source, R.id.itemImageView, "field 'itemImageView'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        PackConsumedPopup target = this.target;
        // unbind works once per binding; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemNameView = null;
        target.itemDesView = null;
        target.addItemView = null;
        target.itemImageView = null;
    }
}
