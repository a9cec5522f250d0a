// Stand-in for Answers' PredefinedEvent (com.crashlytics.android.answers): holds the event's own fields.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PredefinedEvent<T extends PredefinedEvent> extends AnswersEvent<T> {
    public final Map<String, Object> predefinedAttributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    T put(String key, Object value) {
        predefinedAttributes.put(key, value);
        return (T) this;
    }
}
