/*
 * Shows the ways to spend mudra coins. When its view is created it logs the WALLET_SPEND_SHOWN
 * analytics event with an empty parameter map. The donate button shows a toast and then opens the
 * temples screen through ActivityNavigator.
 */
package com.valnelio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class HowToSpendMudraFragment extends BaseFragment {
  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_how_to_spend_mudra, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Logs that the spend screen was shown. The cast requires the host to be a
    // ValneLioBaseActivity.
    ButterKnife.bind(this, view);
    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.WALLET_SPEND_SHOWN, new HashMap<String, String>());
  }

  @OnClick(R.id.donate_coins)
  void donateCoins() {
    // The toast comes before the activity check, so only the navigation is skipped when the
    // fragment has no activity.
    Toast.makeText(getActivity(), "Searching for nearby temples", Toast.LENGTH_SHORT).show();
    if(getActivity() != null) {
      ActivityNavigator.openTemples(getActivity());
    }
  }
}
