package com.meituan.android.recce.views.text;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

/**
 * Marks the part of a text that one clickable text element of the page covers, by that
 * element's tag, so a touch on the text can be told to the element under it.
 */
public class RecceClickTagSpan {

    private final int mTag;

    public RecceClickTagSpan(int tag) {
        mTag = tag;
    }

    public int getTag() {
        return mTag;
    }

    /**
     * Gives the view the touch listener while its text holds a clickable part, and takes it away
     * when the text holds none.
     */
    public static void updateViewOnTouchListener(Spanned text, TextView view, View.OnTouchListener listener) {
        boolean clickable = text != null && text.getSpans(0, text.length(), RecceClickTagSpan.class).length > 0;
        view.setOnTouchListener(clickable ? listener : null);
    }
}
