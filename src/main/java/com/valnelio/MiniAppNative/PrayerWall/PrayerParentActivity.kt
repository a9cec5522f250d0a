/*
 * Hosts the PrayerWall mini app, placing PrayerWallFragment in the container on first creation.
 */
package com.valnelio.MiniAppNative.PrayerWall

import android.os.Bundle
import com.valnelio.MiniAppNative.MiniAppActivity
import com.valnelio.R

class PrayerParentActivity : MiniAppActivity() {

    override fun getMiniAppName() = "PrayerWall"

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prayer_parent)
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, PrayerWallFragment())
                .commit()
        }
    }

    final override fun onBackPressed() {
        // When no activity sits beneath this one in the task, navigateToHome runs first, and the
        // default back handling still follows.
        if (isTaskRoot) {
            navigateToHome()
        }
        super.onBackPressed()
    }
}
