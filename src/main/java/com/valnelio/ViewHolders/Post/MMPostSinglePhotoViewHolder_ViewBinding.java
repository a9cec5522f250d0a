/*
 * Binds MMPostSinglePhotoViewHolder to its layout and sends taps on the image view to
 * imageClickHandler. The image view is kept, so unbind can detach its listener after clearing
 * every field. A second unbind throws.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMPostSinglePhotoViewHolder_ViewBinding implements Unbinder {
  private MMPostSinglePhotoViewHolder target;

  /**
   * Held only so unbind can remove the click listener from the image view.
   */
  private View imageClickView;

  public MMPostSinglePhotoViewHolder_ViewBinding(final MMPostSinglePhotoViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The image view is required and also serves as the click target; its listener calls the
    // no-argument imageClickHandler.
    view = Utils.findRequiredView(source, R.id.mm_post_image_content_image_view, "method 'imageClickHandler'");
    target.imageContentView = Utils.castView(view, R.id.mm_post_image_content_image_view, "field 'imageContentView'", SimpleDraweeView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.imageClickHandler();
      }
    });
    // The three hidden-post views are optional: if the layout lacks one, its field is left null
    // instead of throwing.
    target.hiddentPostTitleText = Utils.findOptionalViewAsType(source, R.id.hiddentPostTitleText, "field 'hiddentPostTitleText'", TextView.class);
    target.hiddentPostTextParentView = Utils.findOptionalViewAsType(source, R.id.hiddentPostTextParentView, "field 'hiddentPostTextParentView'", RelativeLayout.class);
    // singleImageParentView is required, unlike the hidden-post views around it.
    target.singleImageParentView = Utils.findRequiredViewAsType(source, R.id.singleImageParentView, "field 'singleImageParentView'", RelativeLayout.class);
    target.hiddenPostTextView = Utils.findOptionalViewAsType(source, R.id.hiddenPostTextView, "field 'hiddenPostTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MMPostSinglePhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageContentView = null;
    target.hiddentPostTitleText = null;
    target.hiddentPostTextParentView = null;
    target.singleImageParentView = null;
    target.hiddenPostTextView = null;

    imageClickView.setOnClickListener(null);
    imageClickView = null;
  }
}
