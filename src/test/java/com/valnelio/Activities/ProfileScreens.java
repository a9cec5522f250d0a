package com.valnelio.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the profile, settings, wallet and market screen tests share: the settle loop and text lookups. */
public final class ProfileScreens {
    private ProfileScreens() {
    }

    /** Moves the main looper's clock while the stub backend answers on its own threads. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The shown TextViews under a view whose text is the given text. */
    public static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text))
            found.add((TextView) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
        return found;
    }
}
