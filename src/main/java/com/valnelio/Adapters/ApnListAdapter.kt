/*
 * Binds either a list of posts or a list of podcasts into AudioViewHolder2 rows for a
 * RecyclerView. setData stores one source and clears the other, and getItemCount and bindHolder
 * read whichever one is set. The ItemType fixed at construction picks the row layout in
 * createHolder and the bind call that runs. Row taps reach the ClickListener given through
 * setClickListener as adapter positions.
 */
package com.valnelio.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valnelio.R
import com.valnelio.Models.HttpModels.Podcast
import com.valnelio.Models.Post
import com.valnelio.ViewHolders.Post.Apns.AudioViewHolder2
import com.valnelio.util.UiUtils

class ApnListAdapter(context: Context, private val type: ItemType) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * After setData exactly one of posts and podcasts is non-null; readers test posts for null
     * first.
     */
    private var posts: ArrayList<Post>? = null
    private var podcasts: ArrayList<Podcast>? = null
    /**
     * Must be set through setClickListener before any tap, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: ClickListener
    /**
     * 120 dp converted to pixels; only APNItems rows get these sizes, through bindItemWithSize.
     */
    private var imageWidth = UiUtils.dpToPx(120f)
    private var imageHeight = UiUtils.dpToPx(120f)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as AudioViewHolder2, position)
    }

    override fun getItemCount(): Int {
        // Needs setData to have run, since with both lists null the podcasts!! throws
        // NullPointerException.
        return if (posts != null) posts!!.size else podcasts!!.size
    }

    private fun bindHolder(holder: AudioViewHolder2, position: Int) {
        when (type) {
            ItemType.APNItems -> {
                if (posts != null)
                    holder.bindItemWithSize(
                        posts!!.get(position),
                        null,
                        imageWidth,
                        imageHeight
                    )
                else holder.bindItemWithSize(
                    null,
                    podcasts?.get(position),
                    imageWidth,
                    imageHeight
                )
                // The lambda captures the bind-time position, so if rows move without a rebind the
                // reported index is stale.
                holder.parentView.setOnClickListener {
                    clickListener.onItemClick(position)
                }

            }
            ItemType.PlaylistItems -> {
                if (posts != null)
                    holder.bindItem(
                        posts!![position],
                        null
                    )
                else holder.bindItem(
                    null,
                    podcasts?.get(position)
                )
                holder.parentView.setOnClickListener { clickListener.onItemClick(position) }
            }
        }
    }

    /**
     * Every row gets the value of the constructor's ItemType, so one adapter never mixes layouts:
     * 1 inflates mm_apn_audio_playlist and 2 inflates mm_apn_audio_view.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            ItemType.APNItems -> {
                ItemType.APNItems.value
            }
            ItemType.PlaylistItems -> {
                ItemType.PlaylistItems.value
            }
        }
    }

    /**
     * If both lists are given, posts wins; if both are null, casting null to a non-null ArrayList
     * throws. The argument must be a java.util.ArrayList at runtime, it is kept without a copy,
     * and the caller must notify the adapter.
     */
    fun setData(posts: List<Post>? = null, podcasts: List<Podcast>? = null) {
        if (posts != null) {
            this.posts = posts as ArrayList<Post>
            this.podcasts = null
        } else {
            this.podcasts = podcasts as ArrayList<Podcast>
            this.posts = null
        }
    }

    fun setClickListener(click: ClickListener) {
        clickListener = click
    }

    interface ClickListener {
        fun onItemClick(position: Int)
    }

    enum class ItemType(val value: Int) {
        APNItems(0x01),
        PlaylistItems(0x02);

    }


    companion object {
        /**
         * Any view type other than 1 or 2 falls back to mm_apn_audio_view, like PlaylistItems.
         */
        private fun createHolder(parent: ViewGroup, viewType: Int): AudioViewHolder2 {
            val inflater = LayoutInflater.from(parent.context)
            val viewHolder: AudioViewHolder2
            return when (viewType) {
                ItemType.APNItems.value -> {
                    val apnItem = inflater.inflate(R.layout.mm_apn_audio_playlist, parent, false)
                    viewHolder = AudioViewHolder2(apnItem)
                    viewHolder
                }
                ItemType.PlaylistItems.value -> {
                    val playListItem = inflater.inflate(R.layout.mm_apn_audio_view, parent, false)
                    viewHolder = AudioViewHolder2(playListItem)
                    viewHolder
                }
                else -> {
                    val playListItem = inflater.inflate(R.layout.mm_apn_audio_view, parent, false)
                    viewHolder = AudioViewHolder2(playListItem)
                    viewHolder
                }
            }
        }

    }
}
