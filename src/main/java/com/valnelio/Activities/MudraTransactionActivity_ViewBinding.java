/*
 * Connects MudraTransactionActivity's views to its fields and its toolbar back button to
 * backButtonClick. It keeps the target and the back-button view so that unbind() can undo both,
 * exactly once.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MudraTransactionActivity_ViewBinding implements Unbinder {
  private MudraTransactionActivity target;

  private View backButtonView;

  public MudraTransactionActivity_ViewBinding(final MudraTransactionActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the field null rather than failing when the layout lacks the view, so
    // the activity must cope with null here; the back button below is required, and a missing id
    // throws.
    target.mudraRecyclerViewContainer = Utils.findOptionalViewAsType(source, R.id.mudra_transaction_recycler_container, "field 'mudraRecyclerViewContainer'", RecyclerView.class);
    target.mudra_balance_amount = Utils.findOptionalViewAsType(source, R.id.mudra_balance_amount, "field 'mudra_balance_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "method 'backButtonClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MudraTransactionActivity target = this.target;
    // The target is cleared before the views, so a second unbind() call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mudraRecyclerViewContainer = null;
    target.mudra_balance_amount = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
