/*
 * Connects CategoryOnBoardingFragment's bound fields and click methods to the views under a given
 * root. The constructor looks up each id, casts the view to the field's type, and installs
 * debouncing click listeners that call reloadButtonClickHandler, didClickActionButton and
 * didClickCloseButton. It keeps the three clicked views so that unbind can detach their listeners.
 * unbind also nulls every field, so the fragment no longer holds the layout. Each instance serves
 * one bind and unbind cycle.
 */
package com.valnelio.OnboardingCategories.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class CategoryOnBoardingFragment_ViewBinding implements Unbinder {
  private CategoryOnBoardingFragment target;

  private View reloadButtonView;
  private View actionButtonView;
  private View closeButtonView;

  public CategoryOnBoardingFragment_ViewBinding(final CategoryOnBoardingFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the quoted text, naming the field and method
    // that need this view, becomes part of the error message.
    view = Utils.findRequiredView(source, R.id.reloadButton, "field 'reloadButton' and method 'reloadButtonClickHandler'");
    target.reloadButton = Utils.castView(view, R.id.reloadButton, "field 'reloadButton'", Button.class);
    reloadButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the first one has finished
    // posting, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadButtonClickHandler();
      }
    });
    target.categoriesRecyClerView = Utils.findRequiredViewAsType(source, R.id.category_bubbles_recycler_view, "field 'categoriesRecyClerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_button, "method 'didClickActionButton'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", TextView.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickActionButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'didClickCloseButton'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", TextView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickCloseButton();
      }
    });
    // An optional lookup leaves the field null when the layout lacks the id, instead of throwing.
    target.titleTextView = Utils.findOptionalViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.hardWorkContainer = Utils.findRequiredViewAsType(source, R.id.hard_work_container, "field 'hardWorkContainer'", RelativeLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
    target.backgroundLoader = Utils.findRequiredViewAsType(source, R.id.background_loader, "field 'backgroundLoader'", ProgressBar.class);
    target.noInternetLayoutContainer = Utils.findOptionalViewAsType(source, R.id.noInternetLayoutContainer, "field 'noInternetLayoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryOnBoardingFragment target = this.target;
    // A second unbind on the same instance fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reloadButton = null;
    target.categoriesRecyClerView = null;
    target.actionButton = null;
    target.closeButton = null;
    target.titleTextView = null;
    target.hardWorkContainer = null;
    target.loader = null;
    target.backgroundLoader = null;
    target.noInternetLayoutContainer = null;

    // Detaching the listeners drops their references to target, so the views no longer reach the
    // fragment.
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
