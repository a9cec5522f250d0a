// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (com.google.firebase.auth):
// a malformed phone number or a wrong verification code.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
