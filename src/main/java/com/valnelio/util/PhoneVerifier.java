/*
 * Turns the result intent of a phone login flow into either a failure notice or a verified phone
 * number. handleLoginResult reads the login result. When it holds an access token, the current
 * account is fetched and a "+<country code><number>" string is built. That string is stored as a
 * preference and passed to onPhoneVerified. onPhoneVerified sends the number to the server when
 * AppUtils reports a verified user, and opens profile creation otherwise. Progress dialogs and
 * analytics events go through the host activity that the context is cast to.
 */
package com.valnelio.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.User;
import com.valnelio.R;

import java.util.HashMap;

public final class PhoneVerifier {

    private Context context;
    /**
     * Snapshot of the application user: updatePhoneNumber reads its id for the request and then
     * changes it in place.
     */
    private User user;
   
    /**
     * context must be a ValneLioBaseActivity because most paths cast it. The user is read once
     * here, so a later reassignment of ValneLioApplication.user is not seen.
     */
    public PhoneVerifier(Context context) {
        this.context = context;
        user = ValneLioApplication.user;
    }

    /**
     * Checks three outcomes in a fixed order: error, then cancellation, then success. Any
     * exception, including a missing or null extra, lands in the catch, which dismisses the
     * progress dialog and logs a failure event.
     */
    public final void handleLoginResult(Intent data) {
        try {

            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");

            String logMessage;
            String toastMessage;
            // An error wins over every other outcome. Its type message is logged and its
            // user-facing message is shown.
            if (loginResult.getError() != null) {
                logMessage = loginResult.getError().getErrorType().getMessage();
                toastMessage = loginResult.getError().getUserFacingMessage();
            } else if (loginResult.wasCancelled()) {
                logMessage = "Verification Cancelled";
                toastMessage = context.getString(R.string.toast_message_failed);
            } else {
                if (loginResult.getAccessToken() != null) {
                    logMessage = "Success:"
                            + loginResult.getAccessToken().getAccountId();
                    // The account lookup runs asynchronously. The empty toast text set next is
                    // what keeps the failure branch below from running.
                    requestAccountKitAccount();
                    toastMessage = "";
                } else {
                    // With no access token the flow counts as failed, and only the first 10
                    // characters of the authorization code are logged. A code shorter than that
                    // throws, which the catch block handles.
                    toastMessage = context.getString(R.string.toast_message_failed);
                    logMessage = String.format("Success:%s...",
                            loginResult.getAuthorizationCode().substring(0, 10));
                }
            }
            // Any non-empty message means failure. The event is logged, then two toasts appear:
            // the specific message first, then the generic text from showFailureToast.
            if (!toastMessage.equals("")) {
                ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.MOBILENO_LOGIN_FAILED,new HashMap<String, String>());
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                showFailureToast();
            }

            // Runs on every path that does not throw, success included.
            Log.i("ERROR_FB", logMessage);
        }
        catch (Exception e)
        {
            ((ValneLioBaseActivity)context).dismissProgressDialog();
            ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.MOBILENO_LOGIN_FAILED,new HashMap<String, String>());
            e.printStackTrace();
        }
    }

    /**
     * The dialog shown here stays up until one of the two callbacks dismisses it.
     */
    private void requestAccountKitAccount() {
        ((ValneLioBaseActivity)context).showProgressDialog();
        AccountKit.getCurrentAccount(
                new AccountKitCallback<Account>() {
                    @Override
                    public void onSuccess(final Account account) {
                        ((ValneLioBaseActivity)context).dismissProgressDialog();
                        final PhoneNumber phoneNumber = account.getPhoneNumber();
                        String phoneNumberString = phoneNumber.getPhoneNumber();
                        // Falls back to +91 when the account's country code is null or empty. For
                        // example, country code "1" with number "5550100" gives "+15550100".
                        String countryCode = "+91";
                        if (phoneNumber.getCountryCode() != null && !phoneNumber.getCountryCode().equals("")) {
                            countryCode = "+" + phoneNumber.getCountryCode();
                        }
                        // The number is saved under the mobileNumber preference before
                        // onPhoneVerified runs. It is therefore kept even if the later server
                        // update fails.
                        AppUtils.putPreference(context, "mobileNumber", countryCode + phoneNumberString);
                        onPhoneVerified(countryCode + phoneNumberString);
                        ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.MOBILENO_OTP_SUCCESSFUL,new HashMap<String, String>());
                    }

                    // Dismisses the dialog, then shows the generic failure toast followed by the
                    // error type's message.
                    @Override
                    public final void onError(AccountKitError accountKitError) {
                        ((ValneLioBaseActivity)context).dismissProgressDialog();
                        ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.MOBILENO_LOGIN_FAILED,new HashMap<String, String>());
                        showFailureToast();
                        Toast.makeText(context, accountKitError.getErrorType().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Sends the stored user's id, a true flag and the number through Retrofit. The progress dialog
     * stays up until either callback runs.
     */
    private void updatePhoneNumber(final String phoneNumber) {
        ((ValneLioBaseActivity)context).showProgressDialog();
        ValneLioApplication.getRetrofit().create(UserApi.class).updatePhone(user.getId(), true, phoneNumber).enqueue(new retrofit2.Callback<User>() {
            @Override
            public final void onResponse(retrofit2.Call<User> call, retrofit2.Response<User> response) {
                ((ValneLioBaseActivity)context).dismissProgressDialog();
                if (response.isSuccessful()) {
                    // Only the verified flag, national number and country code are taken from the
                    // response. Every other field of the stored user keeps its local value.
                    User user = response.body();
                    PhoneVerifier.this.user.setPhoneVerified(true);
                    PhoneVerifier.this.user.setNationalPhoneNumber(user.getNationalPhoneNumber());
                    PhoneVerifier.this.user.setCountryCode(user.getCountryCode());
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    String userObjectString = gson.toJson(PhoneVerifier.this.user);
                    AppUtils.putPreference(context, "userObjectJsonString", userObjectString);
                    // The captured user, which holds the verified flag, is saved as JSON and set as
                    // the application user.
                    ValneLioApplication.setUser(PhoneVerifier.this.user);
                    Toast.makeText(context,context.getString(R.string.toast_phone_updated),Toast.LENGTH_SHORT).show();
                } else {
                    // A non-successful response and a network failure both end in the same generic
                    // toast.
                    Toast.makeText(context,context.getString(R.string.toast_message_failed),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public final void onFailure(retrofit2.Call<User> call, Throwable t) {
                ((ValneLioBaseActivity)context).dismissProgressDialog();
                Toast.makeText(context,context.getString(R.string.toast_message_failed),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A verified user gets the server update. Anyone else is sent to profile creation, and the
     * number is not passed along there.
     */
    public final void onPhoneVerified(String phoneNumber) {

        if (AppUtils.isVerifiedUser()) {
            updatePhoneNumber(phoneNumber);
        } else {
            ActivityNavigator.openCreateProfile(context);
        }
    }

    public final void showFailureToast() {
        Toast.makeText(context,context.getString(R.string.toast_message_failed),Toast.LENGTH_SHORT).show();
    }
}
