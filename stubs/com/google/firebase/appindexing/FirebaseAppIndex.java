// Stand-in for Firebase App Indexing's FirebaseAppIndex (com.google.firebase.appindexing): keeps
// the indexables it is given in memory; there is no on-device index here.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FirebaseAppIndex {
    private static final FirebaseAppIndex instance = new FirebaseAppIndex() {
    };
    public final List<Indexable> indexed = new ArrayList<>();

    public static synchronized FirebaseAppIndex getInstance() {
        return instance;
    }

    public Task<Void> update(Indexable... indexables) {
        indexed.addAll(Arrays.asList(indexables));
        return Tasks.forResult(null);
    }
}
