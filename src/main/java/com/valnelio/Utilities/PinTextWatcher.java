/*
 * Keeps an EditText in a fixed six-slot PIN form. Every edit strips spaces and the separator,
 * keeps at most six characters and pads the rest with separator copies. The listener is then told
 * whether all six slots are filled.
 */
package com.valnelio.Utilities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Collections;

public final class PinTextWatcher implements TextWatcher {

    private final int maxLength;
    private final String[] padded;
    private CompletionListener listener;
    private EditText editText;
    private String separator;


    public PinTextWatcher(final EditText editText, final String space, CompletionListener completionListener) {
        this.editText = editText;
        maxLength = 6;
        padded = buildRepeats(space, maxLength);
        listener = completionListener;
        this.separator = space;
    }

    /**
     * Precomputes entry i as i copies of space, for i from 0 to max, so padding needs no string
     * building per keystroke.
     */
    private static String[] buildRepeats(final CharSequence space, int max) {
        final String[] arr = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            arr[i] = TextUtils.join("", Collections.nCopies(i, space));
        }
        return arr;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String string = charSequence.toString();
        string = string.replaceAll(" ", "");
        // replaceAll reads separator as a regular expression.
        string = string.replaceAll(separator, "");
        final int length = string.length();
        final int textPartLength = Math.min(length, maxLength);
        final String text = string.substring(0, textPartLength);
        // Rewrite the field as the typed characters followed by separator padding up to the fixed length
        editText.removeTextChangedListener(this);
        // With separator "-" and typed "12", text is "12" and padded[4] turns it into "12----",
        // with the cursor after the 2. Removing the watcher first keeps setText from re-entering
        // this method.
        editText.setText(text + padded[maxLength - textPartLength]);
        editText.setSelection(textPartLength);
        editText.addTextChangedListener(this);

        // When a listener is set, it receives onComplete or onIncomplete after every change.
        if (textPartLength == maxLength && listener != null) {
            listener.onComplete();
        } else if (listener != null) {
            listener.onIncomplete();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //do nothing
    }

    public interface CompletionListener {
        void onComplete();

        void onIncomplete();
    }

}
