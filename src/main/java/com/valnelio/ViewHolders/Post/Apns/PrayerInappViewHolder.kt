/*
 * Shows one prayer at a time from a PrayersItem queue inside a feed card, with a fixed header, a
 * pray button, a share button and a see-more link. bind stores the queue and either starts a load,
 * which reports back through the PrayerCallback methods onPostLoaded and onLoadFailed, or redraws
 * the current item. onPostLoaded must run before any click handler, because the handlers read the
 * lateinit post. A successful pray call marks the post liked, advances the queue and, after a
 * pause, shows the next prayer or reloads once the queue is finished. Loading, content and retry
 * states swap the data and loading layouts.
 */
package com.valnelio.ViewHolders.Post.Apns

import android.net.Uri
import android.os.Handler
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.JsonElement
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.Api.PrayersApi
import com.valnelio.Application.ValneLioApplication
import com.valnelio.AppResources.ViewIds
import com.valnelio.Models.Post
import com.valnelio.R
import com.valnelio.Utilities.SoundUtils
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import com.valnelio.interaction.PostActionCallbacks
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.AppUtils
import com.valnelio.util.ShareLinks
import com.valnelio.util.WhatsAppSharer
import com.valnelio.feed.cells.PrayersItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * interactionInterfaceObj is notified through onPrayerOffered after each pray call the server
 * accepts.
 */
class PrayerInappViewHolder(itemView: View, val interactionInterfaceObj: PostActionCallbacks) : PostBaseViewHolder(itemView), PrayersItem.PrayerCallback {

    private val subTitleView: TextView = itemView.findViewById(ViewIds.subTitleView)
    private val titleView: TextView = itemView.findViewById(ViewIds.titleView)
    private val iconView: ImageView = itemView.findViewById<SimpleDraweeView>(ViewIds.iconView)
    private val buttonView: TextView = itemView.findViewById(ViewIds.buttonView)
    private val precantNameView: TextView = itemView.findViewById(ViewIds.precantName)
    private val prayerTimeView: TextView = itemView.findViewById(ViewIds.prayerTime)
    private val prayerTextView: TextView = itemView.findViewById(ViewIds.prayerTextView)
    private val prayerDataLayout: LinearLayout = itemView.findViewById(ViewIds.prayerDataView)
    private val loadingLayout: LinearLayout = itemView.findViewById(ViewIds.loadingView)
    private val progressBar: ProgressBar = itemView.findViewById(ViewIds.prayerProgressInappView)
    private val progressTextView: TextView = itemView.findViewById(ViewIds.prayerProgressTextView)
    private val precantCountLayout: LinearLayout = itemView.findViewById(ViewIds.precantCountLinearLayout)
    private val prayerCountTextView: TextView = itemView.findViewById(ViewIds.prayerCountTextView)
    private val precantCountIcon: SimpleDraweeView = itemView.findViewById(ViewIds.precantCountPranamIcon)
    /**
     * Left public, unlike the other views; the layout is made unclickable while a pray request
     * runs and clickable again on error, on failure or after the delayed swap.
     */
    val prayButtonLayout: LinearLayout = itemView.findViewById(ViewIds.prayButtonLinearLayout)
    val prayerIconView: ImageView = itemView.findViewById(ViewIds.prayer_icon_image)
    val prayerButtonTextView: TextView = itemView.findViewById(ViewIds.prayer_button_text)
    private val shareButtonLayout: LinearLayout = itemView.findViewById(ViewIds.shareButtonLinearLayout)
    /**
     * The holder itself, passed to loadPrayers so that load results come back to onPostLoaded and
     * onLoadFailed.
     */
    private val sectionListener: PrayersItem.PrayerCallback = this
    /**
     * Set only by onPostLoaded; the share and pray listeners read it, so a click before the first
     * load completes throws an uninitialized-property exception.
     */
    private lateinit var post: Post
    /**
     * Kept for the retry listener in onLoadFailed, which has no other way to reach the queue.
     */
    private lateinit var viewModel: PrayersItem

    /**
     * The header is fixed on every bind. Only an empty queue triggers a load; otherwise the
     * queue's current post is redrawn.
     */
    fun bind(inAppPrayerSectionViewModel: PrayersItem) {
        viewModel = inAppPrayerSectionViewModel
        iconView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.icon_prarthana_patal))
        titleView.text = itemView.context.getString(R.string.settings_prathana_patal)
        buttonView.text = itemView.context.getString(R.string.featured_header_see_more)
        subTitleView.visibility = View.GONE
        iconView.visibility = View.VISIBLE
        buttonView.visibility = View.VISIBLE

        // An empty list means nothing is loaded yet; the loading state stays until the queue calls
        // back.
        if (inAppPrayerSectionViewModel.listItems.isEmpty()) {
            showLoading()
            inAppPrayerSectionViewModel.loadPrayers(itemView.context, sectionListener)
        } else {
            // Redraws the prayer at the queue's current position through onPostLoaded; past the
            // end of the queue (the next page still loading or failed) the last prayer is shown.
            onPostLoaded(inAppPrayerSectionViewModel.listItems[minOf(inAppPrayerSectionViewModel.currentItem, inAppPrayerSectionViewModel.listItems.size - 1)])
        }

        // Listeners are reassigned on every bind, so they capture the latest queue argument, while
        // post is read at click time.
        shareButtonLayout.setOnClickListener {
            val userPropertiesMap = HashMap<String, String>()
            userPropertiesMap["from"] = "PrayerInapp"
            userPropertiesMap["postId"] = "${post.id}"
            // getCurrentUser is asserted non-null here and below; with no signed-in user the click
            // throws before anything is shared.
            userPropertiesMap["userId"] = "${ValneLioApplication.getCurrentUser()!!.id}"
            userPropertiesMap["userStatus"] = ValneLioApplication.getCurrentUser()!!.status
            (itemView.context as ValneLioBaseActivity).logEvent(AnalyticsEvents.WHATSAPP_SHARE_CLICKED, userPropertiesMap)

            try {
                // Paired with invokeActivityRefresh, which runs in the complete and failure
                // listeners once the short link task ends.
                invokeActivityReset()
                // The user's id is appended as an invitedBy parameter to the prayer link built
                // from the user's friendlyId.
                val share = ShareLinks.prayerShareLink(ValneLioApplication.getCurrentUser()!!.friendlyId) + "&invitedBy=${ValneLioApplication.getCurrentUser()!!.id}";
                val linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(Uri.parse(share))
                        .setDomainUriPrefix("https://links.example")
                        .setAndroidParameters(DynamicLink.AndroidParameters.Builder(itemView.context.packageName).build())
                // Tags the link with source prayer, the sharing user's id as medium and campaign
                // deepLink; buildShortDynamicLink then resolves asynchronously.
                linkBuilder.setGoogleAnalyticsParameters(
                                DynamicLink.GoogleAnalyticsParameters.Builder()
                                        .setSource("prayer")
                                        .setMedium(ValneLioApplication.getCurrentUser()!!.id.toString())
                                        .setCampaign("deepLink")
                                        .build())
                        .buildShortDynamicLink()
                        .addOnCompleteListener { task ->
                            // A failed task is shared by the failure listener alone.
                            if (task.exception != null) return@addOnCompleteListener
                            invokeActivityRefresh()
                            try {
                                // The short link fills the share message's placeholder; a null
                                // result or any exception while sharing drops to the WhatsApp
                                // fallback below.
                                val shareMessage = itemView.context.getString(R.string.prayerWallShareMessage, task.result!!.shortLink)
                                AppUtils.shareText(itemView.context as ValneLioBaseActivity, shareMessage)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // The fallback shares the same message with a fixed download link
                                // in place of the short link.
                                WhatsAppSharer(activityContext).share(activityContext.getString(R.string.prayerWallShareMessage, "https://download.example/app"))
                            }
                        }.addOnFailureListener {
                            // Restores the activity before the fallback share, as the complete
                            // listener does on success.
                            invokeActivityRefresh()
                            WhatsAppSharer(activityContext).share(activityContext.getString(R.string.prayerWallShareMessage, "https://download.example/app"))
                        }
            } catch (e: Exception) {
                e.printStackTrace()
                // Falls back to the plain share message when the short link can't be built
                WhatsAppSharer(activityContext).share(activityContext.getString(R.string.prayerWallShareMessage, "https://download.example/app"))
            }
        }
        buttonView.setOnClickListener { ActivityNavigator.openPrayerWall(itemView.context) }
        prayButtonLayout.setOnClickListener {
            // Disabled at once so a second tap cannot send a duplicate request; every result path
            // below re-enables it, a success only after the 2500 ms delay.
            prayButtonLayout.isClickable = false
            val userPropertiesMap = HashMap<String, String>()
            userPropertiesMap["postId"] = "${post.id}"
            userPropertiesMap["from"] = "PrayerInapp"
            userPropertiesMap["postType"] = "prayer"
            userPropertiesMap["userId"] = "${ValneLioApplication.getCurrentUser()!!.id}"
            userPropertiesMap["userStatus"] = "${ValneLioApplication.getCurrentUser()!!.status}"
            (itemView.context as ValneLioBaseActivity).logEvent(AnalyticsEvents.LIKE_BUTTON_CLICKED, userPropertiesMap)
            try {
                // The sound is best effort: a failure to create or start the player is logged and
                // the pray request still goes out.
                SoundUtils.createMediaPlayer(itemView.context).start();
            } catch (ex: Exception) {
                ex.printStackTrace();
            }
            val recordClickApi = ValneLioApplication.getRetrofit().create(PrayersApi::class.java)
            // Records the prayer for this user and the post shown at tap time; only the response's
            // success status is checked, never its body.
            val call = recordClickApi.createPrecant(AppUtils.getUserId(itemView.context), post.id)

            call.enqueue(object : Callback<JsonElement> {
                override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                    if (response.isSuccessful) {
                        post.setLiked(true)
                        // likeCount rises only when the post belongs to another user; praying on
                        // one's own post marks it liked without counting.
                        if (post.user != ValneLioApplication.getCurrentUser()!!.id) {
                            post.likeCount++
                        }
                        // The queue advances right away, but the card keeps the prayed post with
                        // the pranam icon until the delayed block runs.
                        inAppPrayerSectionViewModel.nextItem()
                        // Show the next prayer after a short pause
                        Handler().postDelayed({
                            // When the queue has run out, the prayed post is redrawn with its new
                            // count while another page loads, and onPostLoaded replaces it when
                            // that load returns.
                            if (inAppPrayerSectionViewModel.isFinished()) {
                                onPostLoaded(post)
                                inAppPrayerSectionViewModel.loadPrayers(itemView.context, this@PrayerInappViewHolder)
                            } else
                                onPostLoaded(inAppPrayerSectionViewModel.listItems[inAppPrayerSectionViewModel.currentItem])
                            // Restores the idle icon and color, undoing the pranam look set just
                            // after the success.
                            prayerIconView.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.icon_prayer))
                            prayerButtonTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.prayerBlue))
                            prayButtonLayout.isClickable = true
                        }, 2500)

                        // Runs before the delay, so the callback hears of the prayer as soon as
                        // the server accepts it.
                        interactionInterfaceObj.onPrayerOffered()
                        prayerButtonTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.blackColor))
                        prayerIconView.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.pranam_icon))

                    } else {
                        // An unsuccessful response leaves the post and queue unchanged and only
                        // re-enables the button.
                        prayButtonLayout.isClickable = true
                        Toast.makeText(itemView.context, itemView.context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show()

                    }
                }

                override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                    // A network or conversion failure gets the same handling as an unsuccessful
                    // response.
                    prayButtonLayout.isClickable = true
                    Toast.makeText(itemView.context, itemView.context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show()
                }
            })
        }

    }

    private fun bindPostDetails() {
        precantNameView.text = post.sender.name

        // Relative time in whole minutes; for example, a post created 90 seconds ago reads as one
        // minute ago.
        prayerTimeView.text = DateUtils.getRelativeTimeSpanString(post.createdAt, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS) as String

        prayerTextView.text = post.title
        // The count row appears only for a positive likeCount; for example, 3 gives "3 " followed
        // by the count message, and zero hides the row.
        if (post.likeCount > 0) {
            precantCountLayout.visibility = View.VISIBLE
            precantCountIcon.setImageDrawable(itemView.context.resources.getDrawable(R.drawable.pranam_icon))
            prayerCountTextView.text = "${post.likeCount} ${itemView.context.getString(R.string.precantCountMessage)}"
        } else precantCountLayout.visibility = View.GONE
    }

    /**
     * Loading state: hides the prayer content and shows the spinner with black loading text,
     * resetting the spinner and text color that onLoadFailed changes.
     */
    private fun showLoading() {
        prayerDataLayout.visibility = View.GONE
        loadingLayout.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        progressTextView.text = itemView.context.getString(R.string.progress_message_loading)
        progressTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.blackColor))
    }

    /**
     * Content state; bindPostDetails reads post, so this must follow the assignment in
     * onPostLoaded.
     */
    private fun showContent() {
        prayerDataLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.GONE
        bindPostDetails()
    }

    /**
     * Retry state: the spinner hides and the progress text becomes a blue retry link that shows
     * loading again and reloads the same queue.
     */
    override fun onLoadFailed() {
        prayerDataLayout.visibility = View.GONE
        loadingLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        progressTextView.text = itemView.context.getString(R.string.retryText)
        progressTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.bluePrimary))
        progressTextView.setOnClickListener {
            showLoading()
            viewModel.loadPrayers(itemView.context, sectionListener)
        }
    }

    /**
     * Called by the queue after a load and directly by bind and the pray handler; it always
     * switches to content for the given post.
     */
    override fun onPostLoaded(post: Post) {
        this.post = post
        showContent()
    }
}
