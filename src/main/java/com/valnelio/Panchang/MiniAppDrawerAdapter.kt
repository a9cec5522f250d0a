/*
 * Shows mini-app entries in a RecyclerView and opens an entry's link when it is tapped. Every row
 * is inflated from the single layoutId, and the item at each position is handed to
 * MiniAppViewHolder.bind. bind stores the model, fills the title and image, and shows a blinking
 * badge for new items. A tap logs an analytics event with the item's title, then routes the item's
 * url through DeepLinkRouter.
 */
package com.valnelio.Panchang

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.AppResources
import com.valnelio.Application.ValneLioApplication
import com.valnelio.R
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.DeepLinkRouter

import java.util.ArrayList
import java.util.HashMap

class MiniAppDrawerAdapter(
    private val mContext: Context,
    private val itemList: ArrayList<MiniAppDrawerItemModel>,
    private val layoutId: Int
                          ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(
                                 holder: RecyclerView.ViewHolder,
                                 position: Int
                                 ) {
        bindItem(holder as MiniAppViewHolder, position)
    }

    override
    fun onCreateViewHolder(
                          parent: ViewGroup,
                          viewType: Int
                          ): RecyclerView.ViewHolder {
         // viewType is ignored, so every row gets the same holder and layout.
         return createViewHolder(parent)
    }

    private fun createViewHolder(parent: ViewGroup): MiniAppViewHolder {
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row; parent
        // is still passed so the layout params resolve against it.
        val inflate = LayoutInflater.from(mContext).inflate(layoutId, parent, false)

        return MiniAppViewHolder(inflate)
    }

    override
    fun getItemCount(): Int {
        return itemList.size
    }

    private fun bindItem(
                        holder: MiniAppViewHolder,
                        position: Int
                        ) {
        val item = itemList[position]
        holder.bind(item)
    }

    class MiniAppViewHolder(private val viewItem: View) : PostBaseViewHolder(viewItem) {

        /**
         * Set only by bind, so a click on a row that was never bound would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var miniAppDrawerItemModel: MiniAppDrawerItemModel
        private val buttonView: RelativeLayout
        private val imageView: SimpleDraweeView
        private val titleView: TextView
        private val newBadgeView: TextView
        private val blinkAnimation: Animation?

        init {

            buttonView = viewItem.findViewById(AppResources.ViewIds.itemButtonView)
            imageView = viewItem.findViewById(AppResources.ViewIds.itemImageView)
            titleView = viewItem.findViewById(AppResources.ViewIds.itemTextView)
            newBadgeView = viewItem.findViewById(AppResources.ViewIds.newText)
            blinkAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.blink_anim)


            buttonView.setOnClickListener(  { onItemClicked(this, it) })

        }

        private fun onItemClicked(
                                 holder: MiniAppViewHolder,
                                 view: View
                                 ) {
            ValneLioApplication.isDebugBuild()
            val map = HashMap<String, String>()
            // The event carries only the title, under miniapp_name. The cast below requires
            // activityContext to be a ValneLioBaseActivity.
            map["miniapp_name"] = holder.miniAppDrawerItemModel.title
            (holder.activityContext as ValneLioBaseActivity).logEvent(AnalyticsEvents.MINI_APP_DRAWER_ITEM_CLICKED, map)
            val url = holder.miniAppDrawerItemModel.url
            holder.openUrl(
                url
                          )
        }

/////////////////////// Public Methods ///////////////////////////////////
        fun bind(miniAppDrawerItemModel: MiniAppDrawerItemModel) {
            // Holders are recycled, so the badge is reset first. Otherwise a row that once showed
            // a new item would keep blinking after it is rebound to an item that is not new.
            newBadgeView.visibility = View.INVISIBLE
            newBadgeView.clearAnimation()
            this.miniAppDrawerItemModel = miniAppDrawerItemModel
            titleView.text = miniAppDrawerItemModel.title
            if (miniAppDrawerItemModel.isNew) {
                newBadgeView.visibility = View.VISIBLE
                newBadgeView.startAnimation(blinkAnimation)
            }
            // An exception while setting the image is printed and swallowed, so binding still
            // completes; the title and badge are already set by then.
            try {
                imageView.setImageURI(miniAppDrawerItemModel.image)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

/////////////////////// Private Methods ///////////////////////////////////
        private fun openUrl(url: String) {
            // Routing uses the row view's own context rather than activityContext.
            DeepLinkRouter(viewItem.context).route(url)
        }


    }
}
