package com.valnelio.Settings;

import android.content.Context;

import com.google.c.c.a_2;
import com.google.c.f_2;
import com.valnelio.Models.NotificationSection;
import com.valnelio.util.AppUtils;

import java.lang.reflect.Type;
import java.util.List;

public final class SettingsCache {

    private final String tag = this.getClass().getSimpleName();
    private Context context;
    private f_2 gson;
    private Type type;

    public SettingsCache(Context context) {
        this.context = context;
        this.gson = new f_2();
        // The same type is used for saving and loading, so both sides read a
        // List<NotificationSection>.
        this.type = new a_2<List<NotificationSection>>(){}.b();
    }

    // region Pref

    private void saveJson(String json) {
        // A null or empty json leaves the stored cache unchanged.
        if (json != null && !json.isEmpty()) {
            AppUtils.putPreference(context, "settingsCache", (Object) json);
        }
    }

    private String loadJson() {
        return AppUtils.getStringPref(context, "settingsCache");
    }

    // endregion

    public final void saveSettings(List<NotificationSection> sections) {
        String json = gson.a(sections, type);
        saveJson(json);
    }

    public final List<NotificationSection> loadSettings() {
        String json = loadJson();
        // Both an empty string and "0" count as no cache, and the method returns null.
        if (json.isEmpty() || json.equals("0")) {
            return null;
        } else {
            List<NotificationSection> array = gson.a(json, type);
            return array;
        }
    }
}
