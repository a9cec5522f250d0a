// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase.database): a
// path in the in-memory tree of its FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        // Only trims outer slashes; the real SDK also rejects paths containing '.', '#', '$', '['
        // or ']'.
        String child = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    public DatabaseReference push() {
        return child(database.nextPushId());
    }

    public String getKey() {
        return key();
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        database.update(path, update);
        return Tasks.forResult(null);
    }

    public Task<Void> setValue(Object value) {
        database.set(path, value);
        return Tasks.forResult(null);
    }
}
