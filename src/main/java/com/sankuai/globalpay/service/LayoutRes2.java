/*
 * Maps layout names to fixed int values as non-final public static fields, declared in increasing
 * value order. The mtibase entries, from mtibase__alert_with_btn_content through
 * mtibase_pay_fail_dialog, run consecutively.
 */
package com.sankuai.globalpay.service;

public final class LayoutRes2 {
    public static int activity_gp_recce = 2131623969;
    public static int activity_gp_webview = 2131623970;
    public static int layout_neo_activity = 2131624165;
    public static int mtibase__alert_with_btn_content = 2131624219;
    public static int mtibase__alert_with_button = 2131624220;
    public static int mtibase__progress_dialog = 2131624221;
    public static int mtibase__toast_icon_error = 2131624222;
    public static int mtibase__toast_icon_right = 2131624223;
    public static int mtibase__toast_with_text = 2131624224;
    public static int mtibase__webview = 2131624225;
    public static int mtibase_pay_fail_dialog = 2131624226;
    public static int neo_loading_layout = 2131624268;
    public static int neo_placeholder_container = 2131624269;
    public static int new__titans_activity = 2131624270;
}
