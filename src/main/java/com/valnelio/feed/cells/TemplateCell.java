/*
 * Reads a template name from the source object and up to eighteen optional display strings from
 * the first element of its data array, then marks the cell with a code chosen by that name. Each
 * string field is set only when its key is present, so absent keys leave the field null and its
 * getter returns null. populate() brackets the chosen template code with START_OBJECT and
 * END_OBJECT.
 */
package com.valnelio.feed.cells;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class TemplateCell extends CellBase {
    private String template;
    private String title;
    private String text;

    private String imageUrl;
    private String url;
    private String buttonText;

    private List<Integer> codes = new ArrayList<Integer>();
    /**
     * The colour fields below hold raw strings from the JSON; nothing in this class parses or
     * checks them.
     */
    private String bgColor;
    private String titleColor;
    private String textColor;
    private String buttonBgColor;
    private String buttonTextColor;
    private String buttonLeftBgColor;
    private String buttonRightBgColor;
    private String buttonLeftTitleColor;
    private String buttonRightTitleColor;

    public List<Integer> getCodes() {
        return codes;
    }
    private Gson gson = new Gson();
    private String urlLeft;
    private String urlRight;
    private String buttonLeftText;
    private String buttonRightText;

    public String getTitle()
    {
        return title;
    }
    public String getText()
    {
        return text;
    }
    public String getImageUrl()
    {
        return imageUrl;
    }
    public String getButtonText()
    {
        return buttonText;
    }
    public String getUrl()
    {
        return url;
    }

    public String getBgColor() { return this.bgColor; }
    public String getTitleColor() { return this.titleColor; }
    public String getTextColor() { return this.textColor; }
    public String getButtonBgColor() { return this.buttonBgColor; }
    public String getButtonTextColor() { return this.buttonTextColor; }
    public String getButtonLeftBgColor() { return this.buttonLeftBgColor; }
    public String getButtonRightBgColor() { return this.buttonRightBgColor; }
    public String getButtonLeftTitleColor() { return this.buttonLeftTitleColor; }
    public String getButtonRightTitleColor() { return this.buttonRightTitleColor; }
    public String getUrlLeft() { return this.urlLeft; }
    public String getUrlRight() { return this.urlRight; }
    public String getButtonLeftText() { return this.buttonLeftText; }
    public String getButtonRightText() { return this.buttonRightText; }

    public TemplateCell(JsonObject source)
    {
        // template is required: without it get() returns null and the constructor throws before
        // any data is read.
        this.template = source.get("template").getAsString();
        // Only the first data element is read; further elements are ignored, and an empty array
        // makes get(0) throw.
        JsonObject data = source.getAsJsonArray("data").get(0).getAsJsonObject();
        if( data.get("title") != null)
            this.title = data.get("title").getAsString();
        if( data.get("text") != null)
            this.text = data.get("text").getAsString();
        if( data.get("imageUrl") != null)
            this.imageUrl = data.get("imageUrl").getAsString();
        if( data.get("url") != null)
            this.url = data.get("url").getAsString();
        if( data.get("buttonText") != null)
            this.buttonText = data.get("buttonText").getAsString();
        // The JSON keys for the two side button backgrounds spell "BG" in capitals, unlike the
        // field names, so payloads must use that spelling.
        if( data.get("buttonLeftBGColor") != null)
            this.buttonLeftBgColor = data.get("buttonLeftBGColor").getAsString();
        if( data.get("buttonRightBGColor") != null)
            this.buttonRightBgColor = data.get("buttonRightBGColor").getAsString();
        if( data.get("urlLeft") != null)
            this.urlLeft = data.get("urlLeft").getAsString();
        if( data.get("urlRight") != null)
            this.urlRight = data.get("urlRight").getAsString();
        if( data.get("buttonLeftText") != null)
            this.buttonLeftText = data.get("buttonLeftText").getAsString();
        if( data.get("buttonRightText") != null)
            this.buttonRightText = data.get("buttonRightText").getAsString();
        if( data.get("bgColor") != null)
            this.bgColor= data.get("bgColor").getAsString();
        if( data.get("titleColor") != null)
            this.titleColor = data.get("titleColor").getAsString();
        if( data.get("textColor") != null)
            this.textColor = data.get("textColor").getAsString();
        if( data.get("buttonBgColor") != null)
            this.buttonBgColor = data.get("buttonBgColor").getAsString();
        if( data.get("buttonTextColor") != null)
            this.buttonTextColor = data.get("buttonTextColor").getAsString();
        if( data.get("buttonLeftTitleColor") != null)
            this.buttonLeftTitleColor = data.get("buttonLeftTitleColor").getAsString();
        if( data.get("buttonRightTitleColor") != null)
            this.buttonRightTitleColor = data.get("buttonRightTitleColor").getAsString();

        this.populate();
    }

    public String getTemplate() {
        return template;
    }

    /**
     * These literals are compile-time constants, which lets them serve as case labels in
     * populate().
     */
    private final static String type1 = "type1";
    private final static String type2 = "type2";
    private final static String type3 = "type3";

    @Override
    public void populate() {
        codes.clear();
        codes.add(START_OBJECT);
        // A template other than type1, type2 or type3 adds no middle code, leaving just
        // START_OBJECT and END_OBJECT; "type2" gives START_OBJECT, TYPE_2_TEMPLATE, END_OBJECT.
        switch( this.template )
        {
            case type1: codes.add(TYPE_1_TEMPLATE); break;
            case type2: codes.add(TYPE_2_TEMPLATE); break;
            case type3: codes.add(TYPE_3_TEMPLATE); break;
        }
        codes.add(END_OBJECT);
    }
}
