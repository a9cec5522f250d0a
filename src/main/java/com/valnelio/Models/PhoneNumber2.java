package com.valnelio.Models;

/**
 * A phone number split into its national number, country ISO code (e.g. "IN") and dialling code
 * (e.g. "91").
 */
public final class PhoneNumber2 {
    private final String phoneNumber;
    private final String countryIso;
    private final String countryCode;

    public PhoneNumber2(String phoneNumber, String countryIso, String countryCode) {
        this.phoneNumber = phoneNumber;
        this.countryIso = countryIso;
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
