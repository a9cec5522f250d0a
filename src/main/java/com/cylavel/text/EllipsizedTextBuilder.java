/*
 * Lays out a string so it fits inside a box the size of a drawable's intrinsic bounds. build
 * shrinks the text size in 2-pixel steps from 32sp toward a 6sp floor and re-measures the wrapped
 * height each time. If the text is still too tall at the floor, build cuts it after the last
 * fitting line and appends an ellipsis. The result is kept in layout. Every measurement changes
 * the shared paint's text size, so build ends by setting it to the chosen size.
 */
package com.cylavel.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

public final class EllipsizedTextBuilder extends BaseBuilder {
    private final Rect iconBounds;
    
    private final Rect textBounds;
    
    private final float minTextSize;
    
    private StaticLayout layout;
    
    private String text;
    
    private Drawable drawable;
    
    private float textSize;
    
    private Layout.Alignment alignment;
    
    private final Context context;
    
    private final TextPaint paint;
    
    private float lineSpacingMultiplier;
    
    private float lineSpacingExtra;
    
    private EllipsizedTextBuilder(Context context, byte b) {
	lineSpacingMultiplier = 1.0f;
	lineSpacingExtra = 0.0f;
	this.context = context;
	drawable = null;
	drawable = ContextCompat.getDrawable(context, AppResources.Drawables.drawableId);
	// Flag 1 is Paint.ANTI_ALIAS_FLAG.
	paint = new TextPaint(1);
	iconBounds = new Rect(0, 0, getDrawableWidth(),  getDrawableHeight());
	// textBounds is the area build must fit the text into; both rectangles take the drawable's
	// intrinsic size, so the drawable must be loaded before them.
	textBounds = new Rect(0, 0, getDrawableWidth(),  getDrawableHeight());
	// Sizes are held in pixels; with a scaledDensity of 2 the floor is 12px and the start size is
	// 64px.
	minTextSize = spToPx(6.0f);
	textSize = spToPx(32.0f);
	alignment = Layout.Alignment.ALIGN_CENTER;
	paint.setTextSize(textSize);
    }
    
    public EllipsizedTextBuilder(Context context) {
	this(context, (byte) 0);
    }
    
    private int getDrawableWidth() {
	return drawable.getIntrinsicWidth();
    }
    
    private int getDrawableHeight() {
	return drawable.getIntrinsicHeight();
    }
    
    public EllipsizedTextBuilder setTextWhite() {
	paint.setColor(Color.WHITE);
	return this;
    }
    
    public EllipsizedTextBuilder setAlignment(Layout.Alignment alignment) {
	this.alignment = alignment;
	return this;
    }
    
    public EllipsizedTextBuilder setText(String text) {
		this.text = text;
	return this;
    }
    
    private String getText() {
		return text;
    }
    
    public EllipsizedTextBuilder build() {
	int availableHeight = this.textBounds.height();
	int availableWidth = this.textBounds.width();
	CharSequence text = this.getText();
	if (text == null || text.length() <= 0 || availableHeight <= 0 || availableWidth <= 0) {
	    return this;
	}
	float size = this.textSize;
	if (size <= 0.0f) {
	    return this;
	}
	// Shrink the text in steps of 2 until it fits or the minimum size is reached
	int textHeight = this.measureTextHeight(text, availableWidth, size);
	for (/**/; textHeight > availableHeight; textHeight = this.measureTextHeight(text, availableWidth, size)) {
	    float minSize = this.minTextSize;
	    if (size <= minSize) {
		break;
	    }
	    // Clamping lands size exactly on the floor, which the equality check below relies on; 64px
	    // reaches 12px after 26 steps.
	    size = Math.max(size - 2.0f, minSize);
	}
	float smallestSize = this.minTextSize;
	// Still too tall at the minimum size: cut the last visible line and append an ellipsis
	if (size == smallestSize && textHeight > availableHeight) {
	    // A copy, so measuring for the ellipsis leaves the shared paint untouched.
	    TextPaint textPaint = new TextPaint(this.paint);
	    textPaint.setTextSize(size);

	    StaticLayout staticLayout = new StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
	    if (staticLayout.getLineCount() > 0) {
		// The line under the bottom edge is at most partly visible, so the line before it is the
		// last one kept.
		int lastLine = staticLayout.getLineForVertical(availableHeight) - 1;
		if (lastLine >= 0) {
		    int lineStart = staticLayout.getLineStart(lastLine);
		    int lineEnd = staticLayout.getLineEnd(lastLine);
		    float lineWidth = staticLayout.getLineWidth(lastLine);
		    float measureText = textPaint.measureText("…");
		    int maxWidth = availableWidth;
		    // Drops one character at a time until the kept part of the line plus the ellipsis fits
		    // the width.
		    while ((float) maxWidth < (lineWidth + measureText)) {
			lineEnd--;
			lineWidth = textPaint.measureText(text.subSequence(lineStart, lineEnd).toString());
		    }
		    // Replaces the stored text, so the final layout below uses the truncated string while
		    // the local text stays the original.
		    this.setText(text.subSequence(0, lineEnd) + "…");
		}
	    }
	}
	this.paint.setTextSize(size);
	this.layout = new StaticLayout(this.text, this.paint, this.textBounds.width(), this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
	return this;
    }
    
    private int measureTextHeight(CharSequence charSequence, int width, float size) {
	this.paint.setTextSize(size);
	return new StaticLayout(charSequence, this.paint, width, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, true).getHeight();
    }
    
    private float spToPx(float sp) {
	return context.getResources().getDisplayMetrics().scaledDensity * sp;
    }
}
