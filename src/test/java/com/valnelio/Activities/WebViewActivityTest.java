/*
 * Robolectric tests for the web mini-app screen. Each test reaches a WebViewActivity by running
 * the splash screen, moving past it, and then building the activity from the intent the splash
 * screen started. The tests call the WebView's JavaScript bridge or WebViewClient directly instead
 * of running page script. They then assert on what the shadows recorded: the URL loaded, the
 * activities started and the broadcasts sent.
 */
package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnelio.Quiz.QuizActivity;
import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.WebView.bridge.WebAppInterface;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class WebViewActivityTest {

    /**
     * Advances the main looper 50 ms, then sleeps 20 ms of real time, ten times over. That is half
     * a second on the clock, so work posted from other threads can arrive and run on the main
     * thread.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Depends on the activity placing the WebView as the first child of fragment_container; any
     * other view there makes the cast throw ClassCastException.
     */
    private static WebView webView(WebViewActivity activity) {
        return (WebView) ((FrameLayout) activity.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    /** The drawer's panchang entry, opened once the app has started. */
    private static WebViewActivity openPanchang() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        // The route is the web scheme prefix followed by the full page address. The first test
        // expects the page to load exactly baseUrl() + "panchang", so the prefix is dropped on the
        // way.
        new DeepLinkRouter(splash).route("valnelio-web://" + StubServer.baseUrl() + "panchang");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        return screen;
    }

    @Test
    public void aWebMiniAppLoadsItsPageWhosePageBridgeOpensAppRoutes() throws Exception {
        WebViewActivity screen = openPanchang();

        WebView page = webView(screen);
        assertEquals(StubServer.baseUrl() + "panchang", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // The page calls the bridge it was handed, as its script would.
        WebAppInterface bridge = (WebAppInterface) shadowOf(page).getJavascriptInterface("Android");
        // Called from the test thread, standing in for the page's script. The started activity is
        // read from the WebViewActivity's shadow.
        bridge.openValneLioURLSchemeWithEvent("valnelio://quizScreen", "panchang_quiz_clicked");
        assertEquals(QuizActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMiniAppSavedAsAShortcutReopensItsOwnPage() throws Exception {
        WebViewActivity screen = openPanchang();

        WebAppInterface bridge = (WebAppInterface) shadowOf(webView(screen)).getJavascriptInterface("Android");
        bridge.addMiniappAsShortcut("Panchang");
        List<Intent> sent = shadowOf(screen.getApplication()).getBroadcastIntents();
        // Takes the newest broadcast and reads the launch intent packed inside it; its url extra
        // must point back to the same page.
        Intent shortcut = sent.get(sent.size() - 1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(StubServer.baseUrl() + "panchang", shortcut.getStringExtra("url"));
    }

    /** A link on the page's own site opens in place; one to another site opens outside the app. */
    @Test
    public void aLinkToAnotherSiteOpensOutsideTheApp() throws Exception {
        WebViewActivity screen = openPanchang();
        WebView page = webView(screen);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // false means the WebView loads a same-site link itself, so no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(page, StubServer.baseUrl() + "rashifal"));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // The phone's browser takes web links.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/page")), browser);
        assertTrue(client.shouldOverrideUrlLoading(page, "https://other.example/page"));
        assertEquals("https://other.example/page", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPageWithATitleShowsItAndSharesItsAddress() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        String url = StubServer.baseUrl() + "rashifal";
        ActivityNavigator.openWebViewWithTitle(splash, url, "Rashifal");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar).getVisibility());
        assertEquals("Rashifal", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // The share button starts a chooser that wraps the real share intent. The check uses
        // startsWith, so text may follow the address.
        screen.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(url));
    }

    @Test
    public void aPageOpeningALinkNoAppHandlesKeepsTheScreenOpen() throws Exception {
        WebViewActivity screen = openPanchang();
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. This test therefore proves the bridge survives that and
        // starts nothing.
        shadowOf(screen.getApplication()).checkActivities(true);

        WebAppInterface bridge = (WebAppInterface) shadowOf(webView(screen)).getJavascriptInterface("Android");
        bridge.openExternalLink("unhandled-scheme://panchang/today");
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
