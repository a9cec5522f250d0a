/*
 * Lets the user write a prayer of at most 300 characters and post it through the Retrofit
 * PrayersApi. onViewCreated wires the views: when the "from_tab" argument is true the toolbar is
 * hidden, a tab-style submit button appears and the character counter is hidden; otherwise a live
 * counter tracks typing. Both submit paths end in submitPrayer, which rejects blank text, blocks
 * repeat taps with isSubmitting, and on success leaves the screen, broadcasts the parsed prayer
 * in-process under "prayerPosted" and logs an analytics event. The soft keyboard is shown on
 * resume and hidden on pause.
 */
package com.valnelio.MiniAppNative.PrayerWall

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.JsonObject
import com.google.gson.JsonElement
import com.valnelio.AppResources
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.Api.PrayersApi
import com.valnelio.Application.ValneLioApplication
import com.valnelio.Fragments.BaseFragment
import com.valnelio.R
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.AppUtils
import com.valnelio.util.UiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreatePrayerFragment : BaseFragment() {
    private var fromTab: Boolean = false
    /**
     * Sent as the third argument of every createPrayer call; it starts at -1.
     */
    private var parentPrayerId: Long = -1
    /**
     * Set only after validation passes and cleared in both network callbacks, so taps made while a
     * request is in flight do nothing.
     */
    private var isSubmitting: Boolean = false

    companion object {
        /**
         * Drives both the input's LengthFilter and the counter's denominator.
         */
        val maxPrayerLength: Int = 300
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_create_prayer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires an arguments bundle; a bundle without the key yields false, the non-tab layout.
        fromTab = arguments!!.getBoolean("from_tab")
        if (fromTab) {
            this.view!!.findViewById<Toolbar>(AppResources.ViewIds.toolbar).visibility = View.GONE
            this.view!!.findViewById<TextView>(AppResources.ViewIds.submitTab)
                    .visibility = View.VISIBLE
            this.view!!.findViewById<TextView>(AppResources.ViewIds.submitTab)
                    .setOnClickListener { view -> onPostClicked(view) }
            this.view!!.findViewById<TextView>(AppResources.ViewIds.charCount)
                    .visibility = View.GONE
            // Full width and 120dp high, converted to pixels by AppUtils; this replaces the
            // input's previous layout params.
            this.view!!.findViewById<EditText>(AppResources.ViewIds.prayerInput)
                    .layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPixelsByXdpi(context!!, 120)
            )
        }
        // Set even in tab mode, where the counter is hidden.
        this.view!!.findViewById<TextView>(AppResources.ViewIds.charCount)
                .text = "(0/$maxPrayerLength)"
        // Truncates typed or pasted text past 300 characters, so the length check in onTextChanged
        // normally passes.
        this.view!!.findViewById<EditText>(AppResources.ViewIds.prayerInput)
                .filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxPrayerLength))
        this.view!!.findViewById<TextView>(AppResources.ViewIds.backButton)
                .typeface = UiUtils.getIconTypeface(context!!)
        this.view!!.findViewById<TextView>(AppResources.ViewIds.backButton)
                .setOnClickListener { view -> onBackClicked(view) }
        this.view!!.findViewById<TextView>(AppResources.ViewIds.submitButton)
                .setOnClickListener { view -> onSubmitClicked(view) }
        this.view!!.findViewById<EditText>(AppResources.ViewIds.prayerInput)
                .addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Reads the field again rather than using s; typing "Amen" makes the
                        // counter read "(4/300)".
                        if (this@CreatePrayerFragment.view!!.findViewById<EditText>(AppResources.ViewIds.prayerInput)
                                        .text
                                        .toString()
                                        .length <= maxPrayerLength) {
                            this@CreatePrayerFragment.view!!.findViewById<TextView>(AppResources.ViewIds.charCount)
                                    .text = "(" + this@CreatePrayerFragment.view!!.findViewById<EditText>(AppResources.ViewIds.prayerInput)
                                    .text
                                    .toString()
                                    .length.toString() + "/" + maxPrayerLength + ")"
                        }
                    }

                    override fun afterTextChanged(s: Editable) {}
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                })
    }

    private fun onPostClicked(view: View) = submitPrayer()

    /**
     * Leaves through the activity's normal back handling.
     */
    private fun onBackClicked(view: View) = activity!!.onBackPressed()

    private fun onSubmitClicked(view: View) = submitPrayer()

    private fun submitPrayer() {
        // Ignores the call while a request is pending.
        if (isSubmitting) return
        // The progress indicator appears before validation, so the blank-text branch has to
        // dismiss it.
        showProgress()
        val prayer = view!!.findViewById<EditText>(AppResources.ViewIds.prayerInput).text.toString()
        // Whitespace-only input counts as empty: "   " trims to "" and shows the dialog without
        // any request.
        if (prayer.trim().isEmpty()) {
            dismissProgress()
            showIncorrectPrayerDialog()
            return
        }
        isSubmitting = true
        val prayersApi = ValneLioApplication.getRetrofit().create(PrayersApi::class.java)
        // The text is read again and trimmed, so "  Amen " is sent as "Amen".
        val response = prayersApi.createPrayer(
                AppUtils.getUserId(context!!),
                view!!.findViewById<EditText>(AppResources.ViewIds.prayerInput)
                        .text
                        .toString()
                        .trim(),
                parentPrayerId
        )
        response!!.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>?, throwable: Throwable?) {
                // Cleared before the isAdded check so the flag is reset even when the fragment has
                // been detached.
                isSubmitting = false
                // A detached fragment has no context, so all UI work is skipped.
                if (!isAdded) return
                dismissProgress()
                showErrorDialog(context!!, getString(R.string.nw_error_unknown))
            }

            override fun onResponse(call: Call<JsonObject>?, response: Response<JsonObject>?) {
                isSubmitting = false
                if (!isAdded) return
                dismissProgress()
                // Any non-successful HTTP status falls through to the minPrayerErrorMessage dialog
                // below.
                if (response!!.isSuccessful) {
                    activity!!.onBackPressed()
                    Toast.makeText(context, context!!.getString(R.string.prayerPostedMessage), Toast.LENGTH_LONG).show()
                    // The body is turned into a prayer by PrayersFragment.parsePrayer and sent as
                    // the Parcelable extra "prayer" so in-process receivers of "prayerPosted" get
                    // the new post.
                    val post = PrayersFragment.parsePrayer(response.body() as JsonElement)
                    val intent = Intent("prayerPosted")
                    intent.putExtra("prayer", post as Parcelable)
                    LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
                    (context as ValneLioBaseActivity).logEvent(AnalyticsEvents.CREATE_PRAYER_CLICKED, HashMap())
                    return
                }
                showErrorDialog(context!!, context!!.getString(R.string.minPrayerErrorMessage))
            }
        })
    }

    private fun showIncorrectPrayerDialog() {
        AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(getString(R.string.incorrectPrayerMessage))
                .setPositiveButton(getString(R.string.ok), null)
                .show()
    }

    /**
     * Takes the context explicitly and titles the dialog with the prayer wall name; the OK button
     * only dismisses it.
     */
    fun showErrorDialog(context: Context, message: String) {
        AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(context.getString(R.string.prayerWallTitle))
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), null)
                .show()
    }

    /**
     * Hiding here keeps the keyboard from staying open after the fragment leaves the screen.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with hideKeyboard in onPause; the input then takes focus so typing goes straight
        // into it.
        showKeyboard()
        view!!.findViewById<EditText>(AppResources.ViewIds.prayerInput).requestFocus()
    }

    private fun showKeyboard() {
        val imm: InputMethodManager
        try {
            imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput flips the keyboard's state rather than only opening it; any
            // exception, including a null activity, is printed and ignored.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun hideKeyboard() {
        try {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the input's window token; a missing view or activity throws inside the try and
            // is only printed.
            imm.hideSoftInputFromWindow(view!!.findViewById<EditText>(AppResources.ViewIds.prayerInput).windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
