package com.meituan.android.internationCashier;

/**
 * The cashier's color resource ids, one field per R.color entry of the same name.
 */
public final class CashierColor {
    public static int mtic__card_pay_background = R.color.mtic__card_pay_background;
}
