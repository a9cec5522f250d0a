/*
 * Fills an audio card's title, duration and thumbnail, taking them either from an InAppAudioModel
 * (bind) or from a Post or Podcast (bindItem, bindItemWithSize). Each bind method uses the post
 * side when it is present and falls back to the podcast side otherwise, reading only the first
 * post, attachment or item. Only bind also wires the two share buttons. Both buttons build their
 * text from the first post's title and web path, and both can hand off to shareText as a chooser
 * fallback. The share button fields are lateinit and assigned only inside bind, so they exist only
 * after bind has run.
 */
package com.valnelio.ViewHolders.Post.Apns

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.valnelio.AppResources.ViewIds
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.Models.HttpModels.InAppAudioModel
import com.valnelio.Models.HttpModels.Podcast
import com.valnelio.Models.Post
import com.valnelio.R
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import com.valnelio.util.ApiUrls
import com.valnelio.util.AppUtils
import com.valnelio.util.FrescoHelper
import com.valnelio.util.ShareLinks

class AudioViewHolder2(itemView: View) : PostBaseViewHolder(itemView)  {

    private val audioImageView = itemView.findViewById<SimpleDraweeView>(ViewIds.audioImageView)
    private val audioTitleView = itemView.findViewById<TextView>(ViewIds.audioTitleView)
    val parentView = itemView.findViewById<RelativeLayout>(ViewIds.parentView)
    private val imageView = itemView.findViewById<ImageView>(ViewIds.imageView)
    private val durationView = itemView.findViewById<TextView>(ViewIds.durationView)
    /**
     * Assigned only in bind, so reading either field before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var shareToFbButton: LinearLayout
    private lateinit var shareToWatsappButton: LinearLayout
    /**
     * The safe calls only guard against null lists. A non-null but empty posts, attachments or
     * items list throws on get(0).
     */
    fun bind(
            inAppAudioModel: InAppAudioModel
    ) {
        val title: String?
        val thumbnailUrl: String?
        val duration: Long?
        // The audio comes either as a post in data or as a podcast item
        if (inAppAudioModel.data != null) {
            // Only the first post and the first attachment of that post feed the card.
            title = inAppAudioModel.data?.posts?.get(0)?.title
            thumbnailUrl = inAppAudioModel.data?.posts?.get(0)?.attachments?.get(0)?.thumbnail_url
            duration = inAppAudioModel.data?.posts?.get(0)?.attachments?.get(0)?.duration
        } else {
            title = inAppAudioModel.items?.get(0)?.title
            thumbnailUrl = inAppAudioModel.items?.get(0)?.imageUrl
            // Podcast duration arrives as text. Any value that isn't a plain integer, such as
            // "3:20", becomes null through toLongOrNull and hides the duration view.
            duration = inAppAudioModel.items?.get(0)?.duration?.toLongOrNull()
        }

        audioTitleView.text = title
        if (duration != null) {
            durationView.visibility = View.VISIBLE
            // The value is scaled by 1000 before formatting, so 200 is passed as 200000.
            durationView.text = AppUtils.formatDuration(duration * 1000)
        } else {
            durationView.visibility = View.GONE
        }
        // The thumbnail is requested at a fixed 80 by 80, the same size that bindItem uses.
        audioImageView.controller = FrescoHelper.loadThumbnail(Uri.parse(thumbnailUrl), 80, 80, audioImageView)

        // The buttons are looked up and their listeners replaced on every bind, so a recycled
        // holder shares the model it was bound to last.
        shareToWatsappButton = itemView.findViewById<LinearLayout>(ViewIds.shareToWatsappButton)
        shareToFbButton = itemView.findViewById<LinearLayout>(ViewIds.shareToFbButton)

        // The listener captures this call's inAppAudioModel and reads only its data.posts side.
        shareToFbButton.setOnClickListener {
            // Share through the Facebook app when it is installed, otherwise through the chooser
            val isFbInstalled = AppUtils.isPackageInstalled("com.facebook.katana", itemView.context)
            if (isFbInstalled) {
                // The holder's context must be a ValneLioBaseActivity, or this cast throws.
                val shareDialog = ShareDialog(itemView.context as BaseActivity)
                val content = ShareLinkContent.Builder()
                        .setQuote(inAppAudioModel.data?.posts?.get(0)?.title)
                        .setContentUrl(Uri.parse(ShareLinks.pathShareLink(ApiUrls.webBaseUrl + inAppAudioModel.data?.posts?.get(0)?.webPath)))
                        .build()
                shareDialog.show(content)
                // Returning here means the text share below runs only when the package check
                // fails.
                return@setOnClickListener
            }
            val shareString = inAppAudioModel.data?.posts?.get(0)?.title + " " + itemView.context.getString(R.string.stringToBeAppendedInShare, ApiUrls.webBaseUrl + inAppAudioModel.data?.posts?.get(0)?.webPath + itemView.context.getString(R.string.stringToBeAppendedInShare, "\u0910\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902: https://download.example/app"))
            shareText(shareString)
        }

        shareToWatsappButton.setOnClickListener {
            // The text is built before the branch so that the direct send and the chooser fallback
            // share identical content.
            val shareString = inAppAudioModel.data?.posts?.get(0)?.title + " " + itemView.context.getString(R.string.stringToBeAppendedInShare, ApiUrls.webBaseUrl + inAppAudioModel.data?.posts?.get(0)?.webPath) + itemView.context.getString(R.string.stringToBeAppendedInShare, "\u0910\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902: https://download.example/app")
            if (AppUtils.isPackageInstalled("com.whatsapp", itemView.context)) {
                val waIntent = Intent()
                waIntent.action = Intent.ACTION_SEND
                waIntent.putExtra(Intent.EXTRA_TEXT, shareString)
                waIntent.type = "text/plain"
                waIntent.`package` = "com.whatsapp"
                // If an instance of the target activity already exists, REORDER_TO_FRONT brings it
                // forward instead of stacking a new one.
                waIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

                (itemView.context as BaseActivity).startActivity(waIntent)
            } else {
                shareText(shareString)
            }
        }
    }

    /**
     * A non-null post takes priority over podcast. If both are null, the title shows null and the
     * duration view is hidden.
     */
    fun bindItem(
            post : Post? = null,
            podcast : Podcast? = null
    ) {
        val title: String?
        val thumbnailUrl: String?
        val duration: Long?
        if (post != null) {
            title = post.title
            // The post must carry a non-null, non-empty attachments list, or this line throws.
            thumbnailUrl = post.attachments!![0].thumbnail_url
            duration = post.attachments!![0].duration
        } else {
            title = podcast?.title
            thumbnailUrl = podcast?.imageUrl
            duration = podcast?.duration?.toLongOrNull()
        }

        audioTitleView.text = title
        if (duration != null) {
            durationView.visibility = View.VISIBLE
            durationView.text = AppUtils.formatDuration(duration * 1000)
        } else {
            durationView.visibility = View.GONE
        }
        audioImageView.controller = FrescoHelper.loadThumbnail(Uri.parse(thumbnailUrl), 80, 80, audioImageView)
    }

    /**
     * Unlike bindItem, this method leaves the duration view untouched, so its visibility and text
     * stay as a previous bind left them.
     */
    fun bindItemWithSize(
            post: Post? = null,
            podcast: Podcast? = null,
            pixelWidth: Int,
            pixelHeight: Int
    ) {
        val title: String?
        val thumbnailUrl: String?
        if (post != null) {
            title = post.title
            thumbnailUrl = post.attachments!![0].thumbnail_url
        } else {
            title = podcast?.title
            thumbnailUrl = podcast?.imageUrl
        }

        audioTitleView.text = title
        // The thumbnail is requested at the caller's pixel size instead of the fixed 80 by 80.
        audioImageView.controller = FrescoHelper.loadThumbnail(Uri.parse(thumbnailUrl), pixelWidth, pixelHeight, audioImageView)
    }

    /**
     * Both share buttons use this method for plain-text sharing. The send intent is wrapped in a
     * chooser titled with share_using, and the holder's context must be a ValneLioBaseActivity.
     */
    private fun shareText(text: String) {
        var shareThroughTxt = Intent()
        shareThroughTxt.action = Intent.ACTION_SEND
        shareThroughTxt.putExtra(Intent.EXTRA_TEXT, text)
        shareThroughTxt.type = "text/plain"
        (itemView.context as BaseActivity).startActivity(Intent.createChooser(shareThroughTxt, itemView.context.getString(R.string.share_using)))
    }


}
