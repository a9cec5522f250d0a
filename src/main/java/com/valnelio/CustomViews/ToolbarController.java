/*
 * Finds a Toolbar with back, title and share text views, and installs it as the activity's support
 * action bar. Most constructors go through setup, which also applies the icon typeface, black text
 * and the back click handler; they then set a title, a back-icon mode or both. The view-based
 * constructor looks the toolbar up inside a given view and skips the text colouring. A back tap
 * calls the optional BackClickListener and then the activity's onBackPressed.
 */
package com.valnelio.CustomViews;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.valnelio.R;
import com.valnelio.util.UiUtils;

public final class ToolbarController {
    private Activity activity;
    private boolean backHidden = false;
    private TextView backButton;
    private TextView shareButton;
    private TextView titleView;
    private Toolbar toolbar;
    private BackClickListener backListener;
    private String backArrowText = "";
    private String fallbackIcon = "\uf2d7";
    public interface BackClickListener {
        void onBackClick();
    }
    private boolean shareHidden = false;

    /**
     * The listener is read at click time, so a later setBackListener call takes effect without
     * rewiring the button.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (backListener != null) {
                backListener.onBackClick();
            }
            activity.onBackPressed();
        }
    };

    public final Toolbar getToolbar() {
        return toolbar;
    }

    public final void setBackListener(BackClickListener listener) {
        backListener = listener;
    }

    /**
     * This must run before any setter, because every view field is null until it is found here.
     */
    private void setup(AppCompatActivity activity) {
        this.activity = activity;
        toolbar = activity.findViewById(R.id.toolbar);
        backButton = toolbar.findViewById(R.id.toolbar_back_button);
        titleView = toolbar.findViewById(R.id.toolbar_title);
        shareButton = toolbar.findViewById(R.id.share_button);
        backButton.setTypeface(UiUtils.getIconTypeface(activity));
        backButton.setTextColor(ContextCompat.getColor(activity, R.color.blackColor));
        applyTextColor();
        backButton.setOnClickListener(backClickListener);
        activity.setSupportActionBar(toolbar);
        backArrowText = activity.getString(R.string.icon_text_back_arrow);
    }

    public ToolbarController(AppCompatActivity activity, BackClickListener backListener0) {
        backListener = backListener0;
        setup(activity);
    }

    public ToolbarController(AppCompatActivity activity, String title) {
        setup(activity);
        setTitle(title);
    }

    /**
     * The value of the byte argument is not read; it only selects this overload, which sets back
     * mode 2 and a bold title.
     */
    public ToolbarController(AppCompatActivity activity, byte bol) {
        setup(activity);
        setBackButtonMode(2);
        getTitleView().setTypeface(getTitleView().getTypeface(), Typeface.BOLD);
    }

    public ToolbarController(AppCompatActivity activity, String title, int buttonIconId) {
        setup(activity);
        setBackButtonMode(buttonIconId);
        setTitle(title);
    }

    public ToolbarController(AppCompatActivity activity) {
        setup(activity);
        setBackButtonMode(2);
    }

    /**
     * The toolbar is searched inside the given view instead of the activity, which suits layouts
     * the activity's findViewById would not reach; no text colour or back arrow string is applied
     * here.
     */
    public ToolbarController(AppCompatActivity activity, View view, String title) {
        this.activity = activity;
        toolbar = view.findViewById(R.id.toolbar);
        backButton = toolbar.findViewById(R.id.toolbar_back_button);
        shareButton = toolbar.findViewById(R.id.share_button);
        titleView = toolbar.findViewById(R.id.toolbar_title);
        backButton.setTypeface(UiUtils.getIconTypeface(activity));
        backButton.setOnClickListener(backClickListener);
        activity.setSupportActionBar(toolbar);
        setTitle(title);
    }

    /**
     * Mode 1 shows fallbackIcon, 2 the back arrow string and 3 the leaderboard icon; any other
     * value leaves the text unchanged.
     */
    public final void setBackButtonMode(int backButtonMode) {
        switch (backButtonMode) {
            case 1:
                backButton.setText(fallbackIcon);
                break;
            case 2:
                backButton.setText(activity.getString(R.string.icon_text_back_arrow));
                break;
            case 3:
                backButton.setText(activity.getString(R.string.icon_leaderboard_solid));
        }
    }

    /**
     * The button is re-enabled as well as shown.
     */
    public final void showBackButton() {
        backHidden = false;
        backButton.setVisibility(View.VISIBLE);
        backButton.setEnabled(true);
    }

    public final void setTitle(String titleView2) {
        titleView.setText(titleView2);
    }

    public final void setToolbarColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    private void applyTextColor() {
        if (backButton != null) {
            backButton.setTextColor(ContextCompat.getColor(activity, R.color.blackColor));
        }
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(activity, R.color.blackColor));
        }
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final void hideShareButton() {
        // The view is looked up again if the field is null, so this works after the view-based
        // constructor or setup.
        if (shareButton == null) {
            shareButton = toolbar.findViewById(R.id.share_button);
        }
        shareButton.setVisibility(View.GONE);
    }

    public final TextView getShareButton() {
        return shareButton;
    }

    public final void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public final TextView getBackButton() {
        return backButton;
    }
}
