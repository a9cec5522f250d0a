/*
 * Shows a mixed audio feed in a RecyclerView and picks each row's layout from the runtime type of
 * its list element: a list of categories, an audio item, a title model, or any String, which
 * becomes the loading row. getItemViewType maps an element to an integer type, onCreateViewHolder
 * inflates the layout for that type, and onBindViewHolder casts the element back and fills the
 * holder. Category and audio holders receive the ClickListener, so their taps reach the caller
 * without passing through the adapter.
 */
package com.valnelio.Audio

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnelio.R
import com.valnelio.Models.TextListModel
import com.valnelio.Models.HttpModels.PostCategory
import com.valnelio.ViewHolders.PlainViewHolder
import com.valnelio.ViewHolders.TitleViewHolder
import com.valnelio.tags.TagListViewHolder

class AudioFeedAdapter (private val context: Context, private val dataList: ArrayList<Any>, private val callback: ClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Elements that match none of these types get 0 from getItemViewType; they inflate the title
     * layout but get no binding.
     */
    private val categoryViewType = 1
    private val audioViewType = 2
    private val titleViewType = 3
    private val loaderViewType = 4

    /**
     * onItemClick gets the adapter position of the tapped audio row, and onCategoryClick gets the
     * category chosen in the tag row.
     */
    interface ClickListener {
        fun onItemClick(position: Int)
        fun onCategoryClick(category: PostCategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        when (viewType) {
            categoryViewType -> {
                val view = inflater.inflate(R.layout.layout_inapp_trending_category, parent, false)
                return TagListViewHolder(view, callback)
            }
            audioViewType -> {
                val view = inflater.inflate(R.layout.layout_mm_main_audio_item, parent, false)
                return AudioViewHolder(view, callback)
            }
            loaderViewType -> {
                val view = LayoutInflater.from(context).inflate(R.layout.explore_grid_more_items_loader, parent, false)
                // The loader row has no branch in onBindViewHolder, so nothing is ever bound to
                // it.
                return PlainViewHolder(view)
            }
            else -> {
                // Reached both for titleViewType and for type 0.
                val view = inflater.inflate(R.layout.list_item_title_bold, parent, false)
                return TitleViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            getItemViewType(position) == categoryViewType -> {
                // getItemViewType checks only for ArrayList, so the PostCategory element type is
                // not checked at runtime.
                val tags = dataList[position] as ArrayList<PostCategory>
                (holder as TagListViewHolder).bind(tags, "None")

            }
            getItemViewType(position) == audioViewType -> {
                val audioModel = dataList[position] as AudioModel?
                (holder as AudioViewHolder).bind(audioModel!!)
            }

            getItemViewType(position) == titleViewType -> {
                val data = dataList[position] as TextListModel
                val title: String = data.titleString
                // A title that is present but empty falls back to the string resource; an empty
                // string from the server shows that default text.
                if (title.isEmpty()) (holder as TitleViewHolder).setTitle(context.getString(R.string.audioPageTitleString))
                else (holder as TitleViewHolder).setTitle(title)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        when {
            // Checks run in this order, and the first match decides the type.
            dataList[position] is ArrayList<*> -> return categoryViewType
            dataList[position] is AudioModel -> return audioViewType
            dataList[position] is TextListModel -> return titleViewType
            dataList[position] is String -> return loaderViewType
            else -> return 0
        }
    }

}
