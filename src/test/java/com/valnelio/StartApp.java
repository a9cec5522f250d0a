/*
 * Picks a starting intent from the open system property, then repeatedly builds the target
 * activity, pumps the looper and follows the next activity it started, for at most five hops. The
 * last activity built is treated as the screen on show. Its decor view is walked for visible texts
 * and drawn into a bitmap using native graphics, and the bitmap is saved as a PNG.
 */
package com.valnelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.time.Duration;

/**
 * Starts the app under Robolectric (its host here), as Android would: the launcher activity, or
 * the activity class or deep link given as -Dopen=..., driven to resumed, following the screens it
 * opens. Prints the visible screen's texts and writes target/start.png. Not a test: it asserts
 * nothing and runs only in the "start" profile (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, shadows = ShadowNativeMemoryChunk.class,
        instrumentedPackages = "com.facebook.imagepipeline.memory")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // An empty value means the launcher intent, a value containing :// is a deep link, and
        // anything else is taken as a fully qualified activity class name.
        String open = System.getProperty("open", "");
        Intent intent;
        if (open.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (open.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(open)).setPackage(app.getPackageName());
            // resolveActivity matches the link against the app's declared intent filters and sets
            // the component explicitly, because the loop below builds activities by class name.
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        } else {
            intent = new Intent(app, Class.forName(open));
        }
        Activity activity = null;
        // The cap of five hops ends the walk even when screens keep opening one another.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            System.out.println("opening " + intent);
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            intent = shadowOf(activity).getNextStartedActivity();
            // A started intent with no component, such as an implicit one, cannot be built by
            // class name here, so the walk stops at the current screen.
            if (intent != null && intent.getComponent() == null) intent = null;
        }
        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        // Width and height are raised to at least 1, so a decor view that was never laid out still
        // yields a valid 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the process's working directory, and the file is overwritten on
        // each run.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    /** Lets background calls to the stub backend answer and their callbacks run. */
    private static void settle() throws InterruptedException {
        // Runs 30 rounds of a 100 ms real sleep followed by a 100 ms simulated idle, about 3 s of
        // each in all.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * A depth-first walk that drops a view and its whole subtree unless the view is VISIBLE, so
     * GONE and INVISIBLE branches print nothing; every child gets the same indent, so the output
     * is flat.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i), indent);
    }
}
