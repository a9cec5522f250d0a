/*
 * Persists the settings sections as one JSON string in app preferences under the key
 * "settingsCache" and reads them back. It uses Gson with a List<NotificationSection> type token so
 * the elements come back as NotificationSection objects.
 */
package com.valnelio.Settings;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.valnelio.Models.NotificationSection;
import com.valnelio.util.AppUtils;

import java.lang.reflect.Type;
import java.util.List;

public final class SettingsCache {

    private final String tag = this.getClass().getSimpleName();
    private Context context;
    private Gson gson;
    private Type type;

    public SettingsCache(Context context) {
        this.context = context;
        this.gson = new Gson();
        // The TypeToken keeps the generic element type, which a plain List.class would lose.
        this.type = new TypeToken<List<NotificationSection>>(){}.getType();
    }

    // region Pref

    private void saveJson(String json) {
        // Null or empty JSON is not written, so the previously cached value stays in place.
        if (json != null && !json.isEmpty()) {
            AppUtils.putPreference(context, "settingsCache", json);
        }
    }

    private String loadJson() {
        return AppUtils.getStringPref(context, "settingsCache");
    }

    // endregion

    public final void saveSettings(List<NotificationSection> sections) {
        String json = gson.toJson(sections, type);
        saveJson(json);
    }

    public final List<NotificationSection> loadSettings() {
        String json = loadJson();
        // An empty stored string or "0" counts as nothing cached and yields null, so callers must
        // check for null.
        if (json.isEmpty() || json.equals("0")) {
            return null;
        } else {
            List<NotificationSection> array = gson.fromJson(json, type);
            return array;
        }
    }
}
