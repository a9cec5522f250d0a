/*
 * Exposes methods to JavaScript in a WebView, each marked as a JavascriptInterface, that act on
 * the host held in the context field: going back or finishing, opening deep links and external
 * URIs, toasts, sharing, screen orientation, reading fields of the current user, adding a
 * home-screen shortcut, and reading and writing shared preferences. Many methods cast the context
 * to ValneLioBaseActivity, WebViewActivity or Activity, so the host is expected to be an activity.
 * The user getters all go through getCurrentUser. JavaScript calls arrive on a WebView background
 * thread, which is why goBack posts its work to the UI thread.
 */
package com.valnelio.WebView.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.WebViewActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;
import com.valnelio.util.FacebookShareHelper;
import com.valnelio.util.WhatsAppSharer;

import java.util.HashMap;

@SuppressWarnings("unused")
public final class WebAppInterface {
    /**
     * The page's host. It is cast to activity types by many methods, so an application context
     * here would fail those casts.
     */
    Context context;

    public WebAppInterface(Context context) {
        this.context = context;
    } // Instantiate the interface and set the context

    @JavascriptInterface
    public final void goBack() {
        // onBackPressed works on views, so it is posted with runOnUiThread rather than run on the
        // bridge thread that invokes this method. Hosts that are not a WebViewActivity ignore the
        // call.
        if (context instanceof WebViewActivity) {
            ((WebViewActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run(){
                    ((WebViewActivity)context).onBackPressed();
                }
            });
        }
    }

    @JavascriptInterface
    public final void exitWebView() {
        if(context instanceof WebViewActivity){
            ((WebViewActivity) context).finish();
        }
    }

    /**
     * Asks the package manager, with no flags, whether any activity can handle a VIEW intent for
     * the URL. Callers use it so they never start an intent that nothing can handle, which would
     * otherwise throw ActivityNotFoundException.
     */
    private boolean canResolveUri(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    @JavascriptInterface
    public final void openValneLioURLSchemeWithEvent(String url, String analyticsId) {
        // Both strings must be non-null and non-empty, otherwise the call is silently ignored. The
        // event is logged with an empty parameter map before DeepLinkRouter handles the URL.
        if(url !=null && url.length() > 0 && analyticsId != null && analyticsId.length() > 0) {
            HashMap<String, String> data = new HashMap<>();
            ((ValneLioBaseActivity)context).logEvent(analyticsId, data);
            new DeepLinkRouter(context).route(url);
        }
    }

    @JavascriptInterface
    public final void openURISchemeWithEvent(String uri, String analyticsId) {
        // The URI is opened only when both strings are non-empty and some activity resolves it.
        // Any failed check, including an unresolvable URI, shows the error_share string as a short
        // toast instead. The event is logged only after the activity has started.
        if(uri !=null &&  uri.length() > 0 &&  analyticsId != null && analyticsId.length() > 0 &&  canResolveUri(uri)) {
            Intent intentForUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            context.startActivity(intentForUri);
            HashMap<String, String> data = new HashMap<>();
            ((ValneLioBaseActivity)context).logEvent(analyticsId, data);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.error_share), Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public final void makeToast(String message, boolean isLongPress) {
        // isLongPress only picks the length: true gives LENGTH_LONG and false gives LENGTH_SHORT.
        Toast.makeText(context, message, isLongPress ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public final void shareOnWhatsApp(String message) {
        // The share event is logged with an empty map first, then the text is handed to
        // WhatsAppSharer.
        HashMap<String, String> params = new HashMap<>();
        ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.WEB_VIEW_SHARE_TO_WHATS_APP_CLICKED,params);
        new WhatsAppSharer(context).share(message);
    }

    @JavascriptInterface
    public final void shareOnFacebook(String url) {
        HashMap<String, String> params = new HashMap<>();
        ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.WEB_VIEW_SHARE_TO_FACEBOOK_CLICKED,params);
        new FacebookShareHelper(context).shareLink(url);
    }

    @JavascriptInterface
    public final void openExternalLink(String url) {
        // The event is logged before the resolvability check, so it is recorded even when no app
        // can handle the URL and nothing opens.
        HashMap<String, String> params = new HashMap<>();
        ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.OPENED_EXTERNAL_LINK_FROM_WEB_VIEW,params);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        if (canResolveUri(url)) {
            context.startActivity(i);
        }
    }

    /**
     * Each of these three calls replaces the orientation the activity requested before; SENSOR
     * lets the device's rotation decide.
     */
    @JavascriptInterface
    public final void setOrientationAsSensor() {
        ((ValneLioBaseActivity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @JavascriptInterface
    public final void setOrientationAsLandscape(){
        ((ValneLioBaseActivity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @JavascriptInterface
    public final void setOrientationAsPortrait(){
        ((ValneLioBaseActivity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Returns the in-memory user from ValneLioApplication when it is set, and otherwise
     * deserializes with Gson the JSON string stored under the userObjectJsonString preference.
     */
    private User getCurrentUser() {
        // Use static user object if available, else fall back to sharedPreference
        User user = ValneLioApplication.getCurrentUser();
        if (user != null) {
            return user;
        } else {
            String userJsonString = AppUtils.getStringPref(context, "userObjectJsonString");
            Gson gson = new Gson();
            return gson.fromJson(userJsonString, User.class);
        }
    }

    /**
     * Each user getter rereads the user through getCurrentUser on every call rather than caching
     * it, so the returned values follow changes to the in-memory user or the stored JSON.
     */
    @android.webkit.JavascriptInterface
    public final long getUserId() {
        User user = getCurrentUser();
        return user.getId();
    }

    @android.webkit.JavascriptInterface
    public final String getUserProfileImage() {
        User user = getCurrentUser();
        return user.getImageUrl();
    }

    @android.webkit.JavascriptInterface
    public final String getUserCity() {
        User user = getCurrentUser();
        return user.getCity();
    }

    @android.webkit.JavascriptInterface
    public final String getUserCountry() {
        User user = getCurrentUser();
        return user.getCountry();
    }

    @android.webkit.JavascriptInterface
    public final String getUserBio() {
        User user = getCurrentUser();
        return user.getBio();
    }

    @android.webkit.JavascriptInterface
    public final String getCountryCode() {
        User user = getCurrentUser();
        return user.getCountryCode();
    }

    @android.webkit.JavascriptInterface
    public final String getRegionCode() {
        User user = getCurrentUser();
        return user.getRegionCode();
    }

    @android.webkit.JavascriptInterface
    public final String getDisplayCityName() {
        User user = getCurrentUser();
        return user.getDisplayCityName();
    }

    /**
     * The inner intent starts SplashActivity with ACTION_MAIN and carries the current activity's
     * url extra. The outer intent wraps it with miniAppName as the label and the logo drawable as
     * the icon, and is broadcast with the INSTALL_SHORTCUT action for the launcher to handle.
     */
    private void createShortcut(String miniAppName){
        Intent shortcutIntent = new Intent(context, SplashActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        // The shortcut reopens the page that the mini app's screen was opened with.
        shortcutIntent.putExtra ("url", ((Activity) context).getIntent().getStringExtra("url"));
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, miniAppName);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.logo));
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // The broadcast returns no result, so this method cannot report whether a shortcut was
        // actually added.
        context.sendBroadcast(intent);
    }

    @android.webkit.JavascriptInterface
    public final void addMiniappAsShortcut(String miniAppName) {
        createShortcut(miniAppName);
    }

    /**
     * The setters and getters pass JavaScript-supplied keys straight to AppUtils, one pair per
     * value type: boolean, String and int.
     */
    @android.webkit.JavascriptInterface
    public final void addBooleanInSharedPreferences(String prefKey, boolean prefValue){
        AppUtils.putPreference(context, prefKey, prefValue);
    }

    @android.webkit.JavascriptInterface
    public final void addStringInSharedPreferences(String prefKey, String prefValue){
        AppUtils.putPreference(context, prefKey, prefValue);
    }

    @android.webkit.JavascriptInterface
    public final void addNumberInSharedPreferences(String prefKey, int prefValue){
        AppUtils.putPreference(context, prefKey, prefValue);
    }

    @android.webkit.JavascriptInterface
    public final String getStringFromSharedPreferences(String prefKey){
        return AppUtils.getStringPref(context, prefKey);
    }

    @android.webkit.JavascriptInterface
    public final boolean getBooleanFromSharedPreferences(String prefKey){
        return AppUtils.getBooleanPref(context, prefKey);
    }

    @android.webkit.JavascriptInterface
    public final int getNumberFromSharedPreferences(String prefKey){
        return AppUtils.getIntPref(context, prefKey);
    }

    @android.webkit.JavascriptInterface
    public final void showToastForWhatsApp(final String message){

        // Inflates the custom toast layout with the activity's inflater, using the
        // toast_layout_root view found in the activity as the parent, and then writes the message
        // into toastText.
        LayoutInflater inflater=((ValneLioBaseActivity)context).getLayoutInflater();

        View layout=inflater.inflate(R.layout.toast,(ViewGroup)((ValneLioBaseActivity)context).findViewById(R.id.toast_layout_root));

        TextView text=(TextView)layout.findViewById(R.id.toastText);
        text.setText(message);

        // The toast is created on the application context and placed at the bottom, stretched
        // across the screen width, for LENGTH_LONG, with the inflated layout as its view.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM| Gravity.FILL_HORIZONTAL, 0, 0);

        toast.setDuration(Toast.LENGTH_LONG);

        toast.setView(layout);

        toast.show();
    }
}
