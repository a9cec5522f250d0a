/*
 * Hosts a FullRadioFragment and plays one audio item through ExoplayerAudioService. If the service
 * is already running, onCreate first posts its player and current audio on the default EventBus.
 * Then, if the launching intent carries an "audio" extra, it starts the service for that item.
 * Pressing back from the task root goes home first.
 */
package com.valnelio.Audio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.MiniAppNative.MMRadio.FullRadioFragment
import com.valnelio.Models.Audio
import com.valnelio.R
import com.valnelio.Services.ExoplayerAudioService
import com.valnelio.Utilities.exoplayer.ExoplayerManager
import com.valnelio.data.Notice
import com.valnelio.util.AppUtils
import org.greenrobot.eventbus.EventBus

class SingleAudioPlayerActivity : ValneLioBaseActivity() {

    private lateinit var fullRadioFragment: FullRadioFragment
    /**
     * Set only when the intent has an "audio" extra; because it is lateinit, reading it otherwise
     * throws.
     */
    private lateinit var audioModel: Audio

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_audio)
        fullRadioFragment = supportFragmentManager.findFragmentById(R.id.fullRadioFragment) as FullRadioFragment

        val context: Context = this

        // These notices go out before any new audio is started, so a view can attach to the
        // existing player even when a new item follows.
        if (AppUtils.isServiceRunning(context, ExoplayerAudioService::class.java)) {
            EventBus.getDefault().post(Notice("attach_view", ExoplayerManager.getInstance(context).getPlayer()))
            EventBus.getDefault().post(Notice("current_audio", ExoplayerAudioService.currentAudio))
        }
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("audio")) {
                // The extra is cast to Audio from com.valnelio.Models, not AudioModel; any other
                // Parcelable stored under "audio" throws ClassCastException.
                audioModel = intent.extras!!.getParcelable<Parcelable>("audio") as Audio
                launchService(context, audioModel)
            }
        }
    }

    private fun launchService(context: Context, audio: Audio) {
        // onCreate already runs on the main thread, where runOnUiThread executes the block
        // immediately.
        this@SingleAudioPlayerActivity.runOnUiThread { startAudioService(context, audio, true, 0) }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        // When this is the only activity in its task, home is started before the normal back
        // handling finishes this activity.
        if (isTaskRoot) {
            navigateToHome()
        }
        super.onBackPressed()
    }

    companion object {

        /**
         * Packs the single item into a one-element list with audioToList. This class always passes
         * autoplay true and start position 0, and startService delivers the intent to the service
         * even if it is already running.
         */
        private fun startAudioService(context: Context, audioModel: Audio, autoPlayAudio: Boolean, startPosition: Int) {
            val serviceIntent = Intent(context, ExoplayerAudioService::class.java)
            serviceIntent.putParcelableArrayListExtra("audio", ExoplayerAudioService.audioToList(audioModel))
            serviceIntent.putExtra("forSingleAudio", true)
            serviceIntent.putExtra("autoPlayAudio", autoPlayAudio)
            serviceIntent.putExtra("startPosition", startPosition)
            context.startService(serviceIntent)
        }
    }
}
