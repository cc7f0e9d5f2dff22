package com.sankuai.xm.imui.common.view;

public class LinkTextView extends android.widget.TextView {
    private String text;
    private android.graphics.Typeface typeface;
    private int visibility;

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(android.graphics.Typeface typeface) {
        this.typeface = typeface;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
