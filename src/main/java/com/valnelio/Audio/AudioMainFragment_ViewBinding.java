/*
 * Binds the views of AudioMainFragment through ButterKnife. The constructor looks up each bound
 * field's id under the given root view and assigns the result to the fragment. unbind sets the
 * same fields back to null. Every lookup is optional, so a missing id leaves that field null
 * instead of throwing.
 */
package com.valnelio.Audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class AudioMainFragment_ViewBinding implements Unbinder {
  private AudioMainFragment target;

  /**
   * source is the root view the fragment inflated and passed to ButterKnife.bind.
   */
  public AudioMainFragment_ViewBinding(AudioMainFragment target, View source) {
    this.target = target;

    // The label string is used only in the error message if the found view has the wrong type.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.iconView = Utils.findOptionalViewAsType(source, R.id.iconView, "field 'iconView'", ImageView.class);
    target.progressMessage = Utils.findOptionalViewAsType(source, R.id.progress_message, "field 'progressMessage'", TextView.class);
    target.progressSubtext = Utils.findOptionalViewAsType(source, R.id.progress_subtext, "field 'progressSubtext'", TextView.class);
    target.retryMessage = Utils.findOptionalViewAsType(source, R.id.retry_message, "field 'retryMessage'", TextView.class);
    target.subtextDivider = Utils.findOptionalViewAsType(source, R.id.subtext_divider, "field 'subtextDivider'", TextView.class);
    target.retrySavedPosts = Utils.findOptionalViewAsType(source, R.id.retry_saved_posts, "field 'retrySavedPosts'", TextView.class);
    target.progressbarContainer = Utils.findOptionalViewAsType(source, R.id.progressbar_container, "field 'progressbarContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AudioMainFragment target = this.target;
    // unbind can run only once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.iconView = null;
    target.progressMessage = null;
    target.progressSubtext = null;
    target.retryMessage = null;
    target.subtextDivider = null;
    target.retrySavedPosts = null;
    target.progressbarContainer = null;
  }
}
