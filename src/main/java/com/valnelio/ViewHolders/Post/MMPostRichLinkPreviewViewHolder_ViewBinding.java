/*
 * Connects the image and text views of MMPostRichLinkPreviewViewHolder by id, and clears both
 * fields on unbind, which throws if it is called a second time.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMPostRichLinkPreviewViewHolder_ViewBinding implements Unbinder {
  private MMPostRichLinkPreviewViewHolder target;

  public MMPostRichLinkPreviewViewHolder_ViewBinding(MMPostRichLinkPreviewViewHolder target,
      View source) {
    this.target = target;

    // Both views are required; a missing id or a view of a different type throws while binding.
    target.contentImageView = Utils.findRequiredViewAsType(source, R.id.rich_content_image_view, "field 'contentImageView'", SimpleDraweeView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.rich_content_text_view, "field 'contentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MMPostRichLinkPreviewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentImageView = null;
    target.contentTextView = null;
  }
}
