/*
 * Walks launches 1 to 45 through the stored launch count and AppDialogs.shouldShowRateUs, and
 * expects prompts only at 3, 10, 20 and 30. Launch 40 is a multiple of ten but lies past 30, so it
 * must not prompt.
 */
package com.valnelio.Utilities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rating prompt shows on the 3rd launch and every 10th launch up to the 30th. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RateUsPromptTest {

    @Test
    public void promptLaunchesAreThirdAndEveryTenthUpToThirty() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> shown = new ArrayList<>();
        for (int launch = 1; launch <= 45; launch++) {
            // The count is set outright rather than incremented, so each pass checks the answer
            // for exactly that launch number.
            PermissionSettings.setLaunchCount(context, launch);
            if (AppDialogs.shouldShowRateUs(context)) shown.add(launch);
        }
        assertEquals(List.of(3, 10, 20, 30), shown);
    }
}
