// Stand-in for Firebase Auth (com.google.firebase.auth): signs in on this device, with no server.
// signInWithCredential accepts a PhoneAuthCredential whose code is the one the PhoneAuthProvider
// stand-in "sent" for its verification id, makes that phone number's user the current user, and
// otherwise fails with ERROR_INVALID_VERIFICATION_CODE. signOut clears the current user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof PhoneAuthCredential)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        PhoneAuthCredential phoneCredential = (PhoneAuthCredential) credential;
        String phoneNumber = PhoneAuthProvider.phoneNumberFor(phoneCredential);
        if (phoneNumber == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        final FirebaseUser user = new FirebaseUser("phone:" + phoneNumber, phoneNumber);
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        currentUser = null;
    }
}
