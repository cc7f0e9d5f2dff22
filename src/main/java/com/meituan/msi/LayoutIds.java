/*
 * Holds a flat table of named integer ids as public static int fields of one class, with no
 * methods and no instance state, so callers read each one as LayoutIds.name. The fields are listed
 * in alphabetical order of name and their values rise strictly with that order, from 2131623936
 * for the first to 2131624535 for the last, so no two names share a value. The values are not all
 * one apart: some steps jump, such as 2131623964 to 2131623968. Because the fields are static but
 * not final, they are not constant expressions: they cannot serve as switch case labels and are
 * read at run time, and a write from any code changes the value every later reader sees.
 */
package com.meituan.msi;

/**
 * Declared final, so it cannot be subclassed; it declares no constructor, so the implicit public
 * one exists, but an instance would carry nothing because every field is static.
 */
public final class LayoutIds {
    /**
     * First and smallest id in the table; the abc_ entries that follow run one apart, from
     * 2131623936 here to 2131623963 for abc_tooltip, twenty-eight names over twenty-eight
     * consecutive values.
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
     * This value, 2131623964, ends the first consecutive run; the next field is 2131623968, a step
     * of four, so code must not derive one id by adding an offset to another.
     */
    public static int actionbar_button = 2131623964;

    public static int activity_endisable_service = 2131623968;

    public static int activity_main = 2131623974;

    public static int activity_oauth_webview = 2131623976;

    public static int activity_permission_guard = 2131623977;

    public static int activity_q_r_scan = 2131623978;

    /**
     * The commonui_ entries run one apart from 2131624032 to 2131624040, nine names, and start 54
     * above activity_q_r_scan at 2131623978.
     */
    public static int commonui_action_bar_address_title = 2131624032;

    public static int commonui_action_bar_double_tab = 2131624033;

    public static int commonui_action_bar_location = 2131624034;

    public static int commonui_action_bar_search_box = 2131624035;

    public static int commonui_dialog_list_textview = 2131624036;

    public static int commonui_dialog_list_view = 2131624037;

    public static int commonui_dialog_unified_layout = 2131624038;

    public static int commonui_empty_page = 2131624039;

    public static int commonui_sales_promotion_layout = 2131624040;

    public static int default_permissionner_item_layout = 2131624042;

    /**
     * The design_ entries are consecutive from 2131624043 to 2131624055, thirteen names over
     * thirteen values.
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

    /**
     * empty_text, error and error_default take three consecutive values, 2131624067 to 2131624069,
     * while the next field jumps to 2131624089.
     */
    public static int empty_text = 2131624067;

    public static int error = 2131624068;

    public static int error_default = 2131624069;

    public static int fragment_face_detection_sub_fragment1 = 2131624089;

    public static int fragment_face_detection_sub_fragment2 = 2131624090;

    /**
     * Ten above fragment_face_detection_sub_fragment2 at 2131624090, another point where
     * neighbouring names are not neighbouring values.
     */
    public static int fragment_third_party_verify = 2131624100;

    public static int info_empty_view = 2131624111;

    public static int knb_error_item = 2131624150;

    public static int knb_web_title_bar = 2131624153;

    public static int list_footer_more = 2131624179;

    public static int mapsdk_default_info_window_view = 2131624186;

    public static int mapsdk_info_window_box = 2131624187;

    /**
     * The mrn_ entries, 2131624208 to 2131624213, are followed directly by the msi_ entries from
     * 2131624214, so eleven names here form one run of eleven values.
     */
    public static int mrn_common_base_toolbar = 2131624208;

    public static int mrn_common_default_toolbar = 2131624209;

    public static int mrn_common_error_layout = 2131624210;

    public static int mrn_common_loading_layout = 2131624211;

    public static int mrn_component_alert_prompt_layout = 2131624212;

    public static int mrn_component_listview_pull_to_refresh_header = 2131624213;

    /**
     * The msi_ run ends at 2131624218 with msi_soft_keyboard_top_view;
     * new_msi_soft_keyboard_top_view further down has its own value, 2131624271, placed by its
     * name under n rather than beside this group.
     */
    public static int msi_action_sheet_dialog = 2131624214;

    public static int msi_connect_wifi_mongolian = 2131624215;

    public static int msi_message_dialog = 2131624216;

    public static int msi_picker = 2131624217;

    public static int msi_soft_keyboard_top_view = 2131624218;

    /**
     * The mtmapsdk_ entries are consecutive from 2131624234 to 2131624237, separate from the
     * mapsdk_ pair at 2131624186 and 2131624187.
     */
    public static int mtmapsdk_info_window_box = 2131624234;

    public static int mtmapsdk_infowindow_content = 2131624235;

    public static int mtmapsdk_mapview_internal = 2131624236;

    public static int mtmapsdk_zoom_control = 2131624237;

    public static int mtrl_layout_snackbar = 2131624255;

    public static int mtrl_layout_snackbar_include = 2131624256;

    public static int new_msi_soft_keyboard_top_view = 2131624271;

    /**
     * The notification_ entries run one apart from 2131624272 to 2131624286, fifteen names.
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

    public static int passport_toolbar_customed = 2131624310;

    public static int progress_layout = 2131624325;

    public static int pull_to_refresh_center_header = 2131624327;

    public static int pull_to_refresh_header = 2131624328;

    /**
     * The roo_ entries are consecutive from 2131624332 to 2131624341, ten names.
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

    /**
     * scan_mask is 2131624383, 42 above roo_stepper_layout at 2131624341, and the select_dialog_
     * entries resume at 2131624386.
     */
    public static int scan_mask = 2131624383;

    public static int select_dialog_item_material = 2131624386;

    public static int select_dialog_multichoice_material = 2131624387;

    public static int select_dialog_singlechoice_material = 2131624388;

    public static int snackbar_design_layout_include_mt = 2131624390;

    public static int snackbar_design_layout_mt = 2131624391;

    public static int support_simple_spinner_dropdown_item = 2131624393;

    /**
     * The titans_ entries start at 2131624411; after titans_fragment at 2131624413 the next value
     * is 2131624416, and from there they run one apart to 2131624428.
     */
    public static int titans_activity = 2131624411;

    public static int titans_container_error_layout = 2131624412;

    public static int titans_fragment = 2131624413;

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

    /**
     * The upgrade_dialog_ entries take 2131624431 to 2131624433, and wm_page_common_actionbar
     * follows at 2131624447.
     */
    public static int upgrade_dialog_downloaded = 2131624431;

    public static int upgrade_dialog_downloading = 2131624432;

    public static int upgrade_dialog_remind = 2131624433;

    public static int wm_page_common_actionbar = 2131624447;

    /**
     * The xm_sdk_ entries span 2131624450 to 2131624526 with sixty-one names over seventy-seven
     * values, so several steps inside the group skip values.
     */
    public static int xm_sdk_activity_session = 2131624450;

    public static int xm_sdk_activity_video_play = 2131624451;

    public static int xm_sdk_activity_video_record = 2131624452;

    public static int xm_sdk_chat_event_msg = 2131624453;

    public static int xm_sdk_chat_file_msg = 2131624454;

    public static int xm_sdk_chat_link_msg = 2131624455;

    public static int xm_sdk_chat_long_text_content = 2131624456;

    /**
     * Six above xm_sdk_chat_long_text_content at 2131624456, the largest jump between neighbours
     * inside the xm_sdk_ group.
     */
    public static int xm_sdk_chat_msg_status_below = 2131624462;

    public static int xm_sdk_chat_msg_time_layout = 2131624463;

    public static int xm_sdk_chat_multi_link_msg = 2131624464;

    public static int xm_sdk_chat_multi_link_msg_rich_card_head = 2131624465;

    public static int xm_sdk_chat_multi_link_msg_rich_card_item = 2131624466;

    public static int xm_sdk_chat_progress_bar = 2131624467;

    public static int xm_sdk_chat_pub_link_msg = 2131624468;

    public static int xm_sdk_chat_text_msg = 2131624469;

    public static int xm_sdk_chatmsg_emotion_content = 2131624471;

    public static int xm_sdk_chatmsg_voice_left = 2131624472;

    public static int xm_sdk_chatmsg_voice_right = 2131624473;

    public static int xm_sdk_custom_status_container_layout = 2131624474;

    public static int xm_sdk_dialog_session = 2131624475;

    public static int xm_sdk_empty = 2131624479;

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

    public static int xm_sdk_pull_to_refresh_header_vertical = 2131624496;

    public static int xm_sdk_send_panel = 2131624497;

    public static int xm_sdk_send_panel_forbidden = 2131624498;

    public static int xm_sdk_send_panel_input_bar_emotion = 2131624499;

    public static int xm_sdk_send_panel_input_bar_empty = 2131624500;

    public static int xm_sdk_send_panel_layout = 2131624501;

    public static int xm_sdk_send_panel_option_view_item_big = 2131624502;

    /**
     * Two above xm_sdk_send_panel_option_view_item_big at 2131624502, so even adjacent fields with
     * a shared prefix can differ by more than one.
     */
    public static int xm_sdk_send_panel_option_view_item_small = 2131624504;

    public static int xm_sdk_send_panel_option_view_tab_item = 2131624505;

    public static int xm_sdk_send_panel_plugin_editor = 2131624507;

    public static int xm_sdk_send_panel_plugin_extra_item = 2131624508;

    public static int xm_sdk_send_panel_plugin_icon = 2131624509;

    public static int xm_sdk_send_panel_plugin_send_msg = 2131624511;

    public static int xm_sdk_send_panel_plugin_voice = 2131624512;

    public static int xm_sdk_title_bar_left = 2131624514;

    public static int xm_sdk_title_bar_left_view = 2131624515;

    public static int xm_sdk_title_bar_middle = 2131624516;

    public static int xm_sdk_title_bar_middle_view = 2131624517;

    public static int xm_sdk_title_bar_right = 2131624518;

    public static int xm_sdk_title_bar_right_view = 2131624519;

    public static int xm_sdk_titlebar_normal = 2131624520;

    public static int xm_sdk_view_adaptive_image = 2131624522;

    public static int xm_sdk_widget_at = 2131624523;

    public static int xm_sdk_widget_group_announcement = 2131624524;

    public static int xm_sdk_widget_unread_bottom = 2131624525;

    public static int xm_sdk_widget_unread_top = 2131624526;

    /**
     * The yoda_ entries close the table as nine consecutive values from 2131624527 to 2131624535,
     * the first of them exactly one above xm_sdk_widget_unread_top at 2131624526.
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
     * Holds the largest id in the table, 2131624535.
     */
    public static int yoda_waiting_dialog_layout = 2131624535;
}
