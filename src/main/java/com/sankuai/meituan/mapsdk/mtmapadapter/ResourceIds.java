/*
 * Holds a flat table of named int values, one public static field each, with no methods; other
 * code reads a field by name to get its number. The values rise strictly in the same alphabetical
 * order as the field names, so every value is distinct and a field's place in the list predicts
 * its relative size. No field is final, so each read happens at run time instead of being folded
 * into the caller at compile time. Any code can also reassign a field, and every later reader
 * would then see the new value.
 */
package com.sankuai.meituan.mapsdk.mtmapadapter;

public final class ResourceIds {
    /**
     * The abc_ fields run from 2131952065 to 2131952091 with no gaps, one per field, so
     * abc_action_mode_done equals abc_action_bar_home_description plus 3.
     */
    public static int abc_action_bar_home_description = 2131952065;

    public static int abc_action_bar_up_description = 2131952066;

    public static int abc_action_menu_overflow_description = 2131952067;

    public static int abc_action_mode_done = 2131952068;

    public static int abc_activity_chooser_view_see_all = 2131952069;

    public static int abc_activitychooserview_choose_application = 2131952070;

    /**
     * The off and on pair differ by exactly one, with off first because it sorts first.
     */
    public static int abc_capital_off = 2131952071;

    public static int abc_capital_on = 2131952072;

    public static int abc_menu_alt_shortcut_label = 2131952073;

    public static int abc_menu_ctrl_shortcut_label = 2131952074;

    public static int abc_menu_delete_shortcut_label = 2131952075;

    public static int abc_menu_enter_shortcut_label = 2131952076;

    public static int abc_menu_function_shortcut_label = 2131952077;

    public static int abc_menu_meta_shortcut_label = 2131952078;

    public static int abc_menu_shift_shortcut_label = 2131952079;

    public static int abc_menu_space_shortcut_label = 2131952080;

    public static int abc_menu_sym_shortcut_label = 2131952081;

    public static int abc_prepend_shortcut_label = 2131952082;

    public static int abc_search_hint = 2131952083;

    public static int abc_searchview_description_clear = 2131952084;

    public static int abc_searchview_description_query = 2131952085;

    public static int abc_searchview_description_search = 2131952086;

    public static int abc_searchview_description_submit = 2131952087;

    public static int abc_searchview_description_voice = 2131952088;

    public static int abc_shareactionprovider_share_with = 2131952089;

    public static int abc_shareactionprovider_share_with_application = 2131952090;

    public static int abc_toolbar_collapse_description = 2131952091;

    /**
     * The numbering jumps here from 2131952091 to 2131952132, so neighbouring fields do not always
     * hold neighbouring values, and no field's value can be computed from another's plus an offset
     * across such a jump.
     */
    public static int app_name = 2131952132;

    public static int appbar_scrolling_view_behavior = 2131952133;

    public static int bottom_sheet_behavior = 2131952216;

    public static int character_counter_content_description = 2131952360;

    public static int character_counter_pattern = 2131952362;

    public static int check_network_then_click_for_retry = 2131952366;

    /**
     * This run is consecutive from 2131952424 to 2131952439, ending at common_open_on_phone, and
     * common_signin_button_text then resumes at 2131952444 after a gap.
     */
    public static int common_google_play_services_enable_button = 2131952424;

    public static int common_google_play_services_enable_text = 2131952425;

    public static int common_google_play_services_enable_title = 2131952426;

    public static int common_google_play_services_install_button = 2131952427;

    public static int common_google_play_services_install_text = 2131952428;

    public static int common_google_play_services_install_title = 2131952429;

    public static int common_google_play_services_notification_channel_name = 2131952430;

    public static int common_google_play_services_notification_ticker = 2131952431;

    public static int common_google_play_services_unknown_issue = 2131952432;

    public static int common_google_play_services_unsupported_text = 2131952433;

    public static int common_google_play_services_update_button = 2131952434;

    public static int common_google_play_services_update_text = 2131952435;

    public static int common_google_play_services_update_title = 2131952436;

    public static int common_google_play_services_updating_text = 2131952437;

    public static int common_google_play_services_wear_update_text = 2131952438;

    public static int common_open_on_phone = 2131952439;

    public static int common_signin_button_text = 2131952444;

    public static int common_signin_button_text_long = 2131952445;

    /**
     * The commonui_ fields run without a gap from 2131952447 to 2131952464. The commonutil_ fields
     * continue straight on from 2131952465 to 2131952489, and complete follows them at 2131952490.
     */
    public static int commonui_dialog_layout_message = 2131952447;

    public static int commonui_dialog_layout_negative_button = 2131952448;

    public static int commonui_dialog_layout_positive_button = 2131952449;

    public static int commonui_editext_anonymous = 2131952450;

    public static int commonui_editext_anonymoused = 2131952451;

    public static int commonui_editext_comment = 2131952452;

    public static int commonui_editext_hint = 2131952453;

    public static int commonui_editext_left_behind_hint = 2131952454;

    public static int commonui_editext_outside_warning = 2131952455;

    public static int commonui_editext_pay_hint = 2131952456;

    public static int commonui_editext_pay_title = 2131952457;

    public static int commonui_editext_right_below_hint = 2131952458;

    public static int commonui_editext_title = 2131952459;

    public static int commonui_editext_warning = 2131952460;

    public static int commonui_empty_page_check_network_settings_please = 2131952461;

    public static int commonui_empty_page_network_error = 2131952462;

    public static int commonui_empty_page_retry = 2131952463;

    public static int commonui_range_seek_bar_title = 2131952464;

    /**
     * The weekday fields follow alphabetical rather than calendar order: commonutil_friday is
     * 2131952470 and commonutil_monday is 2131952475. Stepping through the values therefore does
     * not walk the week, and each day has to be matched to its field by name.
     */
    public static int commonutil_aftertomorrow = 2131952465;

    public static int commonutil_complete = 2131952466;

    public static int commonutil_confirm = 2131952467;

    public static int commonutil_data_loading = 2131952468;

    public static int commonutil_day = 2131952469;

    public static int commonutil_friday = 2131952470;

    /**
     * Hours and minutes each have two forms, commonutil_hour and commonutil_hr, commonutil_minute
     * and commonutil_min, and every form has its own value, so choosing one never yields the
     * other.
     */
    public static int commonutil_hour = 2131952471;

    public static int commonutil_hr = 2131952472;

    public static int commonutil_min = 2131952473;

    public static int commonutil_minute = 2131952474;

    public static int commonutil_monday = 2131952475;

    public static int commonutil_month = 2131952476;

    public static int commonutil_noupdatelasttime = 2131952477;

    public static int commonutil_saturday = 2131952478;

    public static int commonutil_second = 2131952479;

    public static int commonutil_sunday = 2131952480;

    public static int commonutil_thursday = 2131952481;

    public static int commonutil_today = 2131952482;

    public static int commonutil_tomorrow = 2131952483;

    public static int commonutil_tuesday = 2131952484;

    public static int commonutil_wednesday = 2131952485;

    public static int commonutil_week = 2131952486;

    public static int commonutil_year = 2131952487;

    public static int commonutil_yesterday = 2131952488;

    public static int commonutil_zhou = 2131952489;

    /**
     * complete and data_loading hold values distinct from commonutil_complete and
     * commonutil_data_loading despite the similar names, so using one in place of the other
     * changes the number passed on.
     */
    public static int complete = 2131952490;

    public static int data_loading = 2131952536;

    public static int empty_info = 2131952600;

    public static int fab_transformation_scrim_behavior = 2131952618;

    public static int fab_transformation_sheet_behavior = 2131952619;

    public static int favorite_add_data_error = 2131952623;

    public static int favorite_add_failure = 2131952624;

    public static int favorite_delete_data_error = 2131952625;

    public static int favorite_delete_failure = 2131952626;

    public static int fcm_fallback_notification_channel_label = 2131952627;

    public static int fetch_data_failed = 2131952628;

    public static int ga_action_call_phone = 2131952648;

    public static int ga_action_saw = 2131952649;

    public static int ga_action_scan_deep = 2131952650;

    public static int hide_bottom_view_on_scroll_behavior = 2131952736;

    public static int loading = 2131952950;

    public static int loading_fail_try_afterwhile = 2131952951;

    /**
     * The two scale unit fields are adjacent: kilometer is 2131953245 and meter is one higher at
     * 2131953246.
     */
    public static int mtmapsdk_scale_unit_kilometer = 2131953245;

    public static int mtmapsdk_scale_unit_meter = 2131953246;

    public static int mtrl_chip_close_icon_content_description = 2131953249;

    public static int oauth_login_exception_tip = 2131953362;

    public static int oauth_login_loading = 2131953363;

    public static int oauth_login_qq_login_failed = 2131953364;

    public static int oauth_not_install_qq = 2131953365;

    public static int oauth_not_install_weixin = 2131953366;

    public static int page_footer_failed = 2131953389;

    public static int page_footer_loading = 2131953390;

    public static int password_toggle_content_description = 2131953514;

    public static int path_password_eye = 2131953515;

    public static int path_password_eye_mask_strike_through = 2131953516;

    public static int path_password_eye_mask_visible = 2131953517;

    public static int path_password_strike_through = 2131953518;

    /**
     * In each of the eight permissionner_ pairs, the _body field is exactly one below its _title
     * field; for example permissionner_camera_body is 2131953558 and permissionner_camera_title is
     * 2131953559. The pairs themselves run consecutively from 2131953554 to 2131953569.
     */
    public static int permissionner_activity_body = 2131953554;

    public static int permissionner_activity_title = 2131953555;

    public static int permissionner_calender_body = 2131953556;

    public static int permissionner_calender_title = 2131953557;

    public static int permissionner_camera_body = 2131953558;

    public static int permissionner_camera_title = 2131953559;

    public static int permissionner_contacts_body = 2131953560;

    public static int permissionner_contacts_title = 2131953561;

    public static int permissionner_location_body = 2131953562;

    public static int permissionner_location_title = 2131953563;

    public static int permissionner_microphone_body = 2131953564;

    public static int permissionner_microphone_title = 2131953565;

    public static int permissionner_phone_body = 2131953566;

    public static int permissionner_phone_title = 2131953567;

    public static int permissionner_storage_body = 2131953568;

    public static int permissionner_storage_title = 2131953569;

    /**
     * The six pull_to_refresh_ fields are consecutive. The three from_bottom variants come first
     * at 2131953603 to 2131953605, then the plain pull, refreshing and release labels at
     * 2131953606 to 2131953608.
     */
    public static int pull_to_refresh_from_bottom_pull_label = 2131953603;

    public static int pull_to_refresh_from_bottom_refreshing_label = 2131953604;

    public static int pull_to_refresh_from_bottom_release_label = 2131953605;

    public static int pull_to_refresh_pull_label = 2131953606;

    public static int pull_to_refresh_refreshing_label = 2131953607;

    public static int pull_to_refresh_release_label = 2131953608;

    public static int qrcode_decode_cancel = 2131953623;

    public static int qrcode_decode_fail = 2131953624;

    public static int search_menu_title = 2131953720;

    public static int settings_service_nophone = 2131953726;

    public static int settings_service_telphone = 2131953727;

    public static int settings_service_telphone_only_num = 2131953728;

    public static int settings_service_time = 2131953729;

    public static int status_bar_notification_info_overflow = 2131953787;

    public static int telephone = 2131953820;

    /**
     * This holds the largest value in the table, 2131953946, because its name sorts last.
     */
    public static int update_download_timeout = 2131953946;
}
