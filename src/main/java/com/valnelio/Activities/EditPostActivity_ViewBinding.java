/*
 * Binds EditPostActivity's eight view fields from the given root view and wires the share_button
 * tap to addPostButtonHandler. The tapped view is kept in shareButtonView so that unbind can
 * detach its listener after nulling every field. A second unbind throws IllegalStateException
 * because target has already been cleared.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class EditPostActivity_ViewBinding implements Unbinder {
  private com.valnelio.Activities.EditPostActivity target;

  /**
   * Held only so that unbind can remove the click listener; the field itself is nulled afterwards.
   */
  private View shareButtonView;

  public EditPostActivity_ViewBinding(final com.valnelio.Activities.EditPostActivity target, View source) {
    this.target = target;

    target.bottomEmptyView = Utils.findRequiredViewAsType(source, R.id.bottomEmptyView, "field 'bottomEmptyView'", RelativeLayout.class);
    target.postTextEditor = Utils.findRequiredViewAsType(source, R.id.post_text_input, "field 'postTextEditor'", EditText.class);
    View view;
    // The view is looked up once and reused both for the updateButton field, through castView's
    // type check, and for the click listener.
    view = Utils.findRequiredView(source, R.id.share_button, "method 'addPostButtonHandler'");
    target.updateButton = Utils
      .castView(view, R.id.share_button, "field 'updateButton'", TextView.class);
    shareButtonView = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables on the next
    // frame, so a fast double tap calls addPostButtonHandler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addPostButtonHandler(view);
      }
    });
    target.scrollViewLinearLayout = Utils.findRequiredViewAsType(source, R.id.scrollViewLinearLayout, "field 'scrollViewLinearLayout'", LinearLayout.class);
    target.postTitleText = Utils.findRequiredViewAsType(source, R.id.post_text_title, "field 'postTitleText'", EditText.class);
    target.addTempleFragmentContainer = Utils.findRequiredViewAsType(source, R.id.addTempleFragmentContainer, "field 'addTempleFragmentContainer'", RelativeLayout.class);
    target.tooltipTitleMainView = Utils.findRequiredViewAsType(source, R.id.tooltipTitleMainView, "field 'tooltipTitleMainView'", RelativeLayout.class);
    target.addPostTitleParentView = Utils.findRequiredViewAsType(source, R.id.titleMainView, "field 'addPostTitleParentView'", LinearLayout.class);

  }

  @Override
  public void unbind() {
    com.valnelio.Activities.EditPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomEmptyView = null;
    target.postTextEditor = null;
    target.updateButton = null;
    target.scrollViewLinearLayout = null;
    target.postTitleText = null;
    target.addTempleFragmentContainer = null;
    target.tooltipTitleMainView = null;
    target.addPostTitleParentView = null;

    // Removing the listener drops the anonymous listener's reference to target along with the
    // view.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
