/*
 * Fills a feed row with a Google native ad taken from a shared preloader, or collapses the row to
 * zero size when no usable ad is available. The constructor binds the outer container and finds
 * the ad view by hand. bindNativeAd registers each asset view with the ad view, pulls the next ad
 * and hands it to populateAdViews, which fills the text and icon assets and attaches the ad last.
 * bindNativeAd must run before populateAdViews, because the media view it stores is the view that
 * adjustChildImages listens on.
 */
package com.valnelio.ViewHolders;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.ads.NativeAdPreloader;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class AdInVideoViewHolder extends PostBaseViewHolder {

    /**
     * Hands out ads through nextAd. A null result leads to a collapsed row.
     */
    private NativeAdPreloader adProvider;
    private UnifiedNativeAdView nativeAdView;
    /**
     * Assigned on each bindNativeAd call. adjustChildImages dereferences it, so it can only run
     * after that assignment.
     */
    private MediaView mediaView;

    @BindView(R.id.video_tab_native_ad_container)
    RelativeLayout nativeAdContainer;

    public AdInVideoViewHolder(View itemView, NativeAdPreloader adProvider) {
        super(itemView);
        // Fills nativeAdContainer only. The ad view itself is looked up on the next line.
        ButterKnife.bind(this, itemView);
        nativeAdView = itemView.findViewById(R.id.video_tab_native_ad_view);
        this.adProvider = adProvider;
    }

    public final void bindNativeAd() {
        // Restores full width and content height first. This undoes a 0 by 0 collapse that an
        // earlier call on this same holder may have applied.
        nativeAdContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mediaView = nativeAdView.findViewById(R.id.video_tab_native_ad_media);
        // Every asset view is registered before any ad is attached, so setNativeAd at the end of
        // populateAdViews sees them all.
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.video_tab_native_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.video_tab_native_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.video_tab_native_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.video_tab_native_ad_icon));

        // A null ad and an ad without a headline both take the collapse branch. The headline is
        // the one asset that populateAdViews sets without a null check.
        UnifiedNativeAd ad = (UnifiedNativeAd) adProvider.nextAd();
        if (ad != null && ad.getHeadline() != null) {
            Log.e("AD____", "video nativead loaded");
            try {
                populateAdViews(ad, nativeAdView);
            } catch (Exception e) {
                // A failure while filling is logged with its message and the row is collapsed
                // rather than left half filled. The logging cast needs the holder's context to be
                // a ValneLioBaseActivity.
                HashMap<String, String> params = new HashMap<>();
                params.put("info", e.getMessage());
                ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.MM_GOOGLE_NATIVE_AD_EXCEPTION, params);
                nativeAdContainer.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
            }
        } else {
            Log.e("AD____", "video nativead not loaded");
            // Zero width and height hide the row completely while the holder stays in the list.
            nativeAdContainer.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        }
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    private void populateAdViews(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The listener goes on before the ad is attached, so image children that the media view
        // adds afterwards are caught.
        adjustChildImages();
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // GONE rather than INVISIBLE, so a missing asset takes no space in the layout.
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            adView.getIconView().setVisibility(View.VISIBLE);
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
        }

        // Attaching the ad last registers it against views that are already filled and shown or
        // hidden for this ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Makes each ImageView that later appears inside the media view resize its bounds to its
     * drawable, which keeps the image's aspect ratio. A ViewGroup holds a single hierarchy
     * listener, so each bind replaces the previous listener rather than adding one.
     */
    private void adjustChildImages() {
        // This checks when the individual child images become available and adjusts them
        // so that they fit properly.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

}
