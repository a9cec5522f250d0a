/*
 * Connects TempleHomeFeedActivity's view fields and click handlers to an inflated layout, and
 * later releases them. Views found with the required helpers must exist in the layout. Views found
 * with the optional helper or plain findViewById are left null when the layout lacks them, so the
 * activity must null-check those fields. Four views only receive click listeners that forward to
 * the activity's handlers; they are held here so unbind can detach those listeners after clearing
 * every field. A second call to unbind throws.
 */
package com.valnelio.v2.Temples.MainTemplePage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valnelio.R;

public class TempleHomeFeedActivity_ViewBinding implements Unbinder {
	private TempleHomeFeedActivity target;

	private View viewRetryMessage;
	private View viewSendPrayerButton;
	private View viewBtnDonate;
	private View viewShareTempleIcon;

	public TempleHomeFeedActivity_ViewBinding(final TempleHomeFeedActivity target, View source) {
		this.target = target;

		// findOptionalViewAsType returns null instead of throwing when the id is absent, so
		// mViewPager may be null.
		target.mViewPager = Utils.findOptionalViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
		target.reactionsLayout = Utils.findOptionalViewAsType(source, R.id.reactionsLayout, "field 'reactionsLayout'", LinearLayout.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
		// Plain findViewById does no required check and gives no error message; the field is
		// simply null when the layout lacks this id.
		target.main_content = source.findViewById(R.id.main_content);
		// Required but kept as a plain View, so no cast is performed.
		target.reactions_animation_view = Utils.findRequiredView(source, R.id.reactions_animation_view, "field 'reactions_animation_view'");
		target.progress_container = source.findViewById(R.id.progressbar_container);
		target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
		target.progress_message = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progress_message'", TextView.class);
		target.progress_message_subtext = Utils.findRequiredViewAsType(source, R.id.progress_subtext, "field 'progress_message_subtext'", TextView.class);
		// The retry view is both a field and a click target, and its handler receives the clicked
		// view.
		View view = Utils.findRequiredView(source, R.id.retry_message, "method 'onRetryClick'");
		target.retry_message = Utils.castView(view, R.id.retry_message, "field 'retry_message'", TextView.class);
		viewRetryMessage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onRetryClick(view);
			}
		});
		// The share, toolbar and prayer-input views are optional and may be null in layouts that
		// lack them.
		target.shareButton = Utils.findOptionalViewAsType(source, R.id.share_button, "field 'shareButton'", TextView.class);
		target.toolbarShareButton = Utils.findOptionalViewAsType(source, R.id.toolbar_share_button, "field 'toolbarShareButton'", TextView.class);
		target.toolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.toolbarBackButton = Utils.findOptionalViewAsType(source, R.id.toolbar_back_button, "field 'toolbarBackButton'", TextView.class);
		target.enterPrayerET = Utils.findOptionalViewAsType(source, R.id.enterPrayerET, "field 'enterPrayerET'", EditText.class);
		target.backdrop = source.findViewById(R.id.backdrop);
		target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
		// All the donation-progress views are optional; only donationSuccessCV is required, and it
		// is cast to TextView.
		target.xDonors = Utils.findOptionalViewAsType(source, R.id.xDonors, "field 'xDonors'", TextView.class);
		target.targetCoins = Utils.findOptionalViewAsType(source, R.id.targetCoins, "field 'targetCoins'", TextView.class);
		target.progressToReachTarget = Utils.findOptionalViewAsType(source, R.id.progressToReachTarget, "field 'progressToReachTarget'", ProgressBar.class);
		target.xCoinsDonatedYet = Utils.findOptionalViewAsType(source, R.id.xCoinsDonatedYet, "field 'xCoinsDonatedYet'", TextView.class);
		target.donationTermsAndConditionsText = Utils.findOptionalViewAsType(source, R.id.donationTermsAndConditionsText, "field 'donationTermsAndConditionsText'", TextView.class);
		target.donationSuccessCV = Utils.findRequiredViewAsType(source, R.id.donation_success_card_view, "field 'donationSuccessCV'", TextView.class);
		// The donate, send-prayer and share-icon views are required but never stored on the
		// activity; only this object keeps them, so their listeners can be removed in unbind.
		view = Utils.findRequiredView(source, R.id.btn_donate, "method 'btnDonateClicked'");
		viewBtnDonate = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.btnDonateClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.send_prayer_button, "method 'sendPrayerButtonClicked'");
		viewSendPrayerButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.sendPrayerButtonClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.share_temple_icon, "method 'shareTempleIconClicked'");
		viewShareTempleIcon = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.shareTempleIconClicked();
			}
		});
	}

	@Override
	public void unbind() {
		// Copying and clearing the target before anything else makes a repeated call fail at once
		// with IllegalStateException.
		TempleHomeFeedActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Every field set in the constructor, optional ones included, is reset to null so the
		// activity no longer references the released layout.
		target.mViewPager = null;
		target.tabLayout = null;
		target.reactionsLayout = null;
		target.toolbar = null;
		target.collapsing_toolbar = null;
		target.main_content = null;
		target.reactions_animation_view = null;
		target.progress_container = null;
		target.progress_bar = null;
		target.progress_message = null;
		target.progress_message_subtext = null;
		target.retry_message = null;
		target.shareButton = null;
		target.toolbarShareButton = null;
		target.toolbarTitle = null;
		target.toolbarBackButton = null;
		target.enterPrayerET = null;
		target.backdrop = null;
		target.appBarLayout = null;
		target.xDonors = null;
		target.targetCoins = null;
		target.progressToReachTarget = null;
		target.xCoinsDonatedYet = null;
		target.donationTermsAndConditionsText = null;
		target.donationSuccessCV = null;

		// Detaching the listeners keeps these four views from calling into the activity after
		// unbind.
		viewRetryMessage.setOnClickListener(null);
		viewRetryMessage = null;
		viewBtnDonate.setOnClickListener(null);
		viewBtnDonate = null;
		viewSendPrayerButton.setOnClickListener(null);
		viewSendPrayerButton = null;
		viewShareTempleIcon.setOnClickListener(null);
		viewShareTempleIcon = null;
	}
}
