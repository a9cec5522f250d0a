/*
 * Binds ReportingDialog's radio group, three panels and two OK buttons to views of the dialog's
 * content, and attaches debounced click listeners for the options panel's OK and Cancel and the
 * done panel's OK. Each required id is looked up in the given source view, and a missing id or
 * wrong view type throws at construction. unbind clears the fields, detaches all three listeners,
 * and throws IllegalStateException if called twice.
 */
package com.valnelio.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class ReportingDialog_ViewBinding implements Unbinder {
  private ReportingDialog target;

  /**
   * Kept so unbind can detach listeners after the dialog's fields are cleared.
   */
  private View preOkClickView;

  private View postOkClickView;

  /**
   * Cancel has no field on the dialog, so this is its only reference for unbind.
   */
  private View preCancelClickView;

  public ReportingDialog_ViewBinding(final ReportingDialog target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // The same view feeds the preOkClciked click wiring and the preOkButtonView field.
    view = Utils.findRequiredView(source, R.id.preOkButtonView, "method 'preOkClciked'");
    target.preOkButtonView = Utils.castView(view, R.id.preOkButtonView, "field 'preOkButtonView'", TextView.class);
    preOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.preOkClciked();
      }
    });
    target.preReportParentView = Utils.findRequiredViewAsType(source, R.id.preReportParentView, "field 'preReportParentView'", LinearLayout.class);
    target.loadReportParentView = Utils.findRequiredViewAsType(source, R.id.loadReportParentView, "field 'loadReportParentView'", RelativeLayout.class);
    // As with the first OK button, one lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.postOkButtonView, "method 'postOkClciked'");
    target.postOkButtonView = Utils.castView(view, R.id.postOkButtonView, "field 'postOkButtonView'", TextView.class);
    postOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.postOkClciked();
      }
    });
    target.postReportParentView = Utils.findRequiredViewAsType(source, R.id.postReportParentView, "field 'postReportParentView'", LinearLayout.class);
    // The Cancel button is only wired for clicks; the dialog keeps no field for it.
    view = Utils.findRequiredView(source, R.id.preCancelButtonView, "method 'preCancelClciked'");
    preCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.preCancelClciked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportingDialog target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.preOkButtonView = null;
    target.preReportParentView = null;
    target.loadReportParentView = null;
    target.postOkButtonView = null;
    target.postReportParentView = null;

    // Listeners are removed through the stored views because the dialog's fields were nulled
    // above.
    preOkClickView.setOnClickListener(null);
    preOkClickView = null;
    postOkClickView.setOnClickListener(null);
    postOkClickView = null;
    preCancelClickView.setOnClickListener(null);
    preCancelClickView = null;
  }
}
