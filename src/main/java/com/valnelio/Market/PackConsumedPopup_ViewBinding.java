package com.valnelio.Market;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class PackConsumedPopup_ViewBinding implements Unbinder {
    private PackConsumedPopup target;

    public PackConsumedPopup_ViewBinding(PackConsumedPopup target, View source) {
        this.target = target;

        // Each id and class must match the field's @BindView id and declared type in
        // PackConsumedPopup; the quoted text names the field.
        target.itemNameView = b_2.b(source, R.id.itemNameView, "field 'itemNameView'", TextView.class);
        target.itemDesView = b_2.b(source, R.id.itemDesView, "field 'itemDesView'", TextView.class);
        target.addItemView = b_2.b(source, R.id.addItemView, "field 'addItemView'", Button.class);
        target.itemImageView = b_2.b(source, R.id.itemImageView, "field 'itemImageView'", SimpleDraweeView.class);
    }
}
