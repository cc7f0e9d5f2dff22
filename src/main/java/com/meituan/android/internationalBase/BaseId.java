/*
 * Copies the base's R.id values into static int fields that are set once, when the class loads, so
 * callers can read the ids through this class.
 */
package com.meituan.android.internationalBase;

/**
 * The pay base's view ids, one field per R.id entry of the same name.
 */
public final class BaseId {
    public static int custom_dialog_title_txt = R.id.custom_dialog_title_txt;
    public static int custom_dialog_content_txt = R.id.custom_dialog_content_txt;
    public static int custom_dialog_button = R.id.custom_dialog_button;
    public static int alert_close_icon = R.id.alert_close_icon;
    /**
     * The pay_success fields group the ids that share that prefix, each equal to its R.id value.
     */
    public static int pay_success_title_txt = R.id.pay_success_title_txt;
    public static int pay_success_money_txt = R.id.pay_success_money_txt;
    public static int pay_success_money_symbol = R.id.pay_success_money_symbol;
    public static int pay_success_txt = R.id.pay_success_txt;
    public static int pay_success_button = R.id.pay_success_button;
}
