/*
 * Shows a full-screen bottom sheet whose verify button closes the sheet and opens the detailed
 * sign-up screen, prefilled with the stored username and userGender preferences.
 */
package com.valnelio.Signup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnelio.AppResources
import com.valnelio.R
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AppUtils

class VerifyPhoneDialog(private val mContext: Context) : BottomSheetDialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android rejects window features requested after content is set, so this call comes
        // before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setContentView(R.layout.dialog_verify_phone)

        val window = this.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
                            )
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // The lookup is nullable: if the layout has no such button, no listener is attached and
        // the sheet can only be cancelled.
        val verifyButton: Button? = findViewById(AppResources.ViewIds.verifyButton)
        verifyButton?.setOnClickListener(  { onVerifyClicked(this, it) })
    }

    companion object {
        /**
         * Create and show dialog
         */
        fun show(context: Context) {
            VerifyPhoneDialog(context).show()
        }
    }

    private fun onVerifyClicked(dialog: VerifyPhoneDialog, view: View) {
        dialog.dismiss()
        // The preferences are read when the button is clicked, not when the dialog is created.
        ActivityNavigator.openSignUpWithDetails(dialog.mContext,
                              AppUtils.getStringPref(dialog.mContext, "username"),
                              AppUtils.getStringPref(dialog.mContext, "userGender"))
    }


}
