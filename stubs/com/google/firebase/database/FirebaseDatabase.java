// Stand-in for Firebase Realtime Database (com.google.firebase.database): keeps one JSON tree per
// database URL in memory (nothing is sent anywhere), writes app objects into it the way the real
// SDK does (their public fields, through Gson; members marked @Exclude are skipped) and calls the
// listeners registered under a changed path on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();
    private static final Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Exclude.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private final JsonObject root = new JsonObject();
    private final Map<ChildEventListener, Query> childListeners = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private int pushCounter;

    public static synchronized FirebaseDatabase getInstance() {
        return getInstance("");
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase database = instances.get(url);
        if (database == null) {
            database = new FirebaseDatabase();
            instances.put(url, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    void post(Runnable runnable) {
        main.post(runnable);
    }

    /**
     * Ids are "-", then 13 digits of milliseconds and a 4-digit counter that resets each new
     * millisecond. The third id in millisecond 1700000000000 is "-17000000000000002". Real push
     * ids are 20 characters.
     */
    synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        return String.format("-%013d%04d", now, pushCounter);
    }

    synchronized JsonElement read(String path) {
        JsonElement node = root;
        if (path.isEmpty()) {
            return node.deepCopy();
        }
        for (String part : path.split("/")) {
            if (!node.isJsonObject() || !node.getAsJsonObject().has(part)) {
                return null;
            }
            node = node.getAsJsonObject().get(part);
        }
        return node.deepCopy();
    }

    synchronized void set(String path, Object value) {
        JsonElement element = value == null ? JsonNull.INSTANCE : gson.toJsonTree(value);
        String parentPath = path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "";
        String key = path.substring(path.lastIndexOf('/') + 1);
        JsonObject parent = root;
        if (!parentPath.isEmpty()) {
            for (String part : parentPath.split("/")) {
                JsonElement next = parent.get(part);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(part, next);
                }
                parent = next.getAsJsonObject();
            }
        }
        JsonElement old = parent.get(key);
        if (element.isJsonNull()) {
            // A deleted key can leave its parent as an empty object; the real database drops empty
            // nodes.
            parent.remove(key);
        } else {
            parent.add(key, element);
        }
        notifyChild(parentPath, key, old, element);
    }

    /**
     * Each entry is a separate set with its own listener events, not one atomic write as in the
     * real SDK.
     */
    synchronized void update(String path, Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            String child = entry.getKey().replaceAll("^/+|/+$", "");
            set(path.isEmpty() ? child : path + "/" + child, entry.getValue());
        }
    }

    synchronized void addChildListener(Query query, ChildEventListener listener) {
        childListeners.put(listener, query);
    }

    synchronized void removeChildListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }

    private void notifyChild(String parentPath, String key, JsonElement old, JsonElement now) {
        List<Map.Entry<ChildEventListener, Query>> listeners = new ArrayList<>(childListeners.entrySet());
        for (Map.Entry<ChildEventListener, Query> entry : listeners) {
            final ChildEventListener listener = entry.getKey();
            Query query = entry.getValue();
            // Only listeners on the exact parent path hear of a change. A write to "a/b/c" does
            // not give a listener on "a" onChildChanged for "b", as the real SDK would.
            if (!query.path.equals(parentPath)) {
                continue;
            }
            boolean wasIn = old != null && query.matches(old);
            boolean isIn = !now.isJsonNull() && query.matches(now);
            if (isIn) {
                final DataSnapshot snapshot = DataSnapshot.of(key, now.deepCopy());
                if (wasIn) {
                    post(() -> listener.onChildChanged(snapshot, null));
                } else {
                    post(() -> listener.onChildAdded(snapshot, null));
                }
            } else if (wasIn) {
                final DataSnapshot snapshot = DataSnapshot.of(key, old.deepCopy());
                post(() -> listener.onChildRemoved(snapshot));
            }
        }
    }
}
