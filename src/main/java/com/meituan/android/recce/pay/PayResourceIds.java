/*
 * Holds a flat table of named int values, one public static field per name, with no methods and no
 * logic. The names are sorted alphabetically, and each value is strictly greater than the one
 * before it, so no two names share a value. The values do not form one unbroken run, so adding an
 * offset to a neighbour's value is not a reliable way to get another entry's value.
 */
package com.meituan.android.recce.pay;

/**
 * The fields are not final, so they are not compile-time constants. The compiler does not inline
 * them, every read fetches the field's current value at run time, and any assignment to one is
 * seen by all readers in the process.
 */
public final class PayResourceIds {
  /**
   * The __picker_ entries span 2131952047 to 2131952063 but skip 2131952050 and 2131952062. For
   * example, __picker_cancel is two above __picker_all_video, not one.
   */
  public static int __picker_all_image = 2131952047;

  public static int __picker_all_image_and_video = 2131952048;

  public static int __picker_all_video = 2131952049;

  public static int __picker_cancel = 2131952051;

  public static int __picker_done = 2131952052;

  public static int __picker_done_with_count = 2131952053;

  public static int __picker_full_size = 2131952054;

  public static int __picker_image_count = 2131952055;

  public static int __picker_image_index = 2131952056;

  public static int __picker_need_camera_permission = 2131952057;

  public static int __picker_need_storage_permission = 2131952058;

  public static int __picker_over_max_count_tips = 2131952059;

  public static int __picker_title = 2131952060;

  public static int __picker_title_video = 2131952061;

  public static int __picker_yes = 2131952063;

  /**
   * The 27 abc_ entries form an unbroken run from 2131952065 to 2131952091; no name here uses the
   * value just below it, 2131952064.
   */
  public static int abc_action_bar_home_description = 2131952065;

  public static int abc_action_bar_up_description = 2131952066;

  public static int abc_action_menu_overflow_description = 2131952067;

  public static int abc_action_mode_done = 2131952068;

  public static int abc_activity_chooser_view_see_all = 2131952069;

  public static int abc_activitychooserview_choose_application = 2131952070;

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
   * The values jump from here. app_name at 2131952132 is 41 above the last abc_ value, and
   * bottom_sheet_behavior at 2131952216 is 83 above appbar_scrolling_view_behavior.
   */
  public static int app_name = 2131952132;

  public static int appbar_scrolling_view_behavior = 2131952133;

  public static int bottom_sheet_behavior = 2131952216;

  public static int bottomsheet_action_expand_halfway = 2131952217;

  public static int cancel = 2131952345;

  public static int character_counter_content_description = 2131952360;

  public static int character_counter_overflowed_content_description = 2131952361;

  public static int character_counter_pattern = 2131952362;

  public static int check_network_then_click_for_retry = 2131952366;

  public static int clear_text_end_icon_content_description = 2131952380;

  /**
   * The 18 commonui_ entries, the 25 commonutil_ entries and complete together fill 2131952447 to
   * 2131952490 without a gap, so the commonutil_ run starts right where commonui_ ends.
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

  public static int commonutil_aftertomorrow = 2131952465;

  public static int commonutil_complete = 2131952466;

  public static int commonutil_confirm = 2131952467;

  public static int commonutil_data_loading = 2131952468;

  public static int commonutil_day = 2131952469;

  public static int commonutil_friday = 2131952470;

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

  public static int complete = 2131952490;

  public static int data_loading = 2131952536;

  public static int default_error_message = 2131952547;

  /**
   * The six download_ entries run without a gap from 2131952571 to 2131952576.
   */
  public static int download_downloading = 2131952571;

  public static int download_failed = 2131952572;

  public static int download_pause = 2131952573;

  public static int download_success = 2131952574;

  public static int download_waiting = 2131952575;

  public static int download_waiting_wifi = 2131952576;

  public static int empty_info = 2131952600;

  public static int error_icon_content_description = 2131952606;

  public static int exposed_dropdown_menu_content_description = 2131952617;

  public static int fab_transformation_scrim_behavior = 2131952618;

  public static int fab_transformation_sheet_behavior = 2131952619;

  /**
   * The four favorite_ entries fill 2131952623 to 2131952626; fetch_data_failed then skips
   * 2131952627 and sits at 2131952628.
   */
  public static int favorite_add_data_error = 2131952623;

  public static int favorite_add_failure = 2131952624;

  public static int favorite_delete_data_error = 2131952625;

  public static int favorite_delete_failure = 2131952626;

  public static int fetch_data_failed = 2131952628;

  public static int file_chooser = 2131952631;

  public static int ga_action_call_phone = 2131952648;

  public static int ga_action_saw = 2131952649;

  public static int ga_action_scan_deep = 2131952650;

  public static int hide_bottom_view_on_scroll_behavior = 2131952736;

  public static int icon_content_description = 2131952778;

  public static int image_chooser = 2131952802;

  public static int item_view_role_description = 2131952831;

  /**
   * The knb_ entries are not consecutive: 2131952873 and 2131952874 are followed by 2131952876 and
   * then 2131952891.
   */
  public static int knb_accessibility_content_back = 2131952873;

  public static int knb_accessibility_content_close = 2131952874;

  public static int knb_debug_title = 2131952876;

  public static int knb_sure = 2131952891;

  public static int loading = 2131952950;

  public static int loading_fail_try_afterwhile = 2131952951;

  /**
   * The 15 m3_ entries run without a gap from 2131952974 to 2131952988.
   */
  public static int m3_ref_typeface_brand_medium = 2131952974;

  public static int m3_ref_typeface_brand_regular = 2131952975;

  public static int m3_ref_typeface_plain_medium = 2131952976;

  public static int m3_ref_typeface_plain_regular = 2131952977;

  public static int m3_sys_motion_easing_emphasized = 2131952978;

  public static int m3_sys_motion_easing_emphasized_accelerate = 2131952979;

  public static int m3_sys_motion_easing_emphasized_decelerate = 2131952980;

  public static int m3_sys_motion_easing_emphasized_path_data = 2131952981;

  public static int m3_sys_motion_easing_legacy = 2131952982;

  public static int m3_sys_motion_easing_legacy_accelerate = 2131952983;

  public static int m3_sys_motion_easing_legacy_decelerate = 2131952984;

  public static int m3_sys_motion_easing_linear = 2131952985;

  public static int m3_sys_motion_easing_standard = 2131952986;

  public static int m3_sys_motion_easing_standard_accelerate = 2131952987;

  public static int m3_sys_motion_easing_standard_decelerate = 2131952988;

  /**
   * The 20 material_ entries run without a gap from 2131953061 to 2131953080.
   */
  public static int material_clock_display_divider = 2131953061;

  public static int material_clock_toggle_content_description = 2131953062;

  public static int material_hour_selection = 2131953063;

  public static int material_hour_suffix = 2131953064;

  public static int material_minute_selection = 2131953065;

  public static int material_minute_suffix = 2131953066;

  public static int material_motion_easing_accelerated = 2131953067;

  public static int material_motion_easing_decelerated = 2131953068;

  public static int material_motion_easing_emphasized = 2131953069;

  public static int material_motion_easing_linear = 2131953070;

  public static int material_motion_easing_standard = 2131953071;

  public static int material_slider_range_end = 2131953072;

  public static int material_slider_range_start = 2131953073;

  public static int material_timepicker_am = 2131953074;

  public static int material_timepicker_clock_mode_description = 2131953075;

  public static int material_timepicker_hour = 2131953076;

  public static int material_timepicker_minute = 2131953077;

  public static int material_timepicker_pm = 2131953078;

  public static int material_timepicker_select_time = 2131953079;

  public static int material_timepicker_text_input_mode_description = 2131953080;

  /**
   * The 36 mtrl_ entries run without a gap from 2131953248 to 2131953283.
   */
  public static int mtrl_badge_numberless_content_description = 2131953248;

  public static int mtrl_chip_close_icon_content_description = 2131953249;

  public static int mtrl_exceed_max_badge_number_content_description = 2131953250;

  public static int mtrl_exceed_max_badge_number_suffix = 2131953251;

  public static int mtrl_picker_a11y_next_month = 2131953252;

  public static int mtrl_picker_a11y_prev_month = 2131953253;

  public static int mtrl_picker_announce_current_selection = 2131953254;

  public static int mtrl_picker_cancel = 2131953255;

  public static int mtrl_picker_confirm = 2131953256;

  public static int mtrl_picker_date_header_selected = 2131953257;

  public static int mtrl_picker_date_header_title = 2131953258;

  public static int mtrl_picker_date_header_unselected = 2131953259;

  public static int mtrl_picker_day_of_week_column_header = 2131953260;

  public static int mtrl_picker_invalid_format = 2131953261;

  public static int mtrl_picker_invalid_format_example = 2131953262;

  public static int mtrl_picker_invalid_format_use = 2131953263;

  public static int mtrl_picker_invalid_range = 2131953264;

  public static int mtrl_picker_navigate_to_year_description = 2131953265;

  public static int mtrl_picker_out_of_range = 2131953266;

  public static int mtrl_picker_range_header_only_end_selected = 2131953267;

  public static int mtrl_picker_range_header_only_start_selected = 2131953268;

  public static int mtrl_picker_range_header_selected = 2131953269;

  public static int mtrl_picker_range_header_title = 2131953270;

  public static int mtrl_picker_range_header_unselected = 2131953271;

  public static int mtrl_picker_save = 2131953272;

  public static int mtrl_picker_text_input_date_hint = 2131953273;

  public static int mtrl_picker_text_input_date_range_end_hint = 2131953274;

  public static int mtrl_picker_text_input_date_range_start_hint = 2131953275;

  public static int mtrl_picker_text_input_day_abbr = 2131953276;

  public static int mtrl_picker_text_input_month_abbr = 2131953277;

  public static int mtrl_picker_text_input_year_abbr = 2131953278;

  public static int mtrl_picker_toggle_to_calendar_input_mode = 2131953279;

  public static int mtrl_picker_toggle_to_day_selection = 2131953280;

  public static int mtrl_picker_toggle_to_text_input_mode = 2131953281;

  public static int mtrl_picker_toggle_to_year_selection = 2131953282;

  public static int mtrl_timepicker_confirm = 2131953283;

  /**
   * The five oauth_ entries run without a gap from 2131953362 to 2131953366.
   */
  public static int oauth_login_exception_tip = 2131953362;

  public static int oauth_login_loading = 2131953363;

  public static int oauth_login_qq_login_failed = 2131953364;

  public static int oauth_not_install_qq = 2131953365;

  public static int oauth_not_install_weixin = 2131953366;

  public static int page_footer_failed = 2131953389;

  public static int page_footer_loading = 2131953390;

  /**
   * password_toggle_content_description and the four path_password_ entries together fill
   * 2131953514 to 2131953518, in the order listed.
   */
  public static int password_toggle_content_description = 2131953514;

  public static int path_password_eye = 2131953515;

  public static int path_password_eye_mask_strike_through = 2131953516;

  public static int path_password_eye_mask_visible = 2131953517;

  public static int path_password_strike_through = 2131953518;

  /**
   * The 16 permissionner_ entries alternate _body and _title names and run without a gap from
   * 2131953554 to 2131953569, with each _title one above its _body.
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
   * The six pull_to_refresh_ entries run without a gap from 2131953603 to 2131953608.
   */
  public static int pull_to_refresh_from_bottom_pull_label = 2131953603;

  public static int pull_to_refresh_from_bottom_refreshing_label = 2131953604;

  public static int pull_to_refresh_from_bottom_release_label = 2131953605;

  public static int pull_to_refresh_pull_label = 2131953606;

  public static int pull_to_refresh_refreshing_label = 2131953607;

  public static int pull_to_refresh_release_label = 2131953608;

  public static int qrcode_decode_cancel = 2131953623;

  public static int qrcode_decode_fail = 2131953624;

  /**
   * The 26 recce_ entries run without a gap from 2131953630 to 2131953655, with
   * recce_paymentchannel__money_prefix at 2131953639 in the middle of the run.
   */
  public static int recce_alert_description = 2131953630;

  public static int recce_combobox_description = 2131953631;

  public static int recce_header_description = 2131953632;

  public static int recce_image_description = 2131953633;

  public static int recce_imagebutton_description = 2131953634;

  public static int recce_link_description = 2131953635;

  public static int recce_menu_description = 2131953636;

  public static int recce_menubar_description = 2131953637;

  public static int recce_menuitem_description = 2131953638;

  public static int recce_paymentchannel__money_prefix = 2131953639;

  public static int recce_progressbar_description = 2131953640;

  public static int recce_radiogroup_description = 2131953641;

  public static int recce_scrollbar_description = 2131953642;

  public static int recce_spinbutton_description = 2131953643;

  public static int recce_state_busy_description = 2131953644;

  public static int recce_state_collapsed_description = 2131953645;

  public static int recce_state_expanded_description = 2131953646;

  public static int recce_state_mixed_description = 2131953647;

  public static int recce_state_off_description = 2131953648;

  public static int recce_state_on_description = 2131953649;

  public static int recce_state_unselected_description = 2131953650;

  public static int recce_summary_description = 2131953651;

  public static int recce_tab_description = 2131953652;

  public static int recce_tablist_description = 2131953653;

  public static int recce_timer_description = 2131953654;

  public static int recce_toolbar_description = 2131953655;

  public static int search_menu_title = 2131953720;

  /**
   * The four settings_service_ entries run without a gap from 2131953726 to 2131953729.
   */
  public static int settings_service_nophone = 2131953726;

  public static int settings_service_telphone = 2131953727;

  public static int settings_service_telphone_only_num = 2131953728;

  public static int settings_service_time = 2131953729;

  public static int status_bar_notification_info_overflow = 2131953787;

  public static int telephone = 2131953820;

  /**
   * The titans_ entries span 2131953832 to 2131953869 but skip 2131953833 to 2131953836,
   * 2131953857 and 2131953868. As a result, titans_cancel sits five above titans_allow.
   */
  public static int titans_allow = 2131953832;

  public static int titans_cancel = 2131953837;

  public static int titans_container_error_back = 2131953838;

  public static int titans_container_error_msg = 2131953839;

  public static int titans_container_error_title = 2131953840;

  public static int titans_debug_save_to_clip = 2131953841;

  public static int titans_debug_save_to_clip_error = 2131953842;

  public static int titans_default_error_message = 2131953843;

  public static int titans_download_ensure = 2131953844;

  public static int titans_download_fail_text = 2131953845;

  public static int titans_download_file = 2131953846;

  public static int titans_download_forbidden = 2131953847;

  public static int titans_download_size = 2131953848;

  public static int titans_download_unknown = 2131953849;

  public static int titans_file_chooser = 2131953850;

  public static int titans_image_chooser = 2131953851;

  public static int titans_loading = 2131953852;

  public static int titans_mt_can_not_connect_network = 2131953853;

  public static int titans_mt_retry = 2131953854;

  public static int titans_mt_retry_network = 2131953855;

  public static int titans_not_allow = 2131953856;

  public static int titans_please_ensure_permission = 2131953858;

  public static int titans_reminder = 2131953859;

  public static int titans_save_failed = 2131953860;

  public static int titans_save_picture_to_album = 2131953861;

  public static int titans_save_success = 2131953862;

  public static int titans_service_unavailable = 2131953863;

  public static int titans_sure = 2131953864;

  public static int titans_video_chooser = 2131953865;

  public static int titans_web_error_msg = 2131953866;

  public static int titans_web_error_title = 2131953867;

  public static int titans_whether_access_location = 2131953869;

  public static int update_download_timeout = 2131953946;

  /**
   * Holds the largest value in the table, 2131954004, which is 58 above update_download_timeout.
   */
  public static int video_chooser = 2131954004;

}
