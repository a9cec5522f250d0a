/*
 * Base for app fragments that holds the host context and a lazily created progress dialog,
 * provides lifecycle and build-type helpers, decides whether a banner ad may show, and runs phone
 * verification. An Account Kit result intent given to onAccountKitResult is read by
 * processAccountKitResult, and only a result with an access token goes on to fetchAccountPhone,
 * which reads the verified number from the current account. In registration mode the number is
 * saved to preferences and CreateProfileActivity is started. Otherwise updatePhoneNumber sends the
 * number to the server and stores the returned user data. onActivityResult turns request code 1233
 * into an EventBus CheckinFlag post.
 */
package com.valnelio.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.valnelio.Activities.CreateProfileActivity;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.util.AppUtils;
import com.valnelio.v2.Temples.CheckinFlag;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class BaseFragment extends Fragment
{

    /**
     * Set to null at the start of each Account Kit result and then passed on to updatePhoneNumber.
     * The interface it is typed with declares no methods.
     */
    private PhoneVerificationListener phoneListener;

    public interface PhoneVerificationListener
    {

    }
    /**
     * Left for subclasses to fill. VideoTagFragment, for one, inflates its layout into it once and
     * returns that same view on later onCreateView calls.
     */
    public View rootView;
    public Context context;
    /**
     * May stay null until showProgress first runs; see onCreate.
     */
    public ProgressDialog progressDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs before onCreate and already sets context, so this branch runs only when
        // context is still null here. In the usual order the dialog is created by showProgress on
        // first use instead.
        if (context == null) {
            context = getActivity();
            progressDialog = new ProgressDialog(context);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Does nothing when no dialog exists or it is not showing, so network callbacks can call it
     * whatever state the dialog is in.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Creates the dialog from context when needed and shows it as non-cancelable with the loading
     * text, so the user cannot close it. It stays up until dismissProgress runs, as both Retrofit
     * callbacks in updatePhoneNumber do.
     */
    public final void showProgress() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.progress_message_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    /**
     * Subclasses override this to report their own screen name, as QuestionsFragment does with
     * QuestionsListFragment.
     */
    public String getScreenName() {
        return "BaseFragment";
    }

    /**
     * True only while the fragment has an activity, is added and is not detached. Checking this
     * before touching the UI from a late callback avoids working on a fragment that has left its
     * host.
     */
    public boolean isFragmentActive() {
        return ((getActivity() != null) && isAdded() && !isDetached());
    }

    public static boolean isDebugBuild(){
        return ValneLioApplication.isDebugBuild();
    }

    public static boolean isReleaseBuild(){
        return !isDebugBuild();
    }

    /**
     * Clears the container's views that are still animating out before the view is built; the view
     * itself comes from the superclass.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(container != null){
            container.clearDisappearingChildren();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void onAccountKitResult(Intent data)
    {
        processAccountKitResult(data);
    }

    private void processAccountKitResult(Intent data) {
        phoneListener = null;
        // Reads the login result stored under account_kit_log_in_result. Both data and this extra
        // must be present, because loginResult is used without a null check.
        final AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
        final boolean forRegistration;
        // The flag defaults to false when the extra is absent, which sends a verified number to
        // updatePhoneNumber instead of starting registration.
        if (data.getExtras().containsKey("forRegistration"))
            forRegistration = data.getExtras().getBoolean("forRegistration");
        else
            forRegistration = false;
        // Both texts start as the cancel text, so a cancelled login shows a Verification Cancelled
        // toast. An error replaces them: the error type's message goes to the log and its
        // user-facing message goes to the toast.
        String toastMessage = "Verification Cancelled";
        String message = "Verification Cancelled";
        AccountKitError error = loginResult.getError();
        if (error != null) {
            message = loginResult.getError().getErrorType().getMessage();
            toastMessage = loginResult.getError().getUserFacingMessage();
        } else if (loginResult.wasCancelled()) {
            message = "Verification Cancelled";
        } else {
            // Only a result with an access token goes further. The method returns here, so
            // fetchAccountPhone handles all later feedback and no toast is shown at this point.
            if (loginResult.getAccessToken() != null) {
                message = "Success:" + loginResult.getAccessToken().getAccountId();
                fetchAccountPhone(forRegistration);
                Log.i("FB_AK_", message);
                return;
            } else {
                // Without a token, the first 10 characters of the authorization code are logged,
                // which needs a code of at least 10 characters, and the toast reports a server
                // issue.
                message = String.format("Success:%s...", loginResult.getAuthorizationCode().substring(0, 10));
                toastMessage = "Issue with the server";
            }
        }
        if (!toastMessage.equals(""))
            Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
        Log.i("FB_AK_", message);
    }

    private void fetchAccountPhone(final boolean forRegistration) {
        com.facebook.accountkit.AccountKit.getCurrentAccount(new com.facebook.accountkit.AccountKitCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
                PhoneNumber phoneNumber = account.getPhoneNumber();
                // Builds "+" plus the country code, or "+" plus 91 when the code is null or empty,
                // and then appends the national number. For example, code 44 and number 123456
                // give +44123456, and an empty code with the same number gives +91123456.
                String phoneNumberString = "+";
                if (phoneNumber.getCountryCode() != null && !phoneNumber.getCountryCode().equals(""))
                    phoneNumberString += phoneNumber.getCountryCode();
                else
                    phoneNumberString += "91";
                // In registration mode the number is saved under mobileNumber, and
                // CreateProfileActivity is started with inApp set and request code 8346.
                // onActivityResult in this class reacts only to request code 1233.
                if (forRegistration) {
                    AppUtils.putPreference(context, "mobileNumber", phoneNumberString + phoneNumber.getPhoneNumber());
                    Intent createProfileIntent = new Intent(getContext(), CreateProfileActivity.class);
                    createProfileIntent.putExtra("inApp", true);
                    startActivityForResult(createProfileIntent, 8346);
                } else
                    updatePhoneNumber(phoneNumberString + phoneNumber.getPhoneNumber(), phoneListener);
            }

            @Override
            public void onError(AccountKitError accountKitError) {
                // On failure the error type's message is logged and a generic failure toast is
                // shown.
                String error = accountKitError.getErrorType().getMessage();
                Log.i("DATA_TO_CHECK", error);
                Toast.makeText(getContext(), getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                if (phoneListener != null) {
                    PhoneVerificationListener listener = phoneListener;
                }

            }

        });
    }

    /**
     * user must be non-null. Both callbacks dismiss the progress dialog. On success, fields are
     * copied onto the held user, then the held user is stored as JSON and replaces the application
     * user.
     */
    private void updatePhoneNumber(String phoneNumber, final PhoneVerificationListener phoneListener) {
        showProgress();
        // The current user is read before the request is sent, and onResponse copies the response
        // fields onto this same object, so the user and its id must exist at call time.
        final User user = ValneLioApplication.getCurrentUser();
        ValneLioApplication.getRetrofit().create(UserApi.class).updatePhone(user.getId(), true, phoneNumber).enqueue(new retrofit2.Callback<User>() {
            @Override
            public void onResponse(retrofit2.Call<User> call, Response<User> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    User newUserDetails = response.body();
                    user.setName(newUserDetails.getName());
                    user.setFriendlyId(newUserDetails.getFriendlyId());
                    user.setImageUrl(newUserDetails.getImageUrl());
                    // Phone verification is set to true locally rather than taken from the
                    // response.
                    user.setPhoneVerified(true);
                    user.setNationalPhoneNumber(newUserDetails.getNationalPhoneNumber());
                    user.setCountryCode(newUserDetails.getCountryCode());

                    // Writing the updated user to the userObjectJsonString preference keeps the
                    // stored copy in step with the one set on the application next.
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    String userObjectJsonString = gson.toJson(user);
                    AppUtils.putPreference(context, "userObjectJsonString", userObjectJsonString);
                    ValneLioApplication.setUser(user);
                } else {
                    // A response with a non-2xx status leaves the held user unchanged and only
                    // shows the failure toast.
                    Toast.makeText(context, getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<User> call, Throwable t) {
                dismissProgress();
                Toast.makeText(context, getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * For request code 1233, RESULT_OK posts CheckinFlag(true) on the default EventBus, and any
     * other result code, cancel included, posts CheckinFlag(false). Other request codes only reach
     * the superclass.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1233){
            if(resultCode == Activity.RESULT_OK){
                EventBus.getDefault().post(new CheckinFlag(true));
            }else{
                EventBus.getDefault().post(new CheckinFlag(false));
            }
        }
    }

    /**
     * Premium users never get the banner. Otherwise it needs the showBottomBannerAd preference set
     * and a connection reported by NetworkUtils.isOnline after NetworkUtils.refresh. For example,
     * a non-premium user with the preference on but offline gets false.
     */
    public final boolean shouldShowBannerAd(){
        boolean showBottomBannerAd = AppUtils.getBooleanPref(context, "showBottomBannerAd");
        if (ValneLioApplication.isPremium()) {
            return false;
        }else if(showBottomBannerAd){
            NetworkUtils.refresh();
            if(NetworkUtils.isOnline(context)){

                return true;
            }else{
                return false;
            }
        }else return false;
    }

    /**
     * Sets up views shared by all fragments. The base holds none beyond rootView, so this does
     * nothing here.
     */
    public void initBaseViews() {

    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onPageVisible() {

    }
}
