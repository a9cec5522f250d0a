/*
 * Looks up each AddPostTagViewHolder view by id and stores it in the holder's field; unbind clears
 * them again. Only tagTextView and addPostTagParentView are required. The other lookups yield null
 * when the layout lacks the view, which lets the topic and tag layouts share one holder class.
 */
package com.valnelio.AddPost.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class AddPostTagViewHolder_ViewBinding implements Unbinder {
  private AddPostTagViewHolder target;

  public AddPostTagViewHolder_ViewBinding(AddPostTagViewHolder target, View source) {
    this.target = target;

    target.tagTextView = Utils.findRequiredViewAsType(source, R.id.tagTextView, "field 'tagTextView'", TextView.class);
    target.addPostTagParentView = Utils.findRequiredViewAsType(source, R.id.addPostTagParentView, "field 'addPostTagParentView'", CardView.class);
    target.tagBackgroundView = Utils.findOptionalViewAsType(source, R.id.tagBackgroundView, "field 'tagBackgroundView'", SimpleDraweeView.class);
    target.addPostIcon = Utils.findOptionalViewAsType(source, R.id.addPostIcon, "field 'addPostIcon'", TextView.class);
    target.userTrendingProfileImage = Utils.findOptionalViewAsType(source, R.id.userTrendingProfileImage, "field 'userTrendingProfileImage'", SimpleDraweeView.class);
    // Plain findViewById with no type check, so this field is null on layouts without the id.
    target.overlayOverImage = source.findViewById(R.id.overlayOverImage);
  }

  @Override
  public void unbind() {
    AddPostTagViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagTextView = null;
    target.addPostTagParentView = null;
    target.tagBackgroundView = null;
    target.addPostIcon = null;
    target.userTrendingProfileImage = null;
    target.overlayOverImage = null;
  }
}
