package com.meituan.android.internationCashier;

/**
 * The cashier's view ids, one field per R.id entry of the same name.
 */
public final class CashierIds {
    public static int colon_between_hour_and_min = R.id.colon_between_hour_and_min;
    public static int container = R.id.container;
    public static int fragment_container = R.id.fragment_container;
    public static int globalpay_component_skeleton = R.id.globalpay_component_skeleton;
    public static int layout_bottom_labels = R.id.layout_bottom_labels;
    public static int loading_text = R.id.loading_text;
    public static int mpay__payment_divider = R.id.mpay__payment_divider;
    public static int mtic_actionbar_back = R.id.mtic_actionbar_back;
    public static int mtic_actionbar_title = R.id.mtic_actionbar_title;
    public static int order_cancel_timer = R.id.order_cancel_timer;
    public static int payment_checkbox = R.id.payment_checkbox;
    public static int payment_icon = R.id.payment_icon;
    public static int payment_name = R.id.payment_name;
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
