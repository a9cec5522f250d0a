/*
 * Shows the subscription success layout; back presses skip super and go only to
 * ActivityNavigator.openShantiAndFinish.
 */
package com.valnelio.Activities

import android.os.Bundle

import com.valnelio.R
import com.valnelio.util.ActivityNavigator

class SubscriptionSuccessActivity : ValneLioBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_success)
    }

    override fun onBackPressed() {
        ActivityNavigator.openShantiAndFinish(this)
    }
}
