/*
 * Maps view ID names to fixed int values as public static fields, declared in increasing value
 * order. The fields are non-final, so reads are not inlined into callers, and an assignment at run
 * time changes what every later reader sees.
 */
package com.sankuai.globalpay.service;

public final class IdRes2 {
    public static int activity_gp_webview_tv_title = 2131427412;
    public static int alert_btn1 = 2131427433;
    public static int alert_btn2 = 2131427434;
    public static int alert_button_container = 2131427435;
    public static int alert_close_icon = 2131427436;
    public static int alert_container = 2131427437;
    public static int alert_content = 2131427438;
    public static int alert_divider = 2131427439;
    public static int alert_divider_h = 2131427440;
    public static int alert_title = 2131427441;
    public static int btn_close = 2131427536;
    public static int content = 2131427709;
    public static int fragment_container = 2131427923;
    public static int gp_webview = 2131427949;
    /**
     * The mtibase__ entries from 2131428376 to 2131428384 form one consecutive run.
     */
    public static int mtibase__error_view = 2131428376;
    public static int mtibase__fingerprint_divider = 2131428377;
    public static int mtibase__fingerprint_pay_container = 2131428378;
    public static int mtibase__gif_icon = 2131428379;
    public static int mtibase__gif_layout = 2131428380;
    public static int mtibase__gif_play_count = 2131428381;
    public static int mtibase__img = 2131428382;
    public static int mtibase__recommend_label = 2131428383;
    public static int mtibase__use_psw = 2131428384;
    /**
     * The neo_ entries from 2131428431 to 2131428435 are also consecutive.
     */
    public static int neo_container = 2131428431;
    public static int neo_loading_container = 2131428432;
    public static int neo_loading_img = 2131428433;
    public static int neo_loading_text = 2131428434;
    public static int neo_placeholder_container = 2131428435;
    public static int progress_default_loading = 2131428615;
    public static int progress_default_loading_logo = 2131428616;
    public static int progress_logo = 2131428618;
    public static int progress_logo_loading = 2131428619;
    public static int progress_text = 2131428621;
    public static int root = 2131428732;
    public static int toast_icon = 2131429056;
    public static int toast_text = 2131429057;
    public static int tv_debug_current_url = 2131429119;
    public static int web_view = 2131429292;
}
