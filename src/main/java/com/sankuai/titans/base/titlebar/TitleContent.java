/*
 * A single-line, centered title that cuts long text with an ellipsis at its end. The size of 17 is
 * in sp, the unit setTextSize(float) uses.
 */
package com.sankuai.titans.base.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The title in the middle of the title bar.
 */
public class TitleContent extends TextView {

    public TitleContent(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(17);
    }

    public void setTitleText(CharSequence title) {
        setText(title);
    }

    public CharSequence getTitleText() {
        return getText();
    }
}
