/*
 * Shows a wrapping list of category tags inside a feed row and routes tag clicks. The adapter
 * shares the tags list, so bind fills it once and notifies the adapter. Clicks the adapter hands
 * back arrive at onCategoryClick. That method forwards them to an optional AudioFeedAdapter
 * listener, or otherwise logs an analytics event and opens the category deep link.
 */
package com.valnelio.tags

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.valnelio.AppResources
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.Audio.AudioFeedAdapter
import com.valnelio.Models.HttpModels.PostCategory
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import com.valnelio.trending.TrendingTagAdapter
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.DeepLinkRouter

class TagListViewHolder(itemView: View) : PostBaseViewHolder(itemView),
    TrendingTagAdapter.OnCategoryClickListener {
    /**
     * Set by the first bind; later binds on this holder are ignored, so it keeps showing its first
     * data.
     */
    private var loaded = false
    private val tagRecyclerView: RecyclerView = itemView.findViewById(AppResources.ViewIds.tagRecyclerView)
    private val tags = ArrayList<PostCategory>()
    private val adapter = TrendingTagAdapter(itemView.context, tags)
    private var callback: AudioFeedAdapter.ClickListener? = null

    /**
     * Runs after the primary constructor's init block, so the listener is set only after the
     * adapter is wired.
     */
    constructor(view: View?, callback: AudioFeedAdapter.ClickListener) : this(view!!) {
        this.callback = callback
    }

    fun bind(dataList: ArrayList<PostCategory>, template: String) {
        if (!loaded) {
            loaded = true
            tags.addAll(dataList)
            adapter.setTemplate(template)
            adapter.notifyDataSetChanged()
        }
    }

    init {
        tagRecyclerView.layoutManager = FlexboxLayoutManager(itemView.context)
        tagRecyclerView.adapter = adapter
        adapter.clickCallback = this
    }

    override fun onCategoryClick(postCategory: PostCategory) {
        if (callback != null) {
            callback!!.onCategoryClick(postCategory);
        }else{
            (itemView.context as BaseActivity).logEvent(
                AnalyticsEvents.IN_APP_CATEGORY_ITEM_CLICKED,
                HashMap()
            )
            DeepLinkRouter(itemView.context).route("valnelio://category/open?id=" + postCategory.id + "&title=" + Uri.encode(postCategory.name) + "&type=" + postCategory.type)

        }

    }
}
