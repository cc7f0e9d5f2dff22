/*
 * Maps each of 429 layout names to its own int value held in a public static field, so callers
 * read a value by name, for example LayoutRes2.abc_tooltip, with no lookup table or method call.
 * The class has no methods and no instance state, and every field gets its value once, when the
 * class is first initialized. Every value shares the upper 16 bits 0x7F0E, and the lower 16 bits
 * rise strictly from 0x0000 to 0x0257 in the same order as the names, which are sorted by
 * character code. Because no field is final, any code may reassign one, and every later reader
 * then sees the new value.
 */
package com.sankuai.sailor.market;

/**
 * Declared final, so it cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, but an instance holds nothing because every member is static. The first read of
 * any field, for example LayoutRes2.activity_main, triggers class initialization, which assigns
 * all 429 values in declaration order before the read returns. After that, every read is a plain
 * static field load.
 */
public final class LayoutRes2 {
  /**
   * This is the lowest value in the class: 0x7F0E0000 is 32526 × 65536 = 2,131,623,936 in decimal.
   * Even the highest value, 0x7F0E0257, stays below 2^31 (2,147,483,648), so every field here is a
   * positive int and none wraps into the negative range. Comparing two of these values with < or >
   * therefore gives the same order as their declaration order.
   */
  public static int abc_action_bar_title_item=0x7F0E0000;
  public static int abc_action_bar_up_container=0x7F0E0001;
  public static int abc_action_menu_item_layout=0x7F0E0002;
  public static int abc_action_menu_layout=0x7F0E0003;
  /**
   * None of these fields is final, so none is a compile-time constant. Writing case
   * LayoutRes2.abc_action_mode_bar: in a switch does not compile, so code that branches on these
   * values needs if/else comparisons. For the same reason, the compiler does not fold the value
   * into other classes; each caller reads the field at run time and sees any reassignment.
   */
  public static int abc_action_mode_bar=0x7F0E0004;
  public static int abc_action_mode_close_item_material=0x7F0E0005;
  public static int abc_activity_chooser_view=0x7F0E0006;
  public static int abc_activity_chooser_view_list_item=0x7F0E0007;
  public static int abc_alert_dialog_button_bar_material=0x7F0E0008;
  public static int abc_alert_dialog_material=0x7F0E0009;
  public static int abc_alert_dialog_title_material=0x7F0E000A;
  /**
   * Names and values rise together. The names are ordered by character code, and each field's low
   * 16 bits are larger than those of the field before it. For example,
   * abc_alert_dialog_title_material holds 0x000A and this field holds 0x000B, because 'a' comes
   * before 'c'.
   */
  public static int abc_cascading_menu_item_layout=0x7F0E000B;
  public static int abc_dialog_title_material=0x7F0E000C;
  public static int abc_expanded_menu_layout=0x7F0E000D;
  public static int abc_list_menu_item_checkbox=0x7F0E000E;
  public static int abc_list_menu_item_icon=0x7F0E000F;
  public static int abc_list_menu_item_layout=0x7F0E0010;
  public static int abc_list_menu_item_radio=0x7F0E0011;
  public static int abc_popup_menu_header_item_layout=0x7F0E0012;
  public static int abc_popup_menu_item_layout=0x7F0E0013;
  public static int abc_screen_content_include=0x7F0E0014;
  public static int abc_screen_simple=0x7F0E0015;
  /**
   * A name that is a prefix of another sorts first, so abc_screen_simple (0x0015) comes directly
   * before this longer name (0x0016).
   */
  public static int abc_screen_simple_overlay_action_mode=0x7F0E0016;
  public static int abc_screen_toolbar=0x7F0E0017;
  public static int abc_search_dropdown_item_icons_2line=0x7F0E0018;
  public static int abc_search_view=0x7F0E0019;
  public static int abc_select_dialog_material=0x7F0E001A;
  public static int abc_tooltip=0x7F0E001B;
  /**
   * The values are not contiguous. abc_tooltip holds 0x001B and this field holds 0x001C, but the
   * next field jumps to 0x001F, so no field in this class holds 0x7F0E001D or 0x7F0E001E. Code
   * that steps through the range by adding 1 to a value will reach values that match no name here.
   */
  public static int actionbar_button=0x7F0E001C;
  public static int activity_design_debug_tools=0x7F0E001F;
  public static int activity_endisable_service=0x7F0E0020;
  public static int activity_k_n_b_web_view_t=0x7F0E0023;
  public static int activity_main=0x7F0E0026;
  public static int activity_oauth_webview=0x7F0E0028;
  public static int activity_permission_guard=0x7F0E0029;
  public static int activity_q_r_scan=0x7F0E002A;
  public static int activity_secure_mode=0x7F0E002C;
  public static int activity_web_view=0x7F0E002F;
  public static int browser_actions_context_menu_page=0x7F0E0031;
  public static int browser_actions_context_menu_row=0x7F0E0032;
  /**
   * This is the widest gap near the start. browser_actions_context_menu_row holds 0x0032 and this
   * field holds 0x0051, which leaves the 30 values 0x0033 through 0x0050 with no field in this
   * class (0x50 − 0x33 + 1 = 30).
   */
  public static int com_facebook_activity_layout=0x7F0E0051;
  public static int com_facebook_device_auth_dialog_fragment=0x7F0E0052;
  public static int com_facebook_login_fragment=0x7F0E0053;
  public static int com_facebook_smart_device_dialog_fragment=0x7F0E0054;
  public static int com_facebook_tooltip_bubble=0x7F0E0055;
  public static int common_ptr_layout_header=0x7F0E005A;
  public static int common_ptr_layout_header_new=0x7F0E005B;
  public static int common_ptr_layout_header_new_ip=0x7F0E005C;
  public static int common_ptr_layout_header_new_rotate=0x7F0E005D;
  public static int common_view_progress_round=0x7F0E005E;
  public static int common_view_progress_round_new=0x7F0E005F;
  public static int commonui_action_bar_address_title=0x7F0E0060;
  public static int commonui_action_bar_double_tab=0x7F0E0061;
  public static int commonui_action_bar_location=0x7F0E0062;
  public static int commonui_action_bar_search_box=0x7F0E0063;
  public static int commonui_dialog_list_textview=0x7F0E0064;
  public static int commonui_dialog_list_view=0x7F0E0065;
  public static int commonui_dialog_unified_layout=0x7F0E0066;
  public static int commonui_empty_page=0x7F0E0067;
  public static int commonui_sales_promotion_layout=0x7F0E0068;
  public static int custom_dialog=0x7F0E0069;
  public static int default_permissionner_item_layout=0x7F0E006A;
  public static int design_bottom_navigation_item=0x7F0E006B;
  public static int design_bottom_sheet_dialog=0x7F0E006C;
  public static int design_layout_snackbar=0x7F0E006D;
  public static int design_layout_snackbar_include=0x7F0E006E;
  public static int design_layout_tab_icon=0x7F0E006F;
  public static int design_layout_tab_text=0x7F0E0070;
  public static int design_menu_item_action_area=0x7F0E0071;
  public static int design_navigation_item=0x7F0E0072;
  public static int design_navigation_item_header=0x7F0E0073;
  public static int design_navigation_item_separator=0x7F0E0074;
  public static int design_navigation_item_subheader=0x7F0E0075;
  public static int design_navigation_menu=0x7F0E0076;
  public static int design_navigation_menu_item=0x7F0E0077;
  public static int design_text_input_end_icon=0x7F0E0078;
  public static int design_text_input_start_icon=0x7F0E0079;
  public static int diagnostic_activity_abstract=0x7F0E007A;
  public static int diagnostic_activity_test_i18n=0x7F0E007B;
  public static int diagnostic_adapter_item=0x7F0E007C;
  public static int diagnostic_argview=0x7F0E007D;
  public static int dialog_bottom_picker=0x7F0E007E;
  public static int dialog_upgrade_remind=0x7F0E0081;
  public static int empty_text=0x7F0E0083;
  /**
   * Because the initial values rise strictly from field to field, no two fields share a value, so
   * a lookup from a value back to a name over these fields finds at most one match. Here error
   * (0x0084) and error_default (0x0085) share a prefix and still differ by one.
   */
  public static int error=0x7F0E0084;
  public static int error_default=0x7F0E0085;
  public static int facetec_additional_review_fragment=0x7F0E0086;
  public static int facetec_facescan_fragment=0x7F0E0087;
  public static int facetec_guidance_center_content_fragment=0x7F0E0088;
  public static int facetec_guidance_fragment=0x7F0E0089;
  public static int facetec_id_feedback_fragment=0x7F0E008A;
  public static int facetec_idscan_fragment=0x7F0E008B;
  public static int facetec_main_activity=0x7F0E008C;
  public static int facetec_ocr_confirmation_fragment=0x7F0E008D;
  public static int facetec_orientation_fragment=0x7F0E008E;
  public static int facetec_results_fragment=0x7F0E008F;
  public static int facetec_retry_screen_center_content_fragment=0x7F0E0090;
  public static int facetec_securing_camera_fragment=0x7F0E0091;
  /**
   * The low part jumps from 0x0091 to 0x0099 here, skipping seven values (0x0092 through 0x0098).
   * The two fields whose names differ only in the trailing 1 and 2 hold adjacent values, 0x0099
   * and 0x009A.
   */
  public static int fragment_face_detection_sub_fragment1=0x7F0E0099;
  public static int fragment_face_detection_sub_fragment2=0x7F0E009A;
  public static int fragment_hybrid_submit_order=0x7F0E009C;
  public static int fragment_mp_titans=0x7F0E009F;
  public static int fragment_third_party_verify=0x7F0E00A4;
  public static int hwpush_trans_activity=0x7F0E00AC;
  public static int ime_base_split_test_activity=0x7F0E00AD;
  public static int ime_secondary_split_test_activity=0x7F0E00AE;
  public static int info_empty_view=0x7F0E00AF;
  public static int infra_ktd_loading_ip=0x7F0E00B0;
  public static int item_color_palette=0x7F0E00B2;
  public static int keeta_design_error_view_normal=0x7F0E00CC;
  public static int keeta_design_loading_ip_normal=0x7F0E00CD;
  public static int keeta_design_loading_rotate=0x7F0E00CE;
  public static int keeta_design_loading_toast=0x7F0E00CF;
  public static int knb_error_item=0x7F0E00D6;
  public static int knb_web_title_bar=0x7F0E00D9;
  public static int layout_dynamic_container=0x7F0E00DC;
  public static int layout_keeta_titans_net_error=0x7F0E00E2;
  /**
   * Assigning a new value, as in LayoutRes2.layout_neo_activity = 0, replaces what every later
   * reader of this field gets. The ascending order and the one-value-per-name property described
   * here hold only for the values assigned at initialization.
   */
  public static int layout_neo_activity=0x7F0E00E5;
  public static int layout_pay_component_skeleton=0x7F0E00E7;
  public static int layout_pop_root_view=0x7F0E00E8;
  public static int layout_router_activity=0x7F0E00E9;
  public static int layout_sailor_weather=0x7F0E00EA;
  public static int layout_sailor_weather_strong_wind=0x7F0E00EB;
  public static int layout_traffic_haven_debug_page=0x7F0E00F2;
  public static int list_footer_more=0x7F0E00F3;
  /**
   * m3_alert_dialog (0x00F5) and mtrl_alert_dialog (0x012E) have matching suffixes but separate
   * values. Each name maps to its own int, and nothing in this class ties one to the other.
   */
  public static int m3_alert_dialog=0x7F0E00F5;
  public static int m3_alert_dialog_actions=0x7F0E00F6;
  public static int m3_alert_dialog_title=0x7F0E00F7;
  public static int m3_auto_complete_simple_item=0x7F0E00F8;
  public static int mach_pro_list_loadmore_view=0x7F0E00F9;
  public static int mapsdk_default_info_window_view=0x7F0E00FA;
  public static int mapsdk_info_window_box=0x7F0E00FB;
  public static int material_chip_input_combo=0x7F0E00FC;
  public static int material_clock_display=0x7F0E00FD;
  public static int material_clock_display_divider=0x7F0E00FE;
  public static int material_clock_period_toggle=0x7F0E00FF;
  public static int material_clock_period_toggle_land=0x7F0E0100;
  public static int material_clockface_textview=0x7F0E0101;
  public static int material_clockface_view=0x7F0E0102;
  public static int material_radial_view_group=0x7F0E0103;
  public static int material_textinput_timepicker=0x7F0E0104;
  public static int material_time_chip=0x7F0E0105;
  public static int material_time_input=0x7F0E0106;
  public static int material_timepicker=0x7F0E0107;
  public static int material_timepicker_dialog=0x7F0E0108;
  public static int material_timepicker_textinput_display=0x7F0E0109;
  public static int messenger_button_send_blue_large=0x7F0E010A;
  public static int messenger_button_send_blue_round=0x7F0E010B;
  public static int messenger_button_send_blue_small=0x7F0E010C;
  public static int messenger_button_send_white_large=0x7F0E010D;
  public static int messenger_button_send_white_round=0x7F0E010E;
  public static int messenger_button_send_white_small=0x7F0E010F;
  public static int mrn_common_base_toolbar=0x7F0E0110;
  public static int mrn_common_default_toolbar=0x7F0E0111;
  public static int mrn_common_error_layout=0x7F0E0112;
  public static int mrn_common_loading_layout=0x7F0E0113;
  public static int mrn_component_alert_prompt_layout=0x7F0E0114;
  public static int mrn_component_listview_pull_to_refresh_header=0x7F0E0115;
  public static int msi_action_sheet_dialog=0x7F0E0116;
  public static int msi_connect_wifi_mongolian=0x7F0E0117;
  public static int msi_message_dialog=0x7F0E0118;
  public static int msi_picker=0x7F0E0119;
  public static int msi_soft_keyboard_top_view=0x7F0E011A;
  /**
   * The double underscore is simply part of the identifier. Because '_' (0x5F) sorts before every
   * lowercase letter, all the mtibase__ fields (0x011B through 0x0121) come before
   * mtibase_pay_fail_dialog at 0x0122.
   */
  public static int mtibase__alert_with_btn_content=0x7F0E011B;
  public static int mtibase__alert_with_button=0x7F0E011C;
  public static int mtibase__progress_dialog=0x7F0E011D;
  public static int mtibase__toast_icon_error=0x7F0E011E;
  public static int mtibase__toast_icon_right=0x7F0E011F;
  public static int mtibase__toast_with_text=0x7F0E0120;
  public static int mtibase__webview=0x7F0E0121;
  public static int mtibase_pay_fail_dialog=0x7F0E0122;
  public static int mtic__actionbar=0x7F0E0123;
  public static int mtic__base_payment_view=0x7F0E0124;
  public static int mtic__business_info=0x7F0E0125;
  public static int mtic__layout_content=0x7F0E0126;
  public static int mtic__payment_more_view=0x7F0E0127;
  public static int mtic__pulsating_dot_loading_dialog=0x7F0E0128;
  public static int mtic__timer=0x7F0E0129;
  public static int mtmapsdk_info_window_box=0x7F0E012A;
  public static int mtmapsdk_infowindow_content=0x7F0E012B;
  public static int mtmapsdk_mapview_internal=0x7F0E012C;
  public static int mtmapsdk_zoom_control=0x7F0E012D;
  public static int mtrl_alert_dialog=0x7F0E012E;
  public static int mtrl_alert_dialog_actions=0x7F0E012F;
  public static int mtrl_alert_dialog_title=0x7F0E0130;
  public static int mtrl_alert_select_dialog_item=0x7F0E0131;
  public static int mtrl_alert_select_dialog_multichoice=0x7F0E0132;
  public static int mtrl_alert_select_dialog_singlechoice=0x7F0E0133;
  public static int mtrl_auto_complete_simple_item=0x7F0E0134;
  public static int mtrl_calendar_day=0x7F0E0135;
  public static int mtrl_calendar_day_of_week=0x7F0E0136;
  /**
   * The same character-code rule puts mtrl_calendar_day_of_week (0x0136) ahead of this field
   * (0x0137), because after the shared mtrl_calendar_day, '_' sorts before 's'.
   */
  public static int mtrl_calendar_days_of_week=0x7F0E0137;
  public static int mtrl_calendar_horizontal=0x7F0E0138;
  public static int mtrl_calendar_month=0x7F0E0139;
  public static int mtrl_calendar_month_labeled=0x7F0E013A;
  public static int mtrl_calendar_month_navigation=0x7F0E013B;
  public static int mtrl_calendar_months=0x7F0E013C;
  public static int mtrl_calendar_vertical=0x7F0E013D;
  public static int mtrl_calendar_year=0x7F0E013E;
  public static int mtrl_layout_snackbar=0x7F0E013F;
  public static int mtrl_layout_snackbar_include=0x7F0E0140;
  public static int mtrl_navigation_rail_item=0x7F0E0141;
  public static int mtrl_picker_actions=0x7F0E0142;
  public static int mtrl_picker_dialog=0x7F0E0143;
  public static int mtrl_picker_fullscreen=0x7F0E0144;
  public static int mtrl_picker_header_dialog=0x7F0E0145;
  public static int mtrl_picker_header_fullscreen=0x7F0E0146;
  public static int mtrl_picker_header_selection_text=0x7F0E0147;
  public static int mtrl_picker_header_title_text=0x7F0E0148;
  public static int mtrl_picker_header_toggle=0x7F0E0149;
  public static int mtrl_picker_text_input_date=0x7F0E014A;
  public static int mtrl_picker_text_input_date_range=0x7F0E014B;
  public static int neo_loading_layout=0x7F0E014C;
  public static int neo_placeholder_container=0x7F0E014D;
  /**
   * new__titans_activity (0x014E) and titans_activity (0x01DB) are unrelated ints despite the
   * shared ending. Order depends on the leading characters, so this field is 0x1DB − 0x14E = 475 −
   * 334 = 141 lower in value.
   */
  public static int new__titans_activity=0x7F0E014E;
  public static int new_msi_soft_keyboard_top_view=0x7F0E014F;
  public static int notification_action=0x7F0E0150;
  public static int notification_action_tombstone=0x7F0E0151;
  public static int notification_media_action=0x7F0E0152;
  public static int notification_media_cancel_action=0x7F0E0153;
  public static int notification_template_big_media=0x7F0E0154;
  public static int notification_template_big_media_custom=0x7F0E0155;
  public static int notification_template_big_media_narrow=0x7F0E0156;
  public static int notification_template_big_media_narrow_custom=0x7F0E0157;
  public static int notification_template_custom_big=0x7F0E0158;
  public static int notification_template_icon_group=0x7F0E0159;
  public static int notification_template_lines_media=0x7F0E015A;
  public static int notification_template_media=0x7F0E015B;
  public static int notification_template_media_custom=0x7F0E015C;
  public static int notification_template_part_chronometer=0x7F0E015D;
  public static int notification_template_part_time=0x7F0E015E;
  public static int oauth_proxy_activity_layout=0x7F0E015F;
  public static int offline_debug_view=0x7F0E0160;
  public static int passport_check_dialog=0x7F0E0161;
  public static int passport_dialog_base_bottom=0x7F0E0162;
  public static int passport_input=0x7F0E0163;
  public static int passport_input_check_view_item=0x7F0E0164;
  public static int passport_input_email_suffix_item=0x7F0E0165;
  public static int passport_input_ltr=0x7F0E0166;
  public static int passport_loading_dialog=0x7F0E0167;
  public static int passport_login_activity_main=0x7F0E0168;
  public static int passport_login_activity_navigation=0x7F0E0169;
  public static int passport_login_fragment_agency=0x7F0E016A;
  public static int passport_login_fragment_base_verify_code=0x7F0E016B;
  public static int passport_login_fragment_bind_mobile_phone=0x7F0E016C;
  public static int passport_login_fragment_business_precheck=0x7F0E016D;
  public static int passport_login_fragment_email_login=0x7F0E016E;
  public static int passport_login_fragment_email_register=0x7F0E016F;
  public static int passport_login_fragment_oauth_register=0x7F0E0170;
  public static int passport_login_fragment_precheck=0x7F0E0171;
  public static int passport_mobile_phone_input=0x7F0E0173;
  public static int passport_privacy_dialog=0x7F0E0174;
  public static int passport_send_code_bottom_dialog=0x7F0E0175;
  public static int passport_toolbar_customed=0x7F0E0176;
  public static int passport_top_dialog=0x7F0E0177;
  /**
   * Another gap: passport_top_dialog holds 0x0177 and this field holds 0x0185, so the 13 values
   * 0x0178 through 0x0184 have no field here (388 − 376 + 1 = 13).
   */
  public static int progress_layout=0x7F0E0185;
  public static int pull_to_refresh_center_header=0x7F0E0187;
  public static int pull_to_refresh_header=0x7F0E0188;
  public static int recce_progress_dialog=0x7F0E018A;
  public static int roo_alert_dialog=0x7F0E018C;
  public static int roo_alert_dialog_button_bar=0x7F0E018D;
  public static int roo_alert_dialog_title=0x7F0E018E;
  public static int roo_bottomsheet_layout=0x7F0E018F;
  public static int roo_bottomsheet_title=0x7F0E0190;
  public static int roo_select_dialog=0x7F0E0191;
  public static int roo_select_dialog_item=0x7F0E0192;
  public static int roo_select_dialog_multichoice=0x7F0E0193;
  public static int roo_select_dialog_singlechoice=0x7F0E0194;
  public static int roo_stepper_layout=0x7F0E0195;
  public static int sailor_activity_camera=0x7F0E0196;
  public static int sailor_dialog_content_layout=0x7F0E0197;
  /**
   * This gap is 16 values wide. sailor_dialog_content_layout holds 0x0197 and this field holds
   * 0x01A8, so 0x0198 through 0x01A7 are absent (423 − 408 + 1 = 16).
   */
  public static int sailor_im_notification_view=0x7F0E01A8;
  public static int sailor_im_notification_view_above_adr12=0x7F0E01A9;
  public static int sailor_im_pop_banner=0x7F0E01AB;
  public static int sailor_im_pop_chat_general_user_address_guide_msg=0x7F0E01AD;
  public static int sailor_im_pop_chat_general_user_delivery_type_note_msg=0x7F0E01AE;
  public static int sailor_im_pop_chat_text_msg=0x7F0E01B0;
  public static int sailor_im_pop_msg_bottom_left=0x7F0E01B3;
  public static int sailor_im_pop_msg_bottom_right=0x7F0E01B4;
  public static int sailor_im_pop_msg_bottom_right_read=0x7F0E01B5;
  public static int sailor_im_pop_msg_bottom_right_sent=0x7F0E01B6;
  public static int sailor_im_pop_msg_gps=0x7F0E01B7;
  public static int sailor_im_pop_msg_side_bottom_left=0x7F0E01B8;
  public static int sailor_im_pop_msg_side_bottom_right=0x7F0E01B9;
  public static int sailor_im_pop_quick_reply_item=0x7F0E01BB;
  public static int sailor_im_pop_quick_reply_plugin_option_view=0x7F0E01BC;
  public static int sailor_im_pop_send_panel_input_bar=0x7F0E01BD;
  public static int scan_layout=0x7F0E01BE;
  public static int scan_mask=0x7F0E01BF;
  public static int select_dialog_item_material=0x7F0E01C2;
  public static int select_dialog_multichoice_material=0x7F0E01C3;
  public static int select_dialog_singlechoice_material=0x7F0E01C4;
  public static int snackbar_design_layout_include_mt=0x7F0E01C6;
  public static int snackbar_design_layout_mt=0x7F0E01C7;
  public static int support_simple_spinner_dropdown_item=0x7F0E01C9;
  /**
   * These are ordinary non-volatile static fields. Values assigned during class initialization are
   * visible to every thread that reads the class afterwards. A value written later by one thread
   * is not guaranteed to be visible to another thread unless the two synchronize.
   */
  public static int test_action_chip=0x7F0E01CB;
  public static int test_chip_zero_corner_radius=0x7F0E01CC;
  public static int test_design_checkbox=0x7F0E01CD;
  public static int test_design_radiobutton=0x7F0E01CE;
  public static int test_exposed_dropdown_menu=0x7F0E01CF;
  public static int test_navigation_bar_item_layout=0x7F0E01D0;
  public static int test_reflow_chipgroup=0x7F0E01D1;
  public static int test_toolbar=0x7F0E01D2;
  public static int test_toolbar_custom_background=0x7F0E01D3;
  public static int test_toolbar_elevation=0x7F0E01D4;
  public static int test_toolbar_surface=0x7F0E01D5;
  public static int text_view_with_line_height_from_appearance=0x7F0E01D6;
  public static int text_view_with_line_height_from_layout=0x7F0E01D7;
  public static int text_view_with_line_height_from_style=0x7F0E01D8;
  public static int text_view_with_theme_line_height=0x7F0E01D9;
  public static int text_view_without_line_height=0x7F0E01DA;
  public static int titans_activity=0x7F0E01DB;
  public static int titans_container_error_layout=0x7F0E01DC;
  public static int titans_fragment=0x7F0E01DD;
  public static int titans_item_debug_offline=0x7F0E01DE;
  public static int titans_item_debug_offline_global=0x7F0E01DF;
  public static int titans_loading_item=0x7F0E01E0;
  public static int titans_media_activity=0x7F0E01E1;
  public static int titans_network_error_layout=0x7F0E01E2;
  public static int titans_picker_fragment_photo_picker=0x7F0E01E3;
  public static int titans_picker_item_photo=0x7F0E01E4;
  public static int titans_picker_picker_fragment_image_pager=0x7F0E01E5;
  public static int titans_picker_picker_item_pager=0x7F0E01E6;
  public static int titans_picker_toolbar=0x7F0E01E7;
  public static int titans_preview_video_float=0x7F0E01E8;
  public static int titans_protocol_badge=0x7F0E01E9;
  public static int titans_protocol_title_content_default=0x7F0E01EA;
  public static int titans_search_layout=0x7F0E01EB;
  public static int titans_title_bar=0x7F0E01EC;
  public static int titans_view_debug_offline=0x7F0E01ED;
  public static int titans_view_debug_offline_global=0x7F0E01EE;
  public static int upgrade_dialog_downloaded=0x7F0E01EF;
  public static int upgrade_dialog_downloading=0x7F0E01F0;
  public static int upgrade_dialog_remind=0x7F0E01F1;
  public static int video_frame_list_select_frame=0x7F0E01F2;
  public static int video_frame_list_select_segment=0x7F0E01F3;
  public static int video_frame_list_view=0x7F0E01F4;
  public static int view_feedback_floating=0x7F0E01F5;
  /**
   * Seven values are skipped before this field: view_feedback_floating holds 0x01F5, so 0x01F6
   * through 0x01FC have no field. From this field to the end, every step adds exactly one: 90
   * fields later the last one holds 0x01FD + 90 = 0x0257.
   */
  public static int wallet_test_layout=0x7F0E01FD;
  public static int wm_core_view_progress_round=0x7F0E01FE;
  public static int wm_page_common_actionbar=0x7F0E01FF;
  /**
   * The low part crosses from 0x01FF (511) in wm_page_common_actionbar to 0x0200 (512) here with
   * no gap, so the ascending, step-of-one run continues across that boundary.
   */
  public static int wm_tmatrix_dynamic_dialog_skeleton_fully_dynamic_content_layout_new=0x7F0E0200;
  public static int wm_tmatrix_dynamic_dialog_skeleton_single_module_layout=0x7F0E0201;
  public static int xm_sdk_activity_session=0x7F0E0202;
  public static int xm_sdk_activity_video_play=0x7F0E0203;
  public static int xm_sdk_activity_video_record=0x7F0E0204;
  public static int xm_sdk_chat_event_msg=0x7F0E0205;
  public static int xm_sdk_chat_file_msg=0x7F0E0206;
  public static int xm_sdk_chat_link_msg=0x7F0E0207;
  public static int xm_sdk_chat_long_text_content=0x7F0E0208;
  public static int xm_sdk_chat_msg_avatar_default=0x7F0E0209;
  public static int xm_sdk_chat_msg_avatar_view=0x7F0E020A;
  public static int xm_sdk_chat_msg_bubble_left=0x7F0E020B;
  public static int xm_sdk_chat_msg_bubble_right=0x7F0E020C;
  public static int xm_sdk_chat_msg_frame=0x7F0E020D;
  public static int xm_sdk_chat_msg_status_below=0x7F0E020E;
  public static int xm_sdk_chat_msg_time_layout=0x7F0E020F;
  public static int xm_sdk_chat_multi_link_msg=0x7F0E0210;
  public static int xm_sdk_chat_multi_link_msg_rich_card_head=0x7F0E0211;
  public static int xm_sdk_chat_multi_link_msg_rich_card_item=0x7F0E0212;
  public static int xm_sdk_chat_progress_bar=0x7F0E0213;
  public static int xm_sdk_chat_pub_link_msg=0x7F0E0214;
  public static int xm_sdk_chat_text_msg=0x7F0E0215;
  public static int xm_sdk_chat_unknown_msg=0x7F0E0216;
  public static int xm_sdk_chatmsg_emotion_content=0x7F0E0217;
  public static int xm_sdk_chatmsg_voice_left=0x7F0E0218;
  public static int xm_sdk_chatmsg_voice_right=0x7F0E0219;
  public static int xm_sdk_custom_status_container_layout=0x7F0E021A;
  public static int xm_sdk_dialog_session=0x7F0E021B;
  public static int xm_sdk_emotion_option_view=0x7F0E021C;
  public static int xm_sdk_emotion_panel=0x7F0E021D;
  public static int xm_sdk_emotion_popup_panel=0x7F0E021E;
  public static int xm_sdk_empty=0x7F0E021F;
  public static int xm_sdk_extra_panel=0x7F0E0220;
  public static int xm_sdk_fargment_session=0x7F0E0221;
  public static int xm_sdk_gif_view=0x7F0E0222;
  public static int xm_sdk_img_view=0x7F0E0223;
  public static int xm_sdk_imui_dialog_activity_profile_show_tips=0x7F0E0224;
  public static int xm_sdk_msg_default_inner_side_layout=0x7F0E0225;
  public static int xm_sdk_msg_default_top_side_layout=0x7F0E0226;
  public static int xm_sdk_msg_forward_container_layout=0x7F0E0227;
  public static int xm_sdk_msg_image_content=0x7F0E0228;
  public static int xm_sdk_msg_side_bottom_default=0x7F0E0229;
  public static int xm_sdk_msg_side_inner_default=0x7F0E022A;
  public static int xm_sdk_msg_side_top_default=0x7F0E022B;
  public static int xm_sdk_msg_status=0x7F0E022C;
  public static int xm_sdk_msg_status_layout=0x7F0E022D;
  public static int xm_sdk_msg_view_video=0x7F0E022E;
  public static int xm_sdk_pager_view=0x7F0E022F;
  public static int xm_sdk_pull_to_refresh_header_vertical=0x7F0E0230;
  /**
   * Inside the contiguous tail, a field's value equals 0x7F0E01FD plus its distance from
   * wallet_test_layout. This field is 52 fields later, so it holds 0x01FD + 52 = 0x0231.
   */
  public static int xm_sdk_send_panel=0x7F0E0231;
  public static int xm_sdk_send_panel_forbidden=0x7F0E0232;
  public static int xm_sdk_send_panel_input_bar_emotion=0x7F0E0233;
  public static int xm_sdk_send_panel_input_bar_empty=0x7F0E0234;
  public static int xm_sdk_send_panel_layout=0x7F0E0235;
  public static int xm_sdk_send_panel_option_view_item_big=0x7F0E0236;
  public static int xm_sdk_send_panel_option_view_item_label=0x7F0E0237;
  public static int xm_sdk_send_panel_option_view_item_small=0x7F0E0238;
  public static int xm_sdk_send_panel_option_view_tab_item=0x7F0E0239;
  public static int xm_sdk_send_panel_plugin_corner_mark=0x7F0E023A;
  public static int xm_sdk_send_panel_plugin_editor=0x7F0E023B;
  public static int xm_sdk_send_panel_plugin_extra_item=0x7F0E023C;
  public static int xm_sdk_send_panel_plugin_icon=0x7F0E023D;
  public static int xm_sdk_send_panel_plugin_icon_with_corner=0x7F0E023E;
  public static int xm_sdk_send_panel_plugin_send_msg=0x7F0E023F;
  public static int xm_sdk_send_panel_plugin_voice=0x7F0E0240;
  public static int xm_sdk_send_panel_plugin_voice_recording_window=0x7F0E0241;
  public static int xm_sdk_title_bar_left=0x7F0E0242;
  public static int xm_sdk_title_bar_left_view=0x7F0E0243;
  public static int xm_sdk_title_bar_middle=0x7F0E0244;
  public static int xm_sdk_title_bar_middle_view=0x7F0E0245;
  public static int xm_sdk_title_bar_right=0x7F0E0246;
  public static int xm_sdk_title_bar_right_view=0x7F0E0247;
  public static int xm_sdk_titlebar_normal=0x7F0E0248;
  public static int xm_sdk_toast_icon_view=0x7F0E0249;
  public static int xm_sdk_view_adaptive_image=0x7F0E024A;
  public static int xm_sdk_widget_at=0x7F0E024B;
  public static int xm_sdk_widget_group_announcement=0x7F0E024C;
  public static int xm_sdk_widget_unread_bottom=0x7F0E024D;
  public static int xm_sdk_widget_unread_top=0x7F0E024E;
  public static int yoda_activity_confirm=0x7F0E024F;
  public static int yoda_button_effective_other_confirm=0x7F0E0250;
  public static int yoda_common_dialog_layout=0x7F0E0251;
  public static int yoda_fragment_infoerror=0x7F0E0252;
  public static int yoda_fragment_voiceprint=0x7F0E0253;
  public static int yoda_fragment_webview=0x7F0E0254;
  public static int yoda_knb_activity_layout=0x7F0E0255;
  public static int yoda_layout_progress=0x7F0E0256;
  /**
   * This is the highest value: 0x7F0E0257 has low part 599, which is 2,131,623,936 + 599 =
   * 2,131,624,535 in decimal. The 429 fields therefore use 429 of the 600 low-part values 0
   * through 599, and the other 171 fall in the gaps between fields.
   */
  public static int yoda_waiting_dialog_layout=0x7F0E0257;
}
