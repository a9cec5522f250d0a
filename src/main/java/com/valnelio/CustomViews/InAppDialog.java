/*
 * A dialog that logs a shown event and displays a title, an optional message and image, and one
 * button that routes a URL and closes the dialog. initViews sets the defaults: the app name as
 * title, a market-open label on the button, and the message and image hidden. updateContent then
 * replaces any part that is given a non-empty string. The views are bound in onCreate, so
 * updateContent must run after the dialog is created, for example after show().
 */
package com.valnelio.CustomViews;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ParamMap;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.DeepLinkRouter;

/**
 * Pop-up with a title, optional message and image, and one action button. The context must be a
 * ValneLioBaseActivity, or the analytics casts fail.
 */
public class InAppDialog extends Dialog {

    private final Context context;

    public InAppDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.IN_APP_POPUP_SHOWN, new ParamMap());
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inapp);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Scrolling movement lets a long message scroll inside its own text view.
        inappDesTextView.setMovementMethod(new ScrollingMovementMethod());
        inappTitleTextView.setText(getContext().getString(R.string.app_name));
        inappButtonView.setText(getContext().getString(R.string.text_market_open));
        inappDesTextView.setVisibility(View.GONE);
        inappImageView.setVisibility(View.GONE);
    }

    @BindView(R.id.inappTitleTextView) TextView inappTitleTextView;
    @BindView(R.id.inappDesTextView) TextView inappDesTextView;
    @BindView(R.id.inappImageView) SimpleDraweeView inappImageView;
    @BindView(R.id.inappButtonView) TextView inappButtonView;

    /**
     * Every argument must be non-null, and an empty string keeps the default from initViews. The
     * button listener is set even when buttonUrl is empty; in that case a tap only dismisses the
     * dialog.
     */
    public final void updateContent(String title, String message, String img, String buttonTitle, String buttonUrl) {
        if (!title.isEmpty()) {
            inappTitleTextView.setText(title);
        }
        if (!message.isEmpty()) {
            inappDesTextView.setText(message);
            inappDesTextView.setVisibility(View.VISIBLE);
        }
        if (!img.isEmpty()) {
            // The image view is made visible, then loads from the parsed URI.
            inappImageView.setVisibility(View.VISIBLE);
            inappImageView.setImageURI(Uri.parse(img));
        }
        if (!buttonTitle.isEmpty()) {
            inappButtonView.setText(buttonTitle);
        }
        inappButtonView.setOnClickListener(v -> onButtonClicked(buttonUrl, v));
    }

    private void onButtonClicked(String buttonUrl, View view) {
        if (!buttonUrl.isEmpty()) {
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.IN_APP_ACTION_BUTTON_CLICKED, new ParamMap());
            new DeepLinkRouter(context).route(buttonUrl);
        }
        dismiss();
    }
}
