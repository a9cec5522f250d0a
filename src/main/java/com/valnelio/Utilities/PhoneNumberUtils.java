package com.valnelio.Utilities;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.valnelio.Models.CountryInfo;
import com.valnelio.Models.PhoneNumber2;

import java.util.Locale;

/**
 * Phone numbers in E.164 form ("+919876543210"), parsed with libphonenumber.
 */
public final class PhoneNumberUtils {

    private PhoneNumberUtils() {
    }

    /**
     * The raw number in E.164 form, read with the SIM's country (else the device locale's) when it
     * has no "+" prefix; null when it cannot be parsed.
     */
    public static String formatPhone(String rawNumber, Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String region = tm != null && !tm.getSimCountryIso().isEmpty() ? tm.getSimCountryIso() : Locale.getDefault().getCountry();
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber number = util.parse(rawNumber, region.toUpperCase(Locale.ENGLISH));
            return util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return null;
        }
    }

    /** Splits an E.164 number into national number, country ISO and dialling code. */
    public static PhoneNumber2 getPhoneNumber(String e164) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber number = util.parse(e164, null);
            return new PhoneNumber2(String.valueOf(number.getNationalNumber()),
                    util.getRegionCodeForNumber(number), String.valueOf(number.getCountryCode()));
        } catch (NumberParseException e) {
            return new PhoneNumber2(e164, "", "");
        }
    }

    /** The number typed for the picked country, as "+<code><number>" without a leading 0. */
    public static String format(String phone, CountryInfo country) {
        String digits = phone.replaceAll("[^0-9]", "");
        while (digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        return "+" + country.getCountryCode() + digits;
    }
}
