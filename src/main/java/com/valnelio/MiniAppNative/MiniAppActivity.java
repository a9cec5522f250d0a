/*
 * Base activity for native mini apps. Each time onCreate runs, it logs a launch event with the
 * subclass's name and, when isApplicationReady returns true, shows a short toast with that name.
 */
package com.valnelio.MiniAppNative;

import android.os.Bundle;
import android.widget.Toast;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

/**
 * Base class for the native MiniApps.
 */
public abstract class MiniAppActivity extends ValneLioBaseActivity {

    public abstract String getMiniAppName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBreathingStart();
    }

    // Logs the launch of this mini app
    private void onBreathingStart() {
        // Subclasses that return a null or empty name skip both the toast and the event.
        if (getMiniAppName() == null || getMiniAppName().isEmpty())
            return;
        if (isApplicationReady()) {
            Toast.makeText(this, "MiniApp:   " + getMiniAppName(),
                    Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("name", getMiniAppName());
        logEvent(AnalyticsEvents.MINI_APP_LAUNCHED, params);
    }
}
