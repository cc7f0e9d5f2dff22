/*
 * Maps layout names to integer identifiers, with one public static int field per name and no
 * methods or behavior beyond holding the values. The fields are listed in alphabetical order by
 * name, and their values rise strictly in the same order, so every value is distinct and a number
 * found at runtime matches at most one field. The values come in contiguous runs separated by gaps
 * where numbers are skipped. The fields are not final, so each is read from the class at runtime
 * rather than copied into callers, and an assignment from anywhere changes what every later reader
 * sees.
 */
package com.sankuai.xm.imui;

/**
 * Every member is static and the class is final, so code reaches the identifiers through the class
 * name, as in LayoutIds.xm_sdk_send_panel, never through a subclass.
 */
public final class LayoutIds {

    /**
     * Assigned when the class is initialized. Without final these are not compile-time constants,
     * so they cannot serve as switch case labels, and matching a stored id against them needs
     * equality checks instead.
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
    /**
     * The run starting at abc_action_bar_title_item climbs by one per field up to 2131623946. Here
     * 2131623947 is skipped, so neighbours in name order are not always one apart, and no field's
     * value can be computed from its position.
     */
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
    public static int actionbar_button = 2131623964;
    /**
     * Another gap: actionbar_button holds 2131623964, and this field jumps to 2131623976, twelve
     * higher, with no field for the values between.
     */
    public static int activity_oauth_webview = 2131623976;
    public static int activity_permission_guard = 2131623977;
    /**
     * The commonui_ group runs contiguously from 2131624032 to 2131624040.
     * default_permissionner_item_layout then resumes at 2131624042, skipping 2131624041.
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
     * The design_ fields continue from 2131624043 through 2131624055 with no holes, one step per
     * field.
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
     * empty_text, info_empty_view and xm_sdk_empty each hold a separate value, 2131624067,
     * 2131624111 and 2131624479, so they are not interchangeable.
     */
    public static int empty_text = 2131624067;
    public static int error = 2131624068;
    public static int error_default = 2131624069;
    public static int info_empty_view = 2131624111;
    /**
     * list_footer_more sits 68 above info_empty_view (2131624179 − 2131624111), and
     * notification_action sits 93 above list_footer_more (2131624272 − 2131624179).
     */
    public static int list_footer_more = 2131624179;
    /**
     * The notification_ run has fifteen fields from 2131624272 to 2131624286. The difference, 14,
     * matches the fourteen steps between fifteen fields, so the run has no holes.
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
    /**
     * 2131624326 is skipped between progress_layout and the pull_to_refresh_ fields, so
     * pull_to_refresh_center_header is two above progress_layout rather than one.
     */
    public static int progress_layout = 2131624325;
    public static int pull_to_refresh_center_header = 2131624327;
    public static int pull_to_refresh_header = 2131624328;
    /**
     * The select_dialog_ variants are contiguous at 2131624386 to 2131624388, and the snackbar_
     * pair after them resumes at 2131624390.
     */
    public static int select_dialog_item_material = 2131624386;
    public static int select_dialog_multichoice_material = 2131624387;
    public static int select_dialog_singlechoice_material = 2131624388;
    public static int snackbar_design_layout_include_mt = 2131624390;
    public static int snackbar_design_layout_mt = 2131624391;
    /**
     * At 2131624393 this skips 2131624392 after snackbar_design_layout_mt, and it is the last
     * value before the xm_sdk_ block.
     */
    public static int support_simple_spinner_dropdown_item = 2131624393;
    /**
     * The xm_sdk_ block is fully contiguous. It starts here at 2131624450 and ends at 2131624526
     * on xm_sdk_widget_unread_top, and the difference, 76, equals the steps between its first and
     * last field, so each field is exactly one above the one before.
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
    /**
     * The left and right bubble layouts hold adjacent values, 2131624459 and 2131624460. Code
     * choosing a side has to name the field it wants, since nothing here pairs them.
     */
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
    /**
     * xm_sdk_send_panel and its longer-named variants run from 2131624497 through 2131624513 in
     * name order. xm_sdk_send_panel_layout, at 2131624501, is a separate value from
     * xm_sdk_send_panel itself.
     */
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
    /**
     * The title bar fields alternate between a base name and its _view form across 2131624514 to
     * 2131624519, so each base and _view pair differs by one.
     */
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
    /**
     * This is the highest value in the class, so any id above 2131624526 matches no field here.
     */
    public static int xm_sdk_widget_unread_top = 2131624526;
}
