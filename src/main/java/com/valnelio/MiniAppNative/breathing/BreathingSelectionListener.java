/*
 * Callback that reports a chosen breathing session by name, list position and model.
 */
package com.valnelio.MiniAppNative.breathing;

import com.valnelio.Models.BreathingModel;

public interface BreathingSelectionListener {
    void onSessionSelected(String name, int position, BreathingModel breathingModel);
}
