/*
 * Binds the text view and Like button of LikePromptNotificationViewHolder and clears them on
 * unbind. Both lookups are required, so a layout missing either id fails at bind time instead of
 * leaving a null field. unbind nulls both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.share.widget.LikeView;
import com.valnelio.R;

public class LikePromptNotificationViewHolder_ViewBinding implements Unbinder {
  private LikePromptNotificationViewHolder target;

  public LikePromptNotificationViewHolder_ViewBinding(LikePromptNotificationViewHolder target,
      View source) {
    this.target = target;

    target.likeUsTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.like_us_text, "field 'likeUsTextView'", TextView.class);
    target.likeButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.like_button, "field 'likeButton'", LikeView.class);
  }

  @Override
  public void unbind() {
    LikePromptNotificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likeUsTextView = null;
    target.likeButton = null;
  }
}
