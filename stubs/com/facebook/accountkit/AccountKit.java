// Stand-in for Facebook Account Kit (com.facebook.accountkit), a retired SDK no registry serves: sign-in runs
// on this machine; the number or email typed in the stand-in screen becomes the signed-in account.
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

public final class AccountKit {
    private static Account currentAccount;

    private AccountKit() {
    }

    /** Answers on the main thread with the account the sign-in screen last signed in. */
    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final Account account = currentAccount;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null) {
                callback.onSuccess(account);
            } else {
                callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED));
            }
        });
    }

    /** Stand-in only: called by the sign-in screen. */
    public static void setCurrentAccount(Account account) {
        currentAccount = account;
    }

    public static void logOut() {
        currentAccount = null;
    }
}
