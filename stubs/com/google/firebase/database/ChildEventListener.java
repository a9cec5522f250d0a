// Stand-in for Firebase Realtime Database's ChildEventListener (com.google.firebase.database).
// The callbacks the app does not implement default to doing nothing.
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    default void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    void onChildRemoved(DataSnapshot snapshot);

    default void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    default void onCancelled(DatabaseError error) {
    }
}
