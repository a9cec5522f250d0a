/*
 * Connects a TempleDetailsViewHolder to its layout by looking up each annotated view and assigning
 * it to the matching field, and sends taps on the backdrop image to clickOnTempleBackDropImage.
 * Every view except the donate view is required, so a layout missing any of those ids fails when
 * the binding is built. The donate view is left null when absent. unbind reverses all of this and
 * may be called only once.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class TempleDetailsViewHolder_ViewBinding implements Unbinder {
    private TempleDetailsViewHolder target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View templeBackdropImageView;

    public TempleDetailsViewHolder_ViewBinding(final TempleDetailsViewHolder target, View source) {
        this.target = target;

        View view;
        target.JoinTempleButton = Utils.findRequiredViewAsType(source, R.id.btn_join_temple, "field 'JoinTempleButton'", Button.class);
        // The backdrop is both a field and a click target, so it is found once as a View and then
        // cast to SimpleDraweeView for the field.
        view = Utils.findRequiredView(source, R.id.templeBackdropImage, "method 'clickOnTempleBackDropImage'");
        target.templeBackdropImage = Utils.castView(view, R.id.templeBackdropImage, "field 'templeBackdropImage'", SimpleDraweeView.class);
        templeBackdropImageView = view;
        // Debouncing keeps rapid repeat taps from opening several viewers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickOnTempleBackDropImage();
            }
        });
        target.temple_add_photo_button = Utils.findRequiredViewAsType(source, R.id.temple_add_photo_button, "field 'temple_add_photo_button'", Button.class);
        target.templeImageUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.templeImageUploadProgressBar, "field 'templeImageUploadProgressBar'", ProgressBar.class);
        target.temple_address = Utils.findRequiredViewAsType(source, R.id.temple_address, "field 'temple_address'", TextView.class);
        target.temple_name = Utils.findRequiredViewAsType(source, R.id.temple_name, "field 'temple_name'", TextView.class);
        target.members_container = Utils.findRequiredViewAsType(source, R.id.members_container, "field 'members_container'", LinearLayout.class);
        target.temple_image_header_container = Utils.findRequiredViewAsType(source, R.id.temple_image_header_container, "field 'temple_image_header_container'", RelativeLayout.class);
        target.temple_no_image_header_container = Utils.findRequiredViewAsType(source, R.id.temple_no_image_header_container, "field 'temple_no_image_header_container'", RelativeLayout.class);
        target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", Button.class);
        // This optional lookup returns null instead of failing when the layout has no donate view,
        // which is why getDonateButton can return null.
        target.btn_donate = Utils.findOptionalViewAsType(source, R.id.btn_donate, "field 'btn_donate'", TextView.class);
    }

    @Override
    public void unbind() {
        TempleDetailsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind hits the check above and throws.
        this.target = null;

        target.JoinTempleButton = null;
        target.templeBackdropImage = null;
        target.temple_add_photo_button = null;
        target.templeImageUploadProgressBar = null;
        target.temple_address = null;
        target.temple_name = null;
        target.members_container = null;
        target.temple_image_header_container = null;
        target.temple_no_image_header_container = null;
        target.shareButton = null;
        target.btn_donate = null;

        // Removing the listener drops the listener's reference to the holder.
        templeBackdropImageView.setOnClickListener(null);
        templeBackdropImageView = null;
    }
}
