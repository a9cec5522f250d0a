/*
 * Keeps a pool of up to five preloaded native ads from one network, either Facebook Audience
 * Network or Google unified native ads, chosen when the preloader is built. The pool is filled on
 * construction and topped up whenever an ad is taken. nextAd pops the most recently added entry,
 * and a refill is requested once the pool is empty or has two or fewer entries left. Facebook ads
 * enter the pool at once as NativeAd objects whose load has only been started. Google ads enter it
 * later through AdLoader callbacks, which add either the loaded ad or null. No refill happens
 * while the device is offline.
 */
package com.valnelio.ads

import android.content.Context
import android.util.Log
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.R
import com.valnelio.Utilities.NetworkUtils
import com.valnelio.util.AnalyticsEvents

class NativeAdPreloader(val context: Context, private var useFacebook: Boolean) {

    private val logTag = "AD____"
    /**
     * Target pool size: fillAdPool requests preloadSize minus the current count, so a pool holding
     * 3 gets 2 more requests.
     */
    private val preloadSize = 5
    /**
     * After a pop, a size at or below this starts a refill; popping from 3 leaves 2, which
     * triggers requests for 3 more.
     */
    private val refillThreshold = 2

    /**
     * Entries may be null: a Facebook slot is null when createFbAd threw, and a Google slot is
     * null when its load failed.
     */
    private val fbAds = ArrayList<NativeAd?>()
    private val googleAds = ArrayList<UnifiedNativeAd?>()

    init {
        // Construction starts network requests right away, so the pool begins filling before the
        // first nextAd call.
        fillAdPool()
    }

    private fun fillAdPool() {
        NetworkUtils.refresh()
        // While offline the pool is left unchanged; the next poll calls fillAdPool again and
        // retries.
        if (!NetworkUtils.isOnline(context)) {
            return
        }

        val poolSize = if (useFacebook) fbAds.size else googleAds.size
        if (poolSize < preloadSize) {
            // The loop runs from the current size to preloadSize - 1; with 3 Facebook ads, i takes
            // 3 and 4 and adds two ads.
            for (i in (poolSize)..(preloadSize - 1)) {
                if (useFacebook) {
                    fbAds.add(createFbAdSafely())
                } else {
                    // Google ads reach the pool asynchronously through the load listener
                    loadGoogleAdSafely()
                }
            }
        }
    }

    /**
     * Returns a NativeAd or a UnifiedNativeAd depending on the network. It returns null when the pool is empty
     * or when the popped slot holds a failed load.
     */
    fun nextAd(): Any? {
        // Only the list for the chosen network is read.
        return if (useFacebook) {
            pollFbAd()
        } else {
            pollGoogleAd()
        }
    }

    private fun pollFbAd(): NativeAd? {
        // An empty pool starts a refill but returns null at once, so callers must handle null and
        // ask again later.
        if (fbAds.isEmpty()) {
            fillAdPool()
            return null
        }

        // Takes from the end, so the newest entry is served first.
        val ad = fbAds[fbAds.size - 1]
        fbAds.removeAt(fbAds.size - 1)

        // Refills after removal, so the count checked is the size that remains.
        if (fbAds.size <= refillThreshold) {
            fillAdPool()
        }

        return ad
    }

    private fun pollGoogleAd(): UnifiedNativeAd? {
        if (googleAds.isEmpty()) {
            fillAdPool()
            return null
        }

        val ad = googleAds[googleAds.size - 1]
        googleAds.removeAt(googleAds.size - 1)

        if (googleAds.size <= refillThreshold) {
            fillAdPool()
        }

        return ad
    }

    /**
     * Any exception while constructing the ad or starting its load is logged and stored as a null
     * slot.
     */
    private fun createFbAdSafely(): NativeAd? {
        try {
            return createFbAd()
        } catch (ex: Exception) {
            Log.d(logTag, "Exception in prepareFbAdView", ex)
        }
        return null
    }

    /**
     * Always returns null; a loaded ad reaches googleAds only through the listener set in
     * loadGoogleAd.
     */
    private fun loadGoogleAdSafely(): UnifiedNativeAd? {
        try {
            loadGoogleAd()
        } catch (ex: Exception) {
            Log.d(logTag, "Exception in preparing Unified Native Ads: ", ex)
        }
        return null
    }

    /**
     * Each call issues one request with the ad unit id from resources; success or failure appends
     * exactly one entry to googleAds.
     */
    private fun loadGoogleAd() {
        com.google.android.gms.ads.AdLoader.Builder(context, context.getString(R.string.google_native_feed_ad_unit_id))
                .forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { unifiedNativeAd ->
                    googleAds.add(unifiedNativeAd)
                })
                .withAdListener(object : AdListener() {
                    // These callbacks cast context to ValneLioBaseActivity, so any other Context
                    // throws ClassCastException.
                    override fun onAdFailedToLoad(errorCode: Int) {
                        // The numeric error code is sent to analytics as a string parameter.
                        val p = HashMap<String, String>()
                        p["ErrorCode"] = errorCode.toString()
                        (context as ValneLioBaseActivity).logEvent(AnalyticsEvents.NATIVE_AD_FAILED, p)
                        // A failed load leaves an empty slot in the pool
                        googleAds.add(null)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        (context as ValneLioBaseActivity).logEvent(AnalyticsEvents.NATIVE_AD_CLOSED, HashMap())
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        (context as ValneLioBaseActivity).logEvent(AnalyticsEvents.NATIVE_AD_OPENED, HashMap())
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        (context as ValneLioBaseActivity).logEvent(AnalyticsEvents.NATIVE_AD_CLICKED, HashMap())
                    }


                })
                .withNativeAdOptions(com.google.android.gms.ads.formats.NativeAdOptions.Builder().build())
                .build().loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
    }

    /**
     * Returns as soon as loadAd has been called, so a pooled Facebook ad may still be loading when
     * nextAd hands it out.
     */
    private fun createFbAd(): NativeAd {
        val adView = NativeAd(context, context.getString(R.string.fb_native_ad_placement_id))
        adView.loadAd()
        return adView
    }
}
