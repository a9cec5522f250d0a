/*
 * Holds the views of a temple detail header and exposes them through getters so other code can
 * fill and wire them. It keeps the Context passed to its constructor and returns it from
 * getActivityContext. That same context opens a full-screen image viewer when the backdrop is
 * tapped. The viewer opens only after setBackdropImageUrl has stored a non-null URL; until then a
 * tap is ignored.
 */
package com.valnelio.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valnelio.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.ArrayList;

public class TempleDetailsViewHolder extends GenericViewHolder {

    @BindView(R.id.btn_join_temple)
    Button JoinTempleButton;

    @BindView(R.id.btn_donate)
    TextView btn_donate;

    @BindView(R.id.templeBackdropImage)
    SimpleDraweeView templeBackdropImage;

    @BindView(R.id.temple_add_photo_button)
    Button temple_add_photo_button;

    @BindView(R.id.templeImageUploadProgressBar)
    ProgressBar templeImageUploadProgressBar;

    @BindView(R.id.temple_address)
    TextView temple_address;

    @BindView(R.id.temple_name)
    TextView temple_name;

    @BindView(R.id.members_container)
    LinearLayout members_container;

    @BindView(R.id.temple_image_header_container)
    RelativeLayout temple_image_header_container;

    @BindView(R.id.temple_no_image_header_container)
    RelativeLayout temple_no_image_header_container;

    @BindView(R.id.share_button)
    Button shareButton;

    private String backdropImageUrl;
    /**
     * Supplied by the creator rather than taken from the item view; it backs both
     * getActivityContext and the image viewer.
     */
    private Context context;


    /**
     * The context is stored before binding, and the binding then fills every annotated field from
     * itemView.
     */
    public TempleDetailsViewHolder(View itemView, Context mContext) {
        super(itemView);
        context = mContext;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    /**
     * May return null, because the donate view is looked up as optional.
     */
    public TextView getDonateButton() {
        return btn_donate;
    }

    public Button getJoinTempleButton() {
        return JoinTempleButton;
    }

    public SimpleDraweeView getBackdropImage() {
        return templeBackdropImage;
    }

    public Button getAddPhotoButton() {
        return temple_add_photo_button;
    }

    public TextView getTempleAddress() {
        return temple_address;
    }

    public TextView getTempleName() {
        return temple_name;
    }

    public LinearLayout getMembersContainer() {
        return members_container;
    }

    public RelativeLayout getImageHeaderContainer() {
        return temple_image_header_container;
    }

    public RelativeLayout getNoImageHeaderContainer() {
        return temple_no_image_header_container;
    }

    /**
     * Private, so outside code can only write the URL, through setBackdropImageUrl.
     */
    private String getBackdropImageUrl() {
        return backdropImageUrl;
    }

    public void setBackdropImageUrl(String url) {
        backdropImageUrl = url;
    }

    @OnClick
    public void clickOnTempleBackDropImage() {
        // A null URL, the initial value, makes the tap do nothing.
        if (getBackdropImageUrl() != null) {
            // The viewer takes a list, so the single URL is wrapped in a one-element list.
            ArrayList<String> images = new ArrayList<>();
            images.add(getBackdropImageUrl());
            new ImageViewer.Builder(context, images)
                    .show();

        }
    }


}
