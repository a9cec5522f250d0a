package com.valnelio.ads

import android.content.Context
import com.google.android.gms.ads.i
import com.google.android.gms.ads.reward.b
import com.google.android.gms.ads.reward.c
import com.google.android.gms.ads.reward.d
import com.google.c.n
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
class RewardedAdController(val context: Context, private val listener: RewardedAdCallback?) : d {

    private lateinit var mRewardedVideoAd: c

    fun loadRewardedAd() {
        listener?.onLoading()

        // Every load replaces the ad object and registers this listener again.
        mRewardedVideoAd = i.a(context)
        mRewardedVideoAd.a(this)

        ValneLioApplication.isDebugBuild()
        val adId = context.getString(R.string.google_rewarded_video_ad_unit_id)

        mRewardedVideoAd.a(adId, com.google.android.gms.ads.d.a().a())
    }

    /**
     * Tells the listener first, then shows the ad if c.a() is true, otherwise loads again.
     */
    override fun a() {
        listener?.onClosed()
        showRewardedAd()
    }

    /**
     * Each call sends a separate coin request to the server.
     */
    override fun a(reward: b) {
        rewardCoins()

        (context as ValneLioBaseActivity).logEvent(AnalyticsEvents.REWARDED_AD_REWARDED, HashMap())
    }

    override fun c() {
        (context as ValneLioBaseActivity).logEvent(AnalyticsEvents.REWARDED_AD_OPENED, HashMap())
    }

    override fun b() {

    }

    override fun d() {

    }

    override fun e() {

    }

    override fun f() {

    }

    override fun a(i: Int) {
        listener?.onFailed()

        (context as ValneLioBaseActivity).logEvent(AnalyticsEvents.REWARDED_AD_FAILED, HashMap())
    }

    private fun showRewardedAd() {
        if (mRewardedVideoAd.a()) {
            mRewardedVideoAd.b()
        } else {
            loadRewardedAd()
        }
    }

    private fun rewardCoins() {
        val currentUser = ValneLioApplication.getCurrentUser()
        val mudraRewardApi = ValneLioApplication.getRetrofit().a(UserApi::class.java)
        // Requires a signed-in user; a null current user throws here.
        val rewardCall = mudraRewardApi.rewardCoinsOnReward(currentUser!!.id, "ad-reward")
        rewardCall.a(object : h.d<n?> {
            // A failed request shows a toast and is not retried.
            override fun a(call: h.b<n?>, t: Throwable) {
                ValneLioBaseActivity.showToast(context as ValneLioBaseActivity, context.getString(R.string.error_loading))
            }

            override fun a(call: h.b<n?>, response: h.l<n?>) {
                // The overlay appears only for a successful response with a body. The body must
                // hold "text" and "coins".
                if (response.d() && response.e() != null) {
                    UtilityHelper.showEarnedOverlay(context as ValneLioBaseActivity, response.e()!!.b("text").c(), response.e()!!.b("coins").e())
                }
            }

        })
    }
}
