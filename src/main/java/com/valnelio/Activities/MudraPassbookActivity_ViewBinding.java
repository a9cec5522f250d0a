/*
 * Connects MudraPassbookActivity's five view fields and three click handlers to a layout root, and
 * releases them in unbind. The five fields are all looked up optionally, so a missing id leaves
 * that field null, while the three click sources are required. Each tap goes through a debouncing
 * listener to backPressed, seeTransactionBtnClicked or tryToReloadPage. The click views are held
 * in private fields only so unbind can remove their listeners.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valnelio.R;

public class MudraPassbookActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private MudraPassbookActivity target;

  private View backButtonView;

  private View seeTransactionsView;

  private View tryAgainView;

  public MudraPassbookActivity_ViewBinding(final MudraPassbookActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups: any of these five fields stays null if its id is absent from the layout.
    target.mudra_balance = Utils.findOptionalViewAsType(source, R.id.mudra_balance, "field 'mudra_balance'", TextView.class);
    target.mudraViewPager = Utils.findOptionalViewAsType(source, R.id.mudra_passbook_view_pager, "field 'mudraViewPager'", ViewPager.class);
    target.mudraTabLayout = Utils.findOptionalViewAsType(source, R.id.mudra_passbook_tab_layout, "field 'mudraTabLayout'", TabLayout.class);
    target.mudra_passbook_container = Utils.findOptionalViewAsType(source, R.id.mudra_passbook_container, "field 'mudra_passbook_container'", LinearLayout.class);
    target.try_again_layout = Utils.findOptionalViewAsType(source, R.id.try_again_layout, "field 'try_again_layout'", LinearLayout.class);
    // Required lookup: binding fails with an error naming the method when the id is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "method 'backPressed'");
    backButtonView = view;
    // Debouncing collapses rapid repeated taps into one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_transactions, "method 'seeTransactionBtnClicked'");
    seeTransactionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeTransactionBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.try_again_text, "method 'tryToReloadPage'");
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tryToReloadPage();
      }
    });
  }

  @Override
  public void unbind() {
    MudraPassbookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so unbind works only once.
    this.target = null;

    target.mudra_balance = null;
    target.mudraViewPager = null;
    target.mudraTabLayout = null;
    target.mudra_passbook_container = null;
    target.try_again_layout = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    seeTransactionsView.setOnClickListener(null);
    seeTransactionsView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
