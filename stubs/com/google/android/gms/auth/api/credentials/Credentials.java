// Stand-in for play-services-auth's Credentials (com.google.android.gms.auth.api.credentials).
package com.google.android.gms.auth.api.credentials;

import android.content.Context;

public class Credentials {
    /**
     * The context is ignored in this stub, unlike the real Credentials.getClient, which ties the
     * client to it.
     */
    public static CredentialsClient getClient(Context context) {
        return new CredentialsClient();
    }
}
