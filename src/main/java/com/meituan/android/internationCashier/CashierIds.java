/*
 * Copies each view id from R.id into a static int of the same name when the class loads. The
 * fields are not final, so a later assignment changes the value that every reader of that field
 * sees, while R.id keeps its own value.
 */
package com.meituan.android.internationCashier;

/**
 * The cashier's view ids, one field per R.id entry of the same name.
 */
public final class CashierIds {
    /**
     * The fields are sorted by name, so the seven card_pay_cell ids sit together at the top.
     */
    public static int card_pay_cell_edit = R.id.card_pay_cell_edit;
    public static int card_pay_cell_error = R.id.card_pay_cell_error;
    public static int card_pay_cell_focus = R.id.card_pay_cell_focus;
    public static int card_pay_cell_icon_error = R.id.card_pay_cell_icon_error;
    public static int card_pay_cell_icon_normal = R.id.card_pay_cell_icon_normal;
    public static int card_pay_cell_title = R.id.card_pay_cell_title;
    public static int card_pay_cell_title_optional = R.id.card_pay_cell_title_optional;
    public static int colon_between_hour_and_min = R.id.colon_between_hour_and_min;
    public static int container = R.id.container;
    public static int fragment_container = R.id.fragment_container;
    public static int globalpay_component_skeleton = R.id.globalpay_component_skeleton;
    public static int layout_bottom_labels = R.id.layout_bottom_labels;
    public static int loading_text = R.id.loading_text;
    public static int money_symbol = R.id.money_symbol;
    public static int money_txt = R.id.money_txt;
    /**
     * mpay__payment_divider is the only id with the mpay__ prefix, and it is sorted among the m
     * names rather than with payment_checkbox.
     */
    public static int mpay__payment_divider = R.id.mpay__payment_divider;
    public static int mtic_actionbar_back = R.id.mtic_actionbar_back;
    public static int mtic_actionbar_title = R.id.mtic_actionbar_title;
    public static int order_cancel_timer = R.id.order_cancel_timer;
    public static int order_name = R.id.order_name;
    public static int payment_checkbox = R.id.payment_checkbox;
    public static int payment_icon = R.id.payment_icon;
    public static int payment_name = R.id.payment_name;
    /**
     * There are six remain_time ids, a 1 and a 2 for each of hour, min and sec;
     * colon_between_hour_and_min sits higher up among the c names.
     */
    public static int remain_time_hour1 = R.id.remain_time_hour1;
    public static int remain_time_hour2 = R.id.remain_time_hour2;
    public static int remain_time_min1 = R.id.remain_time_min1;
    public static int remain_time_min2 = R.id.remain_time_min2;
    public static int remain_time_sec1 = R.id.remain_time_sec1;
    public static int remain_time_sec2 = R.id.remain_time_sec2;
    public static int remaining_time_txt = R.id.remaining_time_txt;
    public static int remaining_time_value = R.id.remaining_time_value;
    public static int rollingCircleDotView = R.id.rollingCircleDotView;
}
