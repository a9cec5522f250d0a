/*
 * getInstance keeps the starting text in the arguments bundle. onAttach takes the host activity as
 * the listener, and onCreateDialog shows a plain Dialog holding one EditText with the keyboard
 * open. After each edit the full text goes to the listener.
 */
package com.valnelio.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Edits the text of a text sticker. Every change is sent at once to the host activity, which must
 * implement OnTextChangedListener; the dialog starts with the text given to getInstance.
 */
public class TextEditorDialogFragment extends DialogFragment {

    private static final String ARG_TEXT = "editor_text_arg";

    /**
     * Stays null when the host activity does not implement the interface, and then edits are not
     * reported.
     */
    private OnTextChangedListener callback;

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    /**
     * The text goes in the arguments bundle, which survives when the fragment is recreated.
     */
    public static TextEditorDialogFragment getInstance(String textValue) {
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, textValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnTextChangedListener) {
            callback = (OnTextChangedListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        EditText editText = new EditText(context);
        String text = getArguments() != null ? getArguments().getString(ARG_TEXT) : null;
        if (text != null) {
            editText.setText(text);
            // Places the cursor after the last character so that typing continues the text.
            editText.setSelection(text.length());
        }
        // Added after setText, so the starting text does not fire a callback of its own.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) {
                    // Sends the whole current text, not just the change, so the listener can
                    // simply replace the sticker's text.
                    callback.onTextChanged(s.toString());
                }
            }
        });
        Dialog dialog = new Dialog(context);
        dialog.setContentView(editText);
        if (dialog.getWindow() != null) {
            // Asks for the soft keyboard to show when the dialog opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }
}
