/*
 * Shows a horizontal row of LinkPreview entries and, on a tap, opens the tapped entry through
 * ActivityNavigator.openYoutubeVideo, then logs an in-app click event. The constructor wires the
 * layout manager, the PlayerListAdapter and a wrap-content container, and registers this holder as
 * the click listener. bindPlayers fills both the adapter and the local list that click positions
 * are resolved against, so it must run before any tap.
 */
package com.valnelio.ViewHolders.Post.Apns

import android.view.View
import android.widget.LinearLayout
import android.widget.TableRow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.Adapters.PlayerListAdapter
import com.valnelio.Models.LinkPreview
import com.valnelio.R
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import com.valnelio.interaction.PostActionCallbacks
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AnalyticsEvents

class PlaylistViewHolder(itemView: View) : PostBaseViewHolder(itemView), PlayerListAdapter.ClickListener {

    private val playlistAdapter = PlayerListAdapter(activityContext)
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.suggestions_recycler_view)
    private val container = itemView.findViewById<LinearLayout>(R.id.container)
    lateinit var interactionInterface: PostActionCallbacks
    private var playerList: ArrayList<LinkPreview> = ArrayList()

    init {

        recyclerView.layoutManager = LinearLayoutManager(activityContext,LinearLayoutManager.HORIZONTAL,false)
        recyclerView.adapter = playlistAdapter
        container.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)

        playlistAdapter.setClickListener(this)

    }

    override fun onItemClick(position: Int) {
        // The entry's text field, not a url field, is what gets passed to openYoutubeVideo.
        ActivityNavigator.openYoutubeVideo(activityContext,playerList[position].text)
        val eventProperties = HashMap<String,String>()
        // Only the campaign property is sent, so these events carry no position or item detail.
        eventProperties["campaign"] = "youtube_playlist"
        (itemView.context as BaseActivity).logEvent(AnalyticsEvents.IN_APP_CLICKED,eventProperties)
    }

    fun bindPlayers(playerList: ArrayList<LinkPreview>) {
        // Holding the same list the adapter shows keeps playerList[position] aligned with the
        // tapped card.
        this.playerList = playerList
        playlistAdapter.setPlayerList(playerList)
        playlistAdapter.notifyDataSetChanged()
    }
    
}
