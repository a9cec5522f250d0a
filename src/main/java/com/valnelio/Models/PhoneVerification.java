/*
 * An immutable pairing of a phone number with a Firebase PhoneAuthCredential, compared by value.
 * equals and hashCode both use the number, the credential and the auto-verified flag, so two
 * instances are equal only when all three match.
 */
package com.valnelio.Models;

import com.google.firebase.auth.PhoneAuthCredential;

public final class PhoneVerification {
    /**
     * No getter exposes the number; only equals, hashCode and toString use it.
     */
    private final String phoneNumber;
    private final PhoneAuthCredential credential;
    private final boolean autoVerified;

    public PhoneVerification(String phoneNumber, PhoneAuthCredential credential) {
        this.phoneNumber = phoneNumber;
        this.credential = credential;
        // The only constructor always sets this flag, so isAutoVerified returns true for every
        // instance.
        this.autoVerified = true;
    }


    /*
     * @return credential
     * */
    public final PhoneAuthCredential getCredential() {
        return credential;
    }

    /*
     * @return autoVerified
     * */
    public final boolean isAutoVerified() {
        return autoVerified;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneVerification that = (PhoneVerification) o;

        return autoVerified == that.autoVerified &&
                phoneNumber.equals(that.phoneNumber) &&
                credential.equals(that.credential);
    }

    @Override
    public final int hashCode() {
        // Both number and credential are dereferenced directly here and in equals, so both must be
        // non-null.
        int result = phoneNumber.hashCode();
        result = 31 * result + credential.hashCode();
        result = 31 * result + (autoVerified ? 1 : 0);
        return result;
    }

    /**
     * Labels the fields mNumber, mCredential and isAutoVerified rather than by their Java names.
     */
    @Override
    public final String toString() {
        return "PhoneVerification{" +
                "mNumber='" + phoneNumber + '\'' +
                ", mCredential=" + credential +
                ", isAutoVerified=" + autoVerified +
                '}';
    }
}
