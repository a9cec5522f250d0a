/*
 * Clickable text span that opens the explore-tag screen for its text and action when tapped. It
 * draws its text in bluePrimary with no underline. The Context is held only weakly.
 */
package com.valnelio.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valnelio.R;

import java.lang.ref.WeakReference;

public class LinkSpan extends ClickableSpan {
    private String text;
    private WeakReference contextRef;
    private String action;

    public LinkSpan(String text, Context context, String action) {
        this.text = text;
        // The weak reference keeps the span from holding the Context alive; once the Context is
        // collected, get returns null.
        this.contextRef = new WeakReference(context);
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openExploreTag((Context)this.contextRef.get(), this.text, this.action);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setColor(((Context)this.contextRef.get()).getResources().getColor(R.color.bluePrimary));
        paint.setUnderlineText(false);
    }
}
