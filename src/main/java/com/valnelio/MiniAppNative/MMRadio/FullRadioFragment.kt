/*
 * Shows the full radio player: an ExoPlayer `PlayerView`, the current audio's title and album art,
 * a hide button and a WhatsApp share button. Updates arrive as EventBus `Notice` events. Label
 * "attach_view" binds a `Player` to the view, and "current_audio" refreshes the title and art. The
 * fragment registers in `onViewCreated` and unregisters in `onDestroyView`, so events reach it
 * only while its views exist. Sharing goes straight to WhatsApp when that package is installed,
 * otherwise through a chooser, and logs an analytics event with the current audio id.
 */
package com.valnelio.MiniAppNative.MMRadio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.Player
import com.valnelio.Activities.ValneLioBaseActivity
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

class FullRadioFragment : Fragment() {

    @BindView(R.id.audio_controller_view)
    lateinit var playerView: PlayerView
    @BindView(R.id.audio_album_art)
    lateinit var albumArt: SimpleDraweeView
    @BindView(R.id.audio_title)
    lateinit var audioTitle: TextView
    @BindView(R.id.hide_player)
    lateinit var hidePlayerButton: ImageButton
    @BindView(R.id.share_on_whatsapp)
    lateinit var shareWhatsappButton: ImageView

    /**
     * Holds the audio last shown; it drives change detection in `updateAudio` and supplies
     * `AUDIO_ID` for the share event.
     */
    private var audio: Audio? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_full_radio, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerView = view.findViewById(R.id.audio_controller_view)
        albumArt = view.findViewById(R.id.audio_album_art)
        audioTitle = view.findViewById(R.id.audio_title)
        hidePlayerButton = view.findViewById(R.id.hide_player)
        shareWhatsappButton = view.findViewById(R.id.share_on_whatsapp)

        // The hide button collapses `MMRadioActivity`'s bottom sheet, so it is shown only when
        // that activity hosts the fragment.
        if (activity is MMRadioActivity) hidePlayerButton.visibility = View.VISIBLE
        else hidePlayerButton.visibility = View.GONE

        hidePlayerButton.setOnClickListener {
            if (activity is MMRadioActivity) {
                (activity as MMRadioActivity).setBottomSheetExpanded(false)
            }
        }

        shareWhatsappButton.setOnClickListener {
            val share = "DemoApp " + getString(R.string.radio_toolbar_title) + "\n" +
                    "ऐप्प डाउनलोड करें: https://download.example/app"

            val context = this.context!!

            // When WhatsApp is installed the intent targets its package directly and skips the
            // chooser; otherwise `shareText` opens a chooser.
            if (AppUtils.isPackageInstalled("com.whatsapp", context)) {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, share)
                intent.type = "text/plain"
                intent.`package` = "com.whatsapp"
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                (context as ValneLioBaseActivity).startActivity(intent)
            } else {
                shareText(share)
            }
            val params = HashMap<String, String>()
            params["FROM"] = "AudioPlayingScreen"
            // When no audio has arrived yet, `audio?.id` is null and `toString()` gives the string
            // "null".
            params["AUDIO_ID"] = audio?.id.toString()
            (activity as ValneLioBaseActivity).logEvent(
                AnalyticsEvents.WHATSAPP_SHARE_CLICKED,
                params
            )
        }
        playerView.showController()
        // The guard prevents a second registration when the view is recreated, since EventBus
        // throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun shareText(share: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, share)
        intent.type = "text/plain"
        val context = this.context
        (context as ValneLioBaseActivity).startActivity(
            Intent.createChooser(
                intent,
                context.getString(R.string.share_using)
            )
        )
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMiniPlayerView(exoplayerEventModel: Notice) {
        val context = this.context!!
        // Events are ignored while the audio service runs outside radio mode; they are handled in
        // radio mode or when the service is not running.
        if (AppUtils.isServiceRunning(
                context,
                ExoplayerAudioService::class.java
            ) && !ExoplayerAudioService.radioMode
        ) return
        val event = exoplayerEventModel.label
        if (event == "attach_view") {
            // The payload is cast to a nullable `Player`; a null payload leaves the view without a
            // player.
            playerView.setPlayer(exoplayerEventModel.payload as Player?)
            playerView.showController()
        } else if (event == "current_audio") {
            updateAudio(exoplayerEventModel.payload as Audio?)
        }
    }

    private fun updateAudio(payload: Audio?) {
        // Uses `equals`, so a repeated "current_audio" event with the same audio leaves the title
        // and image as they are.
        if (audio != payload) {
            audio = payload!!
            audioTitle.text = audio?.title
            albumArt.setImageURI(audio?.albumArtUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters to pair with `onViewCreated`, so no event touches the views after they are
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
