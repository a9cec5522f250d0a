// Stand-in for Firebase Auth's AuthCredential (com.google.firebase.auth).
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
