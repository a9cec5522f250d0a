/*
 * Wires AddPostActivity's fields to the views of its layout and sends taps on four views to the
 * activity's handler methods; unbind reverses both. The constructor fills every field before
 * returning. unbind nulls the fields and then removes each stored click listener. Required views
 * throw during binding when the layout lacks them. The four progress and retry views are optional
 * and stay null when absent.
 */
package com.valnelio.AddPost;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class AddPostActivity_ViewBinding implements Unbinder {
  private AddPostActivity target;

  /**
   * The four click views are kept here, apart from the activity's fields, so unbind can still
   * reach them after clearing those fields and detach their listeners.
   */
  private View crossArrowClickView;

  private View searchButtonClickView;

  private View userHeaderClickView;

  private View decorateImageToolTipClickView;

  public AddPostActivity_ViewBinding(final AddPostActivity target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each clickable lookup. findRequiredView fetches it, castView
    // checks its type for the field, and the listener is attached to that same instance.
    view = Utils.findRequiredView(source, R.id.crossArrowView, "field 'crossArrowView' and method 'crossArrowViewClicked'");
    target.crossArrowView = Utils.castView(view, R.id.crossArrowView, "field 'crossArrowView'", TextView.class);
    crossArrowClickView = view;
    // Debouncing suppresses a second tap before the listener re-enables, so a quick double tap
    // calls crossArrowViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.crossArrowViewClicked();
      }
    });
    target.postDesView = Utils.findRequiredViewAsType(source, R.id.postDesView, "field 'postDesView'", EditText.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", SimpleDraweeView.class);
    target.userTempleNameView = Utils.findRequiredViewAsType(source, R.id.userTempleNameView, "field 'userTempleNameView'", TextView.class);
    target.addPostButton = Utils.findRequiredViewAsType(source, R.id.addPostButton, "field 'addPostButton'", TextView.class);
    target.categoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoriesRecyclerView, "field 'categoriesRecyclerView'", RecyclerView.class);
    // The progress, message, retry and container lookups are optional, so these fields are null
    // when the layout has no such views.
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressMessage = Utils.findOptionalViewAsType(source, R.id.progress_message, "field 'progressMessage'", TextView.class);
    target.retryMessage = Utils.findOptionalViewAsType(source, R.id.retry_message, "field 'retryMessage'", TextView.class);
    target.progressbarContainer = Utils.findOptionalViewAsType(source, R.id.progressLayout, "field 'progressbarContainer'", RelativeLayout.class);
    target.tagParentScrollView = Utils.findRequiredViewAsType(source, R.id.tagParentScrollView, "field 'tagParentScrollView'", HorizontalScrollView.class);
    target.horizontalFileParentView = Utils.findRequiredViewAsType(source, R.id.horizontalFileParentView, "field 'horizontalFileParentView'", HorizontalScrollView.class);
    target.horizontalTagView = Utils.findRequiredViewAsType(source, R.id.horizontalTagView, "field 'horizontalTagView'", LinearLayout.class);
    target.horizontalFileView = Utils.findRequiredViewAsType(source, R.id.horizontalFileView, "field 'horizontalFileView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // searchButtonView is both a field and a click target, cast to TextView like crossArrowView.
    view = Utils.findRequiredView(source, R.id.searchButtonView, "field 'searchButtonView' and method 'searchButtonViewClicked'");
    target.searchButtonView = Utils.castView(view, R.id.searchButtonView, "field 'searchButtonView'", TextView.class);
    searchButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchButtonViewClicked();
      }
    });
    // userHeaderView is cast to LinearLayout, so a layout that declares it as another view type
    // fails here.
    view = Utils.findRequiredView(source, R.id.userHeaderView, "field 'userHeaderView' and method 'userHeaderViewClicked'");
    target.userHeaderView = Utils.castView(view, R.id.userHeaderView, "field 'userHeaderView'", LinearLayout.class);
    userHeaderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userHeaderViewClicked();
      }
    });
    // Also cast to LinearLayout; its taps go to decorateImageToolTipViewClicked.
    view = Utils.findRequiredView(source, R.id.decorateImageToolTipView, "field 'decorateImageToolTipView' and method 'decorateImageToolTipViewClicked'");
    target.decorateImageToolTipView = Utils.castView(view, R.id.decorateImageToolTipView, "field 'decorateImageToolTipView'", LinearLayout.class);
    decorateImageToolTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.decorateImageToolTipViewClicked();
      }
    });
    target.likeTooltipTextView = Utils.findRequiredViewAsType(source, R.id.likeTooltipTextView, "field 'likeTooltipTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AddPostActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity holds no references to these views.
    target.crossArrowView = null;
    target.postDesView = null;
    target.profileImageView = null;
    target.userTempleNameView = null;
    target.addPostButton = null;
    target.categoriesRecyclerView = null;
    target.progressBar = null;
    target.progressMessage = null;
    target.retryMessage = null;
    target.progressbarContainer = null;
    target.tagParentScrollView = null;
    target.horizontalFileParentView = null;
    target.horizontalTagView = null;
    target.horizontalFileView = null;
    target.scrollView = null;
    target.searchButtonView = null;
    target.userHeaderView = null;
    target.decorateImageToolTipView = null;
    target.likeTooltipTextView = null;

    // The click views are detached last. Each listener captures the activity, so removing it drops
    // that reference from the view.
    crossArrowClickView.setOnClickListener(null);
    crossArrowClickView = null;
    searchButtonClickView.setOnClickListener(null);
    searchButtonClickView = null;
    userHeaderClickView.setOnClickListener(null);
    userHeaderClickView = null;
    decorateImageToolTipClickView.setOnClickListener(null);
    decorateImageToolTipClickView = null;
  }
}
