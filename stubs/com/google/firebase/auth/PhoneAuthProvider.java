// Stand-in for Firebase Auth's PhoneAuthProvider (com.google.firebase.auth): no SMS can be sent
// from this machine, so verifyPhoneNumber checks the number's form, "sends" the fixed code
// TEST_SMS_CODE (logged, and kept per verification id) and calls onCodeSent on the main thread; a
// malformed number gets onVerificationFailed(ERROR_INVALID_PHONE_NUMBER). getCredential pairs a
// verification id with the code the user typed; FirebaseAuth.signInWithCredential checks it.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";
    public static final String TEST_SMS_CODE = "123456";

    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final Map<String, String> phoneNumbers = new HashMap<>();
    private static final Map<String, String> sentCodes = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        instance.verify(options.phoneNumber, options.callbacks);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken forceResendingToken) {
        // Timeout, activity and resend token are ignored, so a resend behaves like a first request
        // and gets a new verification id.
        verify(phoneNumber, callbacks);
    }

    static synchronized String phoneNumberFor(PhoneAuthCredential credential) {
        String code = sentCodes.get(credential.verificationId);
        if (code == null || !code.equals(credential.getSmsCode())) {
            return null;
        }
        return phoneNumbers.get(credential.verificationId);
    }

    private void verify(final String phoneNumber, final OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        // A number passes only as "+" and then 7 to 15 digits: "+4915112345678" passes and
        // "015112345678" fails. The real SDK checks the number on its server.
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{7,15}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        synchronized (PhoneAuthProvider.class) {
            phoneNumbers.put(verificationId, phoneNumber);
            sentCodes.put(verificationId, TEST_SMS_CODE);
        }
        Log.i("PhoneAuthProvider", "code " + TEST_SMS_CODE + " sent to " + phoneNumber);
        // onVerificationCompleted is never called here; the real SDK calls it when it verifies the
        // number or auto-retrieves the code without user input.
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(com.google.firebase.FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
