/*
 * Fills one TextView with the text of a GenericTextItem on each bind and keeps no other state
 * between binds.
 */
package com.valnelio.ViewHolders.Post.Apns

import android.view.View
import android.widget.TextView
import com.valnelio.AppResources
import com.valnelio.feed.cells.GenericTextItem

class InAppTextViewHolder(itemView: View) : com.valnelio.ViewHolders.Post.PostBaseViewHolder(itemView) {
    private val textView: TextView = itemView.findViewById(AppResources.ViewIds.textView)


    fun bind(inAppGenericTextViewModel: GenericTextItem) {
        textView.text = inAppGenericTextViewModel.text
    }
}
