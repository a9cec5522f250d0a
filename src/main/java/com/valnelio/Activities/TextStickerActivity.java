/*
 * Lets the user type sticker text over an optional background image and returns that text to the
 * caller. onCreate reads the "localImage" path extra and decodes that file into the image view,
 * and onResume focuses the text box and raises the keyboard. Saving non-empty text sets RESULT_OK
 * with the text under "TEXT". Empty text or the close button finish without setting a result,
 * which the caller receives as cancelled.
 */
package com.valnelio.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.R;

public class TextStickerActivity extends ValneLioBaseActivity {

    /**
     * Stays null unless the intent carries a "localImage" string.
     */
    private String localImagePath;
    @BindView(R.id.edit_text_view)
    EditText editTextView;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_sticker);
        ButterKnife.bind(this);
        scrollView.setEnabled(false);
        readLocalImageExtra();
        if (localImagePath != null) {
            // decodeFile returns null for a file it cannot decode, which leaves the image view
            // empty, the same as having no path.
            final Bitmap bokehBitmap = BitmapFactory.decodeFile(localImagePath);
            imageView.setImageBitmap(bokehBitmap);
        } else {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Has no id here; the view binding attaches this method to save_button.
     */
    @OnClick
    public void handleSaveButton() {
        final String text = editTextView.getText().toString();
        if (!text.isEmpty() && text != null) {
            returnTextResult(text);
        } else {
            finish();
        }
    }

    @OnClick
    public void handleCloseButton() {
        finish();
    }

    @Override protected void onResume() {
        super.onResume();
        showSoftKeyboard();
    }

    private void showSoftKeyboard() {
        // The keyboard is requested only when the text box actually takes focus; the soft input
        // mode also asks the window to keep it visible.
        if(editTextView.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodManager imm = (InputMethodManager)
                    this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editTextView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void readLocalImageExtra() {
        final Bundle data = getIntent().getExtras();
        if (data != null && data.getString("localImage") != null) {
            localImagePath = data.getString("localImage");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection once the screen is destroyed; the VM may
        // ignore the request.
        Runtime.getRuntime().gc();
    }

    private void returnTextResult(String text) {
        final Intent data = new Intent();
        data.putExtra("TEXT", text);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
