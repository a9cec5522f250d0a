/*
 * Gives the app's bottom sheets one fixed dialog theme and a shortcut for closing the host
 * activity's progress dialog.
 */
package com.valnelio.CustomViews

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.R

open class BaseBottomSheet: BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), getTheme())
    }

    /**
     * Marked final, so subclasses keep this theme, and onCreateDialog passes the same value when
     * it builds the dialog.
     */
    final override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * Closes the host screen's progress dialog, if one is showing.
     */
    fun hideProgress() {
        (activity as? ValneLioBaseActivity)?.dismissProgressDialog()
    }

}
