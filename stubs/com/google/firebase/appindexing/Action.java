// Stand-in for Firebase App Indexing's Action (com.google.firebase.appindexing): a user action
// (type, name, url).
package com.google.firebase.appindexing;

public interface Action {
    String getActionType();

    String getName();

    String getUrl();
}
