/*
 * Calls a callback when the user finishes input in an EditText, through either the keyboard's Done
 * action or a hardware Enter key.
 */
package com.valnelio.Utilities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public final class EditorActions {

    public static void setOnDoneListener(final EditText editText, final DoneListener doneListener) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Events that are not Enter count only for IME_ACTION_DONE. An Enter key fires on
                // release, but both down and up are consumed, so one press fires once.
                if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        doneListener.onDonePressed();

                        return true;
                    }
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    doneListener.onDonePressed();
                }

                return true;
            }
        });
    }

    public interface DoneListener {
        void onDonePressed();
    }

}
