/*
 * Maps drawable names to fixed int values as public static fields, declared in increasing value
 * order. Because the fields are not final, javac does not inline them into callers. Every use
 * reads the field at run time, any code can reassign one, and none can serve as a switch case
 * label.
 */
package com.sankuai.globalpay.service;

public final class DrawableRes2 {
    /**
     * Sits well below the mtibase entries that follow, which run consecutively from 2131231470 to
     * 2131231503.
     */
    public static int ic_globalpay_back = 2131231234;
    public static int mtibase__actionbar_back_icon = 2131231470;
    public static int mtibase__bg_alert_btn_selector = 2131231471;
    public static int mtibase__bg_alert_with_btn = 2131231472;
    public static int mtibase__bg_toast = 2131231473;
    public static int mtibase__button_bg = 2131231474;
    public static int mtibase__button_bg_disabled = 2131231475;
    public static int mtibase__button_bg_enabled = 2131231476;
    public static int mtibase__custom_dialog_bg = 2131231477;
    public static int mtibase__dialog_button_bg = 2131231478;
    public static int mtibase__half_page_bg_alert_with_btn = 2131231479;
    public static int mtibase__horizontal_progress = 2131231480;
    public static int mtibase__ic_global_arrow_right = 2131231481;
    public static int mtibase__icon_arrow_bottom = 2131231482;
    public static int mtibase__icon_cancel2 = 2131231483;
    public static int mtibase__icon_common_keyboard_delete = 2131231484;
    public static int mtibase__icon_common_keyboard_letterx = 2131231485;
    public static int mtibase__label_recommend_good_yellow = 2131231486;
    public static int mtibase__mtwallet_logo = 2131231487;
    public static int mtibase__net_bg_button = 2131231488;
    public static int mtibase__net_bg_button_enabled = 2131231489;
    public static int mtibase__net_bg_button_pressed = 2131231490;
    public static int mtibase__network_error_icon = 2131231491;
    public static int mtibase__pay_success_area_bg = 2131231492;
    public static int mtibase__progress_default_loading = 2131231493;
    public static int mtibase__progress_dialog_bg = 2131231494;
    public static int mtibase__progress_dialog_bg_default = 2131231495;
    public static int mtibase__progress_dialog_logo = 2131231496;
    public static int mtibase__share_icon = 2131231497;
    public static int mtibase__toast_icon_failed = 2131231498;
    public static int mtibase__toast_icon_success = 2131231499;
    public static int mtibase_ic_home_as_up_indicator = 2131231500;
    public static int mtibase_ic_web_back_text = 2131231501;
    public static int mtibase_ic_web_close = 2131231502;
    public static int mtibase_pay_success_icon = 2131231503;
    /**
     * The two neo_ entries are consecutive with each other but not with the preceding mtibase
     * entries.
     */
    public static int neo_loading_background = 2131231532;
    public static int neo_loading_img = 2131231533;
}
