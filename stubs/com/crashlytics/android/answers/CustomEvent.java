// Stand-in for Answers' CustomEvent (com.crashlytics.android.answers): a named event with attributes.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }
}
