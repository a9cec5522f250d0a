/*
 * Lets a user choose between posting for a temple as its admin or as a member, and shows the
 * temple's image and the current user's image. Either choice logs TEMPLE_ADD_POST_CLICKED with
 * fromAdmin as "true" or "false" and dismisses this sheet. It then opens AddPostDialog with the
 * temple as data and forTemple matching the admin choice. The hosting activity must be an
 * AddPostActivity2, because it is cast to serve as the AddPostDialog delegate.
 */
package com.valnelio.AddPost.Launcher

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnelio.AppResources
import com.valnelio.Activities.AddPostActivity2
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.Application.ValneLioApplication
import com.valnelio.Models.Temple
import com.valnelio.R
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.UiUtils

class ChoiceDialog(private val mContext: ValneLioBaseActivity, private val temple: Temple) : BottomSheetDialog(mContext, R.style.CircularRevealDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_choice)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        findViewById<SimpleDraweeView>(AppResources.ViewIds.templeImage)!!.setImageURI(temple.imageUrl)

        val user = ValneLioApplication.getCurrentUser()
        // user is null when no one is signed in, and then null is passed as the image URI.
        findViewById<SimpleDraweeView>(AppResources.ViewIds.userImage)!!.setImageURI(user?.imageUrl)

        // These two use safe calls, so a layout without the icon views is tolerated; the option
        // rows below are required and use !!.
        findViewById<TextView>(AppResources.ViewIds.adminIcon)?.typeface = UiUtils.getIconTypeface(context)
        findViewById<TextView>(AppResources.ViewIds.memberIcon)?.typeface = UiUtils.getIconTypeface(context)

        // The listener properties are initialized at construction, before show triggers onCreate,
        // so they are non-null here.
        findViewById<ConstraintLayout>(AppResources.ViewIds.adminOption)!!.setOnClickListener(onAdminClick)
        findViewById<ConstraintLayout>(AppResources.ViewIds.memberOption)!!.setOnClickListener(onMemberClick)
    }

    private val onAdminClick = View.OnClickListener {
        dismiss()
        val params = HashMap<String, String>()
        params["fromAdmin"] = true.toString()
        mContext.logEvent(AnalyticsEvents.TEMPLE_ADD_POST_CLICKED, params)
        // Only the admin path passes forTemple true, which makes AddPostDialog change its header
        // and hide check-in and prayer.
        AddPostDialog.display(mContext, mContext as AddPostActivity2, temple, true)
    }

    private val onMemberClick = View.OnClickListener {
        dismiss()
        val params = HashMap<String, String>()
        params["fromAdmin"] = false.toString()
        mContext.logEvent(AnalyticsEvents.TEMPLE_ADD_POST_CLICKED, params)
        // The member path reuses the same temple payload but shows the full option list.
        AddPostDialog.display(mContext, mContext as AddPostActivity2, temple, false)
    }

    companion object {

        fun showDialog(mContext: ValneLioBaseActivity, temple: Temple) {
            val dialog = ChoiceDialog(mContext, temple)
            dialog.show()
        }
    }
}
