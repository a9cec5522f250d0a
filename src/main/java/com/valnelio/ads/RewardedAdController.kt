/*
 * Loads a Google rewarded video ad, shows it once loaded, and credits the user through a server
 * call when the reward is granted. loadRewardedAd takes the shared RewardedVideoAd instance,
 * registers this controller as its listener and requests an ad. The loaded callback then shows the
 * ad, or loads again if it is not yet ready. onRewarded posts an "ad-reward" request with
 * Retrofit, and a successful reply shows an overlay with the coins the server granted. Opening,
 * rewarding and failure are logged to analytics, and destroy detaches the controller when the
 * screen goes away.
 */
package com.valnelio.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.gson.JsonObject
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.Api.UserApi
import com.valnelio.Application.ValneLioApplication
import com.valnelio.R
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.UtilityHelper

/**
 * Registers itself on each ad it creates. context must be a ValneLioBaseActivity for the logging,
 * toast and overlay casts.
 */
class RewardedAdController(val context: Context, private val listener: RewardedAdCallback?) : RewardedVideoAdListener {

    /**
     * Set only by loadRewardedAd; showRewardedAd before any load would throw, and destroy checks
     * isInitialized for this reason.
     */
    private lateinit var mRewardedVideoAd: RewardedVideoAd

    /**
     * Each call fetches the instance and attaches the listener again, so calling it from
     * showRewardedAd restarts the whole cycle, onLoading included.
     */
    fun loadRewardedAd() {
        listener?.onLoading()

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
        mRewardedVideoAd.setRewardedVideoAdListener(this)

        ValneLioApplication.isDebugBuild()
        val adId = context.getString(R.string.google_rewarded_video_ad_unit_id)

        mRewardedVideoAd.loadAd(adId, com.google.android.gms.ads.AdRequest.Builder().build())
    }

    /**
     * Tells the listener first, then shows the ad if RewardedVideoAd.isLoaded() is true, otherwise loads again.
     */
    override fun onRewardedVideoAdLoaded() {
        listener?.onClosed()
        showRewardedAd()
    }

    /**
     * The RewardItem's type and amount are ignored; the server reply decides the coins shown.
     */
    override fun onRewarded(reward: RewardItem) {
        rewardCoins()

        (context as ValneLioBaseActivity).logEvent(AnalyticsEvents.REWARDED_AD_REWARDED, HashMap())
    }

    override fun onRewardedVideoAdOpened() {
        (context as ValneLioBaseActivity).logEvent(AnalyticsEvents.REWARDED_AD_OPENED, HashMap())
    }

    override fun onRewardedVideoStarted() {

    }

    override fun onRewardedVideoAdClosed() {

    }

    /**
     * Called when the owning screen is destroyed: the ad lets go of this listener and its context.
     */
    fun destroy() {
        // Returns early if no load ever happened.
        if (!::mRewardedVideoAd.isInitialized) return
        // Detaching first stops callbacks from reaching this controller once the ad is destroyed.
        mRewardedVideoAd.setRewardedVideoAdListener(null)
        mRewardedVideoAd.destroy(context)
    }

    override fun onRewardedVideoAdLeftApplication() {

    }

    override fun onRewardedVideoCompleted() {

    }

    /**
     * The error code i is neither forwarded to the listener nor logged.
     */
    override fun onRewardedVideoAdFailedToLoad(i: Int) {
        listener?.onFailed()

        (context as ValneLioBaseActivity).logEvent(AnalyticsEvents.REWARDED_AD_FAILED, HashMap())
    }

    private fun showRewardedAd() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show()
        } else {
            loadRewardedAd()
        }
    }

    /**
     * Throws NullPointerException when no user is signed in; the request itself runs
     * asynchronously.
     */
    private fun rewardCoins() {
        val currentUser = ValneLioApplication.getCurrentUser()
        val mudraRewardApi = ValneLioApplication.getRetrofit().create(UserApi::class.java)
        val rewardCall = mudraRewardApi.rewardCoinsOnReward(currentUser!!.id, "ad-reward")
        rewardCall.enqueue(object : retrofit2.Callback<JsonObject?> {
            override fun onFailure(call: retrofit2.Call<JsonObject?>, t: Throwable) {
                // A failed request shows a generic error toast and is not retried.
                ValneLioBaseActivity.showToast(context as ValneLioBaseActivity, context.getString(R.string.error_loading))
            }

            override fun onResponse(call: retrofit2.Call<JsonObject?>, response: retrofit2.Response<JsonObject?>) {
                // The body must contain "text" and "coins"; a missing member makes get return null
                // and the chained call throws.
                if (response.isSuccessful() && response.body() != null) {
                    UtilityHelper.showEarnedOverlay(context as ValneLioBaseActivity, response.body()!!.get("text").getAsString(), response.body()!!.get("coins").getAsInt())
                }
            }

        })
    }
}
