/*
 * Runs a phone-number signup: it collects name, gender and phone, verifies the number with
 * Firebase phone auth, then registers the user with the backend and stores the session in
 * preferences. Control flows from validateAndSubmit to requestOtp and startPhoneVerification.
 * Firebase answers through verificationCallbacks, either auto-verifying into onPhoneVerified or
 * showing VerifyOtpBottomSheet, whose entered code returns via verifyCode. Both paths reach
 * signInWithCredential, and a successful Firebase sign-in triggers signupWithPhone, whose Retrofit
 * result lands in signupCallback. These async steps share verifying, verificationId, resendToken,
 * phoneNumber and the sheet held as callback, and every backend failure path signs out of Firebase
 * again.
 */
package com.valnelio.Signup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.LoginEvent
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.gson.Gson
import com.valnelio.Api.UserApi
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.AppResources
import com.valnelio.Application.ValneLioApplication
import com.valnelio.CustomViews.CountryListSpinner
import com.valnelio.FilePicker.ToastHelper
import com.valnelio.Models.LoginResponse
import com.valnelio.Models.PhoneNumber2
import com.valnelio.Models.PhoneVerification
import com.valnelio.R
import com.valnelio.Utilities.ValneLioIOException
import com.valnelio.Utilities.PhoneNumberUtils
import com.valnelio.Utilities.RequestLoggingInterceptor
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.DynamicLinkHelper
import com.valnelio.util.UiUtils
import com.valnelio.util.UtilityHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

class SignUpActivity : ValneLioBaseActivity() {

    /**
     * Set to the OTP sheet in showOtpFragment and emptied by clearCallback; until a code is sent
     * it is null, so every call through it is skipped.
     */
    private var callback: VerificationListener? = null
    /**
     * Firebase verification ID from onCodeSent; verifyCode needs it to build a credential, and it
     * is saved across activity recreation.
     */
    private var verificationId: String? = null
    /**
     * Passed to Firebase only when requestOtp is called with isResend true.
     */
    private var resendToken: PhoneAuthProvider.ForceResendingToken? = null
    /**
     * Formatted number set in validateAndSubmit; the !! uses in requestOtp and the Firebase
     * callbacks depend on that having run first.
     */
    private var phoneNumber: String? = null
    private var userName: String? = null
    private var gender: String? = null

    // Guards against handling a verification more than once
    private var verifying = false
    /**
     * Set when the hint picker returns a result that is neither OK nor cancelled; it stops the
     * picker reopening on focus until the signup button is clicked again.
     */
    private var hintDismissed = false
    /**
     * True when launched with both name and gender extras; it is passed to the OTP sheet and makes
     * back finish this activity.
     */
    private var hasPrefill = false
    /**
     * Matches the hint picker launch with its result in onActivityResult.
     */
    private val hintRequestCode = 101

    /**
     * Timeout handed to verifyPhoneNumber.
     */
    private val timeoutSeconds = 15L
    private val verificationIdKey = "verification_id"

    /**
     * Implemented by VerifyOtpBottomSheet, since showOtpFragment assigns the sheet to callback.
     */
    interface VerificationListener {
        fun onCodeReceived(code: String)
        fun setError(e: Exception?)
        fun setLoading(loading: Boolean)
    }

    fun getPhoneNumber(): String? = phoneNumber

    fun getCallback(): VerificationListener? = callback

    private val verificationCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        // Firebase verified the number without manual entry; the credential goes through
        // onPhoneVerified, which ignores a second arrival while verifying is set.
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            callback?.setLoading(false)
            onPhoneVerified(PhoneVerification(phoneNumber!!, credential))
        }

        // Before a code was sent callback is null, so a failure at that stage only closes the
        // progress dialog.
        override fun onVerificationFailed(e: FirebaseException) {
            dismissProgressDialog()
            callback?.setError(e)
        }

        // The ID and token are stored before the sheet is shown so that verifyCode and a resend
        // can use them; setError(null) then reaches the new sheet and clears any earlier error.
        override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
            this@SignUpActivity.verificationId = verificationId
            resendToken = token
            showOtpFragment(phoneNumber!!)
            callback?.setError(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        logEvent(AnalyticsEvents.SIGNUP_ACTIVITY_SHOWN4, HashMap())

        findViewById<CountryListSpinner>(AppResources.ViewIds.countryListSpinner)?.setupCountries()

        findViewById<TextView>(AppResources.ViewIds.backButton)?.typeface = UiUtils.getIconTypeface(this)

        findViewById<TextView>(AppResources.ViewIds.backButton)?.setOnClickListener { onBackPressed() }

        // hintDismissed is reset after submitting, so the phone hint picker can appear again on
        // the next focus.
        findViewById<TextView>(AppResources.ViewIds.signupButton)?.setOnClickListener {
            logEvent(AnalyticsEvents.CREATE_ACCOUNT_CLICKED4, HashMap())
            validateAndSubmit()
            hintDismissed = false
        }

        // On focus, launches the phone-number hint picker, whose result returns to
        // onActivityResult; if launching throws, the keyboard is shown instead and the exception
        // is logged to Crashlytics.
        findViewById<TextInputEditText>(AppResources.ViewIds.phoneEditText)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !hintDismissed) {
                try {
                    startIntentSenderForResult(
                            Credentials.getClient(application).getHintPickerIntent(HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()).intentSender,
                            hintRequestCode,
                            null, 0, 0, 0, null)
                } catch (ex: Exception) {
                    val view = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    view.showSoftInput(findViewById(AppResources.ViewIds.phoneEditText), 0)
                    ex.printStackTrace()
                    Crashlytics.logException(ex)
                }
            }
        }

        setupTextLinks()

        // Both extras are required. A name of "0" means no name and leaves the field empty, and a
        // gender other than "male" or "female" leaves both buttons unchecked.
        if (intent.hasExtra("name") && intent.hasExtra("gender")) {
            hasPrefill = true
            findViewById<TextInputEditText>(AppResources.ViewIds.nameEditText)?.setText(
                    if (intent.getStringExtra("name") == "0") "" else intent.getStringExtra("name"))

            when (intent.getStringExtra("gender")) {
                "male" -> findViewById<RadioButton>(AppResources.ViewIds.maleRadioButton)?.isChecked = true
                "female" -> findViewById<RadioButton>(AppResources.ViewIds.femaleRadioButton)?.isChecked = true
            }
        } else {
            hasPrefill = false
        }
    }

    /**
     * Makes part of the login prompt and of the terms text clickable and sets LinkMovementMethod
     * so the spans receive taps.
     */
    private fun setupTextLinks() {
        val spannableString1 = SpannableString(getString(R.string.already_have_an_account_login))
        val loginClick = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // Opens SignupFragment as a dialog on the activity's fragment manager.
                signupFragment = SignupFragment()
                val fragmentTransaction = supportFragmentManager
                        .beginTransaction()
                signupFragment.show(fragmentTransaction, "")
            }
        }

        // The span starts where login_text occurs inside the full prompt and runs to the end of
        // the view's current text; indexOf returns -1 when the word is absent.
        spannableString1.setSpan(loginClick,
                getString(R.string.already_have_an_account_login).indexOf(getString(R.string.login_text)),
                findViewById<TextView>(AppResources.ViewIds.loginTextView).text.length,
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(AppResources.ViewIds.loginTextView)?.text = spannableString1
        findViewById<TextView>(AppResources.ViewIds.loginTextView)?.movementMethod = LinkMovementMethod.getInstance()

        val spannableString = SpannableString(getString(R.string.terms_and_conditions))
        val t_and_c_click = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.openWebView(this@SignUpActivity,
                        "https://www.app.example/terms.html")
            }
        }

        // Same span layout: from the phrase "Terms & Conditions" to the end of the terms view's
        // text.
        spannableString.setSpan(t_and_c_click,
                getString(R.string.terms_and_conditions).indexOf("Terms & Conditions"),
                findViewById<TextView>(AppResources.ViewIds.termsTextView).text.length,
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(AppResources.ViewIds.termsTextView).text = spannableString
        findViewById<TextView>(AppResources.ViewIds.termsTextView).movementMethod = LinkMovementMethod.getInstance()

        // Prefill sample values on OnePlus devices
        if (isApplicationReady() && listOf("oneplus").contains(Build.MANUFACTURER.lowercase())) {
            findViewById<TextInputEditText>(AppResources.ViewIds.nameEditText).setText("Test User")
            findViewById<TextInputEditText>(AppResources.ViewIds.phoneEditText).setText("9090909090")
        }
    }

    /**
     * Only the hint request is handled, and a cancelled picker is ignored. An OK result with a
     * parseable number fills the form and returns. An unparseable number, or a result that is
     * neither OK nor cancelled, shows the keyboard, and the latter also sets hintDismissed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == hintRequestCode && resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == Activity.RESULT_OK) {
                val credential = data!!.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
                // A missing credential becomes an empty string, which then goes to formatPhone.
                val rawNumber = credential?.id ?: ""
                val parsed = PhoneNumberUtils.formatPhone(rawNumber, application)
                if (parsed != null) {
                    applyPhoneNumber(PhoneNumberUtils.getPhoneNumber(parsed))
                    return
                }
            } else {
                hintDismissed = true
            }
            val view = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            view.showSoftInput(findViewById(AppResources.ViewIds.phoneEditText), 0)
        }
    }

    /**
     * Selects the country by ISO code, using a Locale with empty language, and the dialing code,
     * then fills the field with the number part only.
     */
    private fun applyPhoneNumber(phoneNumber: PhoneNumber2) {
        findViewById<CountryListSpinner>(AppResources.ViewIds.countryListSpinner)?.setSelectedCountry(
                Locale("", phoneNumber.getCountryIso()), phoneNumber.getCountryCode())
        findViewById<TextInputEditText>(AppResources.ViewIds.phoneEditText)?.setText(phoneNumber.getPhoneNumber())
    }

    /**
     * Combines the typed number with the country chosen in the spinner through
     * PhoneNumberUtils.format.
     */
    private fun getFormattedPhone(): String {
        val phone = findViewById<TextInputEditText>(AppResources.ViewIds.phoneEditText)?.text.toString().trim()
        return PhoneNumberUtils.format(phone, findViewById<CountryListSpinner>(AppResources.ViewIds.countryListSpinner).getSelectedCountryInfo())
    }

    private fun validateAndSubmit() {
        val name = findViewById<TextInputEditText>(AppResources.ViewIds.nameEditText)?.text.toString().trim()
        val phone = findViewById<TextInputEditText>(AppResources.ViewIds.phoneEditText)?.text.toString().trim()
        val genderId = findViewById<RadioGroup>(AppResources.ViewIds.genderRadioGroup)?.checkedRadioButtonId

        // checkedRadioButtonId is -1 when no gender button is checked.
        if (name.isEmpty() || phone.isEmpty() || genderId == -1) {
            ToastHelper.getInstance(this).show(getString(R.string.fill_all_fields))
            return
        }

        userName = name
        phoneNumber = getFormattedPhone()
        // Yields "" only when neither button is checked.
        gender = when {
            findViewById<RadioButton>(AppResources.ViewIds.maleRadioButton).isChecked -> "male"
            findViewById<RadioButton>(AppResources.ViewIds.femaleRadioButton).isChecked -> "female"
            else -> ""
        }

        // Name and gender are stored before verification, so they remain even when verification or
        // signup fails.
        UtilityHelper.putPreference(this, "username", userName)
        UtilityHelper.putPreference(this, "userGender", gender)

        requestOtp(false)
    }

    /**
     * Shows progress, then starts verification for the stored number; true asks Firebase to resend
     * using resendToken.
     */
    fun requestOtp(isResend: Boolean) {
        showProgressDialog()
        startPhoneVerification(phoneNumber!!, isResend)
    }

    /**
     * Passing this activity ties verificationCallbacks to the activity's lifecycle, and the null
     * token on a first request starts a fresh verification.
     */
    private fun startPhoneVerification(phone: String, isResend: Boolean) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phone,
                timeoutSeconds,
                TimeUnit.SECONDS,
                this,
                verificationCallbacks,
                if (isResend) resendToken else null)
    }

    private fun showOtpFragment(phone: String) {
        dismissProgressDialog()

        // With exactly one back stack entry no sheet is shown, though the progress dialog was
        // already dismissed.
        if (supportFragmentManager.getBackStackEntryCount() == 1) {
            return
        }

        val otpSheet = VerifyOtpBottomSheet.newInstance(phone, hasPrefill)
        otpSheet.show(supportFragmentManager, "")
        // The sheet cannot be dismissed by the user, so leaving it goes through the sheet's own
        // controls.
        otpSheet.setCancelable(false)
        callback = otpSheet
    }

    /**
     * Builds a credential from the stored verificationId and the code the user typed; the !! needs
     * onCodeSent or restored state first.
     */
    fun verifyCode(phoneNumber: String, verificationCode: String) {
        val credential = PhoneAuthProvider.getCredential(verificationId!!, verificationCode)
        signInWithCredential(credential)
    }

    fun onPhoneVerified(phoneVerification: PhoneVerification) {
        if (verifying) return
        verifying = true

        if (phoneVerification.isAutoVerified()) {
            ToastHelper.getInstance(this).show(getString(R.string.automatically_verified))
        }

        // When Firebase read the SMS itself, the code is pushed to the sheet before signing in.
        phoneVerification.credential.smsCode?.let { callback?.onCodeReceived(it) }
        callback?.setLoading(false)
        signInWithCredential(phoneVerification.credential)
    }

    /**
     * The completion listener is scoped to this activity. On failure verifying is cleared so
     * another attempt can go through, and the error is shown on the sheet.
     */
    private fun signInWithCredential(credential: PhoneAuthCredential) {
        showProgressDialog()
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                signupWithPhone()
            } else {
                callback?.setLoading(true)
                verifying = false
                dismissProgressDialog()
                callback?.setError(task.exception)
            }
        }
    }

    /**
     * Registers with the backend using the stored name, gender and number plus the saved language,
     * user id, app version, ANDROID_ID and saved referrerId; the fifth argument is always empty.
     * If building or enqueuing throws, progress closes and Firebase signs out so no Firebase
     * session is left without a backend account.
     */
    private fun signupWithPhone() {
        try {
            val userApi = getRetrofit().create(UserApi::class.java)
            val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val call = userApi.signupPhone(
                    phoneNumber,
                    userName,
                    UtilityHelper.getStringFromSharedPreference(applicationContext, "language"),
                    gender,
                    "",
                    UtilityHelper.getUserId(this),
                    UtilityHelper.getAppVersion(this),
                    androidId,
                    UtilityHelper.getStringFromSharedPreference(this, "referrerId"))
            call.enqueue(signupCallback)
        } catch (e: Exception) {
            dismissProgressDialog()
            callback?.setLoading(true)
            com.google.firebase.auth.FirebaseAuth.getInstance().signOut()
            e.printStackTrace()
        }
    }

    /**
     * Both outcomes clear verifying and close the progress dialog first, so a new verification can
     * start afterwards.
     */
    private val signupCallback = object : Callback<LoginResponse> {
        override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
            verifying = false
            dismissProgressDialog()

            if (response.isSuccessful()) {
                Log.d("USER_SIGNUP_RESPONSE", " response code is ${response.code()}")
                // Assumes a successful response always has a body with a user.
                val user = response.body()!!.getUser()
                val userJson = Gson().toJson(user)
                UtilityHelper.putPreference(this@SignUpActivity, "userObjectJsonString", userJson)

                // Drops the cached user and request auth cache so later calls pick up the new
                // session.
                ValneLioApplication.setUser(null)
                RequestLoggingInterceptor.clearAuthCache()

                // A null or empty token is stored as "0"; for example, a body whose token is ""
                // saves authToken as "0".
                var authToken = response.body()?.getToken()?.getToken()
                if (authToken == null || authToken == "") {
                    authToken = "0"
                }

                ValneLioApplication.identifyUser(user)
                UtilityHelper.putPreference(this@SignUpActivity, "authToken", authToken)
                UtilityHelper.putPreference(this@SignUpActivity, "loggedIn", true)
                UtilityHelper.putPreference(this@SignUpActivity, "userId", user.getId())
                DynamicLinkHelper.resetHomeDynamicLink(this@SignUpActivity)
                logEvent(AnalyticsEvents.LOGIN_SUCESSFUL, HashMap())
                logEvent("fb_mobile_complete_registration",
                        HashMap<String, String>().apply { put("fb_registration_method", "Mobile") })
                logEvent(AnalyticsEvents.MOBILENO_LOGIN_SUCCESSFUL, HashMap<String, String>())
                UtilityHelper.putPreference(this@SignUpActivity, "loggedInUsingMobile", true)
                UtilityHelper.putPreference(this@SignUpActivity, "loggedInUsingGoogle", true)
                UtilityHelper.putPreference(this@SignUpActivity, "show_scroll_tooltip_add_post", true)
                UtilityHelper.putPreference(applicationContext, "mobileNumber", "0")

                // Preferences are written before navigating, so the next screen starts with them
                // already in place.
                ActivityNavigator.openShantiAndFinish(this@SignUpActivity)
                Toast.makeText(this@SignUpActivity,
                        getString(R.string.toast_login_successful), Toast.LENGTH_SHORT).show()
                LoginEvent().putMethod("mobile").putSuccess(true).let { com.crashlytics.android.answers.Answers.getInstance().logLogin(it) }
            } else {
                callback?.setLoading(true)
                try {
                    // The error body is expected as JSON with an "error" field. If reading or
                    // parsing fails, nothing is shown beyond the stack trace, and finally signs
                    // out of Firebase in every case.
                    val errorJson = JSONObject(response.errorBody()!!.bytes().toString(Charsets.UTF_8))
                    Toast.makeText(this@SignUpActivity,
                            errorJson.getString("error"), Toast.LENGTH_SHORT).show()
                    LoginEvent().putMethod("mobile").putSuccess(false).let { com.crashlytics.android.answers.Answers.getInstance().logLogin(it) }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    FirebaseAuth.getInstance().signOut()
                }
            }
        }

        // Reached on network or conversion errors; it resets state like the error branch, signs
        // out and logs a failed login.
        override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
            verifying = false
            dismissProgressDialog()
            callback?.setLoading(true)
            Log.d("CallBack", " Throwable is $t")
            // ValneLioIOException gets the connectivity message. Every other throwable gets the
            // generic failure message.
            if (t is ValneLioIOException) {
                Toast.makeText(this@SignUpActivity,
                        getString(R.string.internet_issue_text), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@SignUpActivity,
                        getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show()
            }
            com.google.firebase.auth.FirebaseAuth.getInstance().signOut()
            LoginEvent().putMethod("mobile").putSuccess(false).let { com.crashlytics.android.answers.Answers.getInstance().logLogin(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        ValneLioApplication.getFirebaseAnalytics()
                .setCurrentScreen(this, "SignupActivity", "SignupActivity")
    }

    /**
     * Keeps verificationId so a code entered after recreation can still be verified.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(verificationIdKey, verificationId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A restored value only fills an empty field and never overwrites an ID already set.
        if (verificationId == null) {
            verificationId = savedInstanceState.getString(verificationIdKey)
        }
    }

    /**
     * With prefill the activity closes directly instead of going through the default back
     * handling.
     */
    override fun onBackPressed() {
        if (hasPrefill) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Drops the reference to the sheet, so later verification events are no longer forwarded to
     * it.
     */
    fun clearCallback() {
        callback = null
    }
}
