/*
 * Fills the fragment's bound view fields from the inflated root; ButterKnife.bind finds this class
 * by its _ViewBinding name when the fragment binds itself. Each findRequiredViewAsType lookup
 * throws if the id is absent or the view has another type, so the layout must contain every id
 * listed here.
 */
package com.valnelio.MiniAppNative.breathing;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valnelio.R;

public class BreathMainModeFragment_ViewBinding implements Unbinder {

    private BreathMainModeFragment target;

    public BreathMainModeFragment_ViewBinding(BreathMainModeFragment target, View view) {
        this.target = target;

        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // progressView alone uses plain findViewById, so it is left null rather than throwing when
        // the layout lacks that id.
        target.progressView = view.findViewById(R.id.progressView);
        target.imageView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
        target.breathingStateTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.breathingStateTextView, "field 'breathingStateTextView'", TextSwitcher.class);
        target.countDownText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.countDownText, "field 'countDownText'", TextView.class);

        target.outerCPbar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.outerCPbar, "field 'outerCPbar'", ProgressBar.class);
        target.innerCPbar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.innerCPbar, "field 'innerCPbar'", ProgressBar.class);

        target.breathingStateInfoTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.breathingStateInfoTextView, "field 'breathingStateInfoTextView'", TextSwitcher.class);
        target.breathingImageInfoView = butterknife.internal.Utils.findRequiredViewAsType(view,  R.id.breathingImageInfoView, "field 'breathingImageInfoView'", ImageSwitcher.class);

    }

    /**
     * Does nothing, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {

    }
}
