/*
 * Gathers named int values in one final class of public static fields, so code in this and other
 * packages can refer to each value by name instead of by its number; the class has no methods and
 * nothing creates an instance. The fields are static but not final, so they are not compile-time
 * constants: every reader fetches the current value at run time, and a write to one field changes
 * it for all readers at once.
 */
package com.sankuai.meituan.oauth;

public final class OauthStringIds {
    public static int abc_action_bar_home_description = 2131952065;
    public static int abc_action_bar_up_description = 2131952066;
    public static int abc_action_menu_overflow_description = 2131952067;
    public static int abc_action_mode_done = 2131952068;
    public static int abc_activity_chooser_view_see_all = 2131952069;
    public static int abc_activitychooserview_choose_application = 2131952070;
    public static int abc_capital_off = 2131952071;
    public static int abc_capital_on = 2131952072;
    /**
     * Values rise with the order of the names but skip some numbers, as between the entry above
     * and this one, so no value should be worked out from another by adding an offset.
     */
    public static int abc_search_hint = 2131952083;
    public static int abc_searchview_description_clear = 2131952084;
    public static int abc_searchview_description_query = 2131952085;
    public static int abc_searchview_description_search = 2131952086;
    public static int abc_searchview_description_submit = 2131952087;
    public static int abc_searchview_description_voice = 2131952088;
    public static int abc_shareactionprovider_share_with = 2131952089;
    public static int abc_shareactionprovider_share_with_application = 2131952090;
    public static int abc_toolbar_collapse_description = 2131952091;
    public static int app_name = 2131952132;
    public static int appbar_scrolling_view_behavior = 2131952133;
    public static int bottom_sheet_behavior = 2131952216;
    public static int character_counter_pattern = 2131952362;
    public static int oauth_login_exception_tip = 2131953362;
    public static int oauth_login_loading = 2131953363;
    public static int oauth_login_qq_login_failed = 2131953364;
    public static int oauth_not_install_qq = 2131953365;
    public static int oauth_not_install_weixin = 2131953366;
    public static int password_toggle_content_description = 2131953514;
    public static int path_password_eye = 2131953515;
    public static int path_password_eye_mask_strike_through = 2131953516;
    public static int path_password_eye_mask_visible = 2131953517;
    public static int path_password_strike_through = 2131953518;
    public static int search_menu_title = 2131953720;
    public static int status_bar_notification_info_overflow = 2131953787;
}
