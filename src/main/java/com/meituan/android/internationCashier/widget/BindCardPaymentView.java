/*
 * Adds nothing to BasePaymentView, so it inflates the same layout and keeps the divider shown.
 */
package com.meituan.android.internationCashier.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BindCardPaymentView extends BasePaymentView {

    public BindCardPaymentView(Context context) {
        super(context);
    }

    public BindCardPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
