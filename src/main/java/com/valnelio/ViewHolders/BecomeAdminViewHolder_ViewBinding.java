/*
 * Wires BecomeAdminViewHolder's fields and its button click to views in the row layout when
 * ButterKnife.bind is called, and undoes both in unbind. Only the admin button is a required
 * lookup. The other five fields use optional lookups.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valnelio.R;

public class BecomeAdminViewHolder_ViewBinding implements Unbinder {
  private BecomeAdminViewHolder target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields are cleared.
   */
  private View adminButtonView;

  public BecomeAdminViewHolder_ViewBinding(final BecomeAdminViewHolder target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without this id fails at once, with a message naming the field and
    // the method.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.temple_admin_button, "field 'becomeAdminButton' and method 'onAdminButtonClick'");
    target.becomeAdminButton = butterknife.internal.Utils.castView(view, R.id.temple_admin_button, "field 'becomeAdminButton'", Button.class);
    adminButtonView = view;
    // The debouncing listener drops clicks that follow too closely on one another. It forwards the
    // clicked view to onAdminButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAdminButtonClick(clicked);
      }
    });
    // Optional lookups leave a field null when the layout lacks the id. bindTemple uses adminList
    // and both groups, so layouts shown with this holder need those ids.
    target.becomeAdminGroup = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.become_admin_group, "field 'becomeAdminGroup'", Group.class);
    target.adminListGroup = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.admin_list_group, "field 'adminListGroup'", Group.class);
    target.adminList = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.admin_list, "field 'adminList'", LinearLayout.class);
    target.horizontalScrollView = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.adminListTitle = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.admin_list_title, "field 'adminListTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BecomeAdminViewHolder target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.becomeAdminButton = null;
    target.becomeAdminGroup = null;
    target.adminListGroup = null;
    target.adminList = null;
    target.horizontalScrollView = null;
    target.adminListTitle = null;

    // Removing the listener also drops its reference to the holder.
    adminButtonView.setOnClickListener(null);
    adminButtonView = null;
  }
}
