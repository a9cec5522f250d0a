// Stand-in for Firebase App Indexing's FirebaseUserActions (com.google.firebase.appindexing):
// keeps the actions started and not yet ended in memory; sends nothing.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseUserActions {
    private static final FirebaseUserActions instance = new FirebaseUserActions() {
    };
    public final List<Action> started = new ArrayList<>();

    public static synchronized FirebaseUserActions getInstance() {
        return instance;
    }

    public Task<Void> start(Action action) {
        started.add(action);
        return Tasks.forResult(null);
    }

    public Task<Void> end(Action action) {
        started.remove(action);
        return Tasks.forResult(null);
    }
}
