/*
 * Maps each layout name to a fixed int id. The ids are held as 600 public static int fields of one
 * final class that has no methods, so every use is a plain static read such as
 * LayoutResources.activity_main. The values form one unbroken run from 2131623936 to 2131624535,
 * and each is one more than the field above it. The fields follow their names in ascending
 * character order, where an underscore or a digit sorts before any letter. No field reads another
 * and no code here assigns one, so there is no call order to keep and no instance state.
 */
package com.sankuai.sailor.afooddelivery;

/**
 * Layout resource ids.
 */
public final class LayoutResources {
    /**
     * This field is the base of the run. A field's zero-based position in the list is its value
     * minus 2131623936, so this entry is position 0 and yoda_waiting_dialog_layout, at 2131624535,
     * is position 599. The fields are not final, so they are not compile-time constants. javac
     * does not inline them into callers, each read fetches the current value at run time, and none
     * of them can be a case label in a switch statement, because case labels must be constant
     * expressions.
     */
    public static int abc_action_bar_title_item = 2131623936;
    public static int abc_action_bar_up_container = 2131623937;
    public static int abc_action_menu_item_layout = 2131623938;
    public static int abc_action_menu_layout = 2131623939;
    public static int abc_action_mode_bar = 2131623940;
    public static int abc_action_mode_close_item_material = 2131623941;
    public static int abc_activity_chooser_view = 2131623942;
    public static int abc_activity_chooser_view_list_item = 2131623943;
    public static int abc_alert_dialog_button_bar_material = 2131623944;
    public static int abc_alert_dialog_material = 2131623945;
    public static int abc_alert_dialog_title_material = 2131623946;
    public static int abc_cascading_menu_item_layout = 2131623947;
    public static int abc_dialog_title_material = 2131623948;
    public static int abc_expanded_menu_layout = 2131623949;
    public static int abc_list_menu_item_checkbox = 2131623950;
    public static int abc_list_menu_item_icon = 2131623951;
    public static int abc_list_menu_item_layout = 2131623952;
    public static int abc_list_menu_item_radio = 2131623953;
    public static int abc_popup_menu_header_item_layout = 2131623954;
    public static int abc_popup_menu_item_layout = 2131623955;
    public static int abc_screen_content_include = 2131623956;
    public static int abc_screen_simple = 2131623957;
    public static int abc_screen_simple_overlay_action_mode = 2131623958;
    public static int abc_screen_toolbar = 2131623959;
    public static int abc_search_dropdown_item_icons_2line = 2131623960;
    public static int abc_search_view = 2131623961;
    public static int abc_select_dialog_material = 2131623962;
    public static int abc_tooltip = 2131623963;
    /**
     * The 28 abc_ fields above take 2131623936 through 2131623963, and actionbar_button follows at
     * 2131623964. It sorts after every abc_ name because its second character, c, comes after b.
     * It sorts before every activity_ name because, at the fifth character, o precedes v.
     */
    public static int actionbar_button = 2131623964;
    /**
     * The 19 activity_ fields run from here at 2131623965 to activity_web_view at 2131623983.
     * Their order comes only from their names, so adding a new activity_ layout between two of
     * them would shift the value of every field after it in the run.
     */
    public static int activity_benefit_pay = 2131623965;
    public static int activity_common_list_layout = 2131623966;
    public static int activity_design_debug_tools = 2131623967;
    public static int activity_endisable_service = 2131623968;
    public static int activity_gp_recce = 2131623969;
    public static int activity_gp_webview = 2131623970;
    /**
     * activity_k_n_b_web_view_t at 2131623971 and activity_knb_web_view at 2131623972 are separate
     * ids for separate layouts, so one cannot stand in for the other. They sit side by side
     * because, after activity_k, the underscore sorts before n.
     */
    public static int activity_k_n_b_web_view_t = 2131623971;
    public static int activity_knb_web_view = 2131623972;
    public static int activity_liveness_detection_confirm = 2131623973;
    /**
     * activity_main is 2131623974 − 2131623936 = 38 places past the base, so it is the 39th field.
     * The same subtraction gives the position of any field in the run.
     */
    public static int activity_main = 2131623974;
    public static int activity_main_tab = 2131623975;
    public static int activity_oauth_webview = 2131623976;
    public static int activity_permission_guard = 2131623977;
    public static int activity_q_r_scan = 2131623978;
    public static int activity_search_result_list_layout = 2131623979;
    public static int activity_secure_mode = 2131623980;
    public static int activity_splash_layout = 2131623981;
    public static int activity_transaction_status = 2131623982;
    public static int activity_web_view = 2131623983;
    /**
     * add_to_cart_button, at 2131623984, and productcard_add_to_cart_button, at 2131624319, are
     * distinct ids. The shared tail of the name does not make them interchangeable, and passing
     * one where the other is expected yields a different layout.
     */
    public static int add_to_cart_button = 2131623984;
    public static int browser_actions_context_menu_page = 2131623985;
    public static int browser_actions_context_menu_row = 2131623986;
    /**
     * The 22 callkit_ fields hold the contiguous values 2131623987 through 2131624008.
     * category_item follows at 2131624009 because cat sorts after cal.
     */
    public static int callkit_activity_call_kit = 2131623987;
    public static int callkit_activity_group_user = 2131623988;
    public static int callkit_float_call_view = 2131623989;
    public static int callkit_function_view_audio = 2131623990;
    public static int callkit_function_view_invited_waiting = 2131623991;
    public static int callkit_function_view_video = 2131623992;
    public static int callkit_function_view_video_inviting = 2131623993;
    public static int callkit_function_view_video_item = 2131623994;
    public static int callkit_incoming_float_view = 2131623995;
    public static int callkit_incoming_notification_view = 2131623996;
    public static int callkit_item_head_view = 2131623997;
    public static int callkit_join_call_view = 2131623998;
    public static int callkit_layout_call_list_item = 2131623999;
    public static int callkit_layout_call_list_item_sub = 2131624000;
    public static int callkit_list_item_group_user = 2131624001;
    public static int callkit_record_dialog = 2131624002;
    public static int callkit_record_fragment_main = 2131624003;
    public static int callkit_root_view_group = 2131624004;
    public static int callkit_root_view_single = 2131624005;
    public static int callkit_video_layout_group = 2131624006;
    public static int callkit_video_layout_single = 2131624007;
    public static int callkit_video_view = 2131624008;
    public static int category_item = 2131624009;
    /**
     * The seven cb_ fields take 2131624010 through 2131624016.
     * cb_sailor_im_pop_send_panel_input_bar, at 2131624016, is a different id from
     * sailor_im_pop_send_panel_input_bar, at 2131624381, although both names end the same way.
     */
    public static int cb_im_item_missing_divider = 2131624010;
    public static int cb_im_item_missing_nested = 2131624011;
    public static int cb_im_item_missing_product = 2131624012;
    public static int cb_im_item_notification_action_button = 2131624013;
    public static int cb_sailor_im_pop_chat_after_sale_card_msg = 2131624014;
    public static int cb_sailor_im_pop_chat_notification_card_msg = 2131624015;
    public static int cb_sailor_im_pop_send_panel_input_bar = 2131624016;
    /**
     * The five com_facebook_ fields take 2131624017 through 2131624021. They come before every
     * common_ field because, at the fourth character, the underscore of com_ precedes the m of
     * comm.
     */
    public static int com_facebook_activity_layout = 2131624017;
    public static int com_facebook_device_auth_dialog_fragment = 2131624018;
    public static int com_facebook_login_fragment = 2131624019;
    public static int com_facebook_smart_device_dialog_fragment = 2131624020;
    public static int com_facebook_tooltip_bubble = 2131624021;
    /**
     * The ten common_ fields run from 2131624022 to 2131624031. The nine commonui_ fields then run
     * from 2131624032 to 2131624040, because common_ sorts before commonu. Several of these have
     * look-alikes elsewhere with their own ids: common_dialog_content_layout and
     * sailor_dialog_content_layout, and common_view_progress_round and
     * wm_core_view_progress_round.
     */
    public static int common_confirm_dialog = 2131624022;
    public static int common_dialog_content_layout = 2131624023;
    public static int common_permission_activity_layout = 2131624024;
    public static int common_permission_tip_layout = 2131624025;
    /**
     * common_ptr_layout_header and its three longer variants hold four separate ids, 2131624026
     * through 2131624029. The plain name comes first because a name that is a prefix of another
     * always sorts ahead of it.
     */
    public static int common_ptr_layout_header = 2131624026;
    public static int common_ptr_layout_header_new = 2131624027;
    public static int common_ptr_layout_header_new_ip = 2131624028;
    public static int common_ptr_layout_header_new_rotate = 2131624029;
    public static int common_view_progress_round = 2131624030;
    public static int common_view_progress_round_new = 2131624031;
    public static int commonui_action_bar_address_title = 2131624032;
    public static int commonui_action_bar_double_tab = 2131624033;
    public static int commonui_action_bar_location = 2131624034;
    public static int commonui_action_bar_search_box = 2131624035;
    public static int commonui_dialog_list_textview = 2131624036;
    public static int commonui_dialog_list_view = 2131624037;
    public static int commonui_dialog_unified_layout = 2131624038;
    public static int commonui_empty_page = 2131624039;
    public static int commonui_sales_promotion_layout = 2131624040;
    public static int custom_dialog = 2131624041;
    public static int default_permissionner_item_layout = 2131624042;
    /**
     * The 15 design_ fields take 2131624043 through 2131624057. Three snackbar layouts with
     * similar names are all distinct: design_layout_snackbar is 2131624045, mtrl_layout_snackbar
     * is 2131624255 and snackbar_design_layout_mt is 2131624391.
     */
    public static int design_bottom_navigation_item = 2131624043;
    public static int design_bottom_sheet_dialog = 2131624044;
    public static int design_layout_snackbar = 2131624045;
    public static int design_layout_snackbar_include = 2131624046;
    public static int design_layout_tab_icon = 2131624047;
    public static int design_layout_tab_text = 2131624048;
    public static int design_menu_item_action_area = 2131624049;
    public static int design_navigation_item = 2131624050;
    public static int design_navigation_item_header = 2131624051;
    public static int design_navigation_item_separator = 2131624052;
    public static int design_navigation_item_subheader = 2131624053;
    public static int design_navigation_menu = 2131624054;
    public static int design_navigation_menu_item = 2131624055;
    public static int design_text_input_end_icon = 2131624056;
    public static int design_text_input_start_icon = 2131624057;
    public static int diagnostic_activity_abstract = 2131624058;
    public static int diagnostic_activity_test_i18n = 2131624059;
    public static int diagnostic_adapter_item = 2131624060;
    public static int diagnostic_argview = 2131624061;
    public static int dialog_bottom_picker = 2131624062;
    public static int dialog_disclosure = 2131624063;
    public static int dialog_sailor_im_alert = 2131624064;
    public static int dialog_upgrade_remind = 2131624065;
    public static int dietary_info = 2131624066;
    public static int empty_text = 2131624067;
    public static int error = 2131624068;
    public static int error_default = 2131624069;
    /**
     * The twelve facetec_ fields are contiguous, from 2131624070 to 2131624081. The 17 fragment_
     * fields below them run from 2131624084 to 2131624100.
     */
    public static int facetec_additional_review_fragment = 2131624070;
    public static int facetec_facescan_fragment = 2131624071;
    public static int facetec_guidance_center_content_fragment = 2131624072;
    public static int facetec_guidance_fragment = 2131624073;
    public static int facetec_id_feedback_fragment = 2131624074;
    public static int facetec_idscan_fragment = 2131624075;
    public static int facetec_main_activity = 2131624076;
    public static int facetec_ocr_confirmation_fragment = 2131624077;
    public static int facetec_orientation_fragment = 2131624078;
    public static int facetec_results_fragment = 2131624079;
    public static int facetec_retry_screen_center_content_fragment = 2131624080;
    public static int facetec_securing_camera_fragment = 2131624081;
    public static int flexbox_loading_layer = 2131624082;
    public static int flexbox_loading_optimize_layer = 2131624083;
    public static int fragment_bottom_notification_bar = 2131624084;
    public static int fragment_bottom_overlay_container = 2131624085;
    public static int fragment_common_list_layout = 2131624086;
    public static int fragment_common_multitab_layout = 2131624087;
    public static int fragment_default = 2131624088;
    /**
     * The two fields differ only in a trailing digit and are numbered in that digit's order:
     * sub_fragment1 is 2131624089 and sub_fragment2 is 2131624090.
     */
    public static int fragment_face_detection_sub_fragment1 = 2131624089;
    public static int fragment_face_detection_sub_fragment2 = 2131624090;
    public static int fragment_flash_base_list = 2131624091;
    public static int fragment_hybrid_submit_order = 2131624092;
    public static int fragment_k3_home = 2131624093;
    public static int fragment_k3_home_new = 2131624094;
    public static int fragment_mp_titans = 2131624095;
    public static int fragment_order_status_bottom_view = 2131624096;
    public static int fragment_search_result_multitab_layout = 2131624097;
    public static int fragment_task_bottom_banner = 2131624098;
    public static int fragment_task_right_banner = 2131624099;
    public static int fragment_third_party_verify = 2131624100;
    public static int gp_layout_bank_card_ocr = 2131624101;
    public static int gp_layout_bank_card_ocr_overlay = 2131624102;
    public static int gp_layout_dialog_bottom = 2131624103;
    public static int gp_layout_dialog_camera_permission = 2131624104;
    public static int gp_layout_dialog_card_number_confirm = 2131624105;
    public static int gp_layout_placeholder = 2131624106;
    public static int gp_layout_webview_activity = 2131624107;
    public static int hwpush_trans_activity = 2131624108;
    public static int ime_base_split_test_activity = 2131624109;
    public static int ime_secondary_split_test_activity = 2131624110;
    public static int info_empty_view = 2131624111;
    public static int infra_ktd_loading_ip = 2131624112;
    /**
     * The 14 item_ fields run from 2131624113 to 2131624126. item_laod_more is spelled as shown,
     * and callers must use that exact spelling, since Java resolves static fields by their exact
     * name.
     */
    public static int item_alert_dialog = 2131624113;
    public static int item_color_palette = 2131624114;
    public static int item_coupon_layout = 2131624115;
    public static int item_dynamic_layout_container = 2131624116;
    public static int item_filter_bar_checkbox_group = 2131624117;
    public static int item_filter_view = 2131624118;
    public static int item_kingkong_card = 2131624119;
    public static int item_kingkong_item = 2131624120;
    public static int item_laod_more = 2131624121;
    public static int item_market_mach_pro = 2131624122;
    public static int item_native_test_01 = 2131624123;
    public static int item_new_user_title_layout = 2131624124;
    public static int item_no_dynamic_notice = 2131624125;
    public static int item_no_more_tips = 2131624126;
    /**
     * The 13 k3_ fields take 2131624127 through 2131624139. They sort ahead of keeta_, kingkong_
     * and knb_ because the digit 3 precedes every letter.
     */
    public static int k3_filter_bar_container_layout = 2131624127;
    public static int k3_filter_bar_item = 2131624128;
    public static int k3_filter_panel_bottom_layout = 2131624129;
    public static int k3_filter_panel_container_layout = 2131624130;
    public static int k3_filter_panel_distance_layout = 2131624131;
    public static int k3_filter_panel_image_select_item_layout = 2131624132;
    public static int k3_filter_panel_image_select_layout = 2131624133;
    public static int k3_filter_panel_multi_check_item = 2131624134;
    public static int k3_filter_panel_multi_check_layout = 2131624135;
    public static int k3_filter_panel_normal_layout = 2131624136;
    public static int k3_filter_panel_normal_multi_layout = 2131624137;
    public static int k3_filter_panel_slider_layout = 2131624138;
    public static int k3_filter_panel_top_layout = 2131624139;
    public static int keeta_design_error_view_normal = 2131624140;
    public static int keeta_design_loading_ip_normal = 2131624141;
    public static int keeta_design_loading_rotate = 2131624142;
    public static int keeta_design_loading_toast = 2131624143;
    public static int kingkong_double_row_container = 2131624144;
    public static int kingkong_indicator_demo = 2131624145;
    public static int kingkong_indicator_with_viewpager = 2131624146;
    public static int kingkong_single_row_container = 2131624147;
    public static int knb_activity_loading = 2131624148;
    public static int knb_empty_page = 2131624149;
    public static int knb_error_item = 2131624150;
    public static int knb_error_page = 2131624151;
    public static int knb_navigation_bar = 2131624152;
    public static int knb_web_title_bar = 2131624153;
    public static int launch_defender_layout = 2131624154;
    /**
     * The 24 layout_ fields run from 2131624155 to 2131624178. They follow launch_defender_layout
     * because, at the third character, u precedes y.
     */
    public static int layout_address_far_away = 2131624155;
    public static int layout_dynamic_container = 2131624156;
    public static int layout_fullscreen_anim_surface = 2131624157;
    public static int layout_globalpay_dialog = 2131624158;
    public static int layout_header_background = 2131624159;
    public static int layout_home_address_bar = 2131624160;
    public static int layout_home_filter_item = 2131624161;
    public static int layout_keeta_titans_net_error = 2131624162;
    public static int layout_lite_skeleton_view = 2131624163;
    public static int layout_locate_permission_desc = 2131624164;
    public static int layout_neo_activity = 2131624165;
    public static int layout_new_user_view = 2131624166;
    public static int layout_pay_component_skeleton = 2131624167;
    public static int layout_pop_root_view = 2131624168;
    public static int layout_router_activity = 2131624169;
    public static int layout_sailor_weather = 2131624170;
    public static int layout_sailor_weather_strong_wind = 2131624171;
    public static int layout_search_result_skeleton_loading_page = 2131624172;
    public static int layout_search_result_titlebar = 2131624173;
    public static int layout_skeleton_list_dish_item = 2131624174;
    public static int layout_skeleton_list_item = 2131624175;
    public static int layout_skeleton_loading_page = 2131624176;
    public static int layout_tag_view = 2131624177;
    public static int layout_traffic_haven_debug_page = 2131624178;
    public static int list_footer_more = 2131624179;
    public static int loading_viewstub = 2131624180;
    /**
     * The four m3_ fields, 2131624181 through 2131624184, have counterparts with the same tails
     * among the mtrl_ fields. For example, m3_alert_dialog is 2131624181 while mtrl_alert_dialog
     * is 2131624238, and m3_auto_complete_simple_item is 2131624184 while
     * mtrl_auto_complete_simple_item is 2131624244.
     */
    public static int m3_alert_dialog = 2131624181;
    public static int m3_alert_dialog_actions = 2131624182;
    public static int m3_alert_dialog_title = 2131624183;
    public static int m3_auto_complete_simple_item = 2131624184;
    public static int mach_pro_list_loadmore_view = 2131624185;
    /**
     * mapsdk_info_window_box, at 2131624187, and mtmapsdk_info_window_box, at 2131624234, are
     * different ids despite the shared tail. They are 47 places apart because the mt prefix sorts
     * after material_, messenger_ and the other m names between them.
     */
    public static int mapsdk_default_info_window_view = 2131624186;
    public static int mapsdk_info_window_box = 2131624187;
    /**
     * The 14 material_ fields take 2131624188 through 2131624201, and the six messenger_ fields
     * follow from 2131624202 to 2131624207.
     */
    public static int material_chip_input_combo = 2131624188;
    public static int material_clock_display = 2131624189;
    public static int material_clock_display_divider = 2131624190;
    public static int material_clock_period_toggle = 2131624191;
    public static int material_clock_period_toggle_land = 2131624192;
    public static int material_clockface_textview = 2131624193;
    public static int material_clockface_view = 2131624194;
    public static int material_radial_view_group = 2131624195;
    public static int material_textinput_timepicker = 2131624196;
    public static int material_time_chip = 2131624197;
    public static int material_time_input = 2131624198;
    public static int material_timepicker = 2131624199;
    public static int material_timepicker_dialog = 2131624200;
    public static int material_timepicker_textinput_display = 2131624201;
    public static int messenger_button_send_blue_large = 2131624202;
    public static int messenger_button_send_blue_round = 2131624203;
    public static int messenger_button_send_blue_small = 2131624204;
    public static int messenger_button_send_white_large = 2131624205;
    public static int messenger_button_send_white_round = 2131624206;
    public static int messenger_button_send_white_small = 2131624207;
    public static int mrn_common_base_toolbar = 2131624208;
    public static int mrn_common_default_toolbar = 2131624209;
    public static int mrn_common_error_layout = 2131624210;
    public static int mrn_common_loading_layout = 2131624211;
    public static int mrn_component_alert_prompt_layout = 2131624212;
    public static int mrn_component_listview_pull_to_refresh_header = 2131624213;
    public static int msi_action_sheet_dialog = 2131624214;
    public static int msi_connect_wifi_mongolian = 2131624215;
    public static int msi_message_dialog = 2131624216;
    public static int msi_picker = 2131624217;
    public static int msi_soft_keyboard_top_view = 2131624218;
    /**
     * The seven mtibase__ fields, with a double underscore, run from 2131624219 to 2131624225.
     * mtibase_pay_fail_dialog comes after them at 2131624226 because the second underscore sorts
     * before p.
     */
    public static int mtibase__alert_with_btn_content = 2131624219;
    public static int mtibase__alert_with_button = 2131624220;
    public static int mtibase__progress_dialog = 2131624221;
    public static int mtibase__toast_icon_error = 2131624222;
    public static int mtibase__toast_icon_right = 2131624223;
    public static int mtibase__toast_with_text = 2131624224;
    public static int mtibase__webview = 2131624225;
    public static int mtibase_pay_fail_dialog = 2131624226;
    /**
     * The seven mtic__ fields take 2131624227 through 2131624233, and the four mtmapsdk_ fields
     * follow from 2131624234 to 2131624237. mtic sorts first because i precedes m.
     */
    public static int mtic__actionbar = 2131624227;
    public static int mtic__base_payment_view = 2131624228;
    public static int mtic__business_info = 2131624229;
    public static int mtic__layout_content = 2131624230;
    public static int mtic__payment_more_view = 2131624231;
    public static int mtic__pulsating_dot_loading_dialog = 2131624232;
    public static int mtic__timer = 2131624233;
    public static int mtmapsdk_info_window_box = 2131624234;
    public static int mtmapsdk_infowindow_content = 2131624235;
    public static int mtmapsdk_mapview_internal = 2131624236;
    public static int mtmapsdk_zoom_control = 2131624237;
    /**
     * The 30 mtrl_ fields form the contiguous range 2131624238 to 2131624267. The mtrl_calendar_
     * and mtrl_picker_ groups inside it keep the same one-step spacing.
     */
    public static int mtrl_alert_dialog = 2131624238;
    public static int mtrl_alert_dialog_actions = 2131624239;
    public static int mtrl_alert_dialog_title = 2131624240;
    public static int mtrl_alert_select_dialog_item = 2131624241;
    public static int mtrl_alert_select_dialog_multichoice = 2131624242;
    public static int mtrl_alert_select_dialog_singlechoice = 2131624243;
    public static int mtrl_auto_complete_simple_item = 2131624244;
    public static int mtrl_calendar_day = 2131624245;
    public static int mtrl_calendar_day_of_week = 2131624246;
    public static int mtrl_calendar_days_of_week = 2131624247;
    public static int mtrl_calendar_horizontal = 2131624248;
    public static int mtrl_calendar_month = 2131624249;
    public static int mtrl_calendar_month_labeled = 2131624250;
    public static int mtrl_calendar_month_navigation = 2131624251;
    public static int mtrl_calendar_months = 2131624252;
    public static int mtrl_calendar_vertical = 2131624253;
    public static int mtrl_calendar_year = 2131624254;
    public static int mtrl_layout_snackbar = 2131624255;
    public static int mtrl_layout_snackbar_include = 2131624256;
    public static int mtrl_navigation_rail_item = 2131624257;
    public static int mtrl_picker_actions = 2131624258;
    public static int mtrl_picker_dialog = 2131624259;
    public static int mtrl_picker_fullscreen = 2131624260;
    public static int mtrl_picker_header_dialog = 2131624261;
    public static int mtrl_picker_header_fullscreen = 2131624262;
    public static int mtrl_picker_header_selection_text = 2131624263;
    public static int mtrl_picker_header_title_text = 2131624264;
    public static int mtrl_picker_header_toggle = 2131624265;
    public static int mtrl_picker_text_input_date = 2131624266;
    public static int mtrl_picker_text_input_date_range = 2131624267;
    public static int neo_loading_layout = 2131624268;
    public static int neo_placeholder_container = 2131624269;
    /**
     * new__titans_activity, at 2131624270, sits here rather than among the titans_ fields, which
     * start at 2131624411, because order follows the full name. A search for names beginning with
     * titans_ therefore does not find it.
     */
    public static int new__titans_activity = 2131624270;
    /**
     * new_msi_soft_keyboard_top_view, at 2131624271, is its own id, separate from
     * msi_soft_keyboard_top_view at 2131624218.
     */
    public static int new_msi_soft_keyboard_top_view = 2131624271;
    /**
     * The 15 notification_ fields take 2131624272 through 2131624286.
     */
    public static int notification_action = 2131624272;
    public static int notification_action_tombstone = 2131624273;
    public static int notification_media_action = 2131624274;
    public static int notification_media_cancel_action = 2131624275;
    public static int notification_template_big_media = 2131624276;
    public static int notification_template_big_media_custom = 2131624277;
    public static int notification_template_big_media_narrow = 2131624278;
    public static int notification_template_big_media_narrow_custom = 2131624279;
    public static int notification_template_custom_big = 2131624280;
    public static int notification_template_icon_group = 2131624281;
    public static int notification_template_lines_media = 2131624282;
    public static int notification_template_media = 2131624283;
    public static int notification_template_media_custom = 2131624284;
    public static int notification_template_part_chronometer = 2131624285;
    public static int notification_template_part_time = 2131624286;
    public static int oauth_proxy_activity_layout = 2131624287;
    public static int offline_debug_view = 2131624288;
    /**
     * The 23 passport_ fields run from 2131624289 to 2131624311. paybutton_generic follows at
     * 2131624312 because, at the third character, s precedes y.
     */
    public static int passport_check_dialog = 2131624289;
    public static int passport_dialog_base_bottom = 2131624290;
    public static int passport_input = 2131624291;
    public static int passport_input_check_view_item = 2131624292;
    public static int passport_input_email_suffix_item = 2131624293;
    public static int passport_input_ltr = 2131624294;
    public static int passport_loading_dialog = 2131624295;
    public static int passport_login_activity_main = 2131624296;
    public static int passport_login_activity_navigation = 2131624297;
    public static int passport_login_fragment_agency = 2131624298;
    public static int passport_login_fragment_base_verify_code = 2131624299;
    public static int passport_login_fragment_bind_mobile_phone = 2131624300;
    public static int passport_login_fragment_business_precheck = 2131624301;
    public static int passport_login_fragment_email_login = 2131624302;
    public static int passport_login_fragment_email_register = 2131624303;
    public static int passport_login_fragment_oauth_register = 2131624304;
    public static int passport_login_fragment_precheck = 2131624305;
    public static int passport_login_fragment_precheck_exp_a = 2131624306;
    public static int passport_mobile_phone_input = 2131624307;
    public static int passport_privacy_dialog = 2131624308;
    public static int passport_send_code_bottom_dialog = 2131624309;
    public static int passport_toolbar_customed = 2131624310;
    public static int passport_top_dialog = 2131624311;
    public static int paybutton_generic = 2131624312;
    /**
     * permission_activity_layout, at 2131624313, and permission_tip_layout, at 2131624314, each
     * differ from the common_ fields of the same tail, which are 2131624024 and 2131624025.
     */
    public static int permission_activity_layout = 2131624313;
    public static int permission_tip_layout = 2131624314;
    public static int price_block = 2131624315;
    public static int price_tags = 2131624316;
    public static int privacy_agreement_info_dialog_layout = 2131624317;
    /**
     * product_card_item is 2131624318 and productcard_item is 2131624320. They are separated by
     * productcard_add_to_cart_button, because the underscore in product_ sorts before the c in
     * productc. The six productcard_ fields each have a counterpart without the prefix that holds
     * a different id; for example, price_block is 2131624315 and productcard_price_block is
     * 2131624321.
     */
    public static int product_card_item = 2131624318;
    public static int productcard_add_to_cart_button = 2131624319;
    public static int productcard_item = 2131624320;
    public static int productcard_price_block = 2131624321;
    public static int productcard_price_tags = 2131624322;
    public static int productcard_promotion_tag_item = 2131624323;
    public static int productcard_spu_info_tag = 2131624324;
    public static int progress_layout = 2131624325;
    public static int promotion_tag_item = 2131624326;
    public static int pull_to_refresh_center_header = 2131624327;
    public static int pull_to_refresh_header = 2131624328;
    public static int push_panel = 2131624329;
    public static int recce_progress_dialog = 2131624330;
    public static int refresh_footer = 2131624331;
    /**
     * The ten roo_ fields take 2131624332 through 2131624341.
     */
    public static int roo_alert_dialog = 2131624332;
    public static int roo_alert_dialog_button_bar = 2131624333;
    public static int roo_alert_dialog_title = 2131624334;
    public static int roo_bottomsheet_layout = 2131624335;
    public static int roo_bottomsheet_title = 2131624336;
    public static int roo_select_dialog = 2131624337;
    public static int roo_select_dialog_item = 2131624338;
    public static int roo_select_dialog_multichoice = 2131624339;
    public static int roo_select_dialog_singlechoice = 2131624340;
    public static int roo_stepper_layout = 2131624341;
    public static int sailor_activity_camera = 2131624342;
    public static int sailor_dialog_content_layout = 2131624343;
    /**
     * The 38 sailor_im_ fields run from 2131624344 to 2131624381. The sailor_im_cb_title_bar_
     * names mirror the xm_sdk_title_bar_ names further down, but every one of them holds its own
     * value.
     */
    public static int sailor_im_cb_pop_msg_bottom_right = 2131624344;
    public static int sailor_im_cb_pop_msg_side_bottom_left = 2131624345;
    public static int sailor_im_cb_pop_msg_side_bottom_right = 2131624346;
    public static int sailor_im_cb_title_bar_left = 2131624347;
    public static int sailor_im_cb_title_bar_left_view = 2131624348;
    public static int sailor_im_cb_title_bar_middle = 2131624349;
    public static int sailor_im_cb_title_bar_middle_view = 2131624350;
    public static int sailor_im_cb_title_bar_right = 2131624351;
    public static int sailor_im_cb_title_bar_right_view = 2131624352;
    public static int sailor_im_cb_titlebar_normal = 2131624353;
    public static int sailor_im_custom_card_countdown_banner = 2131624354;
    public static int sailor_im_custom_card_element_button = 2131624355;
    public static int sailor_im_custom_card_element_button_group = 2131624356;
    public static int sailor_im_custom_card_element_image = 2131624357;
    public static int sailor_im_custom_card_element_text = 2131624358;
    public static int sailor_im_list_top_tips = 2131624359;
    public static int sailor_im_notification_view = 2131624360;
    public static int sailor_im_notification_view_above_adr12 = 2131624361;
    public static int sailor_im_notification_view_shop = 2131624362;
    public static int sailor_im_pop_banner = 2131624363;
    public static int sailor_im_pop_chat_custom_card_msg = 2131624364;
    public static int sailor_im_pop_chat_general_user_address_guide_msg = 2131624365;
    public static int sailor_im_pop_chat_general_user_delivery_type_note_msg = 2131624366;
    public static int sailor_im_pop_chat_own_voice_call_msg = 2131624367;
    public static int sailor_im_pop_chat_text_msg = 2131624368;
    public static int sailor_im_pop_chat_text_msg_with_translation = 2131624369;
    public static int sailor_im_pop_chat_voice_call_msg = 2131624370;
    public static int sailor_im_pop_msg_bottom_left = 2131624371;
    public static int sailor_im_pop_msg_bottom_right = 2131624372;
    public static int sailor_im_pop_msg_bottom_right_read = 2131624373;
    public static int sailor_im_pop_msg_bottom_right_sent = 2131624374;
    public static int sailor_im_pop_msg_gps = 2131624375;
    public static int sailor_im_pop_msg_side_bottom_left = 2131624376;
    public static int sailor_im_pop_msg_side_bottom_right = 2131624377;
    public static int sailor_im_pop_quick_action_plugin_item = 2131624378;
    public static int sailor_im_pop_quick_reply_item = 2131624379;
    public static int sailor_im_pop_quick_reply_plugin_option_view = 2131624380;
    /**
     * sailor_im_pop_send_panel_input_bar is 2131624381, which is not the same id as
     * cb_sailor_im_pop_send_panel_input_bar at 2131624016.
     */
    public static int sailor_im_pop_send_panel_input_bar = 2131624381;
    public static int scan_layout = 2131624382;
    public static int scan_mask = 2131624383;
    public static int search_bar_content = 2131624384;
    public static int section_footer = 2131624385;
    public static int select_dialog_item_material = 2131624386;
    public static int select_dialog_multichoice_material = 2131624387;
    public static int select_dialog_singlechoice_material = 2131624388;
    public static int shop_list = 2131624389;
    public static int snackbar_design_layout_include_mt = 2131624390;
    public static int snackbar_design_layout_mt = 2131624391;
    public static int spu_info_tag = 2131624392;
    public static int support_simple_spinner_dropdown_item = 2131624393;
    public static int swiper_page = 2131624394;
    /**
     * The eleven test_ fields take 2131624395 through 2131624405. The text_view_ fields after them
     * also stay in character order: with_theme precedes without because the underscore sorts
     * before o.
     */
    public static int test_action_chip = 2131624395;
    public static int test_chip_zero_corner_radius = 2131624396;
    public static int test_design_checkbox = 2131624397;
    public static int test_design_radiobutton = 2131624398;
    public static int test_exposed_dropdown_menu = 2131624399;
    public static int test_navigation_bar_item_layout = 2131624400;
    public static int test_reflow_chipgroup = 2131624401;
    public static int test_toolbar = 2131624402;
    public static int test_toolbar_custom_background = 2131624403;
    public static int test_toolbar_elevation = 2131624404;
    public static int test_toolbar_surface = 2131624405;
    public static int text_view_with_line_height_from_appearance = 2131624406;
    public static int text_view_with_line_height_from_layout = 2131624407;
    public static int text_view_with_line_height_from_style = 2131624408;
    public static int text_view_with_theme_line_height = 2131624409;
    public static int text_view_without_line_height = 2131624410;
    /**
     * The 20 titans_ fields occupy 2131624411 through 2131624430, and new__titans_activity lies
     * outside this range.
     */
    public static int titans_activity = 2131624411;
    public static int titans_container_error_layout = 2131624412;
    public static int titans_fragment = 2131624413;
    public static int titans_item_debug_offline = 2131624414;
    public static int titans_item_debug_offline_global = 2131624415;
    public static int titans_loading_item = 2131624416;
    public static int titans_media_activity = 2131624417;
    public static int titans_network_error_layout = 2131624418;
    public static int titans_picker_fragment_photo_picker = 2131624419;
    public static int titans_picker_item_photo = 2131624420;
    public static int titans_picker_picker_fragment_image_pager = 2131624421;
    public static int titans_picker_picker_item_pager = 2131624422;
    public static int titans_picker_toolbar = 2131624423;
    public static int titans_preview_video_float = 2131624424;
    public static int titans_protocol_badge = 2131624425;
    public static int titans_protocol_title_content_default = 2131624426;
    public static int titans_search_layout = 2131624427;
    public static int titans_title_bar = 2131624428;
    public static int titans_view_debug_offline = 2131624429;
    public static int titans_view_debug_offline_global = 2131624430;
    /**
     * upgrade_dialog_remind, at 2131624433, and dialog_upgrade_remind, at 2131624065, use the same
     * words in a different order and are unrelated ids.
     */
    public static int upgrade_dialog_downloaded = 2131624431;
    public static int upgrade_dialog_downloading = 2131624432;
    public static int upgrade_dialog_remind = 2131624433;
    public static int video_frame_list_select_frame = 2131624434;
    public static int video_frame_list_select_segment = 2131624435;
    public static int video_frame_list_view = 2131624436;
    public static int view_feedback_floating = 2131624437;
    public static int view_header_title = 2131624438;
    public static int view_liveness_privacy_policy = 2131624439;
    public static int view_loading_button = 2131624440;
    public static int view_shop_filter_bar = 2131624441;
    public static int view_shop_filter_list = 2131624442;
    public static int view_shop_filter_list_item = 2131624443;
    public static int view_tab_item = 2131624444;
    public static int wallet_test_layout = 2131624445;
    /**
     * wm_core_view_progress_round is 2131624446. It is distinct from common_view_progress_round at
     * 2131624030, which has the same tail.
     */
    public static int wm_core_view_progress_round = 2131624446;
    public static int wm_page_common_actionbar = 2131624447;
    public static int wm_tmatrix_dynamic_dialog_skeleton_fully_dynamic_content_layout_new = 2131624448;
    public static int wm_tmatrix_dynamic_dialog_skeleton_single_module_layout = 2131624449;
    /**
     * The 77 xm_sdk_ fields span 2131624450 to 2131624526. Inside the group, xm_sdk_chat_ names
     * precede xm_sdk_chatmsg_ names because the underscore sorts before m, so
     * xm_sdk_chat_unknown_msg at 2131624470 directly precedes xm_sdk_chatmsg_emotion_content at
     * 2131624471.
     */
    public static int xm_sdk_activity_session = 2131624450;
    public static int xm_sdk_activity_video_play = 2131624451;
    public static int xm_sdk_activity_video_record = 2131624452;
    public static int xm_sdk_chat_event_msg = 2131624453;
    public static int xm_sdk_chat_file_msg = 2131624454;
    public static int xm_sdk_chat_link_msg = 2131624455;
    public static int xm_sdk_chat_long_text_content = 2131624456;
    public static int xm_sdk_chat_msg_avatar_default = 2131624457;
    public static int xm_sdk_chat_msg_avatar_view = 2131624458;
    public static int xm_sdk_chat_msg_bubble_left = 2131624459;
    public static int xm_sdk_chat_msg_bubble_right = 2131624460;
    public static int xm_sdk_chat_msg_frame = 2131624461;
    public static int xm_sdk_chat_msg_status_below = 2131624462;
    public static int xm_sdk_chat_msg_time_layout = 2131624463;
    public static int xm_sdk_chat_multi_link_msg = 2131624464;
    public static int xm_sdk_chat_multi_link_msg_rich_card_head = 2131624465;
    public static int xm_sdk_chat_multi_link_msg_rich_card_item = 2131624466;
    public static int xm_sdk_chat_progress_bar = 2131624467;
    public static int xm_sdk_chat_pub_link_msg = 2131624468;
    public static int xm_sdk_chat_text_msg = 2131624469;
    public static int xm_sdk_chat_unknown_msg = 2131624470;
    public static int xm_sdk_chatmsg_emotion_content = 2131624471;
    public static int xm_sdk_chatmsg_voice_left = 2131624472;
    public static int xm_sdk_chatmsg_voice_right = 2131624473;
    public static int xm_sdk_custom_status_container_layout = 2131624474;
    public static int xm_sdk_dialog_session = 2131624475;
    public static int xm_sdk_emotion_option_view = 2131624476;
    public static int xm_sdk_emotion_panel = 2131624477;
    public static int xm_sdk_emotion_popup_panel = 2131624478;
    public static int xm_sdk_empty = 2131624479;
    public static int xm_sdk_extra_panel = 2131624480;
    public static int xm_sdk_fargment_session = 2131624481;
    public static int xm_sdk_gif_view = 2131624482;
    public static int xm_sdk_img_view = 2131624483;
    public static int xm_sdk_imui_dialog_activity_profile_show_tips = 2131624484;
    public static int xm_sdk_msg_default_inner_side_layout = 2131624485;
    public static int xm_sdk_msg_default_top_side_layout = 2131624486;
    public static int xm_sdk_msg_forward_container_layout = 2131624487;
    public static int xm_sdk_msg_image_content = 2131624488;
    public static int xm_sdk_msg_side_bottom_default = 2131624489;
    public static int xm_sdk_msg_side_inner_default = 2131624490;
    public static int xm_sdk_msg_side_top_default = 2131624491;
    public static int xm_sdk_msg_status = 2131624492;
    public static int xm_sdk_msg_status_layout = 2131624493;
    public static int xm_sdk_msg_view_video = 2131624494;
    public static int xm_sdk_pager_view = 2131624495;
    public static int xm_sdk_pull_to_refresh_header_vertical = 2131624496;
    public static int xm_sdk_send_panel = 2131624497;
    public static int xm_sdk_send_panel_forbidden = 2131624498;
    public static int xm_sdk_send_panel_input_bar_emotion = 2131624499;
    public static int xm_sdk_send_panel_input_bar_empty = 2131624500;
    public static int xm_sdk_send_panel_layout = 2131624501;
    public static int xm_sdk_send_panel_option_view_item_big = 2131624502;
    public static int xm_sdk_send_panel_option_view_item_label = 2131624503;
    public static int xm_sdk_send_panel_option_view_item_small = 2131624504;
    public static int xm_sdk_send_panel_option_view_tab_item = 2131624505;
    public static int xm_sdk_send_panel_plugin_corner_mark = 2131624506;
    public static int xm_sdk_send_panel_plugin_editor = 2131624507;
    public static int xm_sdk_send_panel_plugin_extra_item = 2131624508;
    public static int xm_sdk_send_panel_plugin_icon = 2131624509;
    public static int xm_sdk_send_panel_plugin_icon_with_corner = 2131624510;
    public static int xm_sdk_send_panel_plugin_send_msg = 2131624511;
    public static int xm_sdk_send_panel_plugin_voice = 2131624512;
    public static int xm_sdk_send_panel_plugin_voice_recording_window = 2131624513;
    public static int xm_sdk_title_bar_left = 2131624514;
    public static int xm_sdk_title_bar_left_view = 2131624515;
    public static int xm_sdk_title_bar_middle = 2131624516;
    public static int xm_sdk_title_bar_middle_view = 2131624517;
    public static int xm_sdk_title_bar_right = 2131624518;
    public static int xm_sdk_title_bar_right_view = 2131624519;
    public static int xm_sdk_titlebar_normal = 2131624520;
    public static int xm_sdk_toast_icon_view = 2131624521;
    public static int xm_sdk_view_adaptive_image = 2131624522;
    public static int xm_sdk_widget_at = 2131624523;
    public static int xm_sdk_widget_group_announcement = 2131624524;
    public static int xm_sdk_widget_unread_bottom = 2131624525;
    public static int xm_sdk_widget_unread_top = 2131624526;
    /**
     * The nine yoda_ fields end the run at 2131624535, the largest value here. That value is
     * 15859112 below Integer.MAX_VALUE, 2147483647, and every value is positive, so the difference
     * between any two ids is at most 599 and fits in an int without overflow.
     */
    public static int yoda_activity_confirm = 2131624527;
    public static int yoda_button_effective_other_confirm = 2131624528;
    public static int yoda_common_dialog_layout = 2131624529;
    public static int yoda_fragment_infoerror = 2131624530;
    public static int yoda_fragment_voiceprint = 2131624531;
    public static int yoda_fragment_webview = 2131624532;
    public static int yoda_knb_activity_layout = 2131624533;
    public static int yoda_layout_progress = 2131624534;
    /**
     * The last value minus the first plus one gives 2131624535 − 2131623936 + 1 = 600, which
     * equals the number of fields declared. With the one-step rise between neighbours, this shows
     * the run has no gap and no repeated value, so each id picks out exactly one name.
     */
    public static int yoda_waiting_dialog_layout = 2131624535;
}
