/*
 * Inflates an image-preview card that has two states: an add-image placeholder and a
 * selected-image view. showAddButton and showSelectedImage each show one state, hide the other and
 * forward taps on the visible area to ImageAreaListener. The delete button, thumbnail and card are
 * exposed so the caller can wire and fill them.
 */
package com.valnelio.CustomViews;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import com.valnelio.util.UiUtils;

public final class ImagePreviewView {
    private View view;
    private TextView deleteButton;
    private SimpleDraweeView thumbnail;
    private CardView card;
    private RelativeLayout selectedImageLayout;
    private RelativeLayout addImageLayout;
    private TextView addButtonText;
    public interface ImageAreaListener {
        void onImageAreaClick();
    }
    private ImageAreaListener listener;

    public ImagePreviewView(Activity context) {
        view = View.inflate(context, R.layout.layout_add_post_image_preview, null);
        deleteButton = view.findViewById(R.id.delete_image);
        thumbnail = view.findViewById(R.id.image_thumbnail);
        card = view.findViewById(R.id.parentView);
        selectedImageLayout = view.findViewById(R.id.selectedImageView);
        addImageLayout = view.findViewById(R.id.addImageView);
        addButtonText = view.findViewById(R.id.addButtonView);
        // The icon typeface makes the text of these views render as icon glyphs.
        deleteButton.setTypeface(UiUtils.getIconTypeface(context));
        addButtonText.setTypeface(UiUtils.getIconTypeface(context));
    }

    public final CardView getCard() {
        return card;
    }

    public final void setListener(ImageAreaListener listener) {
        this.listener = listener;
    }

    public final void showAddButton() {
        selectedImageLayout.setVisibility(View.GONE);
        addImageLayout.setVisibility(View.VISIBLE);
        // The listener is read when the tap happens, so setListener must be called before the user
        // can tap; a listener is attached again on each call.
        addImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.onImageAreaClick();
            }
        });
    }

    public final void showSelectedImage() {
        selectedImageLayout.setVisibility(View.VISIBLE);
        addImageLayout.setVisibility(View.GONE);
        // Same forwarding as the add state, so either area opens the caller's image action.
        selectedImageLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                listener.onImageAreaClick();
            }
        });
    }

    public final TextView getDeleteButton() {
        return deleteButton;
    }

    public final View getView() {
        return view;
    }

    public final SimpleDraweeView getThumbnail() {
        return thumbnail;
    }
}
