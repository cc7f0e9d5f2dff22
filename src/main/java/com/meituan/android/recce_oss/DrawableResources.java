/*
 * Holds a flat table of named int values, one public static field per name, with no methods and no
 * logic. Other code reads a field by name to get its number. Because the fields are static, each
 * exists once per loaded class rather than once per instance. The fields are not final, so javac
 * does not inline them as compile-time constants: every read goes through the field at run time.
 * Any code with access can also reassign one, after which every later reader sees the new value.
 * Entries appear in ascending numeric order.
 */
package com.meituan.android.recce_oss;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so the implicit public
 * no-argument one exists, but an instance carries no state because every member is static.
 */
public final class DrawableResources {
    /**
     * Consecutive entries in an unbroken run differ by exactly one, as here 2131230793 and then
     * 2131230794 on the next line. Within such a run, any value equals the run's first value plus
     * the field's position in it.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230793;
    public static int abc_action_bar_item_background_material = 2131230794;
    public static int abc_btn_borderless_material = 2131230795;
    public static int abc_btn_check_material = 2131230796;
    public static int abc_btn_check_material_anim = 2131230797;
    public static int abc_btn_check_to_on_mtrl_000 = 2131230798;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230799;
    public static int abc_btn_colored_material = 2131230800;
    public static int abc_btn_default_mtrl_shape = 2131230801;
    public static int abc_btn_radio_material = 2131230802;
    public static int abc_btn_radio_material_anim = 2131230803;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230804;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230805;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230806;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230807;
    public static int abc_cab_background_internal_bg = 2131230808;
    public static int abc_cab_background_top_material = 2131230809;
    public static int abc_cab_background_top_mtrl_alpha = 2131230810;
    public static int abc_control_background_material = 2131230811;
    public static int abc_dialog_material_background = 2131230812;
    public static int abc_edit_text_material = 2131230813;
    public static int abc_ic_ab_back_material = 2131230814;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230815;
    public static int abc_ic_clear_material = 2131230816;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230817;
    public static int abc_ic_go_search_api_material = 2131230818;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230819;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230820;
    public static int abc_ic_menu_overflow_material = 2131230821;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230822;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230823;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230824;
    public static int abc_ic_search_api_material = 2131230825;
    public static int abc_ic_voice_search_api_material = 2131230826;
    public static int abc_item_background_holo_dark = 2131230827;
    public static int abc_item_background_holo_light = 2131230828;
    public static int abc_list_divider_material = 2131230829;
    public static int abc_list_divider_mtrl_alpha = 2131230830;
    public static int abc_list_focused_holo = 2131230831;
    public static int abc_list_longpressed_holo = 2131230832;
    public static int abc_list_pressed_holo_dark = 2131230833;
    public static int abc_list_pressed_holo_light = 2131230834;
    public static int abc_list_selector_background_transition_holo_dark = 2131230835;
    public static int abc_list_selector_background_transition_holo_light = 2131230836;
    public static int abc_list_selector_disabled_holo_dark = 2131230837;
    public static int abc_list_selector_disabled_holo_light = 2131230838;
    public static int abc_list_selector_holo_dark = 2131230839;
    public static int abc_list_selector_holo_light = 2131230840;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230841;
    public static int abc_popup_background_mtrl_mult = 2131230842;
    public static int abc_ratingbar_indicator_material = 2131230843;
    public static int abc_ratingbar_material = 2131230844;
    public static int abc_ratingbar_small_material = 2131230845;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230846;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230847;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230848;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230849;
    public static int abc_scrubber_track_mtrl_alpha = 2131230850;
    public static int abc_seekbar_thumb_material = 2131230851;
    public static int abc_seekbar_tick_mark_material = 2131230852;
    public static int abc_seekbar_track_material = 2131230853;
    public static int abc_spinner_mtrl_am_alpha = 2131230854;
    public static int abc_spinner_textfield_background_material = 2131230855;
    public static int abc_star_black_48dp = 2131230856;
    public static int abc_star_half_black_48dp = 2131230857;
    public static int abc_switch_thumb_material = 2131230858;
    public static int abc_switch_track_mtrl_alpha = 2131230859;
    public static int abc_tab_indicator_material = 2131230860;
    public static int abc_tab_indicator_mtrl_alpha = 2131230861;
    public static int abc_text_cursor_material = 2131230862;
    public static int abc_text_select_handle_left_mtrl = 2131230863;
    public static int abc_text_select_handle_middle_mtrl = 2131230864;
    public static int abc_text_select_handle_right_mtrl = 2131230865;
    public static int abc_textfield_activated_mtrl_alpha = 2131230866;
    public static int abc_textfield_default_mtrl_alpha = 2131230867;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230868;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230869;
    public static int abc_textfield_search_material = 2131230870;
    public static int abc_vector_test = 2131230871;
    /**
     * The sequence is not contiguous: the previous field holds 2131230871 and this one holds
     * 2131230885, a jump of 14. Code must not assume the values form one unbroken range, or
     * compute one field's value from another across such a break.
     */
    public static int avd_hide_password = 2131230885;
    public static int avd_show_password = 2131230886;
    /**
     * Another jump happens here, from 2131230886 to 2131230923. Within the following run of eight
     * names the values again rise by one, ending at 2131230930.
     */
    public static int btn_checkbox_checked_mtrl = 2131230923;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230924;
    public static int btn_checkbox_unchecked_mtrl = 2131230925;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230926;
    public static int btn_radio_off_mtrl = 2131230927;
    public static int btn_radio_off_to_on_mtrl_animation = 2131230928;
    public static int btn_radio_on_mtrl = 2131230929;
    public static int btn_radio_on_to_off_mtrl_animation = 2131230930;
    /**
     * Values jump from 2131230930 to 2131231107 here; the five fields in this run hold 2131231107
     * through 2131231111.
     */
    public static int design_fab_background = 2131231107;
    public static int design_ic_visibility = 2131231108;
    public static int design_ic_visibility_off = 2131231109;
    public static int design_password_eye = 2131231110;
    public static int design_snackbar_background = 2131231111;
    /**
     * This field and the next are not adjacent in value: 2131231233 is followed by 2131231237, a
     * gap of four. The run that starts at ic_m3_chip_check then climbs by one from 2131231246 to
     * 2131231252.
     */
    public static int ic_clock_black_24dp = 2131231233;
    public static int ic_keyboard_black_24dp = 2131231237;
    public static int ic_m3_chip_check = 2131231246;
    public static int ic_m3_chip_checked_circle = 2131231247;
    public static int ic_m3_chip_close = 2131231248;
    public static int ic_mtrl_checked_circle = 2131231249;
    public static int ic_mtrl_chip_checked_black = 2131231250;
    public static int ic_mtrl_chip_checked_circle = 2131231251;
    public static int ic_mtrl_chip_close_circle = 2131231252;
    /**
     * The m3_ run spans 2131231415 to 2131231422, eight values in a row. The next field resumes at
     * 2131231427, so the four values between them have no name in this table.
     */
    public static int m3_appbar_background = 2131231415;
    public static int m3_popupmenu_background_overlay = 2131231416;
    public static int m3_radiobutton_ripple = 2131231417;
    public static int m3_selection_control_ripple = 2131231418;
    public static int m3_tabs_background = 2131231419;
    public static int m3_tabs_line_indicator = 2131231420;
    public static int m3_tabs_rounded_line_indicator = 2131231421;
    public static int m3_tabs_transparent_background = 2131231422;
    /**
     * The material_ fields hold ten consecutive values, 2131231427 through 2131231436.
     */
    public static int material_cursor_drawable = 2131231427;
    public static int material_ic_calendar_black_24dp = 2131231428;
    public static int material_ic_clear_black_24dp = 2131231429;
    public static int material_ic_edit_black_24dp = 2131231430;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231431;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231432;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231433;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231434;
    public static int material_ic_menu_arrow_down_black_24dp = 2131231435;
    public static int material_ic_menu_arrow_up_black_24dp = 2131231436;
    /**
     * Jump from 2131231436 to 2131231521. From here the mtrl_ fields and navigation_empty_icon run
     * unbroken up to 2131231531.
     */
    public static int mtrl_dialog_background = 2131231521;
    public static int mtrl_dropdown_arrow = 2131231522;
    public static int mtrl_ic_arrow_drop_down = 2131231523;
    public static int mtrl_ic_arrow_drop_up = 2131231524;
    public static int mtrl_ic_cancel = 2131231525;
    public static int mtrl_ic_error = 2131231526;
    public static int mtrl_navigation_bar_item_background = 2131231527;
    public static int mtrl_popupmenu_background = 2131231528;
    public static int mtrl_popupmenu_background_overlay = 2131231529;
    public static int mtrl_tabs_default_indicator = 2131231530;
    public static int navigation_empty_icon = 2131231531;
    /**
     * The notification_ run starts at 2131231536 and rises by one per field through
     * notification_icon_background at 2131231543.
     */
    public static int notification_action_background = 2131231536;
    public static int notification_bg = 2131231537;
    public static int notification_bg_low = 2131231538;
    public static int notification_bg_low_normal = 2131231539;
    public static int notification_bg_low_pressed = 2131231540;
    public static int notification_bg_normal = 2131231541;
    public static int notification_bg_normal_pressed = 2131231542;
    public static int notification_icon_background = 2131231543;
    /**
     * 2131231544 is skipped: the previous field holds 2131231543 and this one holds 2131231545. A
     * lookup or range check keyed on the value must not assume every integer between the first and
     * last field has a name.
     */
    public static int notification_template_icon_bg = 2131231545;
    public static int notification_template_icon_low_bg = 2131231546;
    public static int notification_tile_bg = 2131231547;
    public static int notify_panel_notification_icon_bg = 2131231548;
    /**
     * The recce names hold four consecutive values, 2131231646 to 2131231649.
     * recce__progress_dialog_logo, with its double underscore, is a separate identifier from any
     * single-underscore spelling, so a reference has to match it exactly.
     */
    public static int recce__progress_dialog_logo = 2131231646;
    public static int recce_progress_default_loading = 2131231647;
    public static int recce_progress_dialog_bg = 2131231648;
    public static int recce_progress_dialog_bg_default = 2131231649;
    /**
     * The last two fields, 2131231773 and 2131231774, are the largest values in the table. Adding
     * a field elsewhere does not shift these, because each value is written out literally rather
     * than computed from its neighbours.
     */
    public static int tooltip_frame_dark = 2131231773;
    public static int tooltip_frame_light = 2131231774;
}
