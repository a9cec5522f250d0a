/*
 * Shows a temple's thumbnail and a two-line title, with the name in bold above the address, and
 * opens that temple's feed when either view is tapped. ButterKnife fills the two view fields in
 * the constructor. bindTemple stores the temple and draws it, and both click handlers go through
 * openTemple, so bindTemple must run before a tap can be handled.
 */
package com.valnelio.ViewHolders.Post;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.FrescoHelper;

public class MMJoinedTempleInfoViewHolder extends PostBaseViewHolder {
    @BindView(R.id.temple_profile_image_view) SimpleDraweeView templeProfileImageView;
    @BindView(R.id.title_text_view) TextView titleTextView;
    /**
     * Kept from the last bindTemple call so the click handlers know which temple id to open.
     */
    private Temple temple;

    public MMJoinedTempleInfoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bindTemple(Temple temple) {
        this.temple = temple;

        Uri profileImageUrl = Uri.parse(temple.getImageUrl());
        // The same value is passed as both width and height to the thumbnail loader, which gives a
        // square request.
        int size = 128;
        templeProfileImageView.setController(FrescoHelper.loadThumbnail(profileImageUrl, size, size, templeProfileImageView));

        // Temple name in bold, address on the line below
        String header = temple.getName();
        String text = header + "\n" + temple.getAddress();

        SpannableString ss = new SpannableString(text);
        // Bold covers indices 0 up to the name's length; for example, the name "Ram" bolds
        // characters 0 to 2 and leaves the newline and the address plain.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, header.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        titleTextView.setText(ss);
    }

    @OnClick
    public void clickedOnTitleTextView() {
        openTemple();
    }

    @OnClick
    public void clickedOnTempleProfileImage() {
        openTemple();
    }

    private void openTemple() {
        // Reads temple from the most recent bind, so a recycled holder opens whichever temple it
        // currently shows.
        ActivityNavigator.openTempleFeed(getActivityContext(), temple.getId());
    }
}
