package com.valnelio.MMBilling;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.valnelio.R;

/**
 * Connects MembershipScreen's status field and three click handlers to views in its layout.
 */
public class MembershipScreen_ViewBinding implements Unbinder {
    private MembershipScreen target;

    private View cancelRestoreButton;

    private View backButton;

    private View contactLink;

    public MembershipScreen_ViewBinding(final MembershipScreen target, View source) {
        this.target = target;

        View view;
        // Assigned during ButterKnife.bind, before onCreate writes the expiry text into it.
        target.mm_subscription_status = b_2.b(source, R.id.mm_subscription_status, "field 'mm_subscription_status'", TextView.class);
        // Each clickable view is looked up by id, kept in a field and given a listener that calls
        // the matching handler.
        view = b_2.a(source, R.id.cancelRestoreButton, "method 'cancelOrRestoreSubscriptionClicked'");
        cancelRestoreButton = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View clicked) {
                target.cancelOrRestoreSubscriptionClicked();
            }
        });
        view = b_2.a(source, R.id.membership_back_button, "method 'backButtonClick'");
        backButton = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View clicked) {
                target.backButtonClick();
            }
        });
        view = b_2.a(source, R.id.contact_link, "method 'contactUsClicked'");
        contactLink = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View clicked) {
                target.contactUsClicked();
            }
        });
    }
}
