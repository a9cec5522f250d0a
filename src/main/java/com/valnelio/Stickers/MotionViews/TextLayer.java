package com.valnelio.Stickers.MotionViews;

/**
 * Transform of a text sticker, with its text and its style (colour, typeface name and size).
 */
public class TextLayer extends MotionTransform {

    private String text;
    private EntityState textStyle;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public EntityState getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(EntityState textStyle) {
        this.textStyle = textStyle;
    }
}
