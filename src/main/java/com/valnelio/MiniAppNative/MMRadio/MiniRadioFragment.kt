/*
 * Shows the mini player in the radio bottom sheet's peek area and keeps it in step with the audio
 * service through EventBus Notice events. The fragment registers on the bus once its view exists
 * and unregisters when the view is destroyed. An attach_view notice binds or clears the
 * PlayerView's player and asks MMRadioActivity to show or hide the mini player. A current_audio
 * notice updates the title and album art, and logs a play event, only when the audio changes.
 * Tapping the view expands the host's bottom sheet.
 */
package com.valnelio.MiniAppNative.MMRadio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.Player
import com.valnelio.Models.Audio
import com.valnelio.R
import com.valnelio.Services.ExoplayerAudioService
import com.valnelio.data.Notice
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.AppUtils
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MiniRadioFragment : Fragment() {

    @BindView(R.id.audio_album_art)
    lateinit var albumArt: SimpleDraweeView
    @BindView(R.id.audio_title)
    lateinit var audioTitle: TextView
    @BindView(R.id.mini_player_view)
    lateinit var playerView: PlayerView

    /**
     * The last audio shown. updateAudioInfo compares against it so that repeated notices for the
     * same audio neither redraw nor log again.
     */
    private var currentAudio: Audio? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_mini_radio, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerView = requireView().findViewById(R.id.mini_player_view)
        albumArt = requireView().findViewById(R.id.audio_album_art)
        audioTitle = requireView().findViewById(R.id.audio_title)
        playerView.showController()
        // openFullPlayer casts the host to MMRadioActivity, so a tap throws if any other activity
        // hosts this fragment.
        getView()?.setOnClickListener { v -> openFullPlayer(this@MiniRadioFragment, v) }
        // The check stops a second onViewCreated from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    companion object {

        private fun openFullPlayer(fragment: MiniRadioFragment, v: View) {
            val activity = fragment.activity as MMRadioActivity?
            activity!!.setBottomSheetExpanded(true)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMiniPlayerView(exoplayerEventModel: Notice) {

        // When the service is running but not in radio mode, its notices are ignored. When the
        // service is not running at all, notices are still handled.
        if (AppUtils.isServiceRunning(requireContext(), ExoplayerAudioService::class.java) && !ExoplayerAudioService.radioMode) {
            return

        }
        val label = exoplayerEventModel.getLabel()

        if (label == "attach_view") {
            // A null payload means no player, so the view is cleared and the mini player hidden
            // with a zero peek.
            if (exoplayerEventModel.getPayload() != null) {
                playerView.setPlayer(exoplayerEventModel.getPayload() as Player)
                (activity as MMRadioActivity?)!!.setMiniPlayerVisible(true)
            } else {
                playerView.setPlayer(null)
                (activity as MMRadioActivity?)!!.setMiniPlayerVisible(false)
            }
            playerView.showController()
        } else if (label == "current_audio") {
            val audio = exoplayerEventModel.getPayload() as Audio?
            updateAudioInfo(audio)
        }
    }

    private fun updateAudioInfo(audio: Audio?) {
        // The comparison uses Audio's equals, so only a different audio updates the views and logs
        // AUDIO_PLAYED.
        if (currentAudio != audio) {
            currentAudio = audio!!
            audioTitle.text = currentAudio?.title
            albumArt.setImageURI(currentAudio?.albumArtUrl)
            val eventDetails = HashMap<String, String>()
            eventDetails["FROM"] = "Sampleapp Radio"
            eventDetails["AUDIO_ID"] = currentAudio?.id.toString()
            (activity as MMRadioActivity?)!!.logEvent(AnalyticsEvents.AUDIO_PLAYED, eventDetails)
        }

    }


    /**
     * This pairs with the registration in onViewCreated, so no notice reaches the bound views
     * after they are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

}
