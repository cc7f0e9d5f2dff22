package com.meituan.android.recce.views.text;

/**
 * Holds the place of a view laid out inside a text: an image span of the view's width and height
 * with no image, since the view draws itself.
 */
public class TextInlineViewPlaceholderSpan extends TextInlineImageSpan {

    private final int mRecceTag;

    public TextInlineViewPlaceholderSpan(int recceTag, int width, int height) {
        super(null, width, height);
        mRecceTag = recceTag;
    }

    public int getRecceTag() {
        return mRecceTag;
    }
}
