/*
 * Payment row view that builds on BasePaymentView. It overrides only whether a divider line is
 * shown, using a flag that callers can switch off through setShowDivider.
 */
package com.meituan.android.internationCashier.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ThirdPaymentView extends BasePaymentView {

    /**
     * Defaults to true, so the divider appears unless setShowDivider(false) is called.
     */
    private boolean isShowDivider = true;

    public ThirdPaymentView(Context context) {
        super(context);
    }

    public ThirdPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean isShowDividerLine() {
        return isShowDivider;
    }

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

}
