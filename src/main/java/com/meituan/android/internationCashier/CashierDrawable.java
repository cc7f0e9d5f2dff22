/*
 * Holds drawable ids as static, non-final ints, copied from R.drawable when the class is
 * initialized. Assigning to a field changes what later readers of that field get, but leaves
 * R.drawable as it was.
 */
package com.meituan.android.internationCashier;

/**
 * The cashier's drawable resource ids, one field per R.drawable entry of the same name.
 */
public final class CashierDrawable {
    /**
     * The fields run in order of name, with the card_pay entries first and the two payment entries
     * last.
     */
    public static int mitc__card_pay_mc = R.drawable.mitc__card_pay_mc;
    public static int mtic__card_pay_amex = R.drawable.mtic__card_pay_amex;
    public static int mtic__card_pay_card_def = R.drawable.mtic__card_pay_card_def;
    public static int mtic__card_pay_correct = R.drawable.mtic__card_pay_correct;
    public static int mtic__card_pay_cup = R.drawable.mtic__card_pay_cup;
    public static int mtic__card_pay_edit_error = R.drawable.mtic__card_pay_edit_error;
    public static int mtic__card_pay_edit_focus = R.drawable.mtic__card_pay_edit_focus;
    public static int mtic__card_pay_error = R.drawable.mtic__card_pay_error;
    public static int mtic__card_pay_jcb = R.drawable.mtic__card_pay_jcb;
    public static int mtic__card_pay_unfocus = R.drawable.mtic__card_pay_unfocus;
    public static int mtic__card_pay_visa = R.drawable.mtic__card_pay_visa;
    public static int mtic__payment_checkbox = R.drawable.mtic__payment_checkbox;
    public static int mtic__payment_default_pic = R.drawable.mtic__payment_default_pic;
}
