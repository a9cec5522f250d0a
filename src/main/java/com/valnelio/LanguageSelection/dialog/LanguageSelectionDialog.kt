/*
 * Shows a full-width dialog of nine language options and marks the stored language. Tapping an
 * option writes its code to the "language" preference, updates the locale and logs analytics. If
 * the tapped code differs from the one read at start, it is sent to the server through
 * UserApi.updateProfile, and a progress layout replaces the option list while the call runs. A
 * successful response dismisses the dialog, clears several caches and calls the registered
 * LanguageUpdateCallback. A failed call or a thrown exception brings the list back and writes the
 * starting code back to the preference.
 */
package com.valnelio.LanguageSelection.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.Api.UserApi
import com.valnelio.AppResources
import com.valnelio.Application.ValneLioApplication
import com.valnelio.MainScreen.ShantiActivity
import com.valnelio.Models.User
import com.valnelio.R
import com.valnelio.Stickers.fetch.StickerRepository
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.AppUtils
import com.valnelio.util.LocaleHelper
import com.valnelio.util.ReactionsRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

class LanguageSelectionDialog : DialogFragment(){
    /**
     * Holds the Dialog built in onCreateDialog. Every view lookup goes through it, so the view
     * helpers only find anything after setContentView has run there.
     */
    private var dialog: Dialog? = null
    /**
     * Set in onAttach. Because it is lateinit, reading it before attachment throws. It is cast to
     * ValneLioBaseActivity, so the host must be that type.
     */
    private lateinit var mContext: Context
    /**
     * Stays empty until a tap. applyLanguage assigns it before the click listener compares it with
     * originalLanguage.
     */
    private var selectedLanguage = ""
    /**
     * Read once from the "language" preference in initViews. It decides whether a tap needs a
     * server call and is the value restored when that call fails.
     */
    var originalLanguage = ""
    /**
     * Set to true only when the "firstTimeUser" argument says so. In that case no option starts
     * highlighted.
     */
    private var isFirstTimeUser: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        dialog = Dialog(requireActivity())
        // requestFeature has to come before setContentView; Android rejects window features
        // requested after content has been added.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.attributes.gravity = Gravity.FILL_HORIZONTAL
        dialog!!.setContentView(R.layout.dialog_language_change)

        dialog!!.window!!.setBackgroundDrawableResource(R.drawable.rounded_dialog)
        dialog!!.window!!.setWindowAnimations(R.style.DialogAnimation)

        // Must run after setContentView, because it looks up the option views inside the dialog's
        // content.
        initViews()
        (mContext as BaseActivity).logEvent(AnalyticsEvents.LANGUAGE_SELECTION_POPUP_SHOWN , HashMap())

        return dialog!!
    }

    private fun initViews() {

        // With these flags the helpers set the progress layout to GONE and the language list to
        // VISIBLE, so the dialog opens showing the list.
        setProgressVisible(true)
        setLanguageListVisible(false)
        bindClickListeners()

        // Without the argument, isFirstTimeUser keeps its default of false, so the current
        // language is highlighted.
        if (arguments!=null && arguments!!.containsKey("firstTimeUser"))
            isFirstTimeUser = arguments!!.getBoolean("firstTimeUser")

        // The !! throws a NullPointerException if the preference lookup returns null.
        originalLanguage = AppUtils.getStringPref(mContext,"language")!!

        // Highlight the language that is currently in use
        if (!isFirstTimeUser) {
            // The when has no else branch. A stored code outside these nine, for example "0",
            // leaves every option in its layout style.
            when (originalLanguage) {
                "ta" -> {
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.tamilOption).setBackgroundResource(R.drawable.blue_round_corner_bg)
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.tamilOption)
                        .setTextColor(ContextCompat.getColor(mContext,R.color.white))
                }
                "gu" -> {
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.gujaratiOption).setBackgroundResource(R.drawable.blue_round_corner_bg)
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.gujaratiOption)
                        .setTextColor(ContextCompat.getColor(mContext,R.color.white))
                }
                "bn" -> {
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.bengaliOption).setBackgroundResource(R.drawable.blue_round_corner_bg)
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.bengaliOption)
                        .setTextColor(ContextCompat.getColor(mContext,R.color.white))
                }
                "kn" -> {
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.kannadaOption).setBackgroundResource(R.drawable.blue_round_corner_bg)
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.kannadaOption)
                        .setTextColor(ContextCompat.getColor(mContext,R.color.white))
                }
                "te" -> {
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.teluguOption).setBackgroundResource(R.drawable.blue_round_corner_bg)
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.teluguOption)
                        .setTextColor(ContextCompat.getColor(mContext,R.color.white))
                }
                "mr" -> {
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.marathiOption).setBackgroundResource(R.drawable.blue_round_corner_bg)
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.marathiOption)
                        .setTextColor(ContextCompat.getColor(mContext,R.color.white))
                }
                "hi" -> {
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.hindiOption).setBackgroundResource(R.drawable.blue_round_corner_bg)
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.hindiOption)
                        .setTextColor(ContextCompat.getColor(mContext,R.color.white))
                }
                "ml" -> {
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.malayalamOption).setBackgroundResource(R.drawable.blue_round_corner_bg)
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.malayalamOption)
                        .setTextColor(ContextCompat.getColor(mContext,R.color.white))
                }
                "or" -> {
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.odiaOption).setBackgroundResource(R.drawable.blue_round_corner_bg)
                    dialog!!.findViewById<TextView>(AppResources.ViewIds.odiaOption)
                        .setTextColor(ContextCompat.getColor(mContext,R.color.white))
                }
            }
        }
    }

    /**
     * Only forwards to applyLanguage, which stores the code, updates the locale, sets
     * selectedLanguage and logs the choice.
     */
    private fun selectLanguage(languageCode: String) {

        applyLanguage(languageCode)
    }

    private fun bindClickListeners() {

        // Assumes every registered view is a TextView whose tag holds a language code. For
        // example, if originalLanguage is "ta" and the Hindi option carries "hi", the tap stores
        // "hi", finds it differs from "ta" and starts the server update. Tapping Tamil instead
        // only dismisses the dialog.
        val clickListener = View.OnClickListener {

            val textView = it as TextView

            // Clears the highlight from all nine options first, so only the tapped one ends up
            // blue.
            resetButtonStyles()

            textView.setBackgroundResource(R.drawable.blue_round_corner_bg)
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            // A missing tag, or a tag that is not a String, makes this cast throw.
            val languageCode = textView.tag as String
            selectLanguage(languageCode)
            // Written on every tap, before the outcome of any server call is known, so a failed
            // update does not reset this flag.
            AppUtils.putPreference(context!!,"dontShowLanguageSelectionScreen",true)
            // selectedLanguage was just set inside selectLanguage, so this compares the tapped
            // code with the starting one.
            if (originalLanguage != selectedLanguage)
                updateLanguageOnServer()
            else
                dismiss()
        }

        // All nine options share one listener, and their tags decide the code.
        dialog!!.findViewById<TextView>(AppResources.ViewIds.bengaliOption).setOnClickListener(clickListener)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.gujaratiOption).setOnClickListener(clickListener)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.hindiOption).setOnClickListener(clickListener)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.malayalamOption).setOnClickListener(clickListener)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.kannadaOption).setOnClickListener(clickListener)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.tamilOption).setOnClickListener(clickListener)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.marathiOption).setOnClickListener(clickListener)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.odiaOption).setOnClickListener(clickListener)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.teluguOption).setOnClickListener(clickListener)


    }

    /**
     * A true argument sets the progress layout to GONE and false sets it to VISIBLE; hideProgress
     * passes true. The safe calls make it do nothing when the dialog or the view is absent.
     */
    private fun setProgressVisible(show:Boolean){

        if (show)
            dialog?.findViewById<LinearLayout>(AppResources.ViewIds.progressLayout)?.visibility = View.GONE
        else
            dialog?.findViewById<LinearLayout>(AppResources.ViewIds.progressLayout)?.visibility = View.VISIBLE

    }

    /**
     * A true argument hides the language list and false shows it; showLanguageList passes false.
     */
    private fun setLanguageListVisible(show:Boolean) {

        if (show)
            dialog?.findViewById<ConstraintLayout>(AppResources.ViewIds.languageListLayout)?.visibility= View.GONE
        else
            dialog?.findViewById<ConstraintLayout>(AppResources.ViewIds.languageListLayout)?.visibility = View.VISIBLE

    }

    /**
     * Gives all nine options the gray bordered background, black text and 16dp padding on each
     * side. The padding is set again after each background change.
     */
    private fun resetButtonStyles() {

        dialog!!.findViewById<TextView>(AppResources.ViewIds.hindiOption).setBackgroundResource(R.drawable.gray_rounded_border)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.hindiOption).setPadding(AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16))
        dialog!!.findViewById<TextView>(AppResources.ViewIds.hindiOption).setTextColor(ContextCompat.getColor(mContext,R.color.blackColor))

        dialog!!.findViewById<TextView>(AppResources.ViewIds.marathiOption).setBackgroundResource(R.drawable.gray_rounded_border)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.marathiOption).setPadding(AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16))
        dialog!!.findViewById<TextView>(AppResources.ViewIds.marathiOption).setTextColor(ContextCompat.getColor(mContext,R.color.blackColor))

        dialog!!.findViewById<TextView>(AppResources.ViewIds.bengaliOption).setBackgroundResource(R.drawable.gray_rounded_border)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.bengaliOption).setPadding(AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16))
        dialog!!.findViewById<TextView>(AppResources.ViewIds.bengaliOption).setTextColor(ContextCompat.getColor(mContext,R.color.blackColor))

        dialog!!.findViewById<TextView>(AppResources.ViewIds.odiaOption).setBackgroundResource(R.drawable.gray_rounded_border)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.odiaOption).setPadding(AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16))
        dialog!!.findViewById<TextView>(AppResources.ViewIds.odiaOption).setTextColor(ContextCompat.getColor(mContext,R.color.blackColor))

        dialog!!.findViewById<TextView>(AppResources.ViewIds.kannadaOption).setBackgroundResource(R.drawable.gray_rounded_border)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.kannadaOption).setPadding(AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16))
        dialog!!.findViewById<TextView>(AppResources.ViewIds.kannadaOption).setTextColor(ContextCompat.getColor(mContext,R.color.blackColor))

        dialog!!.findViewById<TextView>(AppResources.ViewIds.gujaratiOption).setBackgroundResource(R.drawable.gray_rounded_border)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.gujaratiOption).setPadding(AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16))
        dialog!!.findViewById<TextView>(AppResources.ViewIds.gujaratiOption).setTextColor(ContextCompat.getColor(mContext,R.color.blackColor))

        dialog!!.findViewById<TextView>(AppResources.ViewIds.teluguOption).setBackgroundResource(R.drawable.gray_rounded_border)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.teluguOption).setPadding(AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16))
        dialog!!.findViewById<TextView>(AppResources.ViewIds.teluguOption).setTextColor(ContextCompat.getColor(mContext,R.color.blackColor))

        dialog!!.findViewById<TextView>(AppResources.ViewIds.malayalamOption).setBackgroundResource(R.drawable.gray_rounded_border)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.malayalamOption).setPadding(AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16))
        dialog!!.findViewById<TextView>(AppResources.ViewIds.malayalamOption).setTextColor(ContextCompat.getColor(mContext,R.color.blackColor))

        dialog!!.findViewById<TextView>(AppResources.ViewIds.tamilOption).setBackgroundResource(R.drawable.gray_rounded_border)
        dialog!!.findViewById<TextView>(AppResources.ViewIds.tamilOption).setPadding(AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16),AppUtils.dpToPx(mContext,16))
        dialog!!.findViewById<TextView>(AppResources.ViewIds.tamilOption).setTextColor(ContextCompat.getColor(mContext,R.color.blackColor))
    }

    /**
     * Invoked only after a successful server update. Because it is lateinit, a success before
     * setLanguageUpdateCallback has been called throws UninitializedPropertyAccessException.
     */
    lateinit var resultCallback: LanguageUpdateCallback
        private set

    /**
     * Must be called before any language change can reach the server, since the success path calls
     * the stored callback without checking it.
     */
    fun setLanguageUpdateCallback(languageUpdateCallback: LanguageUpdateCallback) {
        resultCallback = languageUpdateCallback
        return
    }

    /**
     * Implemented by the host. Its single method is called after the server has accepted the new
     * language and the local caches have been cleared.
     */
    interface LanguageUpdateCallback {
        fun onLanguageUpdated()
    }

    /**
     * selectedLanguage is assigned before trackLanguageSelected, because that method reads it to
     * pick the analytics label.
     */
    private fun applyLanguage(languageCode: String) {
        AppUtils.putPreference(context!!, "language", languageCode)
        LocaleHelper.updateLocale(context!!, languageCode)
        selectedLanguage = languageCode
        trackLanguageSelected()
    }

    /**
     * Runs only when the tapped code differs from originalLanguage. The preference already holds
     * the new code before the call, and the failure paths write it back.
     */
    private fun updateLanguageOnServer() {
        // Writes the same value applyLanguage stored moments earlier.
        AppUtils.putPreference(context!!, "language", selectedLanguage)
        (context as ShantiActivity).logEvent(AnalyticsEvents.LANGUAGE_CHANGED_BUTTON_CLICKED, HashMap())
        // Shows the progress layout and hides the language list while the request is in flight.
        // Each failure path reverses this.
        setProgressVisible(false)
        setLanguageListVisible(true)
        try {
            val user = ValneLioApplication.getCurrentUser()
            val retrofit = ValneLioApplication.getRetrofit().create(UserApi::class.java)
            // If there is no current user, the !! throws a NullPointerException. The catch block
            // below handles it like a failed response.
            val call = retrofit.updateProfile(user!!.id,selectedLanguage ,user.imageUrl , user.bio)
            // enqueue runs the request asynchronously, and Retrofit on Android delivers onResponse
            // and onFailure on the main thread.
            call.enqueue(object : Callback<User> {
                override fun onResponse(call: Call<User>, response: Response<User>) {
                    // Server callbacks can arrive after the dialog is closed. The result is still
                    // applied, using the context kept from onAttach.
                    val stillShowing = getDialog() != null && getDialog()!!.isShowing
                    if (response.isSuccessful()) {
                        // The dialog is dismissed first if it is still showing. The cache clearing
                        // below runs in either case.
                        if (stillShowing)
                            dismissAllowingStateLoss()
                        run {
                            // Casts the stored context and not the fragment's current one, so it
                            // still works after the dialog has been dismissed.
                            val application = (mContext as BaseActivity).application as ValneLioApplication
                            application.daoSession.postResponseCacheDao.deleteAll()
                            BaseActivity.appLaunched = false
                            ReactionsRepository(mContext).clearCache()
                            StickerRepository(mContext).clearCache()
                            // Called last, after the post response cache, reactions and stickers
                            // have been cleared and appLaunched has been reset.
                            resultCallback.onLanguageUpdated()
                        }
                    } else {
                        hideProgress()//hiding the progressbar
                        showLanguageList()
                        // Restores the starting code, except that "0" is stored as "hi". A start
                        // of "ta" writes back "ta", and a start of "0" writes "hi". Only the
                        // preference is written here.
                        AppUtils.putPreference(mContext, "language", if (originalLanguage == "0") "hi" else originalLanguage)
                    }
                }

                // Network errors follow the same recovery as a non-success response. The throwable
                // is logged under the "Profile Update" tag.
                override fun onFailure(call: Call<User>, t: Throwable) {
                    hideProgress()//hiding the progressbar
                    showLanguageList()
                    Log.i("Profile Update", t.toString())
                    AppUtils.putPreference(mContext, "language", if (originalLanguage == "0") "hi" else originalLanguage)
                }
            })
        } catch (e: Exception) {
            // Exceptions thrown while building or enqueuing the call are logged, the list is shown
            // again and the pref gets the original code, as on a failed response.
            Log.i("EXCEPTION", e.toString())
            hideProgress()
            showLanguageList()
            AppUtils.putPreference(mContext, "language", if (originalLanguage == "0") "hi" else originalLanguage)
        }
    }

    /**
     * Passes true, which sets the progress layout to GONE.
     */
    private fun hideProgress()  = setProgressVisible(true)

    /**
     * Passes false, which makes the language list VISIBLE.
     */
    private fun showLanguageList() = setLanguageListVisible(false)

    private fun trackLanguageSelected() {
        // Maps the code to the label sent with LANGUAGE_SELECTED. For example, "or" gives "Odia",
        // while an empty or unknown code falls back to "Hindi".
        val language = when (selectedLanguage) {

            "hi" -> "Hindi"
            "bn" -> "Bengali"
            "ta" -> "Tamil"
            "te" -> "Telugu"
            "mr" -> "Marathi"
            "gu" -> "Gujarati"
            "kn" -> "Kannada"
            "ml" -> "Malayalam"
            "or" -> "Odia"
            else -> "Hindi"
        }

        // The map sent with the event has a single "Language" key. Logging casts the context to
        // ShantiActivity, so the host must be that type.
        var params = HashMap<String,String>()
        params["Language"] = language
        (context as ShantiActivity).logEvent(AnalyticsEvents.LANGUAGE_SELECTED, params)
    }
}
