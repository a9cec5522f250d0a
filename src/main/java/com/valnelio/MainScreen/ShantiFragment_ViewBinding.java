/*
 * Binds ShantiFragment's view fields to a view tree and wires the close button's click, after the
 * PostsFragment_ViewBinding superclass has bound the inherited fields. Required lookups throw
 * IllegalStateException naming the field when the id is missing. videoProgressBar instead uses
 * plain findViewById, so it is left null if the layout lacks it.
 */
package com.valnelio.MainScreen;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.Home.PostsFragment_ViewBinding;
import com.valnelio.R;

public class ShantiFragment_ViewBinding extends PostsFragment_ViewBinding {
  /**
   * target and closeButtonView are kept so unbind can clear the reference and detach the listener.
   */
  private ShantiFragment target;

  private View closeButtonView;

  public ShantiFragment_ViewBinding(final ShantiFragment target, View source) {
    super(target, source);

    this.target = target;

    target.videoUploadProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.videoUploadProgressRelativeLayout, "field 'videoUploadProgressRelativeLayout'", RelativeLayout.class);
    target.videoUploadProgressTextView = Utils.findRequiredViewAsType(source, R.id.videoUploadProgressTextView, "field 'videoUploadProgressTextView'", TextView.class);
    target.videoProgressBar = source.findViewById(R.id.videoProgressBar);
    target.videoProgressBarWrapper = Utils.findRequiredViewAsType(source, R.id.videoProgressBarWrapper, "field 'videoProgressBarWrapper'", RelativeLayout.class);
    target.postProgressShareButton = Utils.findRequiredViewAsType(source, R.id.postProgressShareButton, "field 'postProgressShareButton'", Button.class);
    target.uploadProgressThumbnail = Utils.findRequiredViewAsType(source, R.id.uploadProgressThumbnail, "field 'uploadProgressThumbnail'", ImageView.class);
    target.uploadProgressVideoIcon = Utils.findRequiredViewAsType(source, R.id.uploadProgressVideoIcon, "field 'uploadProgressVideoIcon'", ImageView.class);
    View view;
    // The close button is looked up once as a View for the click listener and then cast for the
    // field, each step with its own description for error messages.
    view = Utils.findRequiredView(source, R.id.closeVideoUploadProgressButton, "method 'closeVideoUploadProgressButton'");
    target.closeVideoUploadProgressButton = Utils.castView(view, R.id.closeVideoUploadProgressButton, "field 'closeVideoUploadProgressButton'", ImageView.class);
    closeButtonView = view;
    // DebouncingOnClickListener drops a second click that arrives before the next frame, so a
    // double tap opens only one confirmation dialog.
    closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.closeVideoUploadProgressButton(v);
      }
    });
    target.videoCompressionProgressBar = Utils.findRequiredViewAsType(source, R.id.videoCompressionProgressBar, "field 'videoCompressionProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The fragment binds its cached rootView once, so its view fields are left as they are (as
    // in PostsFragment_ViewBinding); only the close button's listener is detached.
    this.target = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    super.unbind();
  }

}
