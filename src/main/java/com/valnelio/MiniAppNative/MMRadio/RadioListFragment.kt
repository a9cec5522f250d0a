/*
 * Loads the radio items for the current user into the inherited posts list and hands playback
 * picks to its host. The initial load and every page request go through loadPosts, which always
 * sends the same request; only the initial load first resets the offset to 0. A successful
 * response goes to handlePostsResponse and stops loading, while any other outcome goes to
 * onLoadError. onAttach keeps the host as the selection listener when it implements the interface,
 * and onAudioPlay forwards picks to it or opens the radio screen instead. The toolbar gets a share
 * button that sends the title text.
 */
package com.valnelio.MiniAppNative.MMRadio

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.Api.UserApi
import com.valnelio.Application.ValneLioApplication
import com.valnelio.CustomViews.ToolbarController
import com.valnelio.Home.PostsFragment
import com.valnelio.Models.HttpModels.InAppAudioModel
import com.valnelio.Models.HttpModels.SearchResponse
import com.valnelio.R
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AppUtils
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.UiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

/**
 * Shows the list of radio posts.
 */

class RadioListFragment : PostsFragment() {
    /**
     * Host callback for a picked model and position. MMRadioActivity treats position -1 as a
     * request to open the playlist, and any other value as the index to play from.
     */
    interface AudioSelectionListener {
        fun onAudioSelected(appnModel: InAppAudioModel, position: Int)
    }

    /**
     * Set only in onAttach, and only when the host implements the interface; otherwise it stays
     * null.
     */
    private var audioListener: AudioSelectionListener? = null

    /**
     * The page number is not passed on, so every page sends the same request as the first.
     */
    override fun loadPage(page: Int) {
        loadPosts()
    }

    override fun startInitialLoad() {
        // Resets the inherited offset to 0 before the first request.
        setOffset(0)
        loadPosts()
    }

    /**
     * Posts are parsed only when response.isSuccessful() is true and the status is "success". Because the
     * status check uses a safe call, a null body or status counts as a failure. Failures from the
     * response call onLoadError(null), and transport failures pass the throwable. An exception while
     * building the call is only logged, and onLoadError is not called.
     */
    override fun loadPosts() {
        try {
            // A missing Retrofit instance or current user throws here through !!, which the catch
            // only logs.
            val userApi = ValneLioApplication.getRetrofit()!!.create(UserApi::class.java)
            val call: Call<SearchResponse>
            val user = ValneLioApplication.getCurrentUser()
            call = userApi.getMyandirRadioItems(user!!.id)
            call.enqueue(object : Callback<SearchResponse> {
                override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
                    if (response.isSuccessful()) {
                        if (response.body()?.status.equals("success")) {
                            handlePostsResponse(response.body()!!)
                            stopLoading()
                        } else {
                            onLoadError(null)
                        }
                    } else {
                        onLoadError(null)
                    }
                }

                override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
                    onLoadError(t)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Any host that implements AudioSelectionListener is stored, but onAudioPlay uses it only when
     * it is an MMRadioActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AudioSelectionListener) {
            this.audioListener = context
        }
    }

    /**
     * Builds a white toolbar with black share, back and title text. The context must be a
     * ValneLioBaseActivity, since the cast throws otherwise.
     */
    override fun setUpToolbar() {
        toolbar.visibility = View.VISIBLE
        toolbarController = ToolbarController((context as ValneLioBaseActivity?)!!, toolbar, "sampleapp " + getString(R.string.radio_toolbar_title))
        toolbarController.setToolbarColor(ContextCompat.getColor(context!!, R.color.white))
        toolbarController.setBackButtonMode(2)
        toolbarController.getShareButton()!!.text = getString(R.string.icon_text_share)
        toolbarController.getShareButton()!!.typeface = UiUtils.getIconTypeface(requireContext())
        toolbarController.getShareButton()!!.setTextColor(Color.BLACK)
        toolbarController.getBackButton()!!.setTextColor(Color.BLACK)
        toolbarController.getTitleView()!!.setTextColor(Color.BLACK)
        toolbarController.getShareButton()!!.setOnClickListener { v ->
            val titleView = toolbarController.getTitleView()
            // The share text is the current toolbar title, a line break and a fixed download line.
            var shareText = titleView!!.text as String? + "\n" + "ऐप्प डाउनलोड करें: https://download.example/app"
            // If that package is installed, the text goes straight to it; otherwise the system
            // chooser lets the user pick a target. In both cases the click is then logged with
            // FROM set to MusicHome.
            if (AppUtils.isPackageInstalled("com.whatsapp", requireContext())) {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                sendIntent.type = "text/plain"
                sendIntent.setPackage("com.whatsapp")
                sendIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                (context as ValneLioBaseActivity).startActivity(sendIntent)
            } else {
                shareWithChooser(shareText!!)
            }
            val eventDetails = HashMap<String, String>()
            eventDetails["FROM"] = "MusicHome"
            (activity as? MMRadioActivity)?.logEvent(AnalyticsEvents.WHATSAPP_SHARE_CLICKED, eventDetails)
        }
    }

    /**
     * Wrapping the intent in createChooser shows the picker every time, titled with share_using.
     */
    private fun shareWithChooser(shareText: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        sendIntent.type = "text/plain"
        (context as ValneLioBaseActivity?)!!.startActivity(Intent.createChooser(sendIntent, context?.getString(R.string.share_using)))
    }


    /**
     * Plays through the host only when it is MMRadioActivity. With any other host, or with none,
     * ActivityNavigator opens the radio screen with the model and position.
     */
    override fun onAudioPlay(appnModel: InAppAudioModel, position: Int) {
        val activity = audioListener
        if (activity != null && activity is MMRadioActivity) {
            activity.onAudioSelected(appnModel, position)
        } else {
            ActivityNavigator.openRadioWithModel(context, position, appnModel)
        }
    }

    override fun getScreenName(): String {
        return "MMRadioFragment"
    }

    companion object {

        /**
         * A factory with no arguments; MMRadioActivity adds the result to contentContainer.
         */
        fun createInstance(): RadioListFragment {
            return RadioListFragment()
        }
    }
}
