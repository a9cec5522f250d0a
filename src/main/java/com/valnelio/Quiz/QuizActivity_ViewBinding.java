/*
 * Binds QuizActivity's welcome-screen views. The constructor finds each view by resource ID,
 * checks its type and assigns it to the activity's field, and unbind clears those fields. It
 * throws if a required view is absent or has the wrong type, or if unbind runs twice.
 */
package com.valnelio.Quiz;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class QuizActivity_ViewBinding implements Unbinder {
  private QuizActivity target;

  public QuizActivity_ViewBinding(QuizActivity target, View source) {
    this.target = target;

    target.launchQuizFragmentBtn = Utils.findRequiredViewAsType(source, R.id.gotoQuizFragmentBtn, "field 'launchQuizFragmentBtn'", Button.class);
    target.quizTitleText = Utils.findRequiredViewAsType(source, R.id.quizTitleText, "field 'quizTitleText'", TextView.class);
    target.quizWelcomeText = Utils.findRequiredViewAsType(source, R.id.quizWelcomeText, "field 'quizWelcomeText'", TextView.class);
    target.quizIcon = Utils.findRequiredViewAsType(source, R.id.quizIcon, "field 'quizIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuizActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.launchQuizFragmentBtn = null;
    target.quizTitleText = null;
    target.quizWelcomeText = null;
    target.quizIcon = null;
  }
}
