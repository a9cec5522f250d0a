/*
 * Assigns the two required text views of MMPostVideoMetadataViewHolder by id and type, and nulls
 * them on unbind. There is no click handling, so only the target is kept. A missing id fails in
 * the constructor, and a second unbind throws because the first one nulled target.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MMPostVideoMetadataViewHolder_ViewBinding implements Unbinder {
  private MMPostVideoMetadataViewHolder target;

  public MMPostVideoMetadataViewHolder_ViewBinding(MMPostVideoMetadataViewHolder target,
      View source) {
    this.target = target;

    target.videoMetadataTitle = Utils.findRequiredViewAsType(source, R.id.video_metadata_title, "field 'videoMetadataTitle'", TextView.class);
    target.videoMetadataSubtitle = Utils.findRequiredViewAsType(source, R.id.video_metadata_subtitle, "field 'videoMetadataSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MMPostVideoMetadataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoMetadataTitle = null;
    target.videoMetadataSubtitle = null;
  }
}
