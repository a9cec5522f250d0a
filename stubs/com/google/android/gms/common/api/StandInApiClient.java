// Part of the Google Play services stand-ins (not a class of the real library): the client that
// the stand-in Apis (Auth.GOOGLE_SIGN_IN_API, LocationServices.API) give a real GoogleApiClient.
// There is no Play services app to bind to, so it connects on this device, on the client's
// handler thread, as soon as it is asked to.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class StandInApiClient implements Api.Client {
    private final Handler handler;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private boolean connected;

    private StandInApiClient(Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
        this.handler = new Handler(looper);
        this.callbacks = callbacks;
    }

    public static <O extends Api.ApiOptions> Api<O> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<StandInApiClient, O>() {
            @Override
            public StandInApiClient buildClient(Context context, Looper looper, ClientSettings settings, O options,
                                                GoogleApiClient.ConnectionCallbacks callbacks,
                                                GoogleApiClient.OnConnectionFailedListener listener) {
                return new StandInApiClient(looper, callbacks);
            }
        }, new Api.ClientKey<StandInApiClient>());
    }

    /**
     * Nothing is bound here, unlike a real Play services client: connect posts to the client's
     * looper a success report, then onConnected with a null connection hint.
     */
    @Override public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks progress) {
        handler.post(() -> {
            connected = true;
            progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
            callbacks.onConnected(null);
        });
    }
    @Override public void disconnect(String reason) { connected = false; }
    @Override public void disconnect() { connected = false; }
    @Override public boolean isConnected() { return connected; }
    /**
     * Always false in this stub, so between connect and the posted task both this and isConnected
     * report false, unlike a real client, which reports connecting while it binds.
     */
    @Override public boolean isConnecting() { return false; }
    @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
    @Override public boolean requiresSignIn() { return false; }
    @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
    @Override public boolean requiresAccount() { return false; }
    @Override public boolean requiresGooglePlayServices() { return false; }
    @Override public boolean providesSignIn() { return false; }
    @Override public Intent getSignInIntent() { return null; }
    @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    @Override public IBinder getServiceBrokerBinder() { return null; }
    @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
    @Override public String getEndpointPackageName() { return "local"; }
    @Override public int getMinApkVersion() { return 0; }
    @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
    @Override public String getLastDisconnectMessage() { return null; }
}
