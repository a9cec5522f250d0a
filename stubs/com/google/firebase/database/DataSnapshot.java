// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase.database): a copy
// of one node of the in-memory tree (see FirebaseDatabase), read back into plain Java values or,
// through Gson, into the app's classes.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson gson = new Gson();
    private final String key;
    private final JsonElement value;
    private final List<DataSnapshot> children;

    DataSnapshot(String key, JsonElement value, List<DataSnapshot> children) {
        this.key = key;
        this.value = value == null ? JsonNull.INSTANCE : value;
        this.children = children;
    }

    static DataSnapshot of(String key, JsonElement value) {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                // Children are built one level deep only, so a child's own getChildren() is empty
                // even when its value is an object, unlike the real SDK.
                children.add(new DataSnapshot(entry.getKey(), entry.getValue(), new ArrayList<>()));
            }
        }
        return new DataSnapshot(key, value, children);
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return !value.isJsonNull();
    }

    public Object getValue() {
        // Gson turns every JSON number into a Double here, where the real SDK gives Long for whole
        // numbers.
        return value.isJsonNull() ? null : gson.fromJson(value, Object.class);
    }

    public <T> T getValue(Class<T> valueType) {
        return value.isJsonNull() ? null : gson.fromJson(value, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        return children;
    }

    public long getChildrenCount() {
        return children.size();
    }

    JsonObject asObject() {
        return value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }
}
