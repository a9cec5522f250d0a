/*
 * Binds the text box, image view and scroll view of TextStickerActivity and connects clicks on
 * save_button and close_button to handleSaveButton and handleCloseButton. The two buttons are
 * stored only here, not on the activity, so that unbind can remove their listeners. A missing id
 * or wrong view type fails construction.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class TextStickerActivity_ViewBinding implements Unbinder {
  private TextStickerActivity target;

  private View saveButtonView;

  private View closeButtonView;

  public TextStickerActivity_ViewBinding(final TextStickerActivity target, View source) {
    this.target = target;

    View view;
    target.editTextView = Utils.findRequiredViewAsType(source, R.id.edit_text_view, "field 'editTextView'", EditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // The save view is looked up only to attach the click handler, so no activity field receives
    // it.
    view = Utils.findRequiredView(source, R.id.save_button, "method 'handleSaveButton'");
    this.saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View doClickAction) {
        target.handleSaveButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'handleCloseButton'");
    this.closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View doClickAction) {
        target.handleCloseButton();
      }
    });
  }

  // Releases the click listeners set up in the constructor.
  @Override
  public void unbind() {
    // A second unbind does nothing, because the listener fields are already null after the first
    // call.
    if (target == null) {
      return;
    }
    target = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }

}
