/*
 * An edit text that shows its text with a narrow space after every character except the last,
 * while keeping the plain text separately. setText stores the given text as unspacedText and
 * passes a spaced copy to the parent. setSelection maps an index in the plain text to the matching
 * index in the spaced text. The width of each space is a ScaleXSpan factor read from the first
 * styleable attribute, which defaults to 1.
 */
package com.valnelio.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.valnelio.resources.StyleableResources;

public final class SpacedEditText extends TextInputEditText {

  /**
   * Holds the text as last passed to setText, without the added spaces.
   */
  private SpannableStringBuilder unspacedText;
  private float spaceScale;

  public SpacedEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    unspacedText = new SpannableStringBuilder("");
    readAttributes(context, attrs);
  }

  private void readAttributes(final Context context, final AttributeSet attrs) {
    TypedArray arr = context.obtainStyledAttributes(attrs, StyleableResources.SPACED_EDIT_TEXT);

    // Index 0 is the first attribute in StyleableResources.SPACED_EDIT_TEXT. A missing value gives
    // scale 1, which is a full-width space.
    spaceScale = arr.getFloat(0, 1);

    arr.recycle();
  }

  @Override public void setText(final CharSequence text, final TextView.BufferType type) {
    unspacedText = new SpannableStringBuilder(text);
    // The type is always SPANNABLE, whatever was requested, so the ScaleXSpans on the spaces are
    // kept.
    super.setText(addSpaces(text), TextView.BufferType.SPANNABLE);
  }

  @Override public void setSelection(final int requestedIndex) {
    // Plain index n maps to 2n-1, which is just after the n-th character and before its space,
    // clamped between 0 and the spaced length. For plain "abc", shown as "a b c", index 2 gives 3,
    // index 0 gives 0, and index 9 gives 17, capped at 5.
    int newIndex = Math.min(Math.max(requestedIndex * 2 - 1, 0),
        Math.max(unspacedText.length() * 2 - 1, 0));
    try {
      // A failure is rethrown with the requested index, the mapped index and the plain text added
      // to the message.
      super.setSelection(newIndex);
    } catch (IndexOutOfBoundsException e) {
      throw new IndexOutOfBoundsException(e.getMessage() + ", requestedIndex=" + requestedIndex
          + ", newIndex= "
          + newIndex
          + ", originalText="
          + unspacedText);
    }
  }

  private SpannableStringBuilder addSpaces(final CharSequence text) {

    // For example, "abc" becomes "a b c", with ScaleXSpans on the spaces at indices 1 and 3. An
    // empty text gives an empty builder.
    final int textLength = text.length();
    final SpannableStringBuilder nSSData = new SpannableStringBuilder();

    // Loop over all characters, and add a breaking space after all but the last character
    for (int i = 0; i < textLength - 1; i++) {
      // Add the character then a breaking space
      nSSData.append(text.charAt(i));
      nSSData.append(" ");
      // Add a new span to make the space smaller
      nSSData.setSpan(new ScaleXSpan(spaceScale), nSSData.length() - 1, nSSData.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (textLength != 0) {
      // Append the last character if the given text is greater than 0
      nSSData.append(text.charAt(textLength - 1));
    }

    return nSSData;
  }

  /**
   * Returns the stored builder itself, so changes made by a caller alter this view's copy.
   */
  public Editable getUnspacedText() {
    return unspacedText;
  }
}
