package com.meituan.android.internationCashier;

/**
 * The cashier's style resource ids, one field per R.style entry of the same name.
 */
public final class CashierStyles {
    public static int mtic__ProgressDialog = R.style.mtic__ProgressDialog;
}
