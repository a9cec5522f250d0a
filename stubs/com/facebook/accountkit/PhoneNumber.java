// Stand-in for Facebook Account Kit (com.facebook.accountkit), a retired SDK no registry serves: sign-in runs
// on this machine; the number or email typed in the stand-in screen becomes the signed-in account.
package com.facebook.accountkit;

public final class PhoneNumber {
    private final String countryCode;
    private final String phoneNumber;
    private final String countryCodeIso;

    public PhoneNumber(String countryCode, String phoneNumber, String countryCodeIso) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.countryCodeIso = countryCodeIso;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountryCodeIso() {
        return countryCodeIso;
    }

    @Override
    public String toString() {
        return "+" + (countryCode == null ? "" : countryCode) + (phoneNumber == null ? "" : phoneNumber);
    }
}
