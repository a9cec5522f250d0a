package com.valnelio.MiniAppNative.breathing;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valnelio.R;

public class BreathSelectionModeFragment_ViewBinding implements Unbinder {

    private BreathSelectionModeFragment target;

    private View backButtonView;
    private View startButtonView;

    /**
     * Binds the view fields and wires the back and start clicks. The IDs must exist in
     * fragment_breathing_selection.
     */
    public BreathSelectionModeFragment_ViewBinding(final BreathSelectionModeFragment target,
                                                   View view) {
        this.target = target;
        target.bgImageView = butterknife.a.b_2.a(view, R.id.bgImageView, "field 'bgImageView'", ImageView.class);
        target.radioGroupView = butterknife.a.b_2.a(view, R.id.radioGroupView, "field 'radioGroupView'", RadioGroup.class);
        target.descriptionTextView = butterknife.a.b_2.a(view, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.techniqueTextView = butterknife.a.b_2.a(view, R.id.techniqueTextView, "field 'techniqueTextView'", TextView.class);
        target.benefitTextView = butterknife.a.b_2.a(view, R.id.benefitTextView, "field 'benefitTextView'", TextView.class);
        target.type1 = butterknife.a.b_2.a(view, R.id.type1, "field 'type1'", RadioButton.class);
        // The same back-button view is used both as the toolbar_back_button field and as the click
        // target.
        View view2 = butterknife.a.b_2.a(view, R.id.toolbar_back_button, "method 'backButtonClicked'");
        target.toolbar_back_button = butterknife.a.b_2.c(view2, R.id.toolbar_back_button, "field 'toolbar_back_button'", TextView.class);
        this.backButtonView = view2;
        view2.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public final void a(View v) {
                target.backButtonClicked();
            }
        });
        // The start button is kept only in this binding, not in a fragment field. Its click calls
        // startButtonClicked.
        view2 = butterknife.a.b_2.a(view, R.id.startButton, "method 'startButtonClicked'");

        this.startButtonView = view2;
        view2.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public final void a(View v) {
                target.startButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
