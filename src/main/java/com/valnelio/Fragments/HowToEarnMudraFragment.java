/*
 * Lists the ways to earn mudra coins and offers an invite action and a rewarded-ad button.
 * onViewCreated binds the views and, when an activity is present, creates a RewardedAdController
 * with this fragment as its callback. It then fills each row's title, frequency and coin text from
 * resources. A click on the ad button starts loading and shows a progress bar. The controller then
 * reports through onLoading, onFailed and onClosed, which restyle the button and hide the bar.
 * onDestroy releases the controller.
 */
package com.valnelio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.R;
import com.valnelio.ads.RewardedAdCallback;
import com.valnelio.ads.RewardedAdController;
import com.valnelio.util.AppUtils;
import com.valnelio.util.WhatsAppSharer;

public class HowToEarnMudraFragment extends BaseFragment
    implements RewardedAdCallback {
  /**
   * Stays null when no activity was present at view creation, and the ad button then does nothing
   * when clicked.
   */
  private RewardedAdController rewardedAdPresenter;
  @BindView(R.id.make_devotional_post_layout)
  RelativeLayout make_devotional_post_layout;

  @BindView(R.id.react_on_a_post_layout)
  RelativeLayout react_on_a_post_layout;

  @BindView(R.id.share_a_post_layout)
  RelativeLayout share_a_post_layout;

  @BindView(R.id.first_launch_of_day_tv)
  RelativeLayout first_launch_of_day_tv; // 1/day

  @BindView(R.id.watch_rewarded_ad)
  TextView watch_rewarded_ad;

  @BindView(R.id.sign_up_tv)
  RelativeLayout sign_up_tv;

  @BindView(R.id.rewarded_ad_progress_bar)
  ProgressBar rewarded_ad_progress_bar;


  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_how_to_earn_mudra, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before setupMudraViews, which reads the bound row layouts.
    ButterKnife.bind(this, view);
    if(getActivity() != null) rewardedAdPresenter = new RewardedAdController(getActivity(), this);
    setupMudraViews();
  }

  /**
   * Every row layout holds children with the same ids (mudra_title, mudra_frequency,
   * coin_quantity). Calling findViewById on a row picks that row's copy instead of the first match
   * in the whole view.
   */
  private void setupMudraViews() {
    // set mudra titles
   ((TextView) make_devotional_post_layout.findViewById(R.id.mudra_title)).setText(R.string.make_devotional_post);
    ((TextView) react_on_a_post_layout.findViewById(R.id.mudra_title)).setText(R.string.react_on_a_post);
    ((TextView) share_a_post_layout.findViewById(R.id.mudra_title)).setText(R.string.share_a_post);
    ((TextView) first_launch_of_day_tv.findViewById(R.id.mudra_title)).setText(getString(R.string.first_launch_of_the_day_text));
    ((TextView) sign_up_tv.findViewById(R.id.mudra_title)).setText(getString(R.string.for_registering));

    // set frequencies
    ((TextView) make_devotional_post_layout.findViewById(R.id.mudra_frequency)).setText(R.string.once_daily);
    ((TextView) react_on_a_post_layout.findViewById(R.id.mudra_frequency)).setText(R.string.twice_a_day_text);
    ((TextView) share_a_post_layout.findViewById(R.id.mudra_frequency)).setText(R.string.twice_a_day_text);
    ((TextView) first_launch_of_day_tv.findViewById(R.id.mudra_frequency)).setText(getString(R.string.once_daily));
    ((TextView) sign_up_tv.findViewById(R.id.mudra_frequency)).setText(getString(R.string.when_you_sign_up));

    // set coin quantities
    ((TextView) make_devotional_post_layout.findViewById(R.id.coin_quantity)).setText(R.string.coins_10);
    ((TextView) react_on_a_post_layout.findViewById(R.id.coin_quantity)).setText(R.string.coins_1);
    ((TextView) share_a_post_layout.findViewById(R.id.coin_quantity)).setText(R.string.coins_1);
    ((TextView) first_launch_of_day_tv.findViewById(R.id.coin_quantity)).setText(R.string.coins_1);
    ((TextView) sign_up_tv.findViewById(R.id.coin_quantity)).setText(R.string.coins_50);
  }

  @OnClick(R.id.invite_user)
  void inviteUser() {
    // Returns before any pref lookup or share when the fragment has no activity.
    if(getActivity() == null) return;
      // The link read from the "homeDynamicLink" string pref is appended right after the invite
      // text with no separator.
      String shortDynamicLink = AppUtils.getStringPref(getActivity(), "homeDynamicLink");

    String messageToSend = getString(R.string.invite_users_via_mudra) + shortDynamicLink;
    // The message is handed to a WhatsAppSharer built on the current activity.
    WhatsAppSharer sharer = new WhatsAppSharer(getActivity());
    sharer.share(messageToSend);
  }

  // rewarded ad screen
  @OnClick(R.id.watch_rewarded_ad)
  void watchRewardedAdClicked() {
    // initiate rewarded ad loading here
    if(rewardedAdPresenter != null) {
      rewardedAdPresenter.loadRewardedAd();
      // The bar is shown just after the load request, and later onClosed or onFailed hides it
      // again.
      rewarded_ad_progress_bar.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onDestroy() {
    // Releases the controller before the fragment's own teardown, and is skipped when no
    // controller was ever created.
    if (rewardedAdPresenter != null) rewardedAdPresenter.destroy();
    super.onDestroy();
  }

  /**
   * Undoes the grey, empty-text state that onLoading set up.
   */
  @Override public void onClosed() {
    // make button enabled
    watch_rewarded_ad.setBackgroundResource(R.drawable.bg_green_rounded);
    // hide the progress bar
    rewarded_ad_progress_bar.setVisibility(View.INVISIBLE);
    // change text to watch
    watch_rewarded_ad.setText(R.string.watch_ad);
  }

  /**
   * Only the background and text change here, so the button stays clickable and a new click
   * retries the load.
   */
  @Override public void onFailed() {
    // make button disabled
    watch_rewarded_ad.setBackgroundResource(R.drawable.bg_grey_rounded);
    // hide the progress bar for the time being
    rewarded_ad_progress_bar.setVisibility(View.INVISIBLE);
    // change text back to watch
    watch_rewarded_ad.setText(R.string.watch_ad);
    // toast
    Toast.makeText(context, "Failed to load ads. Please try again later", Toast.LENGTH_LONG).show();
  }

  /**
   * The progress bar is left as the click handler set it, so it stays visible while loading.
   */
  @Override public void onLoading() {
    // make button disabled
    watch_rewarded_ad.setBackgroundResource(R.drawable.bg_grey_rounded);
    // change text to ""
    watch_rewarded_ad.setText("");
  }
}
