/*
 * Maps a FirebaseAuthException to a fixed set of constants by comparing each constant's name with
 * the exception's error code. Each constant also gives a user-facing sentence through
 * getDescription.
 */
package com.valnelio.Utilities;

import com.google.firebase.auth.FirebaseAuthException;

/**
 * Firebase phone-auth error codes (FirebaseAuthException.getErrorCode()) with a plain
 * description; codes not listed map to ERROR_UNKNOWN.
 */
public enum PhoneAuthError {
    ERROR_INVALID_PHONE_NUMBER("The phone number is not valid."),
    ERROR_TOO_MANY_REQUESTS("Too many requests from this device. Try again later."),
    ERROR_QUOTA_EXCEEDED("The SMS quota for this project is exceeded."),
    ERROR_INVALID_VERIFICATION_CODE("The verification code is wrong."),
    ERROR_SESSION_EXPIRED("The verification code has expired."),
    ERROR_UNKNOWN("Phone verification failed.");

    private final String description;

    PhoneAuthError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static PhoneAuthError fromException(FirebaseAuthException e) {
        // The match is exact and case-sensitive: the code "ERROR_SESSION_EXPIRED" yields
        // ERROR_SESSION_EXPIRED, while a null or unlisted code falls through to ERROR_UNKNOWN.
        for (PhoneAuthError error : values()) {
            if (error.name().equals(e.getErrorCode())) {
                return error;
            }
        }
        return ERROR_UNKNOWN;
    }
}
