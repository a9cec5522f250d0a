/*
 * Renders a notification card from nineteen string arguments and sends taps on its parts to deep
 * links. The constructor binds views through ButterKnife and records the layout padding of the
 * title and subtitle, so bind can put that padding back after the no-image layout has replaced it.
 * bind sets the background, texts, colors, image and one of two button layouts, and stores the
 * three URLs last. The click handlers read those URLs later and build a DeepLinkRouter on each
 * tap. Because a holder is reused across items, bind sets visibility for the title, subtitle,
 * image and button holders on both sides of each choice.
 */
package com.valnelio.ViewHolders;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.DeepLinkRouter;
import com.valnelio.util.UiUtils;

public class RatingNotificationViewHolder extends PostBaseViewHolder {

    @BindView(R.id.action_button)
    TextView actionButton;

    @BindView(R.id.title_text_view)
    TextView titleTextView;

    @BindView(R.id.subtitle_text_view)
    TextView subTitleTextView;

    @BindView(R.id.action_button_left)
    TextView action_button_left;
    @BindView(R.id.action_button_right)
    TextView action_button_right;

    @BindView(R.id.double_button_holder)
    LinearLayout doubleButtonHolder;

    @BindView(R.id.image_view)
    SimpleDraweeView imageView;

    /**
     * These are the targets read at tap time. Each is null until bind runs, and a null URL makes
     * the matching tap do nothing.
     */
    private String actionUrl;
    private  String leftButtonUrl;
    private  String rightButtonUrl;

    /**
     * Holds the layout padding in left, top, right, bottom order. It is captured once so the image
     * branch of bind can restore it after the no-image branch changed it.
     */
    private int[] titlePadding;
    private int[] subtitlePadding;

    public RatingNotificationViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // This must follow ButterKnife.bind, since the text view fields are null until the binding
        // fills them.
        titlePadding = new int[]{titleTextView.getPaddingLeft(), titleTextView.getPaddingTop(),
                titleTextView.getPaddingRight(), titleTextView.getPaddingBottom()};
        subtitlePadding = new int[]{subTitleTextView.getPaddingLeft(), subTitleTextView.getPaddingTop(),
                subTitleTextView.getPaddingRight(), subTitleTextView.getPaddingBottom()};
    }

    /**
     * The single action button and the image both open the same actionUrl.
     */
    @OnClick(R.id.action_button)
    public void openPlayStoreRatingPage() {
        openActionUrl();
    }

    @OnClick(R.id.image_view)
    public void openURLAction() {
        openActionUrl();
    }

    /**
     * A new router is built for each tap from the item view's context. A null actionUrl, before
     * any bind or after bind received null, ignores the tap.
     */
    private void openActionUrl() {
        if (actionUrl != null) {
            DeepLinkRouter deepLinkRouter = new DeepLinkRouter(itemView.getContext());
            deepLinkRouter.route(actionUrl);
        }
    }

    @OnClick(R.id.action_button_left)
    public void openURLForLeftButton() {
        if (leftButtonUrl != null) {
            DeepLinkRouter deepLinkRouter = new DeepLinkRouter(itemView.getContext());
            deepLinkRouter.route(leftButtonUrl);
        }
    }
    @OnClick(R.id.action_button_right)
    public void openURLForRightButton() {
        if (rightButtonUrl != null) {
            DeepLinkRouter deepLinkRouter = new DeepLinkRouter(itemView.getContext());
            deepLinkRouter.route(rightButtonUrl);
        }
    }

    /**
     * Every color argument goes through Color.parseColor, which throws IllegalArgumentException on
     * an unrecognised string, so a bad color stops bind before the URLs at its end are stored.
     * type must be non-null whenever a left, right or action background color is given on API 21
     * or later, because type.equals is then called on it.
     */
    public final void bind(String type, String backgroundColor, String title, String titleColor, String subtitle, String subtitleColor,
                           String imageUrl, String actionText, String actionBackgroundColor, String actionTextColor, String actionUrl, String leftUrl, String rightUrl,
                           String leftButtonText, String rightButtonText, String leftBackgroundColor, String rightBackgroundColor, String leftButtonTextColor, String rightButtonTextColor) {
        int parsedColor;
        int newPadding;
        // A null background leaves the item's current background in place.
        if (backgroundColor != null) {
            parsedColor = Color.parseColor(backgroundColor);
            itemView.setBackgroundColor(parsedColor);
        }
        if (title != null) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
            if (titleColor != null) {
                parsedColor = Color.parseColor(titleColor);
                titleTextView.setTextColor(parsedColor);
            }
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (subtitle != null) {
            subTitleTextView.setVisibility(View.VISIBLE);
            subTitleTextView.setText(subtitle);
            if (subtitleColor != null) {
                parsedColor = Color.parseColor(subtitleColor);
                subTitleTextView.setTextColor(parsedColor);
            }
        } else {
            subTitleTextView.setVisibility(View.GONE);
        }

        // With an image, the text uses sizes 16 and 14 and the saved layout padding. Without one,
        // it uses 20 and 16 and the computed padding below.
        if (imageUrl != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(imageUrl);
            titleTextView.setTextSize(16);
            subTitleTextView.setTextSize(14);
            titleTextView.setPadding(titlePadding[0], titlePadding[1], titlePadding[2], titlePadding[3]);
            subTitleTextView.setPadding(subtitlePadding[0], subtitlePadding[1], subtitlePadding[2], subtitlePadding[3]);
        } else {
            imageView.setVisibility(View.GONE);

            // Increase font size of title and subtitle if image is not shown.
            titleTextView.setTextSize(20);
            subTitleTextView.setTextSize(16);
            // For example, the title gets dpToPx(40) on the left, top and right and dpToPx(10) at
            // the bottom. The subtitle gets dpToPx(10) at the top and dpToPx(40) elsewhere, so
            // only the two 10 values separate the texts.
            newPadding = UiUtils.dpToPx(40.0f);
            titleTextView.setPadding(newPadding, newPadding, newPadding, UiUtils.dpToPx(10));
            subTitleTextView.setPadding(newPadding, UiUtils.dpToPx(10), newPadding, newPadding);
        }


        // The two-button holder shows only when there is no single action text and both side texts
        // exist. For example, actionText null with left "No" and right "Yes" shows the pair, while
        // a set actionText or either side text null hides it. The single button's visibility is
        // settled again in the actionText block below.
        if(actionText==null && leftButtonText!=null && rightButtonText!=null){
            doubleButtonHolder.setVisibility(View.VISIBLE);
            if(actionButton.getVisibility() == View.VISIBLE) {
                actionButton.setVisibility(View.GONE);
            }
        }else{
            doubleButtonHolder.setVisibility(View.GONE);
        }

        // A side button is configured whenever its text is non-null, even while the holder is
        // hidden.
        if(leftButtonText!=null){
            action_button_left.setText(leftButtonText);
            if (leftBackgroundColor != null) {
                parsedColor = Color.parseColor(leftBackgroundColor);
                // setBackgroundTintList needs API 21 (LOLLIPOP). A given color is applied only
                // when type is "type1"; otherwise the tint stays as it was.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    if (type.equals("type1")) {
                        // Padding is read before the tint and written back after it, so the button
                        // keeps its spacing across the tint change.
                        int paddingLeft = action_button_left.getPaddingLeft();
                        int paddingRight = action_button_left.getPaddingRight();
                        int paddingTop = action_button_left.getPaddingTop();
                        int paddingBottom = action_button_left.getPaddingBottom();
                        action_button_left.setBackgroundTintList(ColorStateList.valueOf(parsedColor));
                        action_button_left.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    }
                }
            } else {
                // With no color given, the fixed default tint is applied whatever the type.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    action_button_left.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E00B0B")));
                }
            }
            if(leftButtonTextColor!=null){
                parsedColor = Color.parseColor(leftButtonTextColor);
                action_button_left.setTextColor(parsedColor);
            }else{
                // A missing text color falls back to a fixed default, so a reused holder does not
                // keep the previous item's text color.
                action_button_left.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        // The right button follows the same rules as the left one, using the right-side arguments.
        if(rightButtonText!=null){
            action_button_right.setText(rightButtonText);
            if (rightBackgroundColor != null) {
                parsedColor = Color.parseColor(rightBackgroundColor);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    if (type.equals("type1")) {
                        int paddingLeft = action_button_right.getPaddingLeft();
                        int paddingRight = action_button_right.getPaddingRight();
                        int paddingTop = action_button_right.getPaddingTop();
                        int paddingBottom = action_button_right.getPaddingBottom();
                        action_button_right.setBackgroundTintList(ColorStateList.valueOf(parsedColor));
                        action_button_right.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    }
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    action_button_right.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E00B0B")));
                }
            }
            if(rightButtonTextColor!=null){
                parsedColor = Color.parseColor(rightButtonTextColor);
                action_button_right.setTextColor(parsedColor);
            }else{
                action_button_right.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        // Unlike the side buttons, a missing action background or text color sets no default. The
        // action tint also needs type "type1".
        if (actionText != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(actionText);
            if (actionBackgroundColor != null) {
                parsedColor = Color.parseColor(actionBackgroundColor);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    if (type.equals("type1")) {
                        int paddingLeft = actionButton.getPaddingLeft();
                        int paddingRight = actionButton.getPaddingRight();
                        int paddingTop = actionButton.getPaddingTop();
                        int paddingBottom = actionButton.getPaddingBottom();
                        setActionButtonTint(parsedColor);
                        actionButton.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    }
                }
            }
            if (actionTextColor != null) {
                parsedColor = Color.parseColor(actionTextColor);
                actionButton.setTextColor(parsedColor);
            }
        } else {
            actionButton.setVisibility(View.GONE);
        }

        // The URLs are stored last and unconditionally, so a null replaces the previous item's
        // target.
        this.actionUrl = actionUrl;
        this.leftButtonUrl = leftUrl;
        this.rightButtonUrl = rightUrl;
    }

    /**
     * This is only reached from the API 21 branch of bind, which setBackgroundTintList requires.
     */
    private void setActionButtonTint(final int parsedColor) {
        actionButton.setBackgroundTintList(ColorStateList.valueOf(parsedColor));
    }
}
