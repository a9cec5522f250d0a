/*
 * Fills one audio in-app card from an InAppAudioModel and turns a tap on it into post navigation
 * plus an analytics event. The model's own image URL and title are used when set; when either is
 * null, the first attachment of the first post fills in.
 */
package com.valnelio.ViewHolders.Post.Apns

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.AppResources.ViewIds
import com.valnelio.Models.HttpModels.InAppAudioModel
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AnalyticsEvents

class AudioViewHolder(itemView: View) : PostBaseViewHolder(itemView) {
    private var audioBgView: SimpleDraweeView = itemView.findViewById(ViewIds.audioBgView)
    private var titleView: TextView = itemView.findViewById(ViewIds.titleView)
    private var singleAudioParentLayout: RelativeLayout = itemView.findViewById(ViewIds.singleAudioParentView)


    fun bind(appnModel: InAppAudioModel) {
        // Requires data with at least one post; a null data or post list, or an empty list, throws
        // here before any view is touched.
        val post = appnModel.data?.posts!![0]
        if (appnModel.imageUrl != null) {
            audioBgView.setImageURI(appnModel.imageUrl)
        } else {
            audioBgView.setImageURI(post.attachments[0].url)
        }
        if (appnModel.title != null) {
            titleView.text = appnModel.title
        } else {
            titleView.text = post.attachments[0].title
        }
        singleAudioParentLayout.setOnClickListener {
            // The id is read from the model again at tap time, while the analytics map uses the
            // post captured at bind.
            ActivityNavigator.openPostDetailById(itemView.context, appnModel.data?.posts!![0].id)
            val analyticsMap = HashMap<String, String>()
            analyticsMap["campaign"] = "audioPlaylist"
            analyticsMap["postId"] = "${post.id}"
            (itemView.context as ValneLioBaseActivity).logEvent(AnalyticsEvents.IN_APP_CLICKED, analyticsMap)
        }

    }
}
