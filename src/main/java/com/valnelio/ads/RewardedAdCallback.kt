/*
 * Callbacks reporting a rewarded ad's loading, close and failure.
 */
package com.valnelio.ads

interface RewardedAdCallback {
    fun onClosed()
    fun onFailed()
    fun onLoading()
}
