// Stand-in for Answers (com.crashlytics.android.answers): records the events it is given in memory
// and sends nothing.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Kit;

/**
 * The single instance is built when the class loads, and its events list is never cleared between
 * tests.
 */
public class Answers extends Kit<Boolean> {
    private static final Answers instance = new Answers();
    public final List<AnswersEvent> events = new ArrayList<>();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) { events.add(event); }
    public void logContentView(ContentViewEvent event) { events.add(event); }
    public void logShare(ShareEvent event) { events.add(event); }
    public void logLogin(LoginEvent event) { events.add(event); }
    public void logSearch(SearchEvent event) { events.add(event); }
}
