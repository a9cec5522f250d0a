/*
 * Shows a horizontal row of audio items for a post and forwards each tap to a PostActionCallbacks
 * handler, together with the bound InAppAudioModel and the tapped index. Both lateinit properties
 * must be set before a tap: interactionInterfaceObj by the caller and appAudioModel through
 * bindAudio. Otherwise reading them throws UninitializedPropertyAccessException.
 */
package com.valnelio.ViewHolders.Post.Apns

import android.view.View
import android.widget.LinearLayout
import android.widget.TableRow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnelio.Adapters.ApnListAdapter
import com.valnelio.Models.HttpModels.InAppAudioModel
import com.valnelio.R
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import com.valnelio.interaction.PostActionCallbacks

class InAppAudioViewHolder(itemView: View) : PostBaseViewHolder(itemView), ApnListAdapter.ClickListener {

    lateinit var appAudioModel: InAppAudioModel
    lateinit var interactionInterfaceObj: PostActionCallbacks
    private val audioAdapter = ApnListAdapter(activityContext, ApnListAdapter.ItemType.APNItems)
    private val suggestionsRecyclerView = itemView.findViewById<RecyclerView>(R.id.suggestions_recycler_view)
    private val container = itemView.findViewById<LinearLayout>(R.id.container)

    init {
        suggestionsRecyclerView.layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.HORIZONTAL, false)
        suggestionsRecyclerView.adapter = audioAdapter
        // Unlike a fixed-height row, this container wraps its content, so its height follows the
        // audio cards.
        container.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)
        audioAdapter.setClickListener(this)
    }

    override fun onItemClick(position: Int) {
        // The index refers to whichever list bindAudio gave the adapter, either data.posts or
        // items, so the handler gets the model to resolve it against.
        interactionInterfaceObj.onAudioPlay(appAudioModel,position)
    }

    fun bindAudio(appAudioModel: InAppAudioModel) {
        this.appAudioModel = appAudioModel
        // Playlist posts when data is present, otherwise the plain item list
        if(appAudioModel.data!=null){
            audioAdapter.setData(appAudioModel.data?.posts)
        }else{
            audioAdapter.setData(podcasts = appAudioModel.items)
        }
        // Redraws the whole inner list, since setData replaces its contents wholesale.
        audioAdapter.notifyDataSetChanged()
    }

}
