package com.sankuai.sailor.afooddelivery;

// Public static integer constants that map string resource names to their resource identifiers.
public final class StringResourceIds {
    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: the high byte 0x7f is the
     * package, the next byte 0x14 is the type, and the low 16 bits are the entry index. Here the
     * entry is 0x0490, which is 1168. The block runs without a gap to 0x064e (1614) on the last
     * field, so it holds 447 consecutive entries in ascending order of name.
     */
    public static int ie_code_name = 0x7f140490;
    /**
     * None of these fields is final, so none is a compile-time constant. They cannot be used as
     * case labels in a switch, and other classes read the stored value at run time rather than an
     * inlined copy. Any code with access can also overwrite one, and every later read would then
     * see the new number.
     */
    public static int ie_country_name = 0x7f140491;
    /**
     * Two-letter prefixes come as _code_name followed directly by _country_name, for example
     * 0x7f140492 and 0x7f140493. Not every pair is followed by a three-letter triple: ie has none,
     * while il is followed by ils.
     */
    public static int il_code_name = 0x7f140492;
    public static int il_country_name = 0x7f140493;
    /**
     * Three-letter names come as a triple: the bare name, then _name, then _value, on three
     * consecutive entries (0x494, 0x495, 0x496 here). The adjacency holds only because nothing
     * else sorts between them. Look up each member through its own field rather than adding 1 or 2
     * to the bare ID.
     */
    public static int ils = 0x7f140494;
    public static int ils_name = 0x7f140495;
    public static int ils_value = 0x7f140496;
    public static int im_account_has_been_login = 0x7f140497;
    public static int im_banner_order_detail_tip = 0x7f140498;
    public static int im_code_name = 0x7f140499;
    public static int im_count_down_hour_minute_second = 0x7f14049a;
    public static int im_country_name = 0x7f14049b;
    public static int im_ic_plugin_locate_txt = 0x7f14049c;
    public static int im_notification_btn = 0x7f14049d;
    public static int im_pop_locate_plugin_txt = 0x7f14049e;
    public static int im_translate_btn = 0x7f14049f;
    public static int im_translate_fail = 0x7f1404a0;
    public static int im_translate_from = 0x7f1404a1;
    public static int image_chooser = 0x7f1404a2;
    public static int image_description = 0x7f1404a3;
    public static int imagebutton_description = 0x7f1404a4;
    public static int in_code_name = 0x7f1404a5;
    public static int in_country_name = 0x7f1404a6;
    public static int in_progress = 0x7f1404a7;
    public static int indeterminate = 0x7f1404a8;
    public static int inr = 0x7f1404a9;
    public static int inr_name = 0x7f1404aa;
    public static int inr_value = 0x7f1404ab;
    public static int io_code_name = 0x7f1404ac;
    public static int io_country_name = 0x7f1404ad;
    public static int iq_code_name = 0x7f1404ae;
    public static int iq_country_name = 0x7f1404af;
    public static int iqd = 0x7f1404b0;
    public static int iqd_name = 0x7f1404b1;
    public static int iqd_value = 0x7f1404b2;
    public static int ir_code_name = 0x7f1404b3;
    public static int ir_country_name = 0x7f1404b4;
    public static int irr = 0x7f1404b5;
    public static int irr_name = 0x7f1404b6;
    public static int irr_value = 0x7f1404b7;
    public static int is_code_name = 0x7f1404b8;
    public static int is_country_name = 0x7f1404b9;
    public static int isk = 0x7f1404ba;
    public static int isk_name = 0x7f1404bb;
    public static int isk_value = 0x7f1404bc;
    public static int it_code_name = 0x7f1404bd;
    public static int it_country_name = 0x7f1404be;
    public static int item_view_role_description = 0x7f1404bf;
    public static int je_code_name = 0x7f1404c0;
    public static int je_country_name = 0x7f1404c1;
    public static int jm_code_name = 0x7f1404c2;
    public static int jm_country_name = 0x7f1404c3;
    public static int jmd = 0x7f1404c4;
    public static int jmd_name = 0x7f1404c5;
    public static int jmd_value = 0x7f1404c6;
    public static int jo_code_name = 0x7f1404c7;
    public static int jo_country_name = 0x7f1404c8;
    public static int jod = 0x7f1404c9;
    public static int jod_name = 0x7f1404ca;
    public static int jod_value = 0x7f1404cb;
    public static int jp_code_name = 0x7f1404cc;
    public static int jp_country_name = 0x7f1404cd;
    public static int jpy = 0x7f1404ce;
    public static int jpy_name = 0x7f1404cf;
    public static int jpy_value = 0x7f1404d0;
    public static int ke_code_name = 0x7f1404d1;
    public static int ke_country_name = 0x7f1404d2;
    public static int kes = 0x7f1404d3;
    public static int kes_name = 0x7f1404d4;
    public static int kes_value = 0x7f1404d5;
    public static int kg_code_name = 0x7f1404d6;
    public static int kg_country_name = 0x7f1404d7;
    public static int kgs = 0x7f1404d8;
    public static int kgs_name = 0x7f1404d9;
    public static int kgs_value = 0x7f1404da;
    public static int kh_code_name = 0x7f1404db;
    public static int kh_country_name = 0x7f1404dc;
    public static int khr = 0x7f1404dd;
    public static int khr_name = 0x7f1404de;
    public static int khr_value = 0x7f1404df;
    public static int ki_code_name = 0x7f1404e0;
    public static int ki_country_name = 0x7f1404e1;
    public static int km_code_name = 0x7f1404e2;
    public static int km_country_name = 0x7f1404e3;
    public static int kmf = 0x7f1404e4;
    public static int kmf_name = 0x7f1404e5;
    public static int kmf_value = 0x7f1404e6;
    public static int kn_code_name = 0x7f1404e7;
    public static int kn_country_name = 0x7f1404e8;
    /**
     * This group sits between kn_country_name and kp_code_name because ordering is by the full
     * name, not by prefix group. It spans 21 entries, from 0x4e9 to 0x4fd. One added name that
     * sorts before knb_sure would move knb_sure from 0x7f1404fb to 0x7f1404fc, the number
     * knb_toast_outer_uri_forbidden has now. A stale copy of the old number would then resolve a
     * different string instead of failing.
     */
    public static int knb_accessibility_content_back = 0x7f1404e9;
    public static int knb_accessibility_content_close = 0x7f1404ea;
    public static int knb_copy_succeed = 0x7f1404eb;
    public static int knb_debug_title = 0x7f1404ec;
    public static int knb_dialog_cancel = 0x7f1404ed;
    public static int knb_dialog_confirm = 0x7f1404ee;
    public static int knb_error_close_button = 0x7f1404ef;
    public static int knb_error_container_start_up_fail = 0x7f1404f0;
    public static int knb_error_container_terminate = 0x7f1404f1;
    public static int knb_error_default_main_message = 0x7f1404f2;
    public static int knb_error_host_not_on_whitelist = 0x7f1404f3;
    public static int knb_error_invalid_uri = 0x7f1404f4;
    public static int knb_error_main_doc_http = 0x7f1404f5;
    public static int knb_error_main_doc_load = 0x7f1404f6;
    public static int knb_error_only_https_web = 0x7f1404f7;
    public static int knb_error_ssl = 0x7f1404f8;
    public static int knb_error_title = 0x7f1404f9;
    public static int knb_max_count_too_large = 0x7f1404fa;
    public static int knb_sure = 0x7f1404fb;
    public static int knb_toast_outer_uri_forbidden = 0x7f1404fc;
    public static int knb_video_duration_exceeded = 0x7f1404fd;
    public static int kp_code_name = 0x7f1404fe;
    public static int kp_country_name = 0x7f1404ff;
    /**
     * The step from 0x04ff to 0x0500 carries only inside the entry index; the upper half 0x7f14 is
     * shared by every field here. Masking with 0xFFFF gives the entry (0x0500 is 1280), and
     * shifting right by 16 gives 0x7f14.
     */
    public static int kpw = 0x7f140500;
    public static int kpw_name = 0x7f140501;
    public static int kpw_value = 0x7f140502;
    public static int kr_code_name = 0x7f140503;
    public static int kr_country_name = 0x7f140504;
    public static int krw = 0x7f140505;
    public static int krw_name = 0x7f140506;
    public static int krw_value = 0x7f140507;
    public static int kw_code_name = 0x7f140508;
    public static int kw_country_name = 0x7f140509;
    public static int kwd = 0x7f14050a;
    public static int kwd_name = 0x7f14050b;
    public static int kwd_value = 0x7f14050c;
    public static int ky_code_name = 0x7f14050d;
    public static int ky_country_name = 0x7f14050e;
    public static int kyd = 0x7f14050f;
    public static int kyd_name = 0x7f140510;
    public static int kyd_value = 0x7f140511;
    public static int kz_code_name = 0x7f140512;
    public static int kz_country_name = 0x7f140513;
    public static int kzt = 0x7f140514;
    public static int kzt_name = 0x7f140515;
    public static int kzt_value = 0x7f140516;
    public static int la_code_name = 0x7f140517;
    public static int la_country_name = 0x7f140518;
    public static int label = 0x7f140519;
    public static int lak = 0x7f14051a;
    public static int lak_name = 0x7f14051b;
    public static int lak_value = 0x7f14051c;
    public static int lb_code_name = 0x7f14051d;
    public static int lb_country_name = 0x7f14051e;
    public static int lbp = 0x7f14051f;
    public static int lbp_name = 0x7f140520;
    public static int lbp_value = 0x7f140521;
    public static int lc_code_name = 0x7f140522;
    public static int lc_country_name = 0x7f140523;
    public static int li_code_name = 0x7f140524;
    public static int li_country_name = 0x7f140525;
    public static int link_description = 0x7f140526;
    public static int live_auto_quality = 0x7f140527;
    public static int live_enter_setting_fail = 0x7f140528;
    public static int live_high_quality = 0x7f140529;
    public static int live_permission_msg = 0x7f14052a;
    public static int live_permission_negative = 0x7f14052b;
    public static int live_permission_positive = 0x7f14052c;
    public static int live_standard_quality = 0x7f14052d;
    public static int live_super_quality = 0x7f14052e;
    public static int lk_code_name = 0x7f14052f;
    public static int lk_country_name = 0x7f140530;
    public static int lkr = 0x7f140531;
    public static int lkr_name = 0x7f140532;
    public static int lkr_value = 0x7f140533;
    public static int load_fail_desc_type_illegal_argument = 0x7f140534;
    public static int load_fail_desc_type_unknown = 0x7f140535;
    public static int loading = 0x7f140536;
    public static int loading_fail_try_afterwhile = 0x7f140537;
    public static int low_version = 0x7f140538;
    public static int lr_code_name = 0x7f140539;
    public static int lr_country_name = 0x7f14053a;
    public static int lrd = 0x7f14053b;
    public static int lrd_name = 0x7f14053c;
    public static int lrd_value = 0x7f14053d;
    public static int ls_code_name = 0x7f14053e;
    public static int ls_country_name = 0x7f14053f;
    public static int lsl = 0x7f140540;
    public static int lsl_name = 0x7f140541;
    public static int lsl_value = 0x7f140542;
    public static int lt_code_name = 0x7f140543;
    public static int lt_country_name = 0x7f140544;
    public static int lu_code_name = 0x7f140545;
    public static int lu_country_name = 0x7f140546;
    public static int lv_code_name = 0x7f140547;
    public static int lv_country_name = 0x7f140548;
    public static int ly_code_name = 0x7f140549;
    public static int ly_country_name = 0x7f14054a;
    public static int lyd = 0x7f14054b;
    public static int lyd_name = 0x7f14054c;
    public static int lyd_value = 0x7f14054d;
    /**
     * Names sort by character code. The digit '3' (0x33) comes before letters, so every m3 name
     * precedes ma_code_name, and '_' (0x5f) comes before 'c' (0x63), so all m3_ entries precede
     * the m3c_ ones.
     */
    public static int m3_ref_typeface_brand_medium = 0x7f14054e;
    public static int m3_ref_typeface_brand_regular = 0x7f14054f;
    public static int m3_ref_typeface_plain_medium = 0x7f140550;
    public static int m3_ref_typeface_plain_regular = 0x7f140551;
    public static int m3_sys_motion_easing_emphasized = 0x7f140552;
    public static int m3_sys_motion_easing_emphasized_accelerate = 0x7f140553;
    public static int m3_sys_motion_easing_emphasized_decelerate = 0x7f140554;
    public static int m3_sys_motion_easing_emphasized_path_data = 0x7f140555;
    public static int m3_sys_motion_easing_legacy = 0x7f140556;
    public static int m3_sys_motion_easing_legacy_accelerate = 0x7f140557;
    public static int m3_sys_motion_easing_legacy_decelerate = 0x7f140558;
    public static int m3_sys_motion_easing_linear = 0x7f140559;
    public static int m3_sys_motion_easing_standard = 0x7f14055a;
    public static int m3_sys_motion_easing_standard_accelerate = 0x7f14055b;
    public static int m3_sys_motion_easing_standard_decelerate = 0x7f14055c;
    public static int m3c_bottom_sheet_collapse_description = 0x7f14055d;
    public static int m3c_bottom_sheet_dismiss_description = 0x7f14055e;
    public static int m3c_bottom_sheet_drag_handle_description = 0x7f14055f;
    public static int m3c_bottom_sheet_expand_description = 0x7f140560;
    public static int m3c_bottom_sheet_pane_title = 0x7f140561;
    public static int m3c_date_input_headline = 0x7f140562;
    public static int m3c_date_input_headline_description = 0x7f140563;
    public static int m3c_date_input_invalid_for_pattern = 0x7f140564;
    public static int m3c_date_input_invalid_not_allowed = 0x7f140565;
    public static int m3c_date_input_invalid_year_range = 0x7f140566;
    public static int m3c_date_input_label = 0x7f140567;
    public static int m3c_date_input_no_input_description = 0x7f140568;
    public static int m3c_date_input_title = 0x7f140569;
    public static int m3c_date_picker_headline = 0x7f14056a;
    public static int m3c_date_picker_headline_description = 0x7f14056b;
    public static int m3c_date_picker_navigate_to_year_description = 0x7f14056c;
    public static int m3c_date_picker_no_selection_description = 0x7f14056d;
    public static int m3c_date_picker_scroll_to_earlier_years = 0x7f14056e;
    public static int m3c_date_picker_scroll_to_later_years = 0x7f14056f;
    public static int m3c_date_picker_switch_to_calendar_mode = 0x7f140570;
    public static int m3c_date_picker_switch_to_day_selection = 0x7f140571;
    public static int m3c_date_picker_switch_to_input_mode = 0x7f140572;
    public static int m3c_date_picker_switch_to_next_month = 0x7f140573;
    public static int m3c_date_picker_switch_to_previous_month = 0x7f140574;
    public static int m3c_date_picker_switch_to_year_selection = 0x7f140575;
    public static int m3c_date_picker_title = 0x7f140576;
    public static int m3c_date_picker_today_description = 0x7f140577;
    public static int m3c_date_picker_year_picker_pane_title = 0x7f140578;
    public static int m3c_date_range_input_invalid_range_input = 0x7f140579;
    public static int m3c_date_range_input_title = 0x7f14057a;
    public static int m3c_date_range_picker_day_in_range = 0x7f14057b;
    public static int m3c_date_range_picker_end_headline = 0x7f14057c;
    public static int m3c_date_range_picker_scroll_to_next_month = 0x7f14057d;
    public static int m3c_date_range_picker_scroll_to_previous_month = 0x7f14057e;
    public static int m3c_date_range_picker_start_headline = 0x7f14057f;
    public static int m3c_date_range_picker_title = 0x7f140580;
    public static int m3c_dialog = 0x7f140581;
    public static int m3c_dropdown_menu_collapsed = 0x7f140582;
    public static int m3c_dropdown_menu_expanded = 0x7f140583;
    public static int m3c_dropdown_menu_toggle = 0x7f140584;
    public static int m3c_floating_toolbar_collapse = 0x7f140585;
    public static int m3c_floating_toolbar_expand = 0x7f140586;
    public static int m3c_search_bar_search = 0x7f140587;
    public static int m3c_snackbar_dismiss = 0x7f140588;
    public static int m3c_snackbar_pane_title = 0x7f140589;
    public static int m3c_suggestions_available = 0x7f14058a;
    public static int m3c_time_input_dialog_title = 0x7f14058b;
    public static int m3c_time_picker_am = 0x7f14058c;
    public static int m3c_time_picker_dialog_title = 0x7f14058d;
    public static int m3c_time_picker_hour = 0x7f14058e;
    public static int m3c_time_picker_hour_24h_suffix = 0x7f14058f;
    public static int m3c_time_picker_hour_selection = 0x7f140590;
    public static int m3c_time_picker_hour_suffix = 0x7f140591;
    public static int m3c_time_picker_hour_text_field = 0x7f140592;
    public static int m3c_time_picker_minute = 0x7f140593;
    public static int m3c_time_picker_minute_selection = 0x7f140594;
    public static int m3c_time_picker_minute_suffix = 0x7f140595;
    public static int m3c_time_picker_minute_text_field = 0x7f140596;
    public static int m3c_time_picker_period_toggle_description = 0x7f140597;
    public static int m3c_time_picker_pm = 0x7f140598;
    public static int m3c_time_picker_toggle_keyboard = 0x7f140599;
    public static int m3c_time_picker_toggle_touch = 0x7f14059a;
    public static int m3c_tooltip_long_press_label = 0x7f14059b;
    public static int m3c_tooltip_pane_description = 0x7f14059c;
    public static int m3c_wide_navigation_rail_close_rail = 0x7f14059d;
    public static int m3c_wide_navigation_rail_pane_title = 0x7f14059e;
    public static int ma_code_name = 0x7f14059f;
    public static int ma_country_name = 0x7f1405a0;
    public static int mad = 0x7f1405a1;
    public static int mad_name = 0x7f1405a2;
    public static int mad_value = 0x7f1405a3;
    public static int map_locate_service_name = 0x7f1405a4;
    public static int material_clock_display_divider = 0x7f1405a5;
    public static int material_clock_toggle_content_description = 0x7f1405a6;
    public static int material_hour_selection = 0x7f1405a7;
    public static int material_hour_suffix = 0x7f1405a8;
    public static int material_minute_selection = 0x7f1405a9;
    public static int material_minute_suffix = 0x7f1405aa;
    public static int material_motion_easing_accelerated = 0x7f1405ab;
    public static int material_motion_easing_decelerated = 0x7f1405ac;
    public static int material_motion_easing_emphasized = 0x7f1405ad;
    public static int material_motion_easing_linear = 0x7f1405ae;
    public static int material_motion_easing_standard = 0x7f1405af;
    public static int material_slider_range_end = 0x7f1405b0;
    public static int material_slider_range_start = 0x7f1405b1;
    public static int material_timepicker_am = 0x7f1405b2;
    public static int material_timepicker_clock_mode_description = 0x7f1405b3;
    public static int material_timepicker_hour = 0x7f1405b4;
    public static int material_timepicker_minute = 0x7f1405b5;
    public static int material_timepicker_pm = 0x7f1405b6;
    public static int material_timepicker_select_time = 0x7f1405b7;
    public static int material_timepicker_text_input_mode_description = 0x7f1405b8;
    public static int mbar_bri_view = 0x7f1405b9;
    public static int mbar_camera_permission_cancel = 0x7f1405ba;
    public static int mbar_camera_permission_desc = 0x7f1405bb;
    public static int mbar_camera_permission_ok = 0x7f1405bc;
    public static int mbar_lux_view = 0x7f1405bd;
    public static int mbar_scanner_tip = 0x7f1405be;
    public static int mc_code_name = 0x7f1405bf;
    public static int mc_country_name = 0x7f1405c0;
    public static int md_code_name = 0x7f1405c1;
    public static int md_country_name = 0x7f1405c2;
    public static int mdl = 0x7f1405c3;
    public static int mdl_name = 0x7f1405c4;
    public static int mdl_value = 0x7f1405c5;
    public static int me_code_name = 0x7f1405c6;
    public static int me_country_name = 0x7f1405c7;
    public static int menu_description = 0x7f1405c8;
    public static int menubar_description = 0x7f1405c9;
    public static int menuitem_description = 0x7f1405ca;
    public static int messenger_send_button_text = 0x7f1405cb;
    public static int mf_code_name = 0x7f1405cc;
    public static int mf_country_name = 0x7f1405cd;
    public static int mg_code_name = 0x7f1405ce;
    public static int mg_country_name = 0x7f1405cf;
    public static int mga = 0x7f1405d0;
    public static int mga_name = 0x7f1405d1;
    public static int mga_value = 0x7f1405d2;
    public static int mh_code_name = 0x7f1405d3;
    public static int mh_country_name = 0x7f1405d4;
    public static int missing_amount = 0x7f1405d5;
    public static int mk_code_name = 0x7f1405d6;
    public static int mk_country_name = 0x7f1405d7;
    public static int mkd = 0x7f1405d8;
    public static int mkd_name = 0x7f1405d9;
    public static int mkd_value = 0x7f1405da;
    public static int ml_code_name = 0x7f1405db;
    public static int ml_country_name = 0x7f1405dc;
    public static int mm_code_name = 0x7f1405dd;
    public static int mm_country_name = 0x7f1405de;
    public static int mmk = 0x7f1405df;
    public static int mmk_name = 0x7f1405e0;
    public static int mmk_value = 0x7f1405e1;
    public static int mn_code_name = 0x7f1405e2;
    public static int mn_country_name = 0x7f1405e3;
    public static int mnt = 0x7f1405e4;
    public static int mnt_name = 0x7f1405e5;
    public static int mnt_value = 0x7f1405e6;
    public static int mo_code_name = 0x7f1405e7;
    public static int mo_country_name = 0x7f1405e8;
    public static int mop = 0x7f1405e9;
    public static int mop_name = 0x7f1405ea;
    public static int mop_value = 0x7f1405eb;
    public static int mp_code_name = 0x7f1405ec;
    public static int mp_country_name = 0x7f1405ed;
    public static int mq_code_name = 0x7f1405ee;
    public static int mq_country_name = 0x7f1405ef;
    public static int mr_code_name = 0x7f1405f0;
    public static int mr_country_name = 0x7f1405f1;
    /**
     * "mrn" sorts before "mro" because 'n' precedes 'o', which is why this group splits the mr_
     * pair from the mro triple.
     */
    public static int mrn_common_error = 0x7f1405f2;
    public static int mrn_common_loading = 0x7f1405f3;
    public static int mrn_dialog_positive = 0x7f1405f4;
    public static int mro = 0x7f1405f5;
    public static int mro_name = 0x7f1405f6;
    public static int mro_value = 0x7f1405f7;
    public static int ms_code_name = 0x7f1405f8;
    public static int ms_country_name = 0x7f1405f9;
    /**
     * This group and mt_code_name below are ordered by the character after "mt": '_' (0x5f) is
     * lower than 'b' (0x62), so both come before everything starting with "mtib". Only their entry
     * indices tie them to this position.
     */
    public static int mt_biz_city_list_rn_url = 0x7f1405fa;
    public static int mt_city_list_rn_url = 0x7f1405fb;
    public static int mt_code_name = 0x7f1405fc;
    public static int mt_country_name = 0x7f1405fd;
    /**
     * The double underscore is part of the name as it stands. "mtibase__" sorts before "mtic__"
     * because 'b' precedes 'c', so the two groups form separate runs: 0x5fe to 0x635 and 0x636
     * onward.
     */
    public static int mtibase__alert_btn_default_text = 0x7f1405fe;
    public static int mtibase__bankcard_detail_bankcard_number_prefix = 0x7f1405ff;
    public static int mtibase__bankcard_detail_bankcard_number_prefix_oppo = 0x7f140600;
    public static int mtibase__btn_cancel = 0x7f140601;
    public static int mtibase__camera_without_permission = 0x7f140602;
    public static int mtibase__click_to_refresh = 0x7f140603;
    public static int mtibase__custom_dialog_button_txt = 0x7f140604;
    public static int mtibase__custom_dialog_context_txt = 0x7f140605;
    public static int mtibase__custom_dialog_title_txt = 0x7f140606;
    public static int mtibase__datepicker_cancel = 0x7f140607;
    public static int mtibase__datepicker_ok = 0x7f140608;
    public static int mtibase__error_msg_load_later = 0x7f140609;
    public static int mtibase__fetch_data_failed = 0x7f14060a;
    public static int mtibase__fetch_data_failed_tip = 0x7f14060b;
    public static int mtibase__fingerprint_agreement_prefix = 0x7f14060c;
    public static int mtibase__fingerprint_params_error = 0x7f14060d;
    public static int mtibase__fingerprint_pay_title = 0x7f14060e;
    public static int mtibase__fingerprint_try_again = 0x7f14060f;
    /**
     * A name that extends another sorts directly after it, so the suffix 2 lands on the entry
     * right after fingerprint_try_again (0x60f, then 0x610).
     */
    public static int mtibase__fingerprint_try_again2 = 0x7f140610;
    public static int mtibase__fingerprint_verify_fail = 0x7f140611;
    public static int mtibase__keyboard_delete_pronunciation = 0x7f140612;
    public static int mtibase__need_to_verify_psw = 0x7f140613;
    public static int mtibase__net_error_refresh = 0x7f140614;
    public static int mtibase__network_error_hint = 0x7f140615;
    public static int mtibase__ok = 0x7f140616;
    public static int mtibase__password_input = 0x7f140617;
    public static int mtibase__password_retrieve = 0x7f140618;
    public static int mtibase__password_retrieve_tip = 0x7f140619;
    public static int mtibase__password_title1 = 0x7f14061a;
    public static int mtibase__password_verify_forget = 0x7f14061b;
    public static int mtibase__password_verify_title = 0x7f14061c;
    public static int mtibase__pay_success_button_txt = 0x7f14061d;
    public static int mtibase__pay_success_money_symbol_txt = 0x7f14061e;
    public static int mtibase__pay_success_money_txt = 0x7f14061f;
    public static int mtibase__pay_success_title_txt = 0x7f140620;
    public static int mtibase__pay_success_txt = 0x7f140621;
    public static int mtibase__permission_btn_cancel = 0x7f140622;
    public static int mtibase__permission_btn_ok = 0x7f140623;
    public static int mtibase__please_verify_fingerprint = 0x7f140624;
    /**
     * The three numbered texts sit on 0x625, 0x626 and 0x627, so text_N equals text_1 plus N minus
     * 1 only while nothing sorts between them. A text_10 would sort between text_1 and text_2,
     * because digits are compared as characters, not as numbers.
     */
    public static int mtibase__progress_dialog_text_1 = 0x7f140625;
    public static int mtibase__progress_dialog_text_2 = 0x7f140626;
    public static int mtibase__progress_dialog_text_3 = 0x7f140627;
    public static int mtibase__pull_to_refresh = 0x7f140628;
    public static int mtibase__release_to_refresh = 0x7f140629;
    public static int mtibase__safe_keyboard_title = 0x7f14062a;
    public static int mtibase__start_activity_exception_alert = 0x7f14062b;
    public static int mtibase__start_page_exception_alert = 0x7f14062c;
    public static int mtibase__url_format_error = 0x7f14062d;
    public static int mtibase__url_open_error = 0x7f14062e;
    public static int mtibase__use_psw = 0x7f14062f;
    public static int mtibase__use_psw_verify = 0x7f140630;
    public static int mtibase__verify_fingerprint_enter = 0x7f140631;
    public static int mtibase__verify_fingerprint_init_error = 0x7f140632;
    public static int mtibase__verify_fingerprint_page = 0x7f140633;
    public static int mtibase__verify_fingerprint_sensor_error = 0x7f140634;
    public static int mtibase__verify_fingerprint_success = 0x7f140635;
    /**
     * The mtic__ entries continue straight after the last mtibase__ one, 0x635 then 0x636, with no
     * reserved gap between prefix groups.
     */
    public static int mtic__activity_pay_title = 0x7f140636;
    public static int mtic__all_pay_types_invalid = 0x7f140637;
    public static int mtic__choose_pay_type = 0x7f140638;
    public static int mtic__count_down = 0x7f140639;
    public static int mtic__count_down_value = 0x7f14063a;
    public static int mtic__dot = 0x7f14063b;
    public static int mtic__error_msg_pay_later = 0x7f14063c;
    public static int mtic__fine = 0x7f14063d;
    public static int mtic__loading = 0x7f14063e;
    public static int mtic__loading_text = 0x7f14063f;
    public static int mtic__meituan_credit = 0x7f140640;
    public static int mtic__money_symbol_txt = 0x7f140641;
    public static int mtic__money_txt = 0x7f140642;
    public static int mtic__more_bank_txt = 0x7f140643;
    public static int mtic__multi_selected_pay_types = 0x7f140644;
    public static int mtic__no_default_pay_type = 0x7f140645;
    public static int mtic__no_selected_pay_type = 0x7f140646;
    public static int mtic__not_support_pay_type = 0x7f140647;
    public static int mtic__order_detail = 0x7f140648;
    public static int mtic__order_detail_post_fix = 0x7f140649;
    public static int mtic__order_name = 0x7f14064a;
    public static int mtic__order_name_txt = 0x7f14064b;
    public static int mtic__pay_cancel = 0x7f14064c;
    public static int mtic__pay_confirm = 0x7f14064d;
    /**
     * This is the highest entry in the block, 0x064e. With the first at 0x0490, any ID whose low
     * half falls outside 0x0490 to 0x064e, or whose upper half is not 0x7f14, is not one of these
     * fields.
     */
    public static int mtic__pay_confirm_agree_credit = 0x7f14064e;
}
