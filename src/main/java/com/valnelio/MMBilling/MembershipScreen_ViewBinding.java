/*
 * Connects MembershipScreen's layout to the activity. It looks up the status text as an optional
 * view and three clickable views as required ones, and gives each clickable view a debounced
 * listener that calls the matching activity method. unbind undoes all of this and may run only
 * once per binding.
 */
package com.valnelio.MMBilling;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MembershipScreen_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's field; it is also the marker that shows whether
     * unbind has already run.
     */
    private MembershipScreen target;

    private View cancelRestoreButton;

    private View backButton;

    private View contactLink;

    public MembershipScreen_ViewBinding(final MembershipScreen target, View source) {
        this.target = target;

        View view;
        // An optional lookup yields null instead of failing when the layout lacks this id. A
        // required lookup throws, naming the method in its message.
        target.mm_subscription_status = Utils.findOptionalViewAsType(source, R.id.mm_subscription_status, "field 'mm_subscription_status'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancelRestoreButton, "method 'cancelOrRestoreSubscriptionClicked'");
        cancelRestoreButton = view;
        // Each anonymous listener captures the activity through the final target parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelOrRestoreSubscriptionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.membership_back_button, "method 'backButtonClick'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.backButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_link, "method 'contactUsClicked'");
        contactLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.contactUsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MembershipScreen target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mm_subscription_status = null;

        // Clearing the listeners drops the references they hold to the activity, along with the
        // view references kept here.
        cancelRestoreButton.setOnClickListener(null);
        cancelRestoreButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        contactLink.setOnClickListener(null);
        contactLink = null;
    }
}
