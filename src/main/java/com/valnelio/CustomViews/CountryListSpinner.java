/*
 * Fills a spinner with one CountryInfo per region that libphonenumber supports, each paired with
 * its dialling code. setupCountries rebuilds the list, sorts it, installs an ArrayAdapter over it
 * and then calls setSelectedCountry with the default locale. setSelectedCountry searches the same
 * list, so it only finds entries after setupCountries has run.
 */
package com.valnelio.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.valnelio.Models.CountryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Spinner of countries with their dialling codes (e.g. "India +91"), sorted by name. After
 * setupCountries the device's country is selected.
 */
public class CountryListSpinner extends AppCompatSpinner {

    /**
     * The adapter wraps this same list, so clearing and refilling it changes what the spinner
     * shows.
     */
    private final List<CountryInfo> countries = new ArrayList<>();

    public CountryListSpinner(Context context) {
        super(context);
    }

    public CountryListSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupCountries() {
        countries.clear();
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (String region : util.getSupportedRegions()) {
            // A Locale with an empty language and only the region lets getDisplayCountry name the
            // country in the device's language.
            countries.add(new CountryInfo(new Locale("", region), util.getCountryCodeForRegion(region)));
        }
        Collections.sort(countries, new Comparator<CountryInfo>() {
            @Override
            public int compare(CountryInfo a, CountryInfo b) {
                // String.compareTo orders by character code, not by locale collation, so accented
                // names may sort after plain ones.
                return a.getLocale().getDisplayCountry().compareTo(b.getLocale().getDisplayCountry());
            }
        });
        ArrayAdapter<CountryInfo> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        Locale locale = Locale.getDefault();
        setSelectedCountry(locale, String.valueOf(util.getCountryCodeForRegion(locale.getCountry())));
    }

    /**
     * Selects the entry of the locale's country; failing that, the first entry with the dialling
     * code; failing both, the selection stays.
     */
    public void setSelectedCountry(Locale locale, String countryCode) {
        // Several regions share a code (the US and Canada both use 1). Only the first such entry
        // in sorted order is kept.
        int byCode = -1;
        for (int i = 0; i < countries.size(); i++) {
            CountryInfo info = countries.get(i);
            // A country match returns at once, so it beats a code match found earlier in the loop.
            if (info.getLocale().getCountry().equalsIgnoreCase(locale.getCountry())) {
                setSelection(i);
                return;
            }
            if (byCode < 0 && String.valueOf(info.getCountryCode()).equals(countryCode)) {
                byCode = i;
            }
        }
        if (byCode >= 0) {
            setSelection(byCode);
        }
    }

    public CountryInfo getSelectedCountryInfo() {
        // The cast holds because the adapter holds only CountryInfo. It gives null when nothing is
        // selected.
        return (CountryInfo) getSelectedItem();
    }
}
