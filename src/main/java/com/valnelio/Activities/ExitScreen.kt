/*
 * Shows the exit layout, then 1500 ms later finishes this activity and those below it in its task
 * affinity.
 */
package com.valnelio.Activities

import android.os.Bundle
import android.os.Handler

import com.valnelio.R

class ExitScreen : ValneLioBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit_screen)
        Handler().postDelayed({ finishAffinity() }, 1500)
    }
}
