/*
 * Drives phone-number login through Firebase Authentication. The phone number, verification id and
 * otp fields all start empty. sendVerificationCode passes the loading state to uiState.l and asks
 * PhoneAuthProvider to send a code, with results reported to the VerificationCallbacks built once
 * in the constructor around this model. signInWithCredential also passes the loading state and
 * then signs in with the credential, attaching SignInListener instances for completion, failure
 * and cancellation. onTaskFailed turns the exception message of a failed task into a
 * LoginErrorState.
 */
package com.valnelio.ui.compose.login.ui;

import G1.P_2;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.valnelio.ui.activity.MainActivity;

import java.util.concurrent.TimeUnit;

import loginflow.LoginErrorState;
import loginflow.LoginIdleState;
import loginflow.LoginLoadingState;
import loginflow.SignInListener;
import loginflow.VerificationCallbacks;

import appcore.LoginRepository;

import z8.k0_2;
import z8.m_2;

public final class LoginViewModel extends P_2 {
    public final LoginRepository repository;
    public final FirebaseAuth auth;
    public String phoneNumber;
    public String verificationId;
    public String otp;
    public final k0_2 uiState;
    public final VerificationCallbacks callbacks;

    public LoginViewModel(final LoginRepository repository) {
        this.repository = repository;
        final FirebaseAuth getInstance = FirebaseAuth.getInstance();
        this.auth = getInstance;
        this.phoneNumber = "";
        this.verificationId = "";
        this.otp = "";
        this.uiState = m_2.c(LoginIdleState.INSTANCE);
        this.callbacks = new VerificationCallbacks(this);
    }

    public final void sendVerificationCode(final MainActivity activity) {
        this.uiState.l(LoginLoadingState.INSTANCE);
        FirebaseAuth firebaseAuth = this.auth;
        Preconditions.checkNotNull(firebaseAuth);
        // The +91 prefix is always prepended, so a stored 9876543210 is sent as +919876543210.
        String phoneNumber = "+91" + this.phoneNumber;
        long timeoutDuration = 30L;
        final TimeUnit timeUnit = TimeUnit.SECONDS;
        // Converting seconds to seconds keeps the value at 30, which passes the 0 to 120 check
        // below; a value above 120 would make this method throw IllegalArgumentException.
        timeoutDuration = timeUnit.convert(timeoutDuration, timeUnit);
        Long timeout = timeoutDuration;
        VerificationCallbacks callbacks = this.callbacks;
        Preconditions.checkNotNull(callbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
        if (timeoutDuration >= 0L && timeoutDuration <= 120L) {
            // Because the prefix is always added, this string has at least three characters, so
            // the check passes even when phoneNumber is empty.
            Preconditions.checkNotEmpty(phoneNumber, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
            PhoneAuthOptions options = PhoneAuthOptions.newBuilder(firebaseAuth).setTimeout(timeout, timeUnit).setCallbacks(callbacks).setPhoneNumber(phoneNumber).setActivity(activity).build();
            com.google.firebase.auth.PhoneAuthProvider.verifyPhoneNumber(options);
        } else {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
    }

    public final void signInWithCredential(final PhoneAuthCredential credential) {
        this.uiState.l(LoginLoadingState.INSTANCE);
        // Each outcome gets its own SignInListener holding the same model. In the Tasks API the
        // complete listener also fires for failed and cancelled tasks, so a failure can reach more
        // than one listener.
        this.auth.signInWithCredential(credential).addOnCompleteListener(new SignInListener(this)).addOnFailureListener(new SignInListener(this)).addOnCanceledListener(new SignInListener(this));
    }

    /**
     * A null exception and a null message both produce an empty-string message rather than null.
     */
    public final void onTaskFailed(final Task task) {
        task.getException();
        final Throwable exception = task.getException();
        String message = "";
        if (exception != null) {
            final String message1 = exception.getMessage();
            if (message1 != null) {
                message = message1;
            }
        }
        this.uiState.l(new LoginErrorState(message));
    }
}
