/*
 * Shown after a successful subscription: once the view exists it binds it and logs an analytics
 * event. One button shares a fixed text through AppUtils.shareText, and the other returns through
 * ActivityNavigator.openShantiAndFinish.
 */
package com.valnelio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class SubscriptionSuccessFragment extends BaseFragment {

    public SubscriptionSuccessFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscription_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound after inflation so both click handlers work; the logging cast also needs
        // a ValneLioBaseActivity host.
        ButterKnife.bind(this,view);
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.SUBSCRIPTION_SUCCESS_SHOWN, new HashMap<String, String>());
    }



    @OnClick(R.id.tellYourFriendsButton)
    void tellYourFriendsClicked(){
        // The host activity must be a ValneLioBaseActivity or this cast throws.
        AppUtils.shareText(((ValneLioBaseActivity)context),getString(R.string.subscription_sharing_text));

    }

    @OnClick(R.id.goBackToHomeBtn)
    void goBackToAppClicked(){
       // Hands navigation to ActivityNavigator with the host context, the same call the failure
       // screen's retry button uses.
       ActivityNavigator.openShantiAndFinish(context);
    }

}
