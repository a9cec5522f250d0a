/*
 * Fills the three view fields of a chapter card holder from its item view and sets them to null on
 * unbind. All three use required lookups, so an item layout missing any of these ids fails when
 * the holder is created rather than leaving a null field. Unbind may run only once; after that it
 * throws IllegalStateException.
 */
package com.valnelio.BhagavadGita;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valnelio.R;

public class BhagavadGitaRecyclerAdapter$BhagavadGitaCardViewHolder_ViewBinding implements Unbinder {
  private BhagavadGitaRecyclerAdapter.BhagavadGitaCardViewHolder target;

  public BhagavadGitaRecyclerAdapter$BhagavadGitaCardViewHolder_ViewBinding(BhagavadGitaRecyclerAdapter.BhagavadGitaCardViewHolder target,
                                                                            View source) {
    this.target = target;

    // Required lookup: throws if the id is missing or the view is not a TextView, and names the
    // field in the message.
    target.bhagavadGitaChapterNameAndMeaning = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bhagavadGitaChapterNameAndMeaning, "field 'bhagavadGitaChapterNameAndMeaning'", TextView.class);
    target.bhagavadGitaChapterNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bhagavadGitaChapterNumber, "field 'bhagavadGitaChapterNumber'", TextView.class);
    target.chapterContentsLinLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.chapterContentsLinLayout, "field 'chapterContentsLinLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BhagavadGitaRecyclerAdapter.BhagavadGitaCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bhagavadGitaChapterNameAndMeaning = null;
    target.bhagavadGitaChapterNumber = null;
    target.chapterContentsLinLayout = null;
  }
}
