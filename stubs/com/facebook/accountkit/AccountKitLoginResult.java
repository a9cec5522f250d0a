// Stand-in for Facebook Account Kit (com.facebook.accountkit), a retired SDK no registry serves: sign-in runs
// on this machine; the number or email typed in the stand-in screen becomes the signed-in account.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/** What the sign-in screen returns, under RESULT_KEY in its result intent. */
public final class AccountKitLoginResult implements Parcelable {
    public static final String RESULT_KEY = "account_kit_log_in_result";

    private final AccessToken accessToken;
    private final boolean cancelled;

    public AccountKitLoginResult(AccessToken accessToken, boolean cancelled) {
        this.accessToken = accessToken;
        this.cancelled = cancelled;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /** Only the token response type is offered here, so there is no authorization code. */
    public String getAuthorizationCode() {
        return null;
    }

    public AccountKitError getError() {
        return null;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (cancelled ? 1 : 0));
        dest.writeString(accessToken == null ? null : accessToken.getToken());
        dest.writeString(accessToken == null ? null : accessToken.getAccountId());
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel in) {
            boolean cancelled = in.readByte() != 0;
            String token = in.readString();
            String accountId = in.readString();
            return new AccountKitLoginResult(token == null ? null : new AccessToken(token, accountId), cancelled);
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
