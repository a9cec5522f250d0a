/*
 * ButterKnife binding for RelatedPostsViewHolder. The constructor looks up each annotated view by
 * id and assigns it to the holder's field, and unbind nulls the same fields again.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class RelatedPostsViewHolder_ViewBinding implements Unbinder {
  private RelatedPostsViewHolder target;

  /**
   * Each required lookup fails with an exception naming the field if the id is missing or has the
   * wrong type. titleAndSeeMoreWrapper is looked up as optional, so a layout without that id
   * leaves the field null.
   */
  public RelatedPostsViewHolder_ViewBinding(RelatedPostsViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.seeMoreButton = Utils.findRequiredViewAsType(source, R.id.seeMoreButton, "field 'seeMoreButton'", TextView.class);
    target.relatedPostsRecyclerview = Utils.findRequiredViewAsType(source, R.id.relatedPostsRecyclerview, "field 'relatedPostsRecyclerview'", RecyclerView.class);
    target.relatedPostsTextView = Utils.findRequiredViewAsType(source, R.id.relatedPostsTextView, "field 'relatedPostsTextView'", TextView.class);
    target.seeMoreRelatedPostButton = Utils.findRequiredViewAsType(source, R.id.seeMoreRelatedPostButton, "field 'seeMoreRelatedPostButton'", RelativeLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
    target.seeMoreButtonText = Utils.findRequiredViewAsType(source, R.id.seeMoreButtonText, "field 'seeMoreButtonText'", TextView.class);
    target.titleAndSeeMoreWrapper = Utils.findOptionalViewAsType(source, R.id.titleAndSeeMoreWrapper, "field 'titleAndSeeMoreWrapper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RelatedPostsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of nulling fields again.
    this.target = null;

    target.titleView = null;
    target.seeMoreButton = null;
    target.relatedPostsRecyclerview = null;
    target.relatedPostsTextView = null;
    target.seeMoreRelatedPostButton = null;
    target.loader = null;
    target.seeMoreButtonText = null;
    target.titleAndSeeMoreWrapper = null;
  }
}
