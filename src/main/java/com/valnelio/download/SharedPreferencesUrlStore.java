package com.valnelio.download;

import android.content.SharedPreferences;
import android.os.Build;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shared preferences backed store for client end point urls
 *
 */
public final class SharedPreferencesUrlStore
        implements UrlStore
{
    private SharedPreferences preferences;

    /**
     * Creates UrlStore from the given preferences instance
     *
     * @param preferences source. May not be null
     */
    public SharedPreferencesUrlStore(SharedPreferences preferences)
    {
        this.preferences = preferences;
    }

    /**
     *
     * @return Returns null if URL cannot be found; a stored invalid URL is removed
     */
    @Override
    public URL get(String fingerprint)
    {
        // An empty fingerprint is never looked up or stored. get returns null, and put and remove
        // do nothing.
        if (fingerprint.length() == 0) {
            return null;
        }

        // A missing key and a stored empty string both read as "" and mean not found.
        String raw = preferences.getString(fingerprint, "");
        if (raw.length() == 0) {
            return null;
        }

        try {
            return new URL(raw);
        } catch (MalformedURLException e) {
            // An unparseable stored value is deleted, so later lookups return null at once.
            remove(fingerprint);
            return null;
        }
    }

    /**
     * Stores URL in shared preferences
     */
    @Override
    public void put(String fingerprint, URL url)
    {
        // Runs before the fingerprint check, so a null url throws even when the fingerprint is
        // empty.
        String urlString = url.toString();
        if (fingerprint.length() == 0) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(fingerprint, urlString);

        // apply writes asynchronously and exists from API 9. commit is the synchronous fallback
        // for older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Removes end point URL from shared preferneces
     */
    private void remove(String fingerprint)
    {
        if (fingerprint.length() == 0) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(fingerprint);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
