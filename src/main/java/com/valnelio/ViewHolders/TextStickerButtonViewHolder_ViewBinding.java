/*
 * ButterKnife-style binding that finds the required sticker button, stores it in the holder and
 * makes its debounced clicks call openTextStickersView. unbind reverses this and throws on a
 * second call.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.valnelio.R;

public class TextStickerButtonViewHolder_ViewBinding implements Unbinder {
  private TextStickerButtonViewHolder target;

  private View textStickerButtonView;

  public TextStickerButtonViewHolder_ViewBinding(final TextStickerButtonViewHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so the view is found once and then
    // cast to ImageView.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.text_sticker_button, "method 'openTextStickersView'");
    target.textStickerButton = butterknife.internal.Utils.castView(view, R.id.text_sticker_button, "field 'textStickerButton'",
        ImageView.class);
    // Kept separately so unbind can detach the listener.
    textStickerButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.openTextStickersView();
      }
    });
  }

  @Override
  public void unbind() {
    TextStickerButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textStickerButton = null;

    textStickerButtonView.setOnClickListener(null);
    textStickerButtonView = null;
  }
}
