/*
 * Shows a horizontally scrolling row of articles inside a post list and opens the tapped article
 * in a titled web view. The constructor sets up a horizontal layout manager, an ArticleListAdapter
 * and a fixed-height container, then registers this holder as the adapter's click listener.
 * bindArticles must run before any tap, because onItemClick indexes the list that bindArticles
 * stores.
 */
package com.valnelio.ViewHolders.Post.Apns

import android.view.View
import android.widget.LinearLayout
import android.widget.TableRow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.Adapters.ArticleListAdapter
import com.valnelio.Models.HttpModels.ArticleModels.Article
import com.valnelio.R
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.UiUtils

class ArticleListViewHolder(itemView: View) : PostBaseViewHolder(itemView), ArticleListAdapter.ClickListener {

    private val articleRecyclerView = itemView.findViewById<RecyclerView>(R.id.articleRecyclerView)
    private val articleAdapter = ArticleListAdapter(activityContext)
    private val container = itemView.findViewById<LinearLayout>(R.id.container)
    private var articles = ArrayList<Article>()

    init {

        articleRecyclerView.layoutManager = LinearLayoutManager(activityContext,LinearLayoutManager.HORIZONTAL,false)
        articleRecyclerView.adapter = articleAdapter
        // The row height is fixed at 200 dp converted to pixels, so it does not grow or shrink
        // with the article cards inside it.
        val height = UiUtils.dpToPx(200f)
        container.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, height)

        articleAdapter.setItemClickListener(this)

    }

    override fun onItemClick(position: Int) {
        // position indexes the inner article list, which is the same list handed to the adapter in
        // bindArticles, so the tapped card and its url and text match.
        ActivityNavigator.openWebViewWithTitle(activityContext,articles[position].url,articles[position].text)
        val eventProperties = HashMap<String,String>()
        eventProperties["campaign"] = "articleList"
        eventProperties["orientation"] = "vertical"
        // This records the holder's adapterPosition in the outer post list, not the index of the
        // tapped article.
        eventProperties["position"] = adapterPosition.toString()
        (itemView.context as BaseActivity).logEvent(AnalyticsEvents.IN_APP_CLICKED,eventProperties)
    }

    fun bindArticles(articleList: ArrayList<Article>) {
        // Keeping this reference alongside the adapter's copy is what lets onItemClick resolve
        // positions; notifyDataSetChanged then redraws the whole inner list.
        this.articles = articleList
        articleAdapter.setArticles(articleList)
        articleAdapter.notifyDataSetChanged()
    }

}
