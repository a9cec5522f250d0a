// Stand-in for Crashlytics (com.crashlytics.android): records what it is given (logs, keys, user,
// exceptions) in memory and sends nothing.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Kit;

/**
 * Records go into static fields that nothing here clears, so they build up across tests in one
 * JVM; the real class exposes no such fields.
 */
public class Crashlytics extends Kit<Void> {
    public static final List<String> logs = new ArrayList<>();
    public static final List<Throwable> exceptions = new ArrayList<>();
    public static final Map<String, String> keys = new LinkedHashMap<>();
    public static String userIdentifier;
    public static String userName;

    public static void logException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public static void log(String msg) {
        logs.add(msg);
    }

    public static void setString(String key, String value) {
        keys.put(key, value);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserName(String name) {
        userName = name;
    }
}
