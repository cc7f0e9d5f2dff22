/*
 * A check box with no behaviour of its own; each of its three constructors forwards its arguments
 * unchanged to the AppCompat check box, so it works from code or XML.
 */
package com.sankuai.globalpay.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CashierCheckBox extends AppCompatCheckBox {
    public CashierCheckBox(Context context) {
        super(context);
    }

    public CashierCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CashierCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
