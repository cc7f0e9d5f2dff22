/*
 * Contract for payment rows: bind data once, report the checked state, and refresh against given
 * data.
 */
package com.meituan.android.internationCashier.widget;

import com.meituan.android.internationCashier.data.PaymentData2;

public interface  IPaymentView {

    void init(PaymentData2 paymentData);

    boolean isChecked();

    void refreshView(PaymentData2 data);
}
