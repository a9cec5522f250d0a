/*
 * Shows a sheet where the user types the one-time code sent to a phone number read from the
 * fragment arguments, with a countdown that swaps itself for a resend link. A PinTextWatcher
 * enables the verify button once the placeholder-filled field is complete, and submitting hands
 * the number and code to the hosting SignUpActivity's verifyCode. The activity reports back
 * through setLoading, setError and onCodeReceived, which update the button, the input layout's
 * error or the field text. The countdown state lives in remainingMs, driven by a Handler
 * re-posting tickRunnable until the time runs out or onDestroy removes it.
 */
package com.valnelio.Signup

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuthException
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.Application.ValneLioApplication
import com.valnelio.CustomViews.BaseBottomSheet
import com.valnelio.CustomViews.CustomTextInputLayout
import com.valnelio.CustomViews.SpacedEditText
import com.valnelio.R
import com.valnelio.Utilities.EditorActions
import com.valnelio.Utilities.PhoneAuthError
import com.valnelio.Utilities.PinTextWatcher
import com.valnelio.Utilities.showLongToast
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.UiUtils
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * A bottom-sheet dialog that lets the user enter the OTP sent to their
 * phone number.  The parent [SignUpActivity] reports verification progress
 * to this dialog through [SignUpActivity.VerificationListener].
 */
internal class VerifyOtpBottomSheet : BaseBottomSheet(), SignUpActivity.VerificationListener {

    private val resendIntervalMs: Long = 15000
    /**
     * Each tick subtracts this from remainingMs, so the on-screen seconds refresh twice per
     * second.
     */
    private val tickIntervalMs: Long = 500

    /**
     * Decremented before the first display, so the first label is computed from 14500 ms:
     * toSeconds gives 14, plus 1, shows 15.
     */
    private var remainingMs: Long = 15000
    private var phoneNumber: String? = null

    /** When `true`, the change-number label stays hidden after the resend timer runs out */
    private var noSkipMode = false

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * ticks run on that thread and may touch views.
     */
    private val handler = Handler()
    /**
     * One shared Runnable instance, so onDestroy's removeCallbacks can match and cancel the
     * pending tick.
     */
    private val tickRunnable = Runnable { tickResendTimer() }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    // --- Lifecycle helpers -------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phoneNumber = arguments?.getString("extra_phone_number")
        // Arguments must be set, as newInstance does; with no arguments the !! throws
        // NullPointerException.
        noSkipMode = arguments?.getBoolean("no_skip_mode")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate layout for this sheet
        rootView = inflater.inflate(R.layout.bottom_sheet_verify_phone_otp, container, false)

        // Log that the OTP sheet was shown
        (activity as ValneLioBaseActivity).logEvent(AnalyticsEvents.SIGNUP_OTP_SHOWN4, HashMap())

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Focus on OTP input field and show soft keyboard
        requireView().findViewById<SpacedEditText>(R.id.otpInput).requestFocus()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first so the keyboard opens attached to the code field.
        imm.showSoftInput(requireView().findViewById(R.id.otpInput), 0)

        initViews()
    }

    /**
     * Tells the activity to drop its verification callback whenever the sheet closes, whether
     * through the change-number label, the phone label, resend or a swipe. If the context is null
     * or is not a SignUpActivity, the cast throws and the exception is only printed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clear the verification callback in the activity
        try {
            (context as SignUpActivity).clearCallback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // --- View initialisation ----------------------------------------------

    private fun initViews() {
        // Apply the icon typeface to the change-number label
        val mTextView = requireView().findViewById<TextView>(R.id.tv_change_number)
        val iconTypeface = UiUtils.getIconTypeface(requireContext())
        mTextView.typeface = iconTypeface

        // Start countdown
        tickResendTimer()

        setupVerifyButton()

        setupOtpInput()

        setupPhoneLabel()

        setupResendLink()

        setupChangeNumberLink()
    }

    // --- UI helpers --------------------------------------------------------

    private fun setupVerifyButton() {
        // The button starts disabled and is enabled only through the watcher's onComplete
        // callback.
        requireView().findViewById<Button>(R.id.btnVerify).isEnabled = false
        requireView().findViewById<Button>(R.id.btnVerify).setOnClickListener { submitOtp() }
    }

    private fun setupChangeNumberLink() {
        // Change phone number link
        requireView().findViewById<TextView>(R.id.tv_change_number).setOnClickListener { dismiss() }
    }

    private fun setupOtpInput() {
        // Underscores are the empty-digit placeholder that PinTextWatcher is given as "_", so a
        // field of all underscores counts as blank.
        requireView().findViewById<SpacedEditText>(R.id.otpInput).setText("______")
        // Enable the verify button only while all digits are entered
        requireView().findViewById<SpacedEditText>(R.id.otpInput).addTextChangedListener(PinTextWatcher(requireView().findViewById(R.id.otpInput), "_", object : PinTextWatcher.CompletionListener {
            override fun onComplete() {
                view?.findViewById<Button>(R.id.btnVerify)?.isEnabled = true
            }

            override fun onIncomplete() {
                view?.findViewById<Button>(R.id.btnVerify)?.isEnabled = false
                val otpInput = view?.findViewById<SpacedEditText>(R.id.otpInput)
                // The error is cleared only once at least one digit has been typed. Otherwise the
                // reset to underscores that setError performs, if the watcher reports it as
                // incomplete, would wipe the message it just set.
                if (otpInput?.unspacedText.toString() != "______") {
                    // Clear error if previously set (e.g. wrong OTP error)
                    val otpInputLayout = view?.findViewById<CustomTextInputLayout>(R.id.otpInputLayout)
                    otpInputLayout?.error = null
                }
            }
        }))

        // The keyboard's Done action goes through the same enabled check as the button, so an
        // incomplete code is never sent.
        EditorActions.setOnDoneListener(requireView().findViewById(R.id.otpInput)) { submitIfEnabled() }
    }

    private fun submitIfEnabled() {
        if (requireView().findViewById<Button>(R.id.btnVerify).isEnabled) {
            UiUtils.hideKeyboard(context, requireView().findViewById(R.id.otpInput))
            submitOtp()
        }
    }

    private fun setupPhoneLabel() {
        requireView().findViewById<TextView>(R.id.tv_phone).text = phoneNumber
        requireView().findViewById<TextView>(R.id.tv_phone).setOnClickListener { dismiss() }
    }

    private fun setupResendLink() {
        // Resend OTP link
        requireView().findViewById<TextView>(R.id.resend_code).setOnClickListener {
            (activity as ValneLioBaseActivity).logEvent(AnalyticsEvents.RESEND_OTP, HashMap())
            (activity as SignUpActivity).requestOtp(true)
            // Dismissing also runs onDismiss, which clears the activity callback after the new OTP
            // request has started.
            dismiss()
        }
    }

    private fun tickResendTimer() {
        // Ticks land every 500 ms from 15000 down to 0, so expiry comes on the 30th call, about
        // 14.5 s after the first. The label reads 15 at 14500 and 14000, then falls until
        // remaining 500 gives 0+1 = 1.
        remainingMs -= tickIntervalMs
        if (remainingMs <= 0) {
            // Timer expired
            requireView().findViewById<TextView>(R.id.timer).text = ""
            requireView().findViewById<TextView>(R.id.timer).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.resend_code).visibility = View.VISIBLE
            // In noSkipMode only the resend link appears when time runs out; the change-number
            // label stays hidden.
            if (!noSkipMode) {
                requireView().findViewById<TextView>(R.id.tv_change_number).visibility = View.VISIBLE
            }
        } else {
            try {
                requireView().findViewById<TextView>(R.id.timer).text = String.format(
                    getString(R.string.resend_code_in),
                    TimeUnit.MILLISECONDS.toSeconds(remainingMs) + 1
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Fall back to the full interval in seconds
                requireView().findViewById<TextView>(R.id.timer).text = String.format(getString(R.string.resend_code_in), "15")
            }
            // Rescheduled only in this branch, so reaching zero stops the loop without an explicit
            // cancel.
            handler.postDelayed(tickRunnable, tickIntervalMs)
        }
    }

    // --- OTP submit logic --------------------------------------------------

    private fun submitOtp() {
        // Disable the verify button before submitting
        requireView().findViewById<Button>(R.id.btnVerify).isEnabled = false
        (activity as SignUpActivity).verifyCode(phoneNumber!!, requireView().findViewById<SpacedEditText>(R.id.otpInput).unspacedText.toString())
    }

    // --- Analytics & lifecycle -------------------------------------------

    override fun onResume() {
        super.onResume()
        val instance = ValneLioApplication.getFirebaseAnalytics()
        // Reports this sheet to Firebase Analytics under the sign-up screen name each time it
        // resumes.
        instance.setCurrentScreen(context as ValneLioBaseActivity, "SignupActivity", "SignupActivity")
    }

    /**
     * Cancelling the pending tick here stops the loop from firing after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clean up handler callbacks
        handler.removeCallbacks(tickRunnable)
    }

    // --- Error handling ---------------------------------------------

    private fun errorMessageFor(error: PhoneAuthError): String {
        // Known phone-auth errors map to the app's own strings, and the quota case shares the
        // generic problem-verifying text. Any other value falls back to the error's own
        // description.
        return when (error) {
            PhoneAuthError.ERROR_INVALID_PHONE_NUMBER ->
                getString(R.string.invalid_phone_number)
            PhoneAuthError.ERROR_TOO_MANY_REQUESTS ->
                getString(R.string.too_many_requests)
            PhoneAuthError.ERROR_QUOTA_EXCEEDED ->
                getString(R.string.problem_verifying)
            PhoneAuthError.ERROR_INVALID_VERIFICATION_CODE ->
                getString(R.string.wrong_code)
            PhoneAuthError.ERROR_SESSION_EXPIRED ->
                getString(R.string.session_expired)
            else -> error.description
        }
    }

    override fun setLoading(isLoading: Boolean) {
        requireView().findViewById<Button>(R.id.btnVerify).isEnabled = isLoading
    }

    override fun setError(e: Exception?) {
        // For Firebase auth errors, the message comes from mapping the exception to a
        // PhoneAuthError. It is shown on the input layout and the field is reset to placeholders
        // for a fresh attempt. If the view is already gone, a long toast is shown instead,
        // provided a context remains.
        if (e is FirebaseAuthException) {
            val message = errorMessageFor(PhoneAuthError.fromException(e))
            val otpInputLayout = view?.findViewById<CustomTextInputLayout>(R.id.otpInputLayout)
            if (otpInputLayout != null) {
                otpInputLayout.error = message
                view?.findViewById<SpacedEditText>(R.id.otpInput)?.setText("______")
            } else context?.let { showLongToast(it, message) }
        } else if (e is com.google.firebase.auth.FirebaseAuthInvalidCredentialsException) {
            val otpInputLayout: CustomTextInputLayout? = view?.findViewById<CustomTextInputLayout>(R.id.otpInputLayout)
            if (otpInputLayout != null) {
                otpInputLayout.error = e.message
                view?.findViewById<SpacedEditText>(R.id.otpInput)?.setText("______")
            } else context?.let { showLongToast(it, getString(R.string.wrong_code)) }
        } else if (e != null) {
            val otpInputLayout: CustomTextInputLayout? = view?.findViewById<CustomTextInputLayout>(R.id.otpInputLayout)
            if (otpInputLayout != null) {
                otpInputLayout.error = e.localizedMessage
                view?.findViewById<SpacedEditText>(R.id.otpInput)?.setText("______")
            } else context?.let { showLongToast(it, e.localizedMessage) }
        } else {
            // A null exception means no error, so any message on the layout is cleared.
            val otpInputLayout = view?.findViewById<CustomTextInputLayout>(R.id.otpInputLayout)
            otpInputLayout?.error = null
        }
    }

    override fun onCodeReceived(otp: String) {
        // A code delivered by the activity fills the field as if typed, so the watcher can enable
        // the verify button, but it is not submitted.
        requireView().findViewById<SpacedEditText>(R.id.otpInput).setText(otp)
    }

    companion object {

        /** Factory helper */
        fun newInstance(
            phoneNumber: String,
            noSkipMode: Boolean
        ): VerifyOtpBottomSheet {
            // Stores both argument keys that onCreate reads; building the sheet any other way
            // leaves onCreate's !! without a value.
            val fragment = VerifyOtpBottomSheet()
            val args = Bundle().apply {
                putString("extra_phone_number", phoneNumber)
                putBoolean("no_skip_mode", noSkipMode)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
