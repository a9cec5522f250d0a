/*
 * Connects AdminCreationUploadDocument's seven view fields and five click handlers to views under
 * a source view, and clears them in unbind. The next, select and remove buttons are each found
 * once, cast into their field, and given a debouncing listener that calls the matching fragment
 * method. The two image views are only typed lookups. Each clickable view is also kept here so
 * unbind can remove its listener after nulling the fragment's fields.
 */
package com.valnelio.v2.Temples.AdminSteps;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class AdminCreationUploadDocument_ViewBinding implements Unbinder {
  private AdminCreationUploadDocument target;

  private View nextButtonClickView;

  private View selectIdButtonClickView;

  private View selectLetterButtonClickView;

  private View idRemoveClickView;

  private View letterRemoveClickView;

  public AdminCreationUploadDocument_ViewBinding(
      final AdminCreationUploadDocument target, View source) {
    this.target = target;

    View view;
    // The view serves both a field and a click method, so it is found once and then cast. Both
    // names appear in the description used in any error.
    view = Utils.findRequiredView(source, R.id.nextButtonView, "field 'nextButtonView' and method 'nextButtonViewClicked'");
    target.nextButtonView = Utils.castView(view, R.id.nextButtonView, "field 'nextButtonView'", TextView.class);
    nextButtonClickView = view;
    // A tap starts the upload through nextButtonViewClicked; debouncing filters out taps that
    // arrive together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectIdButtonView, "field 'selectIdButtonView' and method 'selectIdButtonViewClicked'");
    target.selectIdButtonView = Utils.castView(view, R.id.selectIdButtonView, "field 'selectIdButtonView'", TextView.class);
    selectIdButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIdButtonViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectLetterButtonView, "field 'selectLetterButtonView' and method 'selectLetterButtonViewClicked'");
    target.selectLetterButtonView = Utils.castView(view, R.id.selectLetterButtonView, "field 'selectLetterButtonView'", TextView.class);
    selectLetterButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLetterButtonViewClicked();
      }
    });
    // The image views have no click handlers, so each is fetched directly as the required type.
    target.idImageView = Utils.findRequiredViewAsType(source, R.id.idImageView, "field 'idImageView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.idRemoveView, "field 'idRemoveView' and method 'idRemoveViewClicked'");
    target.idRemoveView = Utils.castView(view, R.id.idRemoveView, "field 'idRemoveView'", TextView.class);
    idRemoveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idRemoveViewClicked();
      }
    });
    target.letterImageView = Utils.findRequiredViewAsType(source, R.id.letterImageView, "field 'letterImageView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.letterRemoveView, "field 'letterRemoveView' and method 'letterRemoveViewClicked'");
    target.letterRemoveView = Utils.castView(view, R.id.letterRemoveView, "field 'letterRemoveView'", TextView.class);
    letterRemoveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.letterRemoveViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AdminCreationUploadDocument target = this.target;
    // target is null after a first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButtonView = null;
    target.selectIdButtonView = null;
    target.selectLetterButtonView = null;
    target.idImageView = null;
    target.idRemoveView = null;
    target.letterImageView = null;
    target.letterRemoveView = null;

    // Removing each listener drops the reference it holds to the fragment through target.
    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;
    selectIdButtonClickView.setOnClickListener(null);
    selectIdButtonClickView = null;
    selectLetterButtonClickView.setOnClickListener(null);
    selectLetterButtonClickView = null;
    idRemoveClickView.setOnClickListener(null);
    idRemoveClickView = null;
    letterRemoveClickView.setOnClickListener(null);
    letterRemoveClickView = null;
  }
}
