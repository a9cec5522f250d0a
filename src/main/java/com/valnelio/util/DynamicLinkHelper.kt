/*
 * Creates a Firebase short dynamic link that invites others to the home screen, tagged with the
 * current user's id, and caches it in shared preferences. generateHomeLink builds a new link only
 * when the cached value is the "0" sentinel; otherwise it passes the cached value straight to the
 * callback. On a completed build, the short link is stored first and then handed to the callback.
 * If the build fails, or setting it up throws, the callback receives whatever is cached instead,
 * which is the sentinel when nothing was ever stored. resetHomeDynamicLink clears the cache so the
 * next call builds again.
 */
package com.valnelio.util

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.valnelio.Application.ValneLioApplication
import com.valnelio.callbacks.LinkGeneratedListener

object DynamicLinkHelper {

    /**
     * "0" marks "no cached link", and resetHomeDynamicLink writes it. A missing preference
     * counts as not cached.
     */
    private fun hasHomeDynamicLink(context: Context) = UtilityHelper.getStringPref(context, "homeDynamicLink") != "0"

    /**
     * Returns "0" if the preference was never written.
     */
    private fun homeDynamicLink(context: Context) = UtilityHelper.getStringPref(context,  "homeDynamicLink")!!

    @JvmStatic
    fun resetHomeDynamicLink(mContext: Context) {
        // Writing the sentinel makes the next generateHomeLink build a fresh link.
        UtilityHelper.putInSharedPreference(mContext, "homeDynamicLink", "0")
    }

    @JvmStatic
    fun generateHomeLink(context: Context) {
        // For callers that only want the cache filled, with no answer needed.
        generateHomeLink(context, null)
    }

    @JvmStatic
    fun generateHomeLink(mContext: Context, callback: LinkGeneratedListener?) {
        // The callback fires synchronously when the link is cached, and asynchronously after the
        // Firebase task when a link is built.
        try {
            if (!hasHomeDynamicLink(mContext)) {
                // The target is homeShareLink plus "&invitedBy=" and the user id, and the same id
                // is the analytics medium; a null user throws here and is handled by the catch
                // below.
                FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(Uri.parse(ShareLinks.homeShareLink() + "&invitedBy=" + ValneLioApplication.getCurrentUser()!!.id))
                        .setDomainUriPrefix("https://share.example")
                        .setAndroidParameters(DynamicLink.AndroidParameters.Builder(mContext.packageName).build())
                        .setGoogleAnalyticsParameters(DynamicLink.GoogleAnalyticsParameters.Builder()
                                .setSource("home")
                                .setMedium(ValneLioApplication.getCurrentUser()!!.id.toString())
                                .setCampaign("deepLink")
                                .build())

                        .buildShortDynamicLink()
                        .addOnCompleteListener({ task -> onShortLinkComplete(mContext, callback, task) })
                        .addOnFailureListener { e -> onShortLinkFailed(callback, mContext, e) }
            } else {
                callback?.linkGenerated(homeDynamicLink(mContext))
            }
        } catch (e: Exception) {
            // Any exception falls back to the cached value, which may be the sentinel.
            e.printStackTrace()
            callback?.linkGenerated(homeDynamicLink(mContext))
        }
    }

    private fun onShortLinkFailed(callback: LinkGeneratedListener?, mContext: Context, e: Exception) {
        // The exception is dropped; the caller only sees the cached value.
        callback?.linkGenerated(homeDynamicLink(mContext))
    }

    private fun onShortLinkComplete(mContext: Context, callback: LinkGeneratedListener?, task: Task<ShortDynamicLink>) {
        // A failed task is answered by onShortLinkFailed alone.
        if (task.exception != null) return
        // A task that ends without an exception but is unsuccessful, such as a cancelled one,
        // skips storing, and the callback gets the old cached value.
        if (task.isSuccessful) {
            val result = task.result!!
            UtilityHelper.putInSharedPreference(mContext, "homeDynamicLink", result.shortLink.toString())
        }
        // Reading back from preferences means the callback receives exactly the value just stored.
        callback?.linkGenerated(homeDynamicLink(mContext))
    }

}
