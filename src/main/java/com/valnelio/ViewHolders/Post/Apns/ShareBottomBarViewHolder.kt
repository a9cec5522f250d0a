/*
 * Drives the share and action buttons under an in-app post card. bind stores the bar model and the
 * post's raw JSON, shows or hides each button and attaches click handlers. The action button
 * routes the bar's rightUrl through DeepLinkRouter. The share button picks what to share from the
 * JSON "type" field: a web link, panchang text (optionally with a captured image), a title, a
 * downloaded image, or just the bar's share text. Both paths log analytics through the hosting
 * BaseActivity. setInteractionInterface must be called before a panchang share, and bind before
 * any click.
 */
package com.valnelio.ViewHolders.Post.Apns

import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.Application.ValneLioApplication
import com.valnelio.Models.HttpModels.InAppBottomTopBar
import com.valnelio.Models.HttpModels.NativePanchang
import com.valnelio.R
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import com.valnelio.interaction.PostActionCallbacks
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.ApiUrls
import com.valnelio.util.AppUtils
import com.valnelio.util.DeepLinkRouter
import com.valnelio.util.UiUtils

class ShareBottomBarViewHolder(itemView: View) : PostBaseViewHolder(itemView){

    /**
     * Both models are lateinit and only set by bind; clicks read them, so a click before bind
     * throws.
     */
    private lateinit var bottomModel: InAppBottomTopBar.Bottom
    private lateinit var appnModel: JsonObject
    private lateinit var interactionInterfaceObj: PostActionCallbacks
    private val shareButtonView = itemView.findViewById<LinearLayout>(R.id.shareButtonView)
    private val actionButtonView = itemView.findViewById<LinearLayout>(R.id.actionButtonView)
    private val actionIconView = itemView.findViewById<TextView>(R.id.actionIconView)
    private val actionTextView = itemView.findViewById<TextView>(R.id.actionTextView)
    private val shareIconView = itemView.findViewById<TextView>(R.id.shareIconView)
    private val shareTextView = itemView.findViewById<TextView>(R.id.shareTextView)
    /**
     * Used only by buildPanchangText; the other share strings build their blank line with a
     * literal "\n\n".
     */
    private val lineBreak = "\n"

    fun setInteractionInterface(interactionInterfaceObj: PostActionCallbacks) {
        this.interactionInterfaceObj = interactionInterfaceObj
    }

    fun bind(bottomModel: InAppBottomTopBar.Bottom, appnModel: JsonObject) {
        this.bottomModel = bottomModel
        this.appnModel = appnModel
        // Both icon views use the icon typeface, so the icon strings from the model render as
        // glyphs rather than plain characters.
        shareIconView.typeface = UiUtils.getIconTypeface(itemView.context)
        actionIconView.typeface = UiUtils.getIconTypeface(itemView.context)

        actionIconView.text = bottomModel.rightIcon
        actionTextView.text = bottomModel.rightText

        // An empty rightText hides the action button and an empty shareText hides the share
        // button, so a bar can show one, both or neither.
        if (bottomModel.rightText.isEmpty()) actionButtonView.visibility = View.GONE else actionButtonView.visibility = View.VISIBLE
        if (bottomModel.shareText.isEmpty()) shareButtonView.visibility = View.GONE else shareButtonView.visibility = View.VISIBLE

        // Listeners are reassigned on every bind, so a recycled holder always acts on the most
        // recently bound models.
        actionButtonView.setOnClickListener {
            performAction()
        }

        shareButtonView.setOnClickListener {
            share()
        }
    }

    private fun performAction() {
        // JsonObject.get returns null for a missing "type" key, so the following asString call
        // would throw here.
        val type = appnModel["type"].asString
        if (type == "audioPlaylist") {
            DeepLinkRouter(itemView.context).route(bottomModel.rightUrl)
        } else {
            DeepLinkRouter(itemView.context).route(bottomModel.rightUrl)
        }
        val eventProperties = HashMap<String, String>()
        eventProperties["action"] = "readMore"
        eventProperties["campaign"] = appnModel["type"].asString
        (itemView.context as BaseActivity).logEvent(AnalyticsEvents.IN_APP_CLICKED, eventProperties)
    }

    private fun share() {

        try {

            when (appnModel["type"].asString) {
                "audioPlaylist" -> {
                    val baseUrl = ApiUrls.getWebBaseUrl()
                    // Walks data.posts[0].webPath; an absent key, an empty posts array or a
                    // different JSON shape throws and falls to the catch below.
                    val webPath = appnModel["data"].asJsonObject["posts"].asJsonArray[0].asJsonObject["webPath"].asString
                    // For example, a webPath of p/42 with shareText "Listen now" yields the web
                    // base URL followed directly by p/42, a blank line, then "Listen now".
                    val completeUrl = StringBuilder().append(baseUrl).append(webPath).append("\n\n").append(bottomModel.shareText).toString()
                    AppUtils.shareText(itemView.context as BaseActivity, completeUrl)
                }
                "panchangInApp" -> {
                    val panchangText = buildPanchangText()
                    // With a captured image, the panchang text becomes the caption of a saved
                    // PNG. Otherwise only text is shared.
                    if(interactionInterfaceObj.capturedImage!=null){
                        // saveBitmapAsPng returns a path string, which is parsed into the single
                        // Uri passed to shareImages.
                        val path = AppUtils.saveBitmapAsPng(itemView.context,interactionInterfaceObj.capturedImage)
                        val uris: ArrayList<Uri> = ArrayList()
                        uris.add(Uri.parse(path))
                        AppUtils.shareImages(itemView.context as BaseActivity, StringBuilder().append(panchangText).append("\n\n").append(bottomModel.shareText).toString(),uris, true)
                    }else AppUtils.shareText(itemView.context as BaseActivity, StringBuilder().append(panchangText).append("\n\n").append(bottomModel.shareText).toString())

                }
                "genericText" -> {
                    // The shared text is the first data element's title, a blank line, then the
                    // bar's share text.
                    val title = appnModel["data"].asJsonArray[0].asJsonObject["title"].asString
                    AppUtils.shareText(itemView.context as BaseActivity, StringBuilder().append(title).append("\n\n").append(bottomModel.shareText).toString())
                }
                "genericImage" -> {
                    val imageUrl = appnModel["data"].asJsonArray[0].asJsonObject["imageUrl"].asString
                    shareImage(imageUrl)
                }
                else -> AppUtils.shareText(activityContext as BaseActivity, bottomModel.shareText)
            }

        } catch (ignored: Exception) {
            // Every exception inside the when block, including JSON shape errors and failed casts,
            // ends here: the stack trace is printed and a short unknown-error toast is shown.
            ignored.printStackTrace()
            Toast.makeText(activityContext, itemView.context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show()
        }

        //analytics
        val properties = HashMap<String, String>()
        // This analytics block sits after the try, so both events are logged whether or not the
        // share succeeded.
        properties["from"] = appnModel["type"].asString
        properties["userId"] = ValneLioApplication.getCurrentUser()!!.id.toString()
        properties["userStatus"] = ValneLioApplication.getCurrentUser()!!.status
        (activityContext as BaseActivity).logEvent(AnalyticsEvents.WHATSAPP_SHARE_CLICKED, properties)
        val eventProperties = HashMap<String, String>()
        eventProperties["action"] = "share"
        eventProperties["campaign"] = appnModel["type"].asString
        (activityContext as BaseActivity).logEvent(AnalyticsEvents.IN_APP_CLICKED, eventProperties)
    }

    private fun shareImage(imageUrl: String) {
        // The image is looked up through AppUtils.fetchCachedBitmap, saved as a PNG and shared
        // with the share text as its caption.
        val bitmap = AppUtils.fetchCachedBitmap(itemView.context, imageUrl)
        val path = AppUtils.saveBitmapAsPng(itemView.context,bitmap)
        val uris: ArrayList<Uri> = ArrayList()
        uris.add(Uri.parse(path))
        AppUtils.shareImages(itemView.context as BaseActivity,bottomModel.shareText,uris, true)
    }

    private fun buildPanchangText(): String {
        // Gson maps the first element of the data array onto NativePanchang.Data; an empty array
        // throws, which the catch in share handles.
        val panchang = Gson().fromJson(appnModel["data"].asJsonArray[0], NativePanchang.Data::class.java)
        var output = StringBuilder()

        // The layout is the button text wrapped in a pair of escaped symbols, then a blank line.
        // Next comes the trimmed title between asterisks and the text wrapped in another symbol
        // pair, followed by a second blank line. The last four lines each hold a localized label,
        // a spaced symbol and the sunrise, sunset, moonrise or moonset value.
        output = output.append("\uD83D\uDDD3")
                .append(panchang.buttonText)
                .append("\uD83D\uDDD3")
                .append(lineBreak)
                .append(lineBreak)
                .append('*')
                .append(panchang.title.trim())
                .append('*')
                .append(lineBreak)
                .append("\uD83C\uDF3B")
                .append(panchang.text)
                .append("\uD83C\uDF3B")
                .append(lineBreak)
                .append(lineBreak)
                .append(itemView.context.getString(R.string.nativePanchangInappSunrise))
                .append(" \uD83C\uDF04 ")
                .append(panchang.sunrise)
                .append(lineBreak)
                .append(itemView.context.getString(R.string.nativePanchangInappSunset))
                .append(" \uD83C\uDF05 ")
                .append(panchang.sunset)
                .append(lineBreak)
                .append(itemView.context.getString(R.string.nativePanchangInappMoonrise))
                .append(" \uD83C\uDF1D ")
                .append(panchang.moonrise)
                .append(lineBreak)
                .append(itemView.context.getString(R.string.nativePanchangInappMoonset))
                .append(" \uD83C\uDF1C ")
                .append(panchang.moonset)
        // The final line has no trailing line break, so callers add their own "\n\n" before
        // appending the share text.
        return output.toString()

    }

}
