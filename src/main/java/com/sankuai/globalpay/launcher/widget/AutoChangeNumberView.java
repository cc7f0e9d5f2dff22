/*
 * A text view with no behaviour of its own; each of its three constructors passes its arguments
 * straight to the AppCompat text view, so it can be built in code or inflated from XML.
 */
package com.sankuai.globalpay.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoChangeNumberView extends AppCompatTextView {
    public AutoChangeNumberView(Context context) {
        super(context);
    }

    public AutoChangeNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoChangeNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
