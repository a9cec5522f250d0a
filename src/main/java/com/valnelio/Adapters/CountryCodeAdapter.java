/*
 * Backs a country picker list with fast-scroll section letters. addCountries appends each country
 * and records two things: the first position of every English initial, and each country's position
 * by its English display name. It then builds the sections array. The SectionIndexer methods and
 * getPositionForCountry answer from those maps.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.valnelio.Models.CountryInfo;
import com.valnelio.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class CountryCodeAdapter extends ArrayAdapter<CountryInfo> implements SectionIndexer {

    /**
     * Linked maps keep insertion order. The sections array therefore lists initials in the order
     * they first appear, and section start positions rise from one section to the next.
     */
    private final HashMap<String, Integer> firstLetterPositions = new LinkedHashMap<>();
    private final HashMap<String, Integer> countryPositions = new LinkedHashMap<>();

    private String[] sections;

    public CountryCodeAdapter(Context context) {
        super(context, R.layout.fui_dgts_country_row, android.R.id.text1);
    }

    public void addCountries(List<CountryInfo> infos) {
        // Positions are counted from zero within this call.
        int i = 0;
        for (CountryInfo info : infos) {
            Locale country = info.getLocale();
            // The section key is the upper-cased first letter of the English country name, such as
            // "G" for Germany.
            String firstLetter = country.getDisplayCountry(Locale.ENGLISH).substring(0, 1).toUpperCase(Locale.ENGLISH);

            if (!firstLetterPositions.containsKey(firstLetter)) {
                firstLetterPositions.put(firstLetter, i);
            }

            // A repeated display name overwrites the earlier entry, so lookups by that name return
            // the later position.
            countryPositions.put(info.getLocale().getDisplayCountry(Locale.ENGLISH), i);
            i++;

            this.add(info);
        }

        sections = new String[firstLetterPositions.size()];
        firstLetterPositions.keySet().toArray(sections);

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return countryPositions.size();
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * Indexes at or below zero give 0, and indexes past the end are clamped to the last section.
     * For sections A, B and C starting at 0, 5 and 9, index 7 returns 9.
     */
    public int getPositionForSection(int sectionIndex) {
        if (sections == null) {
            return 0;
        } else if (sectionIndex <= 0) {
            return 0;
        } else if (sectionIndex >= sections.length) {
            sectionIndex = sections.length - 1;
        }

        return firstLetterPositions.get(sections[sectionIndex]);
    }

    public int getSectionForPosition(int position) {
        if (sections == null) {
            return 0;
        }

        // Finds the first section that starts after the position and answers the one before it.
        // With starts at 0, 5 and 9, position 6 stops at index 2 and returns 1.
        for (int i = 0; i < sections.length; i++) {
            if (getPositionForSection(i) > position) {
                return i - 1;
            }
        }

        // Position lies in the last section
        return Math.max(sections.length - 1, 0);
    }

    public int getPositionForCountry(String nationOfCountry) {
        Integer position = countryPositions.get(nationOfCountry);
        // An unknown name gives position 0, the top of the list.
        if (position == null) return 0;
        else return position;
    }

}
