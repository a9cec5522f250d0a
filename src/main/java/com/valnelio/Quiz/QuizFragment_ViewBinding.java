/*
 * Binds QuizFragment's question text, counter and four option views, and routes taps on the
 * options to optionClickListener. The constructor finds each view by resource ID and assigns it to
 * the fragment's field. For the options it also keeps each view in its own field, so that unbind
 * can remove the click listener it installed. unbind throws if called twice; otherwise it clears
 * the fragment's fields and detaches the listeners.
 */
package com.valnelio.Quiz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class QuizFragment_ViewBinding implements Unbinder {
  private QuizFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still reach these views after it has
   * cleared those fields.
   */
  private View option1View;
  private View option2View;
  private View option3View;
  private View option4View;

  public QuizFragment_ViewBinding(final QuizFragment target, View source) {
    this.target = target;

    target.question = Utils.findRequiredViewAsType(source, R.id.quizQuestionText, "field 'question'", TextView.class);
    View view;
    // findRequiredView fails if the ID is missing from the layout, and castView then checks that
    // the view is a TextView. The message names the field and the method for either error.
    view = Utils.findRequiredView(source, R.id.quizQuestionOption1, "field 'option1' and method 'optionClickListener'");
    target.option1 = Utils.castView(view, R.id.quizQuestionOption1, "field 'option1'", TextView.class);
    option1View = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the current one, so a quick double tap calls optionClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One method serves all four options and tells them apart by view ID.
        target.optionClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quizQuestionOption2, "field 'option2' and method 'optionClickListener'");
    target.option2 = Utils.castView(view, R.id.quizQuestionOption2, "field 'option2'", TextView.class);
    option2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optionClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quizQuestionOption3, "field 'option3' and method 'optionClickListener'");
    target.option3 = Utils.castView(view, R.id.quizQuestionOption3, "field 'option3'", TextView.class);
    option3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optionClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quizQuestionOption4, "field 'option4' and method 'optionClickListener'");
    target.option4 = Utils.castView(view, R.id.quizQuestionOption4, "field 'option4'", TextView.class);
    option4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optionClickListener(p0);
      }
    });
    target.quizCurrentQuestionNumber = Utils.findRequiredViewAsType(source, R.id.quizCurrentQuestionNumber, "field 'quizCurrentQuestionNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    QuizFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.option1 = null;
    target.option2 = null;
    target.option3 = null;
    target.option4 = null;
    target.quizCurrentQuestionNumber = null;

    // Removing the listeners keeps later taps from reaching a fragment whose view fields are now
    // null.
    option1View.setOnClickListener(null);
    option1View = null;
    option2View.setOnClickListener(null);
    option2View = null;
    option3View.setOnClickListener(null);
    option3View = null;
    option4View.setOnClickListener(null);
    option4View = null;
  }
}
