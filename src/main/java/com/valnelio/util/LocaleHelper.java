/*
 * Saves a chosen language code in the default SharedPreferences and applies it to a Context's
 * resources. Both setLocale forms read the saved language first, falling back to the given or
 * device language, then updateLocale saves that value and applies it. On API 24 and later a new
 * configuration Context is returned, while older versions change the existing resources in place
 * and return the same Context. Applying a language also changes the process-wide default Locale.
 */
package com.valnelio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class LocaleHelper {
    public static Context setLocale(Context context) {
        // Example: with nothing saved and a device language of "fr", "fr" is saved and applied,
        // and later calls reuse the saved value.
        return updateLocale(context, loadLanguage(context, Locale.getDefault().getLanguage()));
    }

    /**
     * language is only the fallback, because a language saved earlier takes precedence over it.
     */
    public static Context setLocale(Context context, String language) {
        return updateLocale(context, loadLanguage(context, language));
    }

    public static String getPersistedLanguage(Context context) {
        return loadLanguage(context, Locale.getDefault().getLanguage());
    }

    public static Context updateLocale(Context context, String language) {
        // Saving first makes the next loadLanguage return this value, so later setLocale calls
        // apply it again.
        saveLanguage(context, language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResourcesApi24(context, language);
        } else {
            return updateResourcesLegacy(context, language);
        }
    }

    private static String loadLanguage(Context context, String defaultLanguage) {
        // The key must match the one in saveLanguage, or a saved choice is never found.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Locale.Helper.Selected.Language", defaultLanguage);
    }

    private static void saveLanguage(Context context, String language) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("Locale.Helper.Selected.Language", language);
            // apply writes to disk in the background, while the in-memory preferences already hold
            // the value for the next read.
            editor.apply();
    }

    private static Context updateResourcesApi24(Context context, String language) {
        Locale locale = new Locale(language);
        // Changing the default Locale also affects Locale-dependent formatting across the process.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Returns a new Context built from the changed configuration, so callers must use the
        // result to see the language.
        return context.createConfigurationContext(configuration);
    }

    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // setLayoutDirection exists only from API 17, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }

        // updateConfiguration changes this context's resources in place, which is why the same
        // context is returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
