/*
 * Binds a header row from an InAppBottomTopBar.Header. The title is always set, while the icon,
 * subtitle and right button are each shown or hidden depending on their fields. Two click targets
 * route different URLs: the whole action area routes actionUrl and the right button routes
 * rightUrl, both through DeepLinkRouter.
 */
package com.valnelio.ViewHolders.Post.Apns

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.valnelio.AppResources.ViewIds
import com.valnelio.Models.HttpModels.InAppBottomTopBar
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import com.valnelio.util.DeepLinkRouter

class HeaderViewHolder(itemView: View) : PostBaseViewHolder(itemView) {
    private val actionButtonView = itemView.findViewById<LinearLayout>(ViewIds.actionButtonView)
    private val iconView = itemView.findViewById<SimpleDraweeView>(ViewIds.iconView)
    private val titleView = itemView.findViewById<TextView>(ViewIds.titleView)
    private val subTitleView = itemView.findViewById<TextView>(ViewIds.subTitleView)
    private val buttonView = itemView.findViewById<TextView>(ViewIds.buttonView)

    fun bind(headerModel: InAppBottomTopBar.Header) {
        titleView.text = headerModel.title
        // An empty string hides the icon; the check is for emptiness, not null.
        if (headerModel.iconUrl.isEmpty()) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            iconView.setImageURI(headerModel.iconUrl)
        }
        // The button's visibility depends only on rightAction being present, while its click goes
        // to rightUrl.
        if (headerModel.rightAction != null) {
            buttonView.visibility = View.VISIBLE
            buttonView.text = headerModel.rightAction
        } else {
            buttonView.visibility = View.GONE
        }
        if (headerModel.subTitle != null) {
            subTitleView.visibility = View.VISIBLE
            subTitleView.text = headerModel.subTitle
        } else {
            subTitleView.visibility = View.GONE
        }
        // Listeners are reset on each bind, so a recycled row routes the current header's URLs.
        actionButtonView.setOnClickListener { openActionUrl(headerModel) }
        buttonView.setOnClickListener {openRightUrl(headerModel)}
    }


    private fun openActionUrl(headerModel: InAppBottomTopBar.Header) {
        // A new router is created on each click from the item view's context.
        DeepLinkRouter(itemView.context).route(headerModel.actionUrl)
    }

    private fun openRightUrl(headerModel: InAppBottomTopBar.Header) {
        DeepLinkRouter(itemView.context).route(headerModel.rightUrl)
    }
}
