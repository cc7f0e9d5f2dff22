/*
 * Lets a view redraw from a transfer fee plus the pay price and its currency code.
 */
package com.meituan.android.internationCashier.widget;

import com.meituan.android.internationCashier.bean.TransFee;

public interface IOrderInfoView {
    public void refreshView(TransFee fee ,String payPrice, String payCurrencyCode);
}
