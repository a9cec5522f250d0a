/*
 * Hosts a web page in a WebViewFragment as a mini-app screen, with an optional toolbar whose
 * buttons go back or share the page URL. The intent extras are read before the base class's
 * onCreate. Then the toolbar is set up, and the fragment is either created for the URL or, after
 * recreation, taken from the fragment manager. getMiniAppName derives a name from the URL path for
 * a set of listed hosts. Back presses may first show an interstitial ad for non-premium users,
 * then let the fragment handle the press before the activity does.
 */
package com.valnelio.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Application.ParamMap;
import com.valnelio.MiniAppNative.MiniAppActivity;
import com.valnelio.R;
import com.valnelio.WebView.Fragments.WebViewFragment;
import com.valnelio.ads.InterstitialAdManager;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

public class WebViewActivity extends MiniAppActivity {
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.toolbar_back_button)
    TextView toolBarBackButton;
    @BindView(R.id.toolbar_title)
    TextView toolBarTitleTextView;
    @BindView(R.id.share_button)
    TextView toolBarShareButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private WebViewFragment webViewFragment;
    /**
     * Defaults to an empty string so the contains and indexOf calls in getMiniAppName never see
     * null when the intent has no url.
     */
    private String url = "";
    boolean showToolbar;
    String title;
    /**
     * Hosts that getMiniAppName checks before deriving a name from the URL.
     */
    private String[] trustedDomains = new String[]{"apps.templeapp.example", "g.templeapp.example", "donations.templeapp.example", "epuja.templeapp.example"};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so url, showToolbar and title already hold the intent's
        // values while the base class's creation runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // The toolbar views are optional bindings; this branch assumes the layout includes them
        // whenever showToolbar is set.
        if (showToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            toolBarShareButton.setVisibility(View.VISIBLE);
            toolBarTitleTextView.setText(title);
            toolBarTitleTextView.setVisibility(View.VISIBLE);
            toolBarBackButton.setTypeface(UiUtils.getIconTypeface(this));
            toolBarShareButton.setTypeface(UiUtils.getIconTypeface(this));
            toolBarBackButton.setOnClickListener(view -> onBackClicked(view));
            toolBarShareButton.setOnClickListener(view -> onShareClicked(view));
        }
        // On recreation the fragment manager has already restored the fragment, so it is only
        // looked up; adding a new one would stack a second page and log the launch event again.
        if (savedInstanceState != null) {
            webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return;
        }
        webViewFragment = WebViewFragment.newInstance(url);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, webViewFragment).commit();
        logEvent(AnalyticsEvents.WEB_VIEW_ACTIVITY_LAUNCHED, new ParamMap().with("url" , url));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onShareClicked(View view) {
        onBreathingStart();
    }

    /**
     * Shares the page URL, followed by a blank line and the invite text from resources.
     */
    private void onBreathingStart() {
        AppUtils.shareText(this, url + "\n\n" +getString(R.string.invite_from_settings));
    }

    @Override
    public String getMiniAppName() {
        try {
            // The first listed host found anywhere in the URL decides; the name is cut from the
            // text after the first "com/" up to the query.
            for (String domain : trustedDomains) {
                if (url.contains(domain)) {
                    int startIndex = url.indexOf("com/") + 4;
                    // Worked example: if the text after "com/" is "abc?x=1", startIndex points at
                    // "a" and endIndex lands on "c", one before "?". substring excludes endIndex,
                    // so the result is "ab"; without a query the last character is dropped the
                    // same way.
                    int endIndex = url.indexOf("?") - 1;
                    if (url.contains("?")) {
                        return url.substring(startIndex, endIndex);
                    } else {
                        return url.substring(startIndex, url.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            // Reached when substring throws, such as when "?" comes before "com/"; the method then
            // returns the empty string below.
            e.printStackTrace();
        }
        return "";
    }

    public interface ProgressListener {
        void onUpdateProgress(int progress);
    }


    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing url key leaves the empty default in place rather than storing null.
            if (bundle.getString("url") != null) {
                url = bundle.getString("url");
            }
            showToolbar = bundle.getBoolean("showToolbar", false);
            title = bundle.getString("title", "");
        }
    }

    @Override
    public void onBackPressed() {
        // Non-premium users see the shared interstitial if it has finished loading; any failure
        // here is printed and the back press continues.
        if(!ValneLioApplication.isPremium()) {
            try {
                new InterstitialAdManager(this);
                InterstitialAd interstitialAd = InterstitialAdManager.getInterstitialAd();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no fragment held, the press is consumed and the screen stays. When the fragment
        // returns false and this is the task root, the user goes home instead of leaving the app;
        // in every other case the normal back handling runs.
        if(webViewFragment != null) {
            if (!webViewFragment.onBackPressed()) {
                if (isTaskRoot()) {
                    navigateToHome();
                    return;
                }
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }
}
