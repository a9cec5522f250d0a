/*
 * Adapts a list of PostCategory entries into clickable tag labels. Each tap logs an analytics
 * event and then acts by template: "None" hands the category to clickCallback, and "category"
 * opens a category deep link with id, encoded name and type. Any other value opens a tag deep link
 * by encoded name. The list is held by reference, so the owner's changes show after a notify call.
 */
package com.valnelio.trending

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnelio.AppResources
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.Models.HttpModels.PostCategory
import com.valnelio.R
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.DeepLinkRouter

class TrendingTagAdapter(private val context: Context, private val dataList: java.util.ArrayList<PostCategory>) :
    RecyclerView.Adapter<TrendingTagAdapter.TagViewHolder>() {
    /**
     * Must be set through setTemplate before any label is tapped, because reading it unset throws.
     */
    private lateinit var template: String
    /**
     * Needed only when template is "None"; if it is left unset, such a tap throws.
     */
    lateinit var clickCallback: OnCategoryClickListener


    override fun  onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return createViewHolder(parent)
    }

    private fun createViewHolder(parent: ViewGroup): TagViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.list_item_trending_tag_inapp, parent, false)
        return TagViewHolder(v)
    }

    override fun  onBindViewHolder(holder: TagViewHolder, position: Int) {
        bindViewHolder(holder as TagViewHolder?, position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private fun bindViewHolder(holder: TagViewHolder?, position: Int) {
        holder!!.nameView.text = dataList[position].name
        // The click handler casts context to the base activity, so the adapter must be created
        // with that activity as its context.
        holder.nameView.setOnClickListener {
            (context as BaseActivity).logEvent(AnalyticsEvents.IN_APP_CATEGORY_ITEM_CLICKED, HashMap());
            if (template == "None") {
                clickCallback.onCategoryClick(dataList[position])
            } else {
                if (template == "category") {
                    DeepLinkRouter(context).route("valnelio://category/open?id=" + dataList[position].id + "&title=" + Uri.encode(dataList[position].name) +"&type=" +dataList[position].type)
                } else {
                    DeepLinkRouter(context).route("valnelio://tag?tagName=" + Uri.encode(dataList[position].name) + "&from=TrendingTagList")
                }
            }
        }
    }

    fun setTemplate(template: String) {
        this.template = template
    }

    class TagViewHolder(itemView: View) : PostBaseViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(AppResources.ViewIds.categoryNameView)

    }

    interface OnCategoryClickListener {
        fun onCategoryClick(postCategory: PostCategory)
    }
}
