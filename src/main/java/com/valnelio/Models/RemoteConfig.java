/*
 * Holds remote configuration flags and numbers parsed from JSON and copies them out through
 * AppUtils.putPreference. saveToPreferences is the single entry point. It turns the "Yes" and
 * "Tap" string switches into booleans, puts defaults in place of two zero values and writes each
 * setting under a fixed key. When pull notifications are on, it also schedules
 * PullNotificationAlarmReceiver. A JSON key that is not sent leaves its field at 0, false or null,
 * and that default is written as it is.
 */
package com.valnelio.Models;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.gson.annotations.SerializedName;
import com.valnelio.Receivers.PullNotificationAlarmReceiver;
import com.valnelio.util.AppUtils;

public class RemoteConfig {

    /**
     * Preference key for the tap flag; it is the same string as the JSON key of
     * actionForReactionType.
     */
    private static String actionForReactionTypePopUpKey = "actionForReactionTypePopUp";

    /**
     * Zero, which also covers a missing key, becomes 5; a sent value of 12 is kept as 12.
     */
    private int getMinPostToSync() {
        return minPostToSync == 0 ? 5 : minPostToSync;
    }

    /**
     * Same fallback as above: 0 gives 1000 milliseconds, while 250 stays 250.
     */
    private int getVisibilityCheckDelay() {
        return visibilityCheckDelayMilliSec == 0 ? 1000 : visibilityCheckDelayMilliSec;
    }

    @SerializedName("showAnimation")
    private String showAnimation;

    @SerializedName("actionForReactionTypePopUp")
    private String actionForReactionType;

    /**
     * Only the exact, case-sensitive string "Tap" gives true; a missing value gives false.
     */
    private boolean isActionTap() {
        return "Tap".equals(actionForReactionType);
    }

    /**
     * Only the exact string "Yes" turns the animation on; null, "yes" and "No" all give false.
     */
    private boolean isShowAnimation() {
        if (showAnimation != null) {
            return showAnimation.equals("Yes");
        }
        return false;
    }

    @SerializedName("animationUrl")
    private String animationUrl;

    @SerializedName("wallpaper")
    private String wallpaper;

    /**
     * Both the JSON key and the preference key keep the spelling "scrollPostionForReload".
     */
    @SerializedName("scrollPostionForReload")
    private int scrollPositionForReload;

    @SerializedName("showDecorations")
    private String showDecorations;

    @SerializedName("shareLinkForImages")
    private boolean shareLinkForImages;

    @SerializedName("shareTextForImages")
    private String shareTextForImages;

    @SerializedName("shareLinkForVideo")
    private boolean shareLinkForVideo;

    @SerializedName("shareLinkForAudio")
    private boolean shareLinkForAudio;

    @SerializedName("shareLinkForText")
    private boolean shareLinkForText;

    @SerializedName("lockFrames")
    private String lockFrames;

    /**
     * This method and isLockFrames accept only the exact "Yes"; calling equals on the literal
     * turns a null field into false instead of throwing.
     */
    private boolean isShowDecorations() {
        return "Yes".equals(showDecorations);
    }

    private boolean isLockFrames() {
        return "Yes".equals(lockFrames);
    }

    /**
     * Kept apart from the okHttp timeouts below; each set is written under its own keys.
     */
    @SerializedName("connectionTimeout")
    private int connectionTimeout;

    @SerializedName("socketTimeout")
    private int socketTimeout;

    @SerializedName("pullNotificationThreshold")
    private long pullNotificationThreshold;

    @SerializedName("useNetworkSingletonObject")
    private boolean useNetworkSingletonObject;

    @SerializedName("resizeImage")
    private boolean resizeImage;

    @SerializedName("downsampleEnabled")
    private boolean downsampleEnabled;

    @SerializedName("protocolToBeUsed")
    private String protocolToBeUsed;

    @SerializedName("miniAppsUrl")
    private String miniAppsUrl;

    @SerializedName("shareTextForInvite")
    private String shareTextForInvite;

    @SerializedName("useTusForUpload")
    private boolean useTusForUpload;

    @SerializedName("pnApiFetchInterval")
    private long pnApiFetchInterval;

    @SerializedName("pnApiFetchCount")
    private int pnApiFetchCount;

    @SerializedName("pnApiFetchPeriodicInterval")
    private int pnApiFetchPeriodicInterval;

    @SerializedName("pnApiFetchPeriodicFlexTime")
    private int pnApiFetchPeriodicFlexTime;

    /**
     * Besides being stored, this value is passed to PullNotificationAlarmReceiver.schedule when
     * pull notifications are enabled.
     */
    @SerializedName("pullNotificationTryInterval")
    private int pullNotificationTryInterval;

    /**
     * Only stored; unlike the try interval, it is not passed to the scheduler.
     */
    @SerializedName("pullNotificationTryFlexTime")
    private int pullNotificationTryFlexTime;

    @SerializedName("pullNotificationsEnabled")
    private boolean pullNotificationsEnabled;

    @SerializedName("pullNotificationAppNotLaunchedFor")
    private long pullNotificationAppNotLaunchedFor;

    @SerializedName("sendUserToVideoTab")
    private boolean sendUserToVideoTab;

    @SerializedName("preFetchPostDetailsApi")
    private boolean preFetchPostDetailsApi;

    @SerializedName("reactionFetchTimeDiff")
    private long reactionFetchTimeDiff;

    @SerializedName("okHttpConnectionTimeout")
    private int okHttpConnectionTimeout;

    @SerializedName("okHttpReadTimeout")
    private int okHttpReadTimeout;

    @SerializedName("okHttpWriteTimeout")
    private int okHttpWriteTimeout;

    @SerializedName("miniAppPanchang")
    private String miniAppPanchang;

    @SerializedName("miniAppPrathanaPatal")
    private String miniAppPrathanaPatal;

    @SerializedName("miniAppRashifal")
    private String miniAppRashifal;

    @SerializedName("watermarkDelay")
    private long watermarkDelay;

    @SerializedName("visibilityCheckDelayMilliSec")
    private int visibilityCheckDelayMilliSec;

    @SerializedName("minPostToSync")
    private int minPostToSync;

    @SerializedName("shareWhatWithPost")
    private String shareWhatWithPost;

    @SerializedName("pnThrottleLimit")
    private int pnThrottleLimit;

    @SerializedName("showBottomBannerAd")
    private boolean showBottomBannerAd;

    /**
     * Writes every setting in one pass. Order matters only for the animation: shouldShowAnimation
     * is written before saveAnimationFlag may reset didShowAnimation. All writes share one try
     * block, so an exception part way through leaves the earlier keys written and skips the later
     * keys and the scheduling.
     */
    public final void saveToPreferences(Context context) {

        try {
            AppUtils.putPreference(context, actionForReactionTypePopUpKey, isActionTap());
            // Stores the converted boolean rather than the raw string, under a key that differs
            // from the JSON name.
            AppUtils.putPreference(context, "shouldShowAnimation", isShowAnimation());
            saveAnimationFlag(context);
            AppUtils.putPreference(context, "animationUrl", animationUrl);
            // The wallpaper value goes under "lockScreenwallpaper", not under its JSON key.
            AppUtils.putPreference(context, "lockScreenwallpaper", wallpaper);
            AppUtils.putPreference(context, "scrollPostionForReload", scrollPositionForReload);
            AppUtils.putPreference(context, "shareLinkForImages", shareLinkForImages);
            AppUtils.putPreference(context, "shareTextForImages", shareTextForImages);
            AppUtils.putPreference(context, "shareLinkForVideo", shareLinkForVideo);
            AppUtils.putPreference(context, "shareLinkForAudio", shareLinkForAudio);
            AppUtils.putPreference(context, "shareLinkForText", shareLinkForText);
            AppUtils.putPreference(context, "showDecorations", isShowDecorations());
            AppUtils.putPreference(context, "lockFrames", isLockFrames());
            AppUtils.putPreference(context, "socketTimeout", socketTimeout);
            AppUtils.putPreference(context, "connectionTimeout", connectionTimeout);
            AppUtils.putPreference(context, "pullNotificationThreshold", pullNotificationThreshold);
            AppUtils.putPreference(context, "useNetworkSingletonObject", useNetworkSingletonObject);
            AppUtils.putPreference(context, "resizeImage", resizeImage);
            AppUtils.putPreference(context, "shareTextForInvite", shareTextForInvite);
            AppUtils.putPreference(context, "downsampleEnabled", downsampleEnabled);
            AppUtils.putPreference(context, "protocolToBeUsed", protocolToBeUsed);
            AppUtils.putPreference(context, "miniAppsUrl", miniAppsUrl);
            AppUtils.putPreference(context, "useTusForUpload", useTusForUpload);
            AppUtils.putPreference(context, "pnApiFetchInterval", pnApiFetchInterval);
            AppUtils.putPreference(context, "pnApiFetchCount", pnApiFetchCount);
            AppUtils.putPreference(context, "pnApiFetchPeriodicInterval", pnApiFetchPeriodicInterval);
            AppUtils.putPreference(context, "pnApiFetchPeriodicFlexTime", pnApiFetchPeriodicFlexTime);
            AppUtils.putPreference(context, "pullNotificationTryInterval", pullNotificationTryInterval);
            AppUtils.putPreference(context, "pullNotificationTryFlexTime", pullNotificationTryFlexTime);
            AppUtils.putPreference(context, "pullNotificationsEnabled", pullNotificationsEnabled);
            AppUtils.putPreference(context, "pullNotificationAppNotLaunchedFor", pullNotificationAppNotLaunchedFor);
            AppUtils.putPreference(context, "sendUserToVideoTab", sendUserToVideoTab);
            AppUtils.putPreference(context, "preFetchPostDetailsApi", preFetchPostDetailsApi);
            AppUtils.putPreference(context, "reactionFetchTimeDiff", reactionFetchTimeDiff);
            AppUtils.putPreference(context, "okHttpConnectionTimeout", okHttpConnectionTimeout);
            AppUtils.putPreference(context, "okHttpWriteTimeout", okHttpWriteTimeout);
            AppUtils.putPreference(context, "okHttpReadTimeout", okHttpReadTimeout);
            AppUtils.putPreference(context, "miniAppPanchang", miniAppPanchang);
            AppUtils.putPreference(context, "miniAppPrathanaPatal", miniAppPrathanaPatal);
            AppUtils.putPreference(context, "miniAppRashifal", miniAppRashifal);
            AppUtils.putPreference(context, "watermarkDelay", watermarkDelay);
            // These two store the values from the defaulting getters, so a missing key is saved as
            // 1000 and 5 rather than 0.
            AppUtils.putPreference(context, "visibilityCheckDelayMilliSec", getVisibilityCheckDelay());
            AppUtils.putPreference(context, "minPostToSync", getMinPostToSync());
            AppUtils.putPreference(context, "shareWhatWithPost", shareWhatWithPost);
            AppUtils.putPreference(context, "pnThrottleLimit", pnThrottleLimit);
            AppUtils.putPreference(context, "showBottomBannerAd", showBottomBannerAd);
            // Scheduling runs only after all keys are written and only when the flag is true; when
            // it is false, nothing here cancels a schedule made earlier.
            if (pullNotificationsEnabled) {
                PullNotificationAlarmReceiver.schedule(context, pullNotificationTryInterval);
            }
        }
        catch (Exception e) {
            // The exception is printed, reported to Crashlytics and then swallowed, so callers
            // never see a failure.
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * When the animation is off, resets didShowAnimation to false; when it is on, the stored value
     * is left untouched.
     */
    private void saveAnimationFlag(Context context) {
        if (!isShowAnimation()) {
            AppUtils.putPreference(context, "didShowAnimation", false);
        }
    }
}
