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
    // The button view is both the textStickerButton field and the click target. Keeping it lets
    // unbind() detach the listener.
    view = butterknife.a.b_2.a(source, R.id.text_sticker_button, "method 'openTextStickersView'");
    target.textStickerButton = butterknife.a.b_2.c(view, R.id.text_sticker_button, "field 'textStickerButton'",
        ImageView.class);
    textStickerButtonView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a(View clickedView) {
        target.openTextStickersView();
      }
    });
  }

  @Override
  public void unbind() {
    TextStickerButtonViewHolder target = this.target;
    // unbind() can run once. After target is nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textStickerButton = null;

    textStickerButtonView.setOnClickListener(null);
    textStickerButtonView = null;
  }
}
