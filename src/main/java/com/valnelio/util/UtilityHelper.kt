/*
 * Forwards Kotlin-side preference, screen, user and sharing helpers to AppUtils one for one, each
 * marked @JvmStatic so Java callers reach them as static methods. toggleFollow is the one method
 * with its own logic. It reads the feed user's follow flag, sends a follow or unfollow request
 * asynchronously, and on a successful response changes that same model object before reporting to
 * the LoadListener. Callers should treat the model as updated only once onSuccess runs.
 */
package com.valnelio.util

import android.app.Activity
import android.content.Context
import com.valnelio.Api.FollowApi
import com.valnelio.Application.ValneLioApplication
import com.valnelio.Models.HttpModels.NotificationAck
import com.valnelio.Models.HttpModels.UserFeedMemberModel
import com.valnelio.Models.User
import com.valnelio.callbacks.LoadListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Kotlin callers' view of [AppUtils]: the same preference file and the same helpers.
 */
object UtilityHelper {

    @JvmStatic
    fun getStringPref(context: Context, key: String): String? = AppUtils.getStringPref(context, key)

    /**
     * Same read as getStringPref: both names go to AppUtils.getStringPref.
     */
    @JvmStatic
    fun getStringFromSharedPreference(context: Context, key: String): String? = AppUtils.getStringPref(context, key)

    /**
     * String-only form of putPreference; both write through AppUtils.putPreference.
     */
    @JvmStatic
    fun putInSharedPreference(context: Context, key: String, value: String) = AppUtils.putPreference(context, key, value)

    @JvmStatic
    fun putPreference(context: Context, key: String, value: Any?) = AppUtils.putPreference(context, key, value)

    @JvmStatic
    fun getBooleanPref(context: Context, key: String): Boolean = AppUtils.getBooleanPref(context, key)

    @JvmStatic
    fun getIntPref(context: Context, key: String): Int = AppUtils.getIntPref(context, key)

    @JvmStatic
    fun getLongPref(context: Context, key: String): Long = AppUtils.getLongPref(context, key)

    @JvmStatic
    fun getUserId(context: Context): Long = AppUtils.getUserId(context)

    /**
     * Returns the version name that AppUtils.getAppVersionName reports.
     */
    @JvmStatic
    fun getAppVersion(context: Context): String = AppUtils.getAppVersionName(context)

    @JvmStatic
    fun getScreenResolution(context: Context, dimension: String): Int = AppUtils.getScreenDimension(context, dimension)

    /**
     * dpToPxOriginal and dpToPixelsByXdpi forward to two separate AppUtils conversions.
     */
    @JvmStatic
    fun dpToPxOriginal(context: Context, dp: Int): Int = AppUtils.dpToPx(context, dp)

    @JvmStatic
    fun dpToPixelsByXdpi(context: Context, dp: Int): Int = AppUtils.dpToPixelsByXdpi(context, dp)

    @JvmStatic
    fun isVerifiedUser(): Boolean = AppUtils.isVerifiedUser()

    @JvmStatic
    fun shareText(activity: Activity, text: String?) = AppUtils.shareText(activity, text)

    @JvmStatic
    fun showEarnedOverlay(activity: Activity, text: String, coins: Int) = AppUtils.showEarnedOverlay(activity, text, coins)

    /**
     * Unfollows a followed user, follows otherwise. On success the viewer-follows flag and the
     * follower count flip before onSuccess; a refusal or a network failure gives onFailure.
     */
    @JvmStatic
    fun toggleFollow(context: Context, feedUser: UserFeedMemberModel, currentUser: User, callback: LoadListener) {
        // Each call builds a new FollowApi proxy from the application's shared Retrofit instance.
        val api = ValneLioApplication.getRetrofit().create(FollowApi::class.java)
        // The flag is read before the request, so the response handler flips from the state the
        // request was chosen from.
        val following = feedUser.isViewerFollowsUser
        // Both endpoints take the viewer's id first and the target's id second.
        val call = if (following) api.unFollow(currentUser.id, feedUser.id) else api.follow(currentUser.id, feedUser.id)
        // enqueue returns at once; the callback runs later, on the main thread under Retrofit's
        // Android default.
        call.enqueue(object : Callback<NotificationAck> {
            override fun onResponse(call: Call<NotificationAck>, response: Response<NotificationAck>) {
                // Only a 2xx status counts as success; any other status leaves the model
                // untouched.
                if (response.isSuccessful) {
                    feedUser.setViewerFollowsUser(!following)
                    // Example: following with 10 followers sends unFollow; on success the flag
                    // becomes false and the count becomes 9.
                    feedUser.followerCount = feedUser.followerCount + if (following) -1 else 1
                    callback.onSuccess()
                } else {
                    callback.onFailure()
                }
            }

            override fun onFailure(call: Call<NotificationAck>, t: Throwable) {
                // Network or conversion errors also leave the model unchanged.
                callback.onFailure()
            }
        })
    }
}
