/*
 * Connects FinalScoreFragment's view fields to the inflated layout, and later disconnects them.
 * The constructor looks up each view by resource ID, checks its type and stores it in the target's
 * field; unbind clears the target reference and every field. ButterKnife.bind in the fragment's
 * onCreateView creates this binding.
 */
package com.valnelio.Quiz;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class FinalScoreFragment_ViewBinding implements Unbinder {
  private FinalScoreFragment target;

  public FinalScoreFragment_ViewBinding(FinalScoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.quizScoreTextView = Utils.findRequiredViewAsType(source, R.id.quizScoreTextView, "field 'quizScoreTextView'", TextView.class);
    target.quizUserIcon = Utils.findRequiredViewAsType(source, R.id.quizUserIcon, "field 'quizUserIcon'", ImageView.class);
    target.quizIconName = Utils.findRequiredViewAsType(source, R.id.quizIconName, "field 'quizIconName'", TextView.class);
    target.screenshotFrameView = Utils.findRequiredViewAsType(source, R.id.screenshotFrameView, "field 'screenshotFrameView'", LinearLayout.class);
    target.quizChallengeFriends = Utils.findRequiredViewAsType(source, R.id.quizChallengeFriends, "field 'quizChallengeFriends'", Button.class);
    target.quizReplayBtn = Utils.findRequiredViewAsType(source, R.id.quizReplayBtn, "field 'quizReplayBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FinalScoreFragment target = this.target;
    // Clearing target before the fields makes a second unbind call fail at once with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quizScoreTextView = null;
    target.quizUserIcon = null;
    target.quizIconName = null;
    target.screenshotFrameView = null;
    target.quizChallengeFriends = null;
    target.quizReplayBtn = null;
  }
}
