/*
 * Named int values for view identifiers of the error page, the empty view, the loading views and
 * the navigation bar with its start, title and end areas and four button containers. The fields
 * are public static and not final, so any code can reassign them.
 */
package com.meituan.android.knb;

public final class KnbId {
    public static int frame_layout = 2131427927;
    public static int knb_empty_view = 2131428198;
    public static int knb_end_area = 2131428199;
    public static int knb_error_close_button = 2131428200;
    public static int knb_error_image = 2131428201;
    public static int knb_error_main_message = 2131428202;
    public static int knb_error_sub_message = 2131428203;
    public static int knb_ll_button_container = 2131428204;
    public static int knb_lr_button_container = 2131428205;
    public static int knb_navigation_container = 2131428206;
    public static int knb_rl_button_container = 2131428207;
    public static int knb_rr_button_container = 2131428208;
    public static int knb_start_area = 2131428209;
    public static int knb_title_area = 2131428210;
    public static int knb_title_bar = 2131428211;
    public static int knb_title_content = 2131428212;
    public static int loading_animation = 2131428280;
    public static int loading_message = 2131428281;
    public static int standard_knb_title_bar = 2131428899;
}
