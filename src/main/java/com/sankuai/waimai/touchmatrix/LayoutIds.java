/*
 * Holds a flat table of named int numbers for layouts, one public static field per name, with no
 * logic beyond an empty constructor. Callers read a field by its name to get its number; nothing
 * here maps a number back to a name. Values rise down the list as the names rise in character-code
 * order. The whole range, 2131623936 to 2131624449, lies above every value in ViewIds, so a number
 * from this table never equals one from that table.
 */
package com.sankuai.waimai.touchmatrix;

/**
 * The fields are public, static and not final, so they are not compile-time constants: javac does
 * not inline them into callers, any class may reassign them at runtime, and they cannot be used as
 * case labels in a switch.
 */
public final class LayoutIds {
    /**
     * The abc_ run steps by one per field, e.g. abc_action_bar_title_item 2131623936 then
     * abc_action_bar_up_container 2131623937, ending with abc_tooltip at 2131623963.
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
     * The sequence jumps here: abc_tooltip is 2131623963 and this field is 2131623977, a step of
     * 14, so a value cannot be worked out by counting fields from the top.
     */
    public static int activity_permission_guard = 2131623977;
    public static int default_permissionner_item_layout = 2131624042;
    /**
     * The design_ fields run without gaps from 2131624043 to 2131624055, one per field.
     */
    public static int design_bottom_navigation_item = 2131624043;
    public static int design_bottom_sheet_dialog = 2131624044;
    public static int design_layout_snackbar = 2131624045;
    public static int design_layout_snackbar_include = 2131624046;
    public static int design_layout_tab_icon = 2131624047;
    public static int design_layout_tab_text = 2131624048;
    /**
     * ViewIds also has a field with this name, valued 2131427752. The two are unrelated, so
     * reading it from the wrong class still compiles but gives a different number.
     */
    public static int design_menu_item_action_area = 2131624049;
    public static int design_navigation_item = 2131624050;
    public static int design_navigation_item_header = 2131624051;
    public static int design_navigation_item_separator = 2131624052;
    public static int design_navigation_item_subheader = 2131624053;
    public static int design_navigation_menu = 2131624054;
    public static int design_navigation_menu_item = 2131624055;
    public static int knb_error_item = 2131624150;
    public static int knb_web_title_bar = 2131624153;
    public static int msi_action_sheet_dialog = 2131624214;
    public static int msi_connect_wifi_mongolian = 2131624215;
    /**
     * Fifteen notification_ fields take the fifteen consecutive values 2131624272 through
     * 2131624286.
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
     * Ten roo_ fields take 2131624332 through 2131624341 in name order, e.g. roo_select_dialog
     * 2131624337 before roo_select_dialog_item 2131624338.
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
    public static int select_dialog_item_material = 2131624386;
    public static int select_dialog_multichoice_material = 2131624387;
    public static int select_dialog_singlechoice_material = 2131624388;
    /**
     * The _include_mt name comes before the shorter _mt name because 'i' sorts before 'm', and the
     * values 2131624390 and 2131624391 follow that order.
     */
    public static int snackbar_design_layout_include_mt = 2131624390;
    public static int snackbar_design_layout_mt = 2131624391;
    public static int support_simple_spinner_dropdown_item = 2131624393;
    public static int titans_media_activity = 2131624417;
    public static int titans_picker_fragment_photo_picker = 2131624419;
    public static int titans_picker_item_photo = 2131624420;
    public static int titans_picker_picker_fragment_image_pager = 2131624421;
    public static int titans_picker_picker_item_pager = 2131624422;
    public static int titans_picker_toolbar = 2131624423;
    public static int titans_preview_video_float = 2131624424;
    /**
     * This holds the highest value after 2131624448. A name added in character-code order with a
     * value between its neighbours keeps the rising pattern the rest of the table follows.
     */
    public static int wm_tmatrix_dynamic_dialog_skeleton_fully_dynamic_content_layout_new = 2131624448;
    public static int wm_tmatrix_dynamic_dialog_skeleton_single_module_layout = 2131624449;


    /**
     * Instances carry no state, since every member is static.
     */
    public LayoutIds() {
    }
}
