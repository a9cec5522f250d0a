/*
 * Binds BreathSelectionModeFragment's view fields and click handlers from the inflated root.
 * Required lookups throw when an id is missing or a view has the wrong type. Both click handlers
 * go through DebouncingOnClickListener, which ignores further clicks until it re-enables itself on
 * the next pass of the main thread. The start button has no field of its own and is reached only
 * through its click listener.
 */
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

    public BreathSelectionModeFragment_ViewBinding(final BreathSelectionModeFragment target,
                                                   View view) {
        this.target = target;
        target.bgImageView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.bgImageView, "field 'bgImageView'", ImageView.class);
        target.radioGroupView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.radioGroupView, "field 'radioGroupView'", RadioGroup.class);
        target.descriptionTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.techniqueTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.techniqueTextView, "field 'techniqueTextView'", TextView.class);
        target.benefitTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.benefitTextView, "field 'benefitTextView'", TextView.class);
        target.type1 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.type1, "field 'type1'", RadioButton.class);
        // One lookup serves two uses: the back button view becomes the toolbar_back_button field
        // through castView and also receives the click listener.
        View view2 = butterknife.internal.Utils.findRequiredView(view, R.id.toolbar_back_button, "method 'backButtonClicked'");
        target.toolbar_back_button = butterknife.internal.Utils.castView(view2, R.id.toolbar_back_button, "field 'toolbar_back_button'", TextView.class);
        this.backButtonView = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.backButtonClicked();
            }
        });
        // view2 is reused for the start button, whose listener calls startButtonClicked.
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.startButton, "method 'startButtonClicked'");

        this.startButtonView = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.startButtonClicked();
            }
        });
    }

    /**
     * Empty, so the click listeners and the kept view references are not released on unbind.
     */
    @Override
    public void unbind() {

    }
}
