/*
 * Binds PaymentScreen's layout to the activity. It fills the view fields, wires each clickable
 * view to its handler through a debounced listener, and keeps each clickable view so unbind can
 * detach it. Rows that are both a field and a click target use one required lookup, cast into the
 * field. Views without handlers use optional lookups and may be left null. unbind nulls every
 * field and listener, and a second call throws.
 */
package com.valnelio.MMBilling;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class PaymentScreen_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind tests it to refuse a second call.
     */
    private PaymentScreen target;

    private View weeklyPlanView;

    private View monthlyPlanView;

    private View halfYearlyPlanView;

    private View yearlyPlanView;

    private View subscribeButtonView;

    private View backButtonView;

    private View paymentMsgButtonView;

    private View quarterlyPlanView;

    private View termsLinkView;

    public PaymentScreen_ViewBinding(final PaymentScreen target, View source) {
        this.target = target;

        View view;
        // An optional lookup leaves the field null when the layout lacks the id. Code that uses
        // such a field, like the group listener set in onCreate, then fails there instead.
        target.planSelectionRadioGroup = Utils.findOptionalViewAsType(source, R.id.planSelectionRadioGroup, "field 'planSelectionRadioGroup'", RadioGroup.class);
        target.weeklyPlanRadioButton = Utils.findOptionalViewAsType(source, R.id.weeklyPlanRadioButton, "field 'weeklyPlanRadioButton'", RadioButton.class);
        // A single required lookup serves both the field and the click handler. castView throws if
        // the view is not a RelativeLayout, with the description naming the field.
        view = Utils.findRequiredView(source, R.id.weeklyPlanRL, "field 'weeklyPlanRL' and method 'weeklyPlanSelected'");
        target.weeklyPlanRL = Utils.castView(view, R.id.weeklyPlanRL, "field 'weeklyPlanRL'", RelativeLayout.class);
        weeklyPlanView = view;
        // The debouncing listener ignores clicks that come before the previous one has been
        // handled. This stops a double tap from running a handler twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.weeklyPlanSelected();
            }
        });
        target.monthlyPlanRadioButton = Utils.findOptionalViewAsType(source, R.id.monthlyPlanRadioButton, "field 'monthlyPlanRadioButton'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.monthlyPlanRL, "field 'monthlyPlanRL' and method 'monthlyPlanSelected'");
        target.monthlyPlanRL = Utils.castView(view, R.id.monthlyPlanRL, "field 'monthlyPlanRL'", RelativeLayout.class);
        monthlyPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.monthlyPlanSelected();
            }
        });
        target.weeklyPriceText = Utils.findOptionalViewAsType(source, R.id.weeklyPriceText, "field 'weeklyPriceText'", TextView.class);
        target.monthlyPriceText = Utils.findOptionalViewAsType(source, R.id.monthlyPriceText, "field 'monthlyPriceText'", TextView.class);
        target.quarterlyPriceText = Utils.findOptionalViewAsType(source, R.id.quarterlyPriceText, "field 'quarterlyPriceText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.halfYearlyPlanRL, "field 'halfYearlyPlanRL' and method 'halfYearlyPlanSelected'");
        target.halfYearlyPlanRL = Utils.castView(view, R.id.halfYearlyPlanRL, "field 'halfYearlyPlanRL'", RelativeLayout.class);
        halfYearlyPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.halfYearlyPlanSelected();
            }
        });
        target.halfYearlyPlanRadioButton = Utils.findOptionalViewAsType(source, R.id.halfYearlyPlanRadioButton, "field 'halfYearlyPlanRadioButton'", RadioButton.class);
        target.halfYearlyPriceText = Utils.findOptionalViewAsType(source, R.id.halfYearlyPriceText, "field 'halfYearlyPriceText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.yearlyPlanRL, "field 'yearlyPlanRL' and method 'annualPlanSelected'");
        target.yearlyPlanRL = Utils.castView(view, R.id.yearlyPlanRL, "field 'yearlyPlanRL'", RelativeLayout.class);
        yearlyPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.annualPlanSelected();
            }
        });
        target.yearlyPlanRadioButton = Utils.findOptionalViewAsType(source, R.id.yearlyPlanRadioButton, "field 'yearlyPlanRadioButton'", RadioButton.class);
        target.annualPriceText = Utils.findOptionalViewAsType(source, R.id.yearlyPriceText, "field 'annualPriceText'", TextView.class);
        // The subscribe button is required because it carries subscriptionButtonClicked. Its field
        // is cast to TextView, which is all the activity needs to call setEnabled.
        view = Utils.findRequiredView(source, R.id.subscribePlusButton, "field 'subscribePlusButton' and method 'subscriptionButtonClicked'");
        target.subscribePlusButton = Utils.castView(view, R.id.subscribePlusButton, "field 'subscribePlusButton'", TextView.class);
        subscribeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.subscriptionButtonClicked();
            }
        });
        // onCreate looks this id up again with findViewById and overwrites the field with the
        // result.
        target.viewPager = Utils.findOptionalViewAsType(source, R.id.premium_features_vp, "field 'viewPager'", ViewPager.class);
        target.payment_progress = Utils.findOptionalViewAsType(source, R.id.payment_progress, "field 'payment_progress'", RelativeLayout.class);
        target.dotsConatinerLayout = Utils.findOptionalViewAsType(source, R.id.dots_container, "field 'dotsConatinerLayout'", LinearLayout.class);
        // The back arrow is bound only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.back_button, "method 'backArrowPress'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.backArrowPress();
            }
        });
        view = Utils.findRequiredView(source, R.id.paymentMsgButton, "method 'paymentMsgButtonClicked'");
        paymentMsgButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.paymentMsgButtonClicked();
            }
        });
        // The quarterly row is bound for its click only. The activity has fields for neither this
        // row nor its radio button, and those ids are only checked by the switch in
        // subscriptionButtonClicked.
        view = Utils.findRequiredView(source, R.id.quarterlyPlanRL, "method 'quarterlyPlanSelected'");
        quarterlyPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.quarterlyPlanSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.terms_and_conditions_link_tv, "method 'mmPaymentTnCBtnClick'");
        termsLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.mmPaymentTnCBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentScreen target = this.target;
        // The check and the nulling make a second unbind throw instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops it from reaching views of a layout that may no
        // longer be attached.
        target.planSelectionRadioGroup = null;
        target.weeklyPlanRadioButton = null;
        target.weeklyPlanRL = null;
        target.monthlyPlanRadioButton = null;
        target.monthlyPlanRL = null;
        target.weeklyPriceText = null;
        target.monthlyPriceText = null;
        target.quarterlyPriceText = null;
        target.halfYearlyPlanRL = null;
        target.halfYearlyPlanRadioButton = null;
        target.halfYearlyPriceText = null;
        target.yearlyPlanRL = null;
        target.yearlyPlanRadioButton = null;
        target.annualPriceText = null;
        target.subscribePlusButton = null;
        target.viewPager = null;
        target.payment_progress = null;
        target.dotsConatinerLayout = null;

        // Each listener holds the activity through the captured target. Removing the listeners and
        // dropping the view references ends that link in both directions.
        weeklyPlanView.setOnClickListener(null);
        weeklyPlanView = null;
        monthlyPlanView.setOnClickListener(null);
        monthlyPlanView = null;
        halfYearlyPlanView.setOnClickListener(null);
        halfYearlyPlanView = null;
        yearlyPlanView.setOnClickListener(null);
        yearlyPlanView = null;
        subscribeButtonView.setOnClickListener(null);
        subscribeButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        paymentMsgButtonView.setOnClickListener(null);
        paymentMsgButtonView = null;
        quarterlyPlanView.setOnClickListener(null);
        quarterlyPlanView = null;
        termsLinkView.setOnClickListener(null);
        termsLinkView = null;
    }
}
