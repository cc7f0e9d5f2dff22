package com.sankuai.waimai.machpro.component.textarea;

import android.graphics.Color;

import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

/**
 * One piece of a text area's rich value: text, an image ("image") or an empty gap
 * ("placeholder"), with the style the page gave it. Unset fields keep their defaults, and the
 * renderer then takes the component's own style.
 */
public final class RichSegment {
    public String text = "";
    public String type;
    public int color = Color.BLACK;
    public int backgroundColor = Color.TRANSPARENT;
    public String fontFamily;
    /** "bold" or "normal" when the segment sets a weight. */
    public String fontWeight;
    public String fontStyle;
    public String textDecoration;
    /** In pixels; 0 keeps the view's size. */
    public int fontSize;
    public String src;
    public int width;
    public int height;
    public MPJSCallBack onClick;

    public RichSegment() {
    }

    /** A text-only segment. */
    public RichSegment(String text) {
        this.text = text;
    }
}
