/*
 * Shows a full-screen bottom sheet of post types and turns a tap on one into a string key passed
 * to the caller's Delegate, along with the optional data object and the forTemple flag. The
 * companion's display builds the dialog, shows it, then assigns the delegate and data. onCreate
 * runs during show and wires each option row to a fixed index. selectOption maps that index to an
 * analytics event and a key. Unverified users get the phone verification dialog instead of any
 * delegate call, and every selection path ends by dismissing the sheet.
 */
package com.valnelio.AddPost.Launcher

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnelio.AppResources
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.Application.ValneLioApplication
import com.valnelio.R
import com.valnelio.Signup.VerifyPhoneDialog
import com.valnelio.Stickers.fetch.StickerRepository
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.AppUtils
import com.valnelio.util.UiUtils

/**
 * Bottom sheet listing the post types. mContext must be a ValneLioBaseActivity, because onCreate
 * and selectOption cast it without checking. With forTemple set, the header changes and the
 * check-in and prayer options are hidden.
 */
class AddPostDialog(private val mContext: Context, private var forTemple: Boolean) : BottomSheetDialog(mContext, R.style.CircularRevealDialogStyle) {

    /**
     * Receives the chosen post type. chosenOption is one of the keys built in selectOption, such
     * as "AddPostText", and data is whatever display was given, or null.
     */
    interface Delegate {
        fun onItemChosen(chosenOption: String, data: Any?, forTemple: Boolean)
    }

    /**
     * Lateinit, so reading it before display assigns it throws. display assigns it in the same
     * main-thread call as show, so it is set before any tap is handled.
     */
    lateinit var delegate: Delegate

    /**
     * Payload forwarded unchanged to onItemChosen: ChoiceDialog passes a Temple here and
     * openWithTags passes a tag list.
     */
    private var data: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_add_post)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        (mContext as ValneLioBaseActivity).logEvent(AnalyticsEvents.POST_UPDATE_POPUP_SHOWN, HashMap())
        // Makes the window full width and full height, so the sheet content isn't limited by the
        // dialog's default size.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        findViewById<TextView>(AppResources.ViewIds.closeButton)!!.typeface = UiUtils.getIconTypeface(context)

        // The hidden rows still get click listeners below, but a GONE view cannot be tapped, so
        // options 3 and 4 can't be reached for temple posts.
        if (forTemple) {
            findViewById<TextView>(AppResources.ViewIds.headerText)!!.text = context.getString(R.string.post_behalf_of_temple)
            findViewById<LinearLayout>(AppResources.ViewIds.checkinOption)!!.visibility = View.GONE
            findViewById<LinearLayout>(AppResources.ViewIds.prayerOption)!!.visibility = View.GONE
        }

        // design_bottom_sheet is the Material container that BottomSheetDialog wraps the layout
        // in. Setting STATE_EXPANDED opens the sheet fully rather than at its collapsed peek
        // height.
        val sheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(sheet!!)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)

        // Each row maps to a fixed index: photo 0, video 1, audio 2, check-in 3, prayer 4, text 5,
        // question 6. selectOption depends on this numbering.
        findViewById<LinearLayout>(AppResources.ViewIds.photoOption)!!.setOnClickListener { this.onPhotoClick(it) }
        findViewById<LinearLayout>(AppResources.ViewIds.videoOption)!!.setOnClickListener { this.onVideoClick(it) }
        findViewById<LinearLayout>(AppResources.ViewIds.audioOption)!!.setOnClickListener { this.onAudioClick(it) }
        findViewById<LinearLayout>(AppResources.ViewIds.checkinOption)!!.setOnClickListener { this.onCheckinClick(it) }
        findViewById<LinearLayout>(AppResources.ViewIds.prayerOption)!!.setOnClickListener { this.onPrayerClick(it) }
        findViewById<LinearLayout>(AppResources.ViewIds.textOption)!!.setOnClickListener { this.onTextClick(it) }
        findViewById<LinearLayout>(AppResources.ViewIds.questionOption)!!.setOnClickListener { this.onQuestionClick(it) }
        findViewById<TextView>(AppResources.ViewIds.closeButton)!!.setOnClickListener { this.onCloseClick(it) }

        // Stickers are refreshed only for a signed-in, verified user; for anyone else the call is
        // skipped.
        if (ValneLioApplication.getCurrentUser() != null && AppUtils.isVerifiedUser()) {
            StickerRepository(context).refreshIfStale()
        }
    }

    private fun onPhotoClick(view: View) {
        selectOption(0)
    }

    private fun onVideoClick(view: View) {
        selectOption(1)
    }

    private fun onAudioClick(view: View) {
        selectOption(2)
    }

    private fun onCheckinClick(view: View) {
        selectOption(3)
    }

    private fun onPrayerClick(view: View) {
        selectOption(4)
    }

    private fun onTextClick(view: View) {
        selectOption(5)
    }

    private fun onQuestionClick(view: View) {
        selectOption(6)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    fun displayDialog() {
        show()
    }

    /**
     * Returns the lateinit delegate and throws UninitializedPropertyAccessException if it was
     * never assigned.
     */
    private fun requireDelegate(): Delegate {
        return delegate
    }

    /**
     * Verification is checked at tap time, not when the sheet opens, so unverified users still see
     * the sheet. For example, option 5 from a verified user logs an event and calls
     * onItemChosen("AddPostText", data, forTemple). An index outside 0..6 matches no branch and
     * only dismisses.
     */
    private fun selectOption(option: Int) {
        if (AppUtils.isVerifiedUser()) {
            when (option) {
                0 -> {
                    (mContext as ValneLioBaseActivity).logEvent(AnalyticsEvents.POST_UPDATE_CAMERA_BUTTON_GALLERY_CLICKED, HashMap())
                    requireDelegate().onItemChosen("AddPostGalleryPhoto", data, forTemple)
                }
                1 -> {
                    (mContext as ValneLioBaseActivity).logEvent(AnalyticsEvents.POST_UPDATE_VIDEO_BUTTON_CLICKED, HashMap())
                    requireDelegate().onItemChosen("AddPostGalleryVideo", data, forTemple)
                }
                2 -> {
                    (mContext as ValneLioBaseActivity).logEvent(AnalyticsEvents.POST_UPDATE_CHECKIN_BUTTON_CLICKED, HashMap())
                    requireDelegate().onItemChosen("AddPostGalleryAudio", data, forTemple)
                }
                3 -> {
                    (mContext as ValneLioBaseActivity).logEvent(AnalyticsEvents.POST_UPDATE_CHECKIN_BUTTON_CLICKED, HashMap())
                    requireDelegate().onItemChosen("AddPostCheckin", data, forTemple)
                }
                4 -> {
                    (mContext as ValneLioBaseActivity).logEvent(AnalyticsEvents.POST_UPDATE_CHECKIN_BUTTON_CLICKED, HashMap())
                    requireDelegate().onItemChosen("AddPostPrayer", data, forTemple)
                }
                5 -> {
                    (mContext as ValneLioBaseActivity).logEvent(AnalyticsEvents.POST_UPDATE_CHECKIN_BUTTON_CLICKED, HashMap())
                    requireDelegate().onItemChosen("AddPostText", data, forTemple)
                }
                6 -> {
                    (mContext as ValneLioBaseActivity).logEvent(AnalyticsEvents.POST_UPDATE_QUESTION_BUTTON_CLICKED, HashMap())
                    requireDelegate().onItemChosen("AddPostQuestion", data, forTemple)
                }
            }
        } else {
            // Verification is shown only when the context is a ValneLioBaseActivity.
            if (mContext is ValneLioBaseActivity) {
                VerifyPhoneDialog.show(mContext)
            }
        }
        // Runs on both branches, so the sheet closes whether the delegate was called or
        // verification was shown.
        dismiss()
    }

    companion object {

        /**
         * Opens the sheet with no payload and forTemple false.
         */
        fun launch(mContext: Context, delegate: Delegate) {
            display(mContext, delegate, null, false)
        }

        /**
         * Same as launch, but forwards the tag list as data; forTemple stays false.
         */
        fun openWithTags(mContext: Context, delegate: Delegate, tagOrTempleObject: ArrayList<String>) {
            display(mContext, delegate, tagOrTempleObject, false)
        }

        /**
         * onCreate runs inside show, so forTemple has to go to the constructor rather than be set
         * afterwards. The delegate and data only need to exist before a tap, and a null data
         * leaves the field at its default null.
         */
        fun display(mContext: Context, delegate: Delegate, data: Any?, forTemple: Boolean) {
            val dialog = AddPostDialog(mContext, forTemple)
            dialog.displayDialog()
            dialog.delegate = delegate
            if (data != null) dialog.data = data
        }
    }
}
