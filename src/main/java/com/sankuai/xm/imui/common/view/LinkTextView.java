package com.sankuai.xm.imui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The chat's text view for message text, inflated from the text message layouts.
 */
public class LinkTextView extends TextView {
    public LinkTextView(Context context) {
        this(context, null);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
