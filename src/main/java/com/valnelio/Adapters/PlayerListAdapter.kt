/*
 * Shows link previews as RecyclerView rows with a thumbnail and a title. setPlayerList replaces
 * the backing list, and createHolder inflates one layout for every row. bindHolder fills each row
 * and sends taps on its parentView to the ClickListener as the bound position.
 */
package com.valnelio.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.valnelio.AppResources
import com.valnelio.R
import com.valnelio.Models.LinkPreview

class PlayerListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var playerList: ArrayList<LinkPreview> = ArrayList()
    /**
     * Must be set through setClickListener before any tap, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: ClickListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as PlayerViewHolder, position)
    }

    override fun getItemCount(): Int {
        return playerList.size
    }

    private fun bindHolder(holder: PlayerViewHolder, position: Int) {
        val model: LinkPreview = playerList.get(position)
        holder.bind(model)
        // The position is captured at bind time, so a tap after the list changes without a rebind
        // reports the old index.
        holder.itemView.findViewById<RelativeLayout>(AppResources.Ids.parentView)
            .setOnClickListener { clickListener.onItemClick(position) }
    }

    fun setPlayerList(playerList: List<LinkPreview>) {
        // A java.util.ArrayList is stored without a copy; any other List is copied. The caller
        // must notify the adapter.
        this.playerList = playerList as? ArrayList<LinkPreview> ?: ArrayList(playerList)
    }

    fun setClickListener(click: ClickListener) {
        clickListener = click
    }

    interface ClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Nested rather than inner, so it holds no adapter reference; it looks up its two views on
     * every bind instead of caching them.
     */
    class PlayerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(model: LinkPreview) {
            itemView.findViewById<SimpleDraweeView>(AppResources.Ids.ytThumbnailView).setImageURI(model.imageUrl)
            itemView.findViewById<TextView>(AppResources.Ids.ytTitleView).text = model.title
        }

    }

    companion object {
        /**
         * viewType is ignored because getItemViewType is not overridden, so every row uses the
         * mm_apn_yt_list layout.
         */
        private fun createHolder(parent: ViewGroup): PlayerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val playListItem = inflater.inflate(R.layout.mm_apn_yt_list, parent, false)
            return PlayerViewHolder(playListItem)
        }
    }
}
