/*
 * Table of named int values grouped by prefix, with no behavior; each field is public, static and
 * not final.
 */
package com.sankuai.xm.im;

public final class StringIds {

    /**
     * Because the fields are not final they are not compile-time constants: readers see the
     * current value at run time, any code can reassign them, and they cannot serve as switch case
     * labels.
     */
    public static int abc_action_bar_home_description = 2131952065;
    public static int abc_action_bar_up_description = 2131952066;
    public static int abc_action_menu_overflow_description = 2131952067;
    public static int abc_action_mode_done = 2131952068;
    public static int abc_activity_chooser_view_see_all = 2131952069;
    public static int abc_activitychooserview_choose_application = 2131952070;
    public static int abc_capital_off = 2131952071;
    public static int abc_capital_on = 2131952072;
    /**
     * The values are not consecutive: this group starts well above the capital-on field, so do not
     * assume adjacent fields differ by one.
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
    public static int password_toggle_content_description = 2131953514;
    public static int path_password_eye_mask_visible = 2131953517;
    /**
     * Declaration order does not follow value order. path_password_eye holds a lower value than
     * the mask field declared before it, and the next two fields swap order in the same way.
     */
    public static int path_password_eye = 2131953515;
    public static int path_password_strike_through = 2131953518;
    public static int path_password_eye_mask_strike_through = 2131953516;
    public static int search_menu_title = 2131953720;
    public static int status_bar_notification_info_overflow = 2131953787;

    /**
     * No two fields in this class share a value, so a value maps back to at most one field name.
     */
    public static int xm_sdk_base_btn_cancel = 2131954228;
    public static int xm_sdk_cmcc = 2131954238;
    public static int xm_sdk_ctcc = 2131954240;
    public static int xm_sdk_cucc = 2131954241;

    public static int xm_sdk_invalid_pub = 2131954254;
    public static int xm_sdk_invalid_user = 2131954255;
    public static int xm_sdk_location_fail_text = 2131954256;
    public static int xm_sdk_location_locating_text = 2131954257;
    public static int xm_sdk_location_no_service = 2131954258;
    public static int xm_sdk_location_title_text_my_position = 2131954259;
    public static int xm_sdk_location_title_text_position = 2131954260;
    /**
     * Declared among the location entries but valued well above its neighbours, so grouping here
     * does not follow value.
     */
    public static int xm_sdk_smiley_default_big_emotion_name = 2131954351;
    public static int xm_sdk_media_pick_no_service = 2131954262;
    public static int xm_sdk_image_pick_no_service = 2131954252;
    public static int xm_sdk_image_preview_no_service = 2131954253;

    public static int xm_sdk_net_error_send_msg_fail = 2131954308;

    public static int xm_sdk_recall_a_msg = 2131954326;
    public static int xm_sdk_group_manager_recall_a_msg = 2131954250;
    public static int xm_sdk_u_recall_a_msg = 2131954356;

    public static int xm_sdk_pub_cancel_message = 2131954318;
    public static int xm_sdk_pub_system_cancel = 2131954319;
    public static int xm_sdk_receiver_cancel_default_message = 2131954328;

    public static int xm_sdk_group = 2131954249;

}
