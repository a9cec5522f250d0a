/*
 * Binds a NativePanchang.Data into a card and wires a click that routes the model's url and logs
 * an in-app click event. Each bind renders the card into a fresh bitmap twice, once right away and
 * once 1000 ms later, through a handler on the main Looper. Each bitmap is handed to
 * PostActionCallbacks.onImageCaptured from a low-priority pool thread. setInteractionInterface
 * must be called before bind, since the capture task reads a lateinit field.
 */
package com.valnelio.ViewHolders.Post.Apns

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.AppResources
import com.valnelio.Models.HttpModels.NativePanchang
import com.valnelio.executor.AppExecutors
import com.valnelio.executor.ThreadPriority
import com.valnelio.interaction.PostActionCallbacks
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.DeepLinkRouter
import com.valnelio.util.UtilityHelper

class PanchangViewHolder(itemView: View) : com.valnelio.ViewHolders.Post.PostBaseViewHolder(itemView) {

    val panchangParentView: RelativeLayout = itemView.findViewById(AppResources.ViewIds.panchangParentView)
    private val dayView: TextView = itemView.findViewById(AppResources.ViewIds.dayView)
    private val cityView: TextView = itemView.findViewById(AppResources.ViewIds.cityView)
    private val sunriseView: TextView = itemView.findViewById(AppResources.ViewIds.sunriseTime)
    private val sunsetView: TextView = itemView.findViewById(AppResources.ViewIds.sunsetTime)
    private val moonriseView: TextView = itemView.findViewById(AppResources.ViewIds.moonriseTime)
    private val moonsetView: TextView = itemView.findViewById(AppResources.ViewIds.moonsetTime)
    private val titleView: TextView = itemView.findViewById(AppResources.ViewIds.titleTextView)
    private val subTextView: TextView = itemView.findViewById(AppResources.ViewIds.subTextView)
    private val backgroundView: SimpleDraweeView = itemView.findViewById(AppResources.ViewIds.panchageBgView)


    /**
     * Read inside the pool task, not when the capture is scheduled, so it must be set before that
     * task runs or the task throws.
     */
    private lateinit var interactionInterfaceObj: PostActionCallbacks

    /**
     * Main Looper, so the delayed capture measures and draws views on the UI thread.
     */
    private val captureHandler = Handler(Looper.getMainLooper())
    /**
     * Skips the capture if the holder was recycled off screen before the 1000 ms elapsed.
     */
    private val delayedCapture = Runnable {
        if (itemView.isAttachedToWindow) {
            captureBitmap()
        }
    }


    fun bind(appnModel: NativePanchang.Data, subText: String, title: String) {

        dayView.text = appnModel.dayAndDate
        sunriseView.text = appnModel.sunrise
        sunsetView.text = appnModel.sunset
        moonriseView.text = appnModel.moonrise
        moonsetView.text = appnModel.moonset
        // An empty title argument falls back to the model's own title.
        if (title.isEmpty()) {
            titleView.text = appnModel.title
        } else {
            titleView.text = title
        }


        // A festival takes precedence over subText. When both are empty, subTextView is
        // cleared.
        if (appnModel.festival.isEmpty()) {
            subTextView.text = subText
        } else {
            subTextView.text = appnModel.festival
        }
        backgroundView.setImageURI(appnModel.imageUrl)
        cityView.text = appnModel.city


        // The listener is replaced on each bind and captures this bind's model. The context must
        // be a BaseActivity, or the cast throws when clicked.
        panchangParentView.setOnClickListener {
            DeepLinkRouter(itemView.context).route(appnModel.url)
            val params = HashMap<String, String>()
            params["campaign"] = "panchanginapp"
            (itemView.context as BaseActivity).logEvent(AnalyticsEvents.IN_APP_CLICKED, params)
        }

        // The handler runs on the main Looper. The card is captured now and again 1000 ms
        // later, so a later rendering is also delivered. A pending capture is dropped on
        // rebind and skipped once the view is detached.
        captureHandler.removeCallbacks(delayedCapture)
        captureHandler.postDelayed(delayedCapture, 1000)

        captureBitmap()
    }

    fun setInteractionInterface(interactionInterfaceObj: PostActionCallbacks) {
        this.interactionInterfaceObj = interactionInterfaceObj
    }

    /** Renders the panchang card into a bitmap on the calling thread and passes it to the callbacks from the thread pool. */
    private fun captureBitmap() {
        // A new bitmap each call: screen width by 220 dp in pixels. ARGB_8888 uses 4 bytes per
        // pixel, so 1080 by 660 pixels takes 2,851,200 bytes.
        val bitmap: Bitmap = Bitmap.createBitmap(
            UtilityHelper.getScreenResolution(itemView.context, "width"),
            UtilityHelper.dpToPxOriginal(itemView.context, 220),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Re-runs layout at the view's current bounds before drawing. Anything outside the
        // bitmap's size is clipped by the canvas.
        panchangParentView.layout(panchangParentView.left, panchangParentView.top, panchangParentView.right, panchangParentView.bottom)
        panchangParentView.draw(canvas)
        // Drawing happens on the calling thread; only the callback dispatch moves to the pool, so
        // onImageCaptured runs off the main thread.
        AppExecutors.getInstance().threadPool.submit(object : com.valnelio.executor.PriorityRunnable(ThreadPriority.LOW) {
            override fun run() {
                val callbacks = interactionInterfaceObj
                this@PanchangViewHolder.adapterPosition
                callbacks.onImageCaptured(bitmap)
            }
        })
    }



}
