/*
 * Inflates the mandli info screen and keeps its widgets. bind(VideoInfoCard) then fills the texts,
 * the optional menu and the icon. The back button assumes the context is a LiveFeedActivity. The
 * share button forwards to the listener given at construction. startAnimation and stopAnimation
 * control the animated background.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.content.Context;
import android.net.Uri;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.MiniAppNative.LiveVideo.model.card.VideoInfoCard;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

public final class MandliView {

    RelativeLayout parentLayout;
    TextView description;
    TextView shareButton;
    AnimatedBackground animatedBackground;
    TextView backButton;
    TextView optionButton;
    SimpleDraweeView icon;
    TextView titleView;
    TextView startView;
    TextView infoView;

    /**
     * bind replaces this default with the card's shareButtonText.
     */
    private String shareText = "भक्ति ऐप *मंडली* के द्वारा मैं *धार्मिक कार्यक्रमों का सामूहिक आनंद* मोबाइल पर ही प्राप्त कर पा रहा हूँ। आप भी इस मंडली में शामिल हों।\n\nऐप्प इंस्टॉल करें: https://install.example/app";


    private final View rootView;
    private final Context context;

    public interface OnShareClickListener {
        void onShareClick();
    }

    public MandliView(Context context, OnShareClickListener shareClickListener) {
        this.context = context;
        rootView = View.inflate(context, R.layout.layout_live_feed_mandli, null);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.mandliParentView);
        description = (TextView) rootView.findViewById(R.id.mandliDesTextView);
        shareButton = (TextView) rootView.findViewById(R.id.shareButtonView);
        animatedBackground = (AnimatedBackground) rootView.findViewById(R.id.animatedBg);
        backButton = (TextView) rootView.findViewById(R.id.backButton);
        optionButton = (TextView) rootView.findViewById(R.id.mandliOptionButton);
        icon = (SimpleDraweeView) rootView.findViewById(R.id.mandliVideoIcon);
        titleView = (TextView) rootView.findViewById(R.id.mandliTitleText);
        startView = (TextView) rootView.findViewById(R.id.videoStartTextView);
        infoView = (TextView) rootView.findViewById(R.id.videoInfoTextView);

        // The launcher icon is shown until bind supplies an icon URL.
        icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_launcher));
        backButton.setTypeface(UiUtils.getIconTypeface(context));
        optionButton.setTypeface(UiUtils.getIconTypeface(context));
        // Casts the context at click time, so a context that is not a LiveFeedActivity fails only
        // when back is tapped.
        backButton.setOnClickListener(v -> {
            LiveFeedActivity activity = (LiveFeedActivity) context;
            activity.goBack();
        });
        shareButton.setOnClickListener(v -> {
            shareClickListener.onShareClick();
        });
    }

    public View getView() {
        return rootView;
    }

    /**
     * Calls stop before start, so each call starts from a stopped background.
     */
    public void startAnimation() {
        stopAnimation();
        animatedBackground.start();
    }

    public void stopAnimation() {
        animatedBackground.stop();
    }

    /**
     * The option button appears only when optionTitle is non-null. Its popup relabels the menu
     * resource's first item with that title, and any item click opens optionUrl in a web view. A
     * null optionTitle hides the button but leaves any earlier click listener attached.
     */
    public void bind(VideoInfoCard card) {
        this.shareText = card.shareButtonText;
        if (card.optionTitle != null) {
            optionButton.setVisibility(View.VISIBLE);
            optionButton.setOnClickListener(v -> {
                PopupMenu popupMenu = new PopupMenu(context, optionButton);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.menu_valnelio_mandli, popupMenu.getMenu());
                // getItem(0) requires the menu resource to define at least one item.
                MenuItem item = popupMenu.getMenu().getItem(0);
                item.setTitle(card.optionTitle);
                popupMenu.setOnMenuItemClickListener(clicked -> {
                    ActivityNavigator.openWebView(context, card.optionUrl);
                    return true;
                });
                popupMenu.show();
            });
        } else {
            optionButton.setVisibility(View.GONE);
        }

        titleView.setText(card.title);
        infoView.setText(card.videoInfoText);
        description.setText(card.subTitle);
        startView.setText(card.startString);

        // Loads a thumbnail of 40dp square, converted with the xdpi helper. A null URL resets the
        // icon to the launcher drawable, so a view that is bound again does not keep an old icon.
        if (card.iconUrl != null) {
            DraweeController controller_details = FrescoHelper.loadThumbnail(
                    Uri.parse(card.iconUrl),
                    AppUtils.dpToPixelsByXdpi(context, 40), //Width
                    AppUtils.dpToPixelsByXdpi(context, 40), //Height
                    icon);
            icon.setController(controller_details);
        } else {
            icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_launcher));
        }
    }
}
