/*
 * Connects the fragment's view fields and arrow click handlers to its inflated layout, and undoes
 * both on unbind. The text, share, watermark and progress views use optional lookups and may stay
 * null. Both arrow views are required and throw if absent. The arrow views are kept in their own
 * fields so unbind can remove their listeners after the target is cleared.
 */
package com.valnelio.BhagavadGita;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valnelio.R;

public class ChapterContentsFragment_ViewBinding implements Unbinder {
  private ChapterContentsFragment target;

  /**
   * Held so unbind can detach the click listener; it is null after unbind.
   */
  private View leftArrowView;

  private View rightArrowView;

  public ChapterContentsFragment_ViewBinding(final ChapterContentsFragment target,
                                             View source) {
    this.target = target;

    // Reused for both arrows: each is looked up, cast into the target field, stored and then given
    // a listener.
    View view;
    // Optional lookup: the field stays null when the layout lacks the id.
    target.slokaNumber = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.slokaNumber, "field 'slokaNumber'", TextView.class);
    target.slokaSentence = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.slokaSentence, "field 'slokaSentence'", TextView.class);
    target.slokaMeaningHeading = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.slokaMeaningHeading, "field 'slokaMeaningHeading'", TextView.class);
    target.slokaMeaningText = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.slokaMeaningText, "field 'slokaMeaningText'", TextView.class);
    target.slokaTranslationHeading = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.slokaTranslationHeading, "field 'slokaTranslationHeading'", TextView.class);
    target.slokaTranslationText = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.slokaTranslationText, "field 'slokaTranslationText'", TextView.class);
    target.shareSlokaScreenshotFrame = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.share_sloka_screenshot_frame, "field 'shareSlokaScreenshotFrame'", LinearLayout.class);
    target.shareBhagavadGitaSloka = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.share_bhagavad_gita_sloka, "field 'shareBhagavadGitaSloka'", ImageView.class);
    target.mmWatermark = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.mmWatermark, "field 'mmWatermark'", ImageView.class);
    target.progressBar = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.prog_bar, "field 'progressBar'", ProgressBar.class);
    // Required lookup: throws with this description if the id is missing. The cast on the next
    // line then checks the type separately.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.sloka_left_arrow, "field 'slokaLeftArrow' and method 'slokaLeftArrowClickHandler'");
    target.slokaLeftArrow = butterknife.internal.Utils.castView(view, R.id.sloka_left_arrow, "field 'slokaLeftArrow'", ImageView.class);
    leftArrowView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a fast double tap posts one navigation event.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.slokaLeftArrowClickHandler();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.sloka_right_arrow, "field 'slokaRightArrow' and method 'slokaRightArrowClickHandler'");
    target.slokaRightArrow = butterknife.internal.Utils.castView(view, R.id.sloka_right_arrow, "field 'slokaRightArrow'", ImageView.class);
    rightArrowView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.slokaRightArrowClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    ChapterContentsFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slokaNumber = null;
    target.slokaSentence = null;
    target.slokaMeaningHeading = null;
    target.slokaMeaningText = null;
    target.slokaTranslationHeading = null;
    target.slokaTranslationText = null;
    target.shareSlokaScreenshotFrame = null;
    target.shareBhagavadGitaSloka = null;
    target.mmWatermark = null;
    target.progressBar = null;
    target.slokaLeftArrow = null;
    target.slokaRightArrow = null;

    // The listeners are removed so the views no longer call into the fragment after unbind.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
  }
}
