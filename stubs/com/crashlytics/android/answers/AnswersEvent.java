// Stand-in for Answers' AnswersEvent (com.crashlytics.android.answers): holds custom attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Attributes are stored as given, with no count or length check.
 */
public abstract class AnswersEvent<T extends AnswersEvent> {
    public final Map<String, Object> customAttributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
        return (T) this;
    }
}
