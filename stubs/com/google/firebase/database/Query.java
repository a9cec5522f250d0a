// Stand-in for Firebase Realtime Database's Query (com.google.firebase.database): orders the
// children of its node by a child value, keeps those in [startAt, endAt] and the last N, and
// answers listeners from the in-memory tree (see FirebaseDatabase) on the main thread.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;
    String orderByChild;
    Double startAt;
    Double endAt;
    Integer limitToLast;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(database, path);
        query.orderByChild = orderByChild;
        query.startAt = startAt;
        query.endAt = endAt;
        query.limitToLast = limitToLast;
        return query;
    }

    public Query orderByChild(String key) {
        Query query = copy();
        query.orderByChild = key;
        return query;
    }

    public Query startAt(double value) {
        Query query = copy();
        query.startAt = value;
        return query;
    }

    public Query endAt(double value) {
        Query query = copy();
        query.endAt = value;
        return query;
    }

    public Query limitToLast(int limit) {
        Query query = copy();
        query.limitToLast = limit;
        return query;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = snapshot();
        database.post(() -> listener.onDataChange(snapshot));
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        // Initial onChildAdded calls pass null as previousChildName; the real SDK passes the
        // preceding child's key.
        for (final DataSnapshot child : snapshot().getChildren()) {
            database.post(() -> listener.onChildAdded(child, null));
        }
        database.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeChildListener(listener);
    }

    boolean matches(JsonElement child) {
        if (orderByChild == null || (startAt == null && endAt == null)) {
            return true;
        }
        Double value = orderValue(child);
        return value != null && (startAt == null || value >= startAt) && (endAt == null || value <= endAt);
    }

    private Double orderValue(JsonElement child) {
        if (orderByChild == null || !child.isJsonObject()) {
            return null;
        }
        JsonElement value = child.getAsJsonObject().get(orderByChild);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
            return null;
        }
        return value.getAsDouble();
    }

    DataSnapshot snapshot() {
        JsonElement node = database.read(path);
        if (node == null || !node.isJsonObject() || orderByChild == null) {
            return DataSnapshot.of(key(), node);
        }
        List<Map.Entry<String, JsonElement>> entries = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
            if (matches(entry.getValue())) {
                entries.add(entry);
            }
        }
        // Children with a missing or non-numeric value sort first, and ties keep their stored
        // order. The real SDK ranks booleans, numbers, strings and objects apart and breaks ties
        // by key.
        entries.sort(Comparator.comparing((Map.Entry<String, JsonElement> e) -> {
            Double value = orderValue(e.getValue());
            return value == null ? Double.NEGATIVE_INFINITY : value;
        }));
        // The window applies only to snapshots; later child events go through matches(), which
        // ignores limitToLast, so no child is removed from a listener when it falls out of the
        // window.
        if (limitToLast != null && entries.size() > limitToLast) {
            entries = entries.subList(entries.size() - limitToLast, entries.size());
        }
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : entries) {
            result.add(entry.getKey(), entry.getValue());
        }
        return DataSnapshot.of(key(), result);
    }

    String key() {
        int slash = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(slash + 1);
    }
}
