package com.meituan.android.internationCashier;

/**
 * The cashier's layout resource ids, one field per R.layout entry of the same name.
 */
public final class CashierLayout {
    public static int mtic__base_payment_view = R.layout.mtic__base_payment_view;
    public static int mtic__business_info = R.layout.mtic__business_info;
    public static int mtic__layout_card_pay_cell_view = R.layout.mtic__layout_card_pay_cell_view;
    public static int mtic__pulsating_dot_loading_dialog = R.layout.mtic__pulsating_dot_loading_dialog;
    public static int mtic__timer = R.layout.mtic__timer;
}
