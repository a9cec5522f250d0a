/*
 * Binds an AudioModel to one audio row and reports a tap on the row container as an item click
 * that carries the holder's current adapter position.
 */
package com.valnelio.Audio

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.valnelio.AppResources
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import java.util.concurrent.TimeUnit

class AudioViewHolder (mainView: View, private val callback: AudioFeedAdapter.ClickListener) :
        PostBaseViewHolder(mainView) {
    private val container = mainView.findViewById<LinearLayout>(AppResources.ViewIds.audioContainer)
    private val thumbnail = mainView.findViewById<SimpleDraweeView>(AppResources.ViewIds.audioThumbnail)
    private val durationText = mainView.findViewById<TextView>(AppResources.ViewIds.audioDuration)
    private val speakerText = mainView.findViewById<TextView>(AppResources.ViewIds.audioSpeaker)
    private val titleText = mainView.findViewById<TextView>(AppResources.ViewIds.audioTitle)
    private val descriptionText = mainView.findViewById<TextView>(AppResources.ViewIds.audioDescription)

    init {
        // adapterPosition is read when the tap happens, not when the row is bound, so it follows
        // later list changes; it can be RecyclerView.NO_POSITION if the holder has no position at
        // that moment.
        container.setOnClickListener{callback.onItemClick(adapterPosition)}
    }

    fun bind(audioModel: AudioModel){
        // duration is in seconds and is truncated to whole minutes: 150 gives "2 min" and 59 gives
        // "0 min".
        val timeInMinutes = TimeUnit.SECONDS.toMinutes(audioModel.duration.toLong()).toString()
        thumbnail.setImageURI(audioModel.thumbnailurl)
        durationText.text = "$timeInMinutes min"
        titleText.text = audioModel.title
        descriptionText.text = audioModel.description
        speakerText.text = audioModel.speakerName.toString()
    }
}
