/*
 * Sends clicks on the donate view of HowToSpendMudraFragment to donateCoins. unbind removes that
 * listener and may run only once.
 */
package com.valnelio.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class HowToSpendMudraFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is caught.
   */
  private HowToSpendMudraFragment target;

  private View donateCoinsView;

  @UiThread
  public HowToSpendMudraFragment_ViewBinding(final HowToSpendMudraFragment target, View source) {
    this.target = target;

    View view;
    // Only the click is bound here, because the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.donate_coins, "method 'donateCoins'");
    donateCoinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.donateCoins();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HowToSpendMudraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because the target has already been cleared.
    this.target = null;


    // Removing the listener releases the fragment captured by the click callback.
    donateCoinsView.setOnClickListener(null);
    donateCoinsView = null;
  }
}
