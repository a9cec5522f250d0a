// Stand-in for play-services-auth's CredentialsClient (com.google.android.gms.auth.api.credentials).
// The hint picker belongs to the Google Play services app, which is absent here, so
// getHintPickerIntent fails and callers take their own no-picker path.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;

public class CredentialsClient {
    CredentialsClient() {
    }

    public PendingIntent getHintPickerIntent(HintRequest request) {
        throw new IllegalStateException("The Google Play services hint picker is not on this machine");
    }
}
