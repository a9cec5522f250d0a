/*
 * Turns a link string into an in-app action. route parses the link as a Uri and dispatches on its
 * scheme: valnelio links go to routeHost, which dispatches again on the host to one small handler
 * per screen, and the web, custom-tab, directions and whitelist schemes have their own openers.
 * Most handlers first call trackCampaign, which logs an analytics event when the link carries a
 * campaign parameter. They then read further query parameters and hand off to ActivityNavigator or
 * a helper class. The only state is the context given at construction; several handlers cast it to
 * ValneLioBaseActivity or ShantiActivity, so those routes must be started from such an activity.
 */
package com.valnelio.util;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.BaseUIManager;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.AddPost.Launcher.AddPostDialog;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.R;
import com.valnelio.Services.ExoplayerAudioService;
import com.valnelio.Settings.ViewHolders.SettingsGenericSwitchViewHolder;
import com.valnelio.api.FeedbackDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class DeepLinkRouter {

    /**
     * Used for every launch, resource and preference lookup. Handlers such as openAddPhoneNumber,
     * shareApp and openRecommendationRadio cast it to ValneLioBaseActivity, so an application
     * context is not enough for those routes.
     */
    private Context context;

    public DeepLinkRouter(Context context) {
        this.context = context;
    }

    /**
     * Entry point. A null or empty link returns at once; otherwise the scheme picks the handler.
     * For example, a link with scheme valnelio, host post and path /42 reaches routeHost with
     * exactly that host and path.
     */
    public final void route(String link) {
        if (link == null || link.isEmpty()) {
            return;
        }
        Uri url = Uri.parse(link);
        String scheme = url.getScheme();
        String host = url.getHost();
        String path = url.getPath();

        Log.d("GEN_URL",url.getScheme()+" - "+url.getHost()+" - "+url.getPath());

        // Uri.getScheme returns null for a string with no scheme, and switching on a null String
        // throws NullPointerException, so such links are dropped here.
        if (scheme == null) {
            return;
        }
        // Schemes not listed match no case, and the link is ignored.
        switch (scheme) {
            case "valnelio":
                routeHost(url, host, path);
                break;
            // Both http and https hand the raw string to openWebUrl, which parses it again for
            // tracking.
            case "http":
                openWebUrl(link);
                break;
            case "https":
                openWebUrl(link);
                break;
            case "directions":
                openDirections(url);
                break;
            // The web-view and custom-tab schemes pass the whole string, and their openers cut off
            // the scheme prefix by character count.
            case "valnelio-web":
                openWebView(url.toString());
                break;
            case "valnelio-ctab":
                openCustomTab(url.toString());
                break;
            case "valnelio-whitelist":
                openAutoStartSettings(url);
                break;
        }
    }

    /**
     * Checks for the com.google.android.apps.maps package by asking PackageManager for its
     * ApplicationInfo. NameNotFoundException is how absence is reported, so it is caught and
     * turned into false.
     */
    private boolean isMapsInstalled() {
        boolean result = true;
        try {
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    /**
     * Needs the maps package plus name, latitude and longitude query parameters. If any of them is
     * missing, nothing is launched and no message is shown. The coordinates reach
     * MapHelper.mapsIntent as the raw strings.
     */
    private void openDirections(Uri url) {
        trackCampaign(url);
        String name = url.getQueryParameter("name");
        String latitude = url.getQueryParameter("latitude");
        String longitude = url.getQueryParameter("longitude");
        if (isMapsInstalled() && name != null && latitude != null && longitude != null) {
            Intent mapsIntent = MapHelper.mapsIntent(name, latitude, longitude);
            context.startActivity(mapsIntent);
        }
    }

    /**
     * Targets the auto-start settings activity of xiaomi, oppo or vivo by explicit component,
     * matching Build.MANUFACTURER case-insensitively. Any exception thrown while resolving or
     * starting it is sent to Crashlytics and the link is otherwise ignored.
     */
    private void openAutoStartSettings(Uri uri){
        uri.getPath();
        String manufacturer = Build.MANUFACTURER;

        try {
            Intent intent = new Intent();
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            }
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Starts the intent only when some activity resolves it, so a device without that
            // settings screen gets no ActivityNotFoundException.
            if (list.size() > 0) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }


    /**
     * Tracks the campaign on the parsed Uri but opens the original string, so the browser gets the
     * link exactly as it was given, query parameters included.
     */
    private void openWebUrl(String webUrl){
        Uri url = Uri.parse(webUrl);
        trackCampaign(url);
        ActivityNavigator.openUrlInBrowser(context, webUrl);
    }

    private void openCustomTab(String link) {
        if (!link.isEmpty()) {
            String url = link.substring(16);
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            int color = ContextCompat.getColor(context, R.color.orangePrimary);
            builder.setToolbarColor(color);
            int backColor = ContextCompat.getColor(context, R.color.white);
            builder.setSecondaryToolbarColor(backColor);
            builder.addDefaultShareMenuItem();
            builder.enableUrlBarHiding();
            builder.build().launchUrl(context,Uri.parse(url));
        }
    }

    private void openWebView(final String link) {
        if(!link.contains("panchang")){
            Uri url = Uri.parse(link);
            trackCampaign(url);
        }
        String url = link.substring(15);
        if (!link.isEmpty()) {
            ActivityNavigator.openWebView(context,url);
        }
    }

    /**
     * Second-level dispatch for the valnelio scheme, matched case-sensitively on the host. The
     * path is passed only to category, post and shareImage. A null host, or a host not listed,
     * does nothing.
     */
    private void routeHost(Uri url, String host, String path) {
        if (host == null) {
            return;
        }
        switch (host) {
            case "temple":
                openTemple(url);
                break;
            case "addTemple":
                openAddTemple();
                break;
            case "changeProfile":
                openChangeProfile(url);
                break;
            case "editProfile":
                openEditProfile(url);
                break;
            case "createProfile":
                openCreateProfile(url);
                break;
            case "userProfile":
                openUserProfile();
                break;
            case "profile":
                openProfile(url);
                break;
            case "home":
                openHome(url);
                break;
            case "whatsapp":
                sendWhatsapp(url);
                break;
            case "topics":
                openTopics(url);
                break;
            case "settings":
                openSettings(url);
                break;
            case "channelSelectionScreen":
                openChannelSelection();
                break;
            case "category":
                openCategory(url, path);
                break;
            case "addPhoneNumber":
                openAddPhoneNumber(url);
                break;
            case "notifications":
                openNotificationsUri(url);
                break;
            case "share":
                shareText(url);
                break;
            case "post":
                openPost(url, path);
                break;
            case "rate":
                rateApp(url);
                break;
            case "search":
                openSearch(url);
                break;
            case "shareApp":
                shareApp(url);
                break;
            case "notificationScreen":
                openNotifications();
                break;
            case "appUpdate":
                openAppUpdate(url);
                break;
            case "createPost":
                createPost(url);
                break;
            case "savedPosts":
                openSavedPosts(url);
                break;
            case "frameMiniApp":
                openFrameMiniApp();
                break;
            case "marketPlace":
                openMarketPlace();
                break;
            case "quizScreen":
                openQuizScreen();
                break;
            case "PrathanaPatal":
                openPrathanaPatal();
                break;
            case "alarm":
                openAlarm(url);
                break;
            case "tag":
                openTag(url);
                break;
            case "mmRecommendationRadio":
                openRecommendationRadio();
                break;
            case "gitaScreen":
                openGita();
                break;
            case "books":
                openBooks();
                break;
            case "leaderboardStreak":
                openLeaderboardStreak();
                break;
            case "paymentScreen":
                openPaymentScreen(url);
                break;
            case "questionListScreen":
                openQuestionList();
                break;
            case "nearbyTempleScreen":
                openNearbyTemples();
                break;
            case "liveVideo":
                openLiveVideo(url);
                break;
            case "breathingApp":
                openBreathingApp(url);
                break;
            case "support":
                openSupport();
                break;
            case "membershipScreen":
                openMembershipScreen();
                break;
            case "signup":
                openSignup();
                break;
            case "language":
                openLanguage(url);
                break;
            case "openYoutubePlayer":
                openYoutubePlayer(url);
                break;
            case "mmAudioPlayerScreen":
                openAudioPlayer();
                break;
            case "shareImage":
                shareImage(url, path);
                break;
            case "wallpaperApp":
                openImageMiniApp();
                break;
            case "goToTab":
                openGoToTab(url);
                break;
            case "changeApi":
                openChangeApi();
                break;
            case "templePage":
                openTemplePage(url);
                break;
            case "templeAdminRequest":
                openTempleAdminRequest();
                break;
            case "templeAdmin":
                openTempleAdmin(url);
                break;
            case "templeCheckin":
                openTempleCheckin();
                break;
            case "mudraPassbook":
                openMudraPassbook();
                break;
        }
    }

    /**
     * from falls back to inApp when the link has no from parameter, so the payment screen always
     * receives a non-null source.
     */
    private void openPaymentScreen(Uri url) {
        String from;
        if(url.getQueryParameter("from") != null){
            from = url.getQueryParameter("from");
        }
        else{
            from = "inApp";
        }
        ActivityNavigator.openPaymentScreen(context,from);
    }

    private void openMembershipScreen() {
        ActivityNavigator.openMembership(context);
    }

    private void openMudraPassbook(){
        ActivityNavigator.openMudraPassbook(context);
    }

    private void openFrameMiniApp(){
        ActivityNavigator.openFrameMiniApp(context);
    }

    private void openLeaderboardStreak(){
        ActivityNavigator.openLeaderboard(context);
    }

    private void openBooks() {
        ActivityNavigator.openBooks(context);
    }

    private void openGita() {
        ActivityNavigator.openBhagavadGita(context);
    }

    private void openQuizScreen() {
        ActivityNavigator.openQuiz(context);
    }

    private void openQuestionList() {
        ActivityNavigator.openQuestions(context);
    }

    private void openImageMiniApp() {
        ActivityNavigator.openImageMiniApp(context);
    }

    /**
     * position must be a decimal integer for Integer.parseInt. When it is absent, the method
     * returns without switching tabs.
     */
    private void openGoToTab(Uri url) {
        String tabString = url.getQueryParameter("position");
        if (tabString == null) {
            return;
        }
        int tabIndex = Integer.parseInt(tabString);
        ActivityNavigator.openShantiTab(context, tabIndex);
    }

    private void openYoutubePlayer(Uri url) {
        String videoId = url.getQueryParameter("videoId");
        ActivityNavigator.openYoutubeVideo(context, videoId);
    }

    private void openMarketPlace() {
        ActivityNavigator.openMarket(context);
    }

    private void openNearbyTemples() {
        ActivityNavigator.openNearbyTemples(context);
    }

    private void openSignup() {
        ActivityNavigator.openSignUp(context);
    }

    /**
     * Acts only while the radio setting is off. It logs AUDIO_PLAY_BUTTON_CLICKED with startedFrom
     * set to RadiosPlaylistScreen, then calls switchRadio and requestNewPost on
     * ExoplayerAudioService in that order. If the setting is already on, the link has no effect.
     */
    private void openRecommendationRadio() {
        if (!SettingsGenericSwitchViewHolder.isRadioEnabled(context)) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("startedFrom", "RadiosPlaylistScreen");
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.AUDIO_PLAY_BUTTON_CLICKED, properties);
            ExoplayerAudioService.switchRadio(context);
            ExoplayerAudioService.requestNewPost(context);
        }
    }

    private void openAudioPlayer() {
        ActivityNavigator.openRadio(context);
    }

    private void openChannelSelection() {
        ActivityNavigator.openTopicSelection(context);
    }

    /**
     * Any exception from tracking or navigation is printed and caught, so a failing temple-page
     * link does not propagate out of route.
     */
    private void openTemplePage(Uri uri) {
        try {
            trackCampaign(uri);
            ActivityNavigator.openTemples(context);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls SupportMailer with empty strings for its first three arguments, together with the
     * context and the current user from ValneLioApplication.
     */
    private void openSupport() {
        SupportMailer.getInstance().sendUserEmail("", "", "", context, ValneLioApplication.getCurrentUser());
    }

    /**
     * templeId is required and parsed as a long; without it, nothing opens.
     */
    private void openTempleAdmin(Uri url){
        String templeId = url.getQueryParameter("templeId");
        if (templeId == null) {
            return;
        }
        ActivityNavigator.openTempleAdmin(context,Long.parseLong(templeId));
    }

    private void openTempleCheckin() {
        ActivityNavigator.openTempleCheckin(context);
    }

    private void openTempleAdminRequest() {
        ActivityNavigator.openTempleAdminCreation(context, null);
    }

    private void openPrathanaPatal() {
        ActivityNavigator.openPrayerWall(context);
    }

    private void openAddTemple() {
        ActivityNavigator.openAddTempleFragment(context);
    }

    private void openChangeApi() {
        ActivityNavigator.openApiBaseChange(context);
    }

    /**
     * Passes the message and phone parameters to FeedbackDialog.send. The lambda given as the
     * third argument shows the toast_message_failed string.
     */
    private void sendWhatsapp(Uri uri) {
        trackCampaign(uri);
        String message = uri.getQueryParameter("message");
        String whatsappNumber = uri.getQueryParameter("phone");
        FeedbackDialog feedbackDialog = new FeedbackDialog(context);
        feedbackDialog.send(message,whatsappNumber,()->{
            Toast.makeText(context, context.getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
        });
    }

    private void openBreathingApp(Uri url) {
        trackCampaign(url);
        ActivityNavigator.openBreathingApp(context);
    }

    /**
     * Only a ShantiActivity can show the language picker. From any other context the link is
     * tracked but has no visible effect.
     */
    private void openLanguage(Uri url) {
        trackCampaign(url);
        if(context instanceof ShantiActivity){
            ShantiActivity activity = (ShantiActivity) context;
            activity.showLanguageSelection(false);
        }
    }

    /**
     * Uses the shareTextForInvite preference when it is set. A missing value, or the string 0,
     * falls back to the invite_from_settings resource.
     */
    private void shareApp(final Uri url) {
        trackCampaign(url);
        String shareText = AppUtils.getStringPref(context, "shareTextForInvite");
        if(shareText == null || shareText.equals("0")) {
            AppUtils.shareText((ValneLioBaseActivity)context, context.getResources().getString(R.string.invite_from_settings));
        } else{
            AppUtils.shareText((ValneLioBaseActivity)context, shareText);
        }
    }

    /**
     * A logged-out user is sent to the start screen instead of the change-profile screen.
     */
    private void openChangeProfile(Uri uri) {
        trackCampaign(uri);
        if (AppUtils.isLoggedIn(context)) {
            ActivityNavigator.openChangeProfile(context);
        } else {
            ((ValneLioBaseActivity)context).openStartScreen();
        }
    }

    /**
     * Starts the Account Kit phone flow with a token response, the app name as title and the
     * fb_style theme. The result returns to the hosting activity's onActivityResult under request
     * code 1302. startActivityForResult returns at once, so the progress dialog is dismissed right
     * away rather than when the flow ends.
     */
    private void openAddPhoneNumber(final Uri url) {
        trackCampaign(url);
        ((ValneLioBaseActivity)this.context).showProgressDialog();
        Intent intent = new Intent(this.context, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                LoginType.PHONE,AccountKitActivity.ResponseType.TOKEN);
        AccountKitActivity.TitleType titleType = AccountKitActivity.TitleType.APP_NAME;
        AccountKitConfiguration.AccountKitConfigurationBuilder uiManager = configurationBuilder.setTitleType(titleType);
        uiManager.setUIManager(new BaseUIManager(R.style.fb_style));
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,uiManager.build());
        ((ValneLioBaseActivity)this.context).startActivityForResult(intent, 1302);
        ((ValneLioBaseActivity)this.context).dismissProgressDialog();
    }

    private void openLiveVideo(Uri uri) {
        trackCampaign(uri);
        String feedId = uri.getQueryParameter("feedId");
        ActivityNavigator.openLiveFeed(context, feedId);
    }

    /**
     * Shared by most handlers. It logs IN_APP_CLICKED with the campaign value when that parameter
     * is present and non-empty. Every exception is caught, including the ClassCastException raised
     * when the context is not a ValneLioBaseActivity, so tracking never blocks the navigation that
     * follows.
     */
    private void trackCampaign(Uri uri) {
        try {
            String campaign = uri.getQueryParameter("campaign");
            if (campaign != null && !campaign.isEmpty()) {
                HashMap<String, String> properties = new HashMap<>();
                properties.put("campaign", campaign);
                ((ValneLioBaseActivity) this.context).logEvent(AnalyticsEvents.IN_APP_CLICKED, properties);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openAlarm(Uri uri) {
        trackCampaign(uri);
        ActivityNavigator.openAlarms(context);
    }

    private void openTopics(Uri uri) {
        trackCampaign(uri);
        ActivityNavigator.openTopicSelection(context);
    }

    /**
     * Requires type and temple, and temple must parse as a long. IMAGE forwards title, text and
     * imageUrl; TEXT forwards title and text; any other type does nothing. Example: type TEXT,
     * temple 7 and title Hi call openAddTextPost with id 7, title Hi and null text.
     */
    private void createPost(Uri uri) {
        trackCampaign(uri);
        String type = uri.getQueryParameter("type");
        String temple = uri.getQueryParameter("temple");
        if (type == null || temple == null) {
            return;
        }
        long templeId = Long.parseLong(temple);

        switch (type) {
            case "IMAGE":
                String post_title = uri.getQueryParameter("title");
                String post_text = uri.getQueryParameter("text");
                String imageUrl = uri.getQueryParameter("imageUrl");
                ActivityNavigator.openAddImagePost(
                        context,
                        templeId,
                        post_title,
                        post_text,
                        imageUrl
                );
                break;
            case "TEXT":
                String postTitle = uri.getQueryParameter("title");
                String postText = uri.getQueryParameter("text");
                ActivityNavigator.openAddTextPost(
                        context,
                        templeId,
                        postTitle,
                        postText
                );
                break;
        }
    }

    private void openSavedPosts(Uri uri) {
        trackCampaign(uri);
        ActivityNavigator.openSavedPosts(context);
    }

    /**
     * tagName is required; from may be null and is passed on unchanged.
     */
    private void openTag(Uri uri) {
        trackCampaign(uri);
        String tagName = uri.getQueryParameter("tagName");
        String from = uri.getQueryParameter("from");
        if (tagName != null) {
            ActivityNavigator.openExploreTag(context, tagName, from);
        }
    }

    private void openAppUpdate(Uri uri) {
        trackCampaign(uri);
        ActivityNavigator.openUpdateApp(context);
    }

    private void openCreateProfile(Uri uri) {
        trackCampaign(uri);
        ActivityNavigator.openCreateProfile(context);
    }

    private void openEditProfile(Uri uri) {
        trackCampaign(uri);
        ActivityNavigator.openEditProfile(context);
    }

    /**
     * Reads the id and name of ValneLioApplication.getCurrentUser() without a null check, so a
     * current user must be set before this route is used.
     */
    private void openUserProfile() {
        ActivityNavigator.openUserProfile(context, ValneLioApplication.getCurrentUser().getId(),
                ValneLioApplication.getCurrentUser().getName());
    }

    /**
     * id must be a decimal long, and name is optional. For example, id 15 with no name opens
     * profile 15 with a null name.
     */
    private void openProfile(Uri uri) {
        trackCampaign(uri);
        String id = uri.getQueryParameter("id");
        String name = uri.getQueryParameter("name");
        if (id != null) {
            long userId = Long.parseLong(id);
            ActivityNavigator.openUserProfile(context, userId, name);
        }
    }

    /**
     * Shows the image parameter in a full-screen dialog with a transparent background. The back
     * icon dismisses the dialog, and the action button, labelled with buttonText, shares the image
     * when a message is present. Without an image, nothing is shown.
     */
    private void shareImage(final Uri uri, String path) {
        final String image = uri.getQueryParameter("image");
        String buttonText_ = uri.getQueryParameter("buttonText");
        final String message = uri.getQueryParameter("message");
        if (image != null && !image.isEmpty()) {
            final Dialog dialog = new Dialog(context);
            // requestWindowFeature has to run before setContentView; Android throws
            // AndroidRuntimeException if the order is reversed.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.full_view_image_dialog);
            final SimpleDraweeView imageView = (SimpleDraweeView) dialog.findViewById(R.id.image_view);
            final Button actionButton = (Button) dialog.findViewById(R.id.action_button);
            TextView backButton = (TextView) dialog.findViewById(R.id.back_button);
            backButton.setTypeface(UiUtils.getIconTypeface(context));
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            imageView.setImageURI(image);
            actionButton.setText(buttonText_);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The campaign is tracked when the button is tapped, not when the dialog
                    // opens.
                    trackCampaign(uri);
                    if (message != null ) {
                        shareBitmap(image,message);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Builds the same encoded cache key Fresco uses for this URI, so it finds the file the
     * dialog's view already fetched. Any exception during lookup, decoding or sharing is caught,
     * and the share is dropped.
     */
    private void shareBitmap(String image_url, String message) {
        try {
            ImageRequest imageRequest = ImageRequest.fromUri(image_url);
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            // Reads the already downloaded image from Fresco's disk cache
            Bitmap bitmap = BitmapFactory.decodeFile(((FileBinaryResource) ImagePipelineFactory.getInstance()
                    .getMainFileCache().getResource(cacheKey)).getFile().getPath());
            ShareHelper shareHelper = new ShareHelper(context);
            if (message != null ) {
                shareHelper.shareToWhatsAppWithText(bitmap,message);
            }
            else {
                shareHelper.shareToWhatsApp(bitmap);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the Play Store listing for com.valnelio with a URL-encoded referrer carrying
     * utm_source inapp and utm_campaign rateus. If starting the activity fails, a generic toast is
     * shown instead.
     */
    private void rateApp(Uri uri) {
        trackCampaign(uri);
        try {
            String packageName = "com.valnelio";
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&referrer=utm_source%3Dinapp%26utm_campaign%3Drateus")));
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-empty text parameter is shared through WhatsAppSharer; otherwise nothing happens.
     */
    private void shareText(Uri uri) {
        trackCampaign(uri);
        String text = uri.getQueryParameter("text");
        if (text != null && !text.isEmpty()) {
            WhatsAppSharer whatsAppSharer = new WhatsAppSharer(context);
            whatsAppSharer.share(text);
        }
    }

    /**
     * For host post with path /42, splitting on slash gives an empty first element and 42, so
     * postPath[1] is the segment. new opens AddPostDialog, which needs the context to be a
     * ShantiActivity; any other segment must parse as a long post id. A path of / or an empty path
     * yields fewer than two elements and is ignored.
     */
    private void openPost(Uri uri, String path) {
        trackCampaign(uri);
        String[] postPath = path.split("/");
        Log.d("GEN-URI",""+Arrays.toString(postPath));
        if (postPath.length > 1) {
            switch (postPath[1]) {
                case "new":
                    AddPostDialog.Companion.launch(context, (ShantiActivity) context);
                    break;
                default:
                    ActivityNavigator.openPostDetailWithReactions(context, Long.parseLong(postPath[1]), false);
            }
        }
    }

    private void openHome(Uri uri) {
        trackCampaign(uri);
        ActivityNavigator.openShanti(context);
    }

    private void openSearch(Uri uri) {
        trackCampaign(uri);
        ActivityNavigator.openSearch(context);
    }

    /**
     * Splits the path the same way as openPost. /new opens topic selection. /open needs non-empty
     * id, type and title, with id a long; for example, id 3 builds a PostCategory with id 3 and
     * the given type and name. Other sub-paths do nothing.
     */
    private void openCategory(Uri uri, String path) {
        trackCampaign(uri);
        String[] categoryPath = path.split("/");
        if (categoryPath.length > 1) {
            switch (categoryPath[1]) {
                case "new":
                    ActivityNavigator.openTopicSelection(context);
                    break;
                case "open":
                    String categoryId = uri.getQueryParameter("id");
                    String categoryType = uri.getQueryParameter("type");
                    String categoryTitle = uri.getQueryParameter("title");
                    if (categoryId != null && !categoryId.isEmpty() &&
                            categoryType != null && !categoryType.isEmpty() &&
                            categoryTitle != null && !categoryTitle.isEmpty()) {
                        PostCategory postCategory = new PostCategory();
                        postCategory.setId(Long.parseLong(categoryId));
                        postCategory.setType(categoryType);
                        postCategory.setName(categoryTitle);
                        ActivityNavigator.openCategory(this.context, postCategory);
                    }
                    break;
            }
        }
    }

    private void openTemple(Uri uri) {
        trackCampaign(uri);
        // The temple's id comes as templeId, as in the templeAdmin route and the temple push.
        String templeId = uri.getQueryParameter("templeId");
        if (templeId != null) {
            ActivityNavigator.openTempleFeed(context, Long.parseLong(templeId));
        }
    }

    /**
     * The notificationScreen host arrives here without campaign tracking, while the notifications
     * host goes through openNotificationsUri, which tracks first.
     */
    private void openNotifications() {
        ActivityNavigator.openNotifications(context);
    }

    private void openNotificationsUri(Uri uri) {
        trackCampaign(uri);
        ActivityNavigator.openNotifications(context);
    }

    private void openSettings(Uri uri) {
        trackCampaign(uri);
        ActivityNavigator.openSettings(context);
    }

}
