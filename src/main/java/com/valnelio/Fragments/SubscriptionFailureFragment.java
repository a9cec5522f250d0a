/*
 * Shown after a failed subscription: once the view exists it binds it and logs an analytics event.
 * One button emails support with the literal "Subscription Failure" and the current user; the
 * retry button leaves through ActivityNavigator.openShantiAndFinish.
 */
package com.valnelio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.SupportMailer;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class SubscriptionFailureFragment extends BaseFragment {

    public SubscriptionFailureFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscription_failure, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes after inflation, because the click handlers need the inflated views; the
        // analytics cast requires a ValneLioBaseActivity host.
        ButterKnife.bind(this,view);
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.SUBSCRIPTION_FAILURE_SHOWN, new HashMap<String, String>());
    }



    @OnClick(R.id.contactUsButton)
    void contactUsButtonClicked(){
        // Passes the contact text, the fixed "Subscription Failure" string, an empty string, the
        // host context and the current user to the shared SupportMailer.
        SupportMailer.getInstance().sendUserEmail(getString(R.string.contact_us_text),"Subscription Failure","", context, ValneLioApplication.getCurrentUser());

    }

    @OnClick(R.id.retry)
    void goBackToAppClicked(){
       ActivityNavigator.openShantiAndFinish(context);

    }
}
