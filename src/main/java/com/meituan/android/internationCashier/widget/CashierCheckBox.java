/*
 * Check box whose three constructors each clear the default button drawable to transparent and
 * draw the box through the payment check box background instead.
 */
package com.meituan.android.internationCashier.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.internationCashier.CashierDrawable;

public class CashierCheckBox extends ThemeRelatedCheckBoxView {

    public CashierCheckBox(Context context) {
        super(context);
        //清除掉CheckBox默认的selector和padding
        setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        // With the button drawable transparent, this background is the only visible part of the
        // box; each constructor repeats the same pair of calls.
        setBackgroundResource(CashierDrawable.mtic__payment_checkbox);
    }

    public CashierCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        //清除掉CheckBox默认的selector和padding
        setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        setBackgroundResource(CashierDrawable.mtic__payment_checkbox);
    }

    public CashierCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //清除掉CheckBox默认的selector和padding
        setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        setBackgroundResource(CashierDrawable.mtic__payment_checkbox);
    }
}
