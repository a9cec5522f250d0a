/*
 * Shows article rows in a RecyclerView, each with a title and an image loaded by URI into a
 * SimpleDraweeView. setArticles replaces the backing list, and createHolder inflates one layout
 * for every row. Each ArticleViewHolder finds its three views once and fills them in bind. Taps on
 * a row's container reach the ClickListener as an adapter position.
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
import com.valnelio.Models.HttpModels.ArticleModels
import com.valnelio.ViewHolders.Post.PostBaseViewHolder

class ArticleListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var articles: ArrayList<ArticleModels.Article> = ArrayList()
    /**
     * Other code can read it but can set it only through setItemClickListener; the first tap
     * before that throws.
     */
    lateinit var clickListener: ClickListener
        private set
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as ArticleViewHolder, position)
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    private fun bindHolder(holder: ArticleViewHolder, position: Int) {
        val model: ArticleModels.Article = articles[position]
        holder.bind(model)
        // Finds the same parentView that bind already gave a listener, so this one replaces it and
        // taps report the bind-time position rather than adapterPosition.
        holder.itemView.findViewById<RelativeLayout>(AppResources.Ids.parentView)
            .setOnClickListener(View.OnClickListener { clickListener.onItemClick(position) })
    }

    fun setArticles(articles: List<ArticleModels.Article>) {
        // The argument must be a java.util.ArrayList at runtime or the cast throws
        // ClassCastException; it is kept without a copy and the caller must notify the adapter.
        this.articles = articles as ArrayList<ArticleModels.Article>
    }

    fun setItemClickListener(click: ClickListener) {
        clickListener = click
    }

    interface ClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Declared inner so bind can reach the adapter's clickListener.
     */
    inner class ArticleViewHolder(itemView: View) :
        PostBaseViewHolder(itemView) {
        private val container: RelativeLayout
        private val image: SimpleDraweeView
        private val title: TextView
        fun bind(model: ArticleModels.Article) {
            title.text = model.text
            image.setImageURI(model.imageUrl)
            container.setOnClickListener { clickListener.onItemClick(adapterPosition) }
        }

        init {
            container = itemView.findViewById<RelativeLayout>(AppResources.Ids.parentView)
            image = itemView.findViewById<SimpleDraweeView>(AppResources.Ids.inappArticleImageView)
            title = itemView.findViewById<TextView>(AppResources.Ids.articleTitleView)
        }
    }

    private fun createHolder(parent: ViewGroup): ArticleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val articleItem =
            inflater.inflate(R.layout.layout_inapp_article_item, parent, false)
        return ArticleViewHolder(articleItem)
    }
}
