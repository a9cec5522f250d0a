/*
 * Connects the four action-row fields of MMPostJoinedActions to views found by id under a source
 * view, and clears them again on unbind. The constructor fills the fields. unbind can run only
 * once, because a second call throws.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MMPostJoinedActions_ViewBinding implements Unbinder {
  private MMPostJoinedActions target;

  public MMPostJoinedActions_ViewBinding(MMPostJoinedActions target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so the
    // layout must contain all four views with the expected types.
    target.likeButtonLinearLayout = Utils.findRequiredViewAsType(source, R.id.likeButtonLinearLayout, "field 'likeButtonLinearLayout'", TextView.class);
    target.likeButtonImageview = Utils.findRequiredViewAsType(source, R.id.like_button_image, "field 'likeButtonImageview'", ImageView.class);
    target.commentButtonLinearLayout = Utils.findRequiredViewAsType(source, R.id.commentButtonLinearLayout, "field 'commentButtonLinearLayout'", TextView.class);
    target.commentButtonImageview = Utils.findRequiredViewAsType(source, R.id.comment_button_image, "field 'commentButtonImageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable and the field is nulled first, so a repeated unbind
    // finds null and fails at once instead of clearing twice.
    MMPostJoinedActions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likeButtonLinearLayout = null;
    target.likeButtonImageview = null;
    target.commentButtonLinearLayout = null;
    target.commentButtonImageview = null;
  }
}
