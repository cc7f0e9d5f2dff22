/*
 * Holds a flat table of named int constants so other code can read each value by field name
 * instead of by literal. The fields are public static but not final, so they are not compile-time
 * constants: reads are not inlined into callers, and any code can reassign a value at runtime. The
 * class has no methods or instance state and only carries these values.
 */
package com.sankuai.sailor.oversea.im;

public final class ImResourceIds {

    /**
     * From here through hide_password_duration, each field is exactly one higher than the
     * previous, running from 2131492864 to 2131492879.
     */
    public static int abc_config_activityDefaultDur = 2131492864;

    public static int abc_config_activityShortDur = 2131492865;

    public static int action_sheet_item_text_sp = 2131492866;

    public static int app_bar_elevation_anim_duration = 2131492867;

    public static int bottom_sheet_slide_duration = 2131492868;

    public static int cancel_button_image_alpha = 2131492869;

    public static int commonui_user_growth_view_indicator_count = 2131492870;

    public static int config_tooltipAnimTime = 2131492871;

    public static int default_aspect_ratio_height = 2131492872;

    public static int default_aspect_ratio_width = 2131492873;

    public static int default_circle_indicator_orientation = 2131492874;

    public static int design_snackbar_text_max_lines = 2131492875;

    public static int design_tab_indicator_anim_duration_ms = 2131492876;

    public static int fragment_transaction_animation_duration = 2131492877;

    public static int google_play_services_version = 2131492878;

    public static int hide_password_duration = 2131492879;

    /**
     * The sequence resumes at 2131492903 after a gap and rises by one per field up to
     * mtrl_tab_indicator_anim_duration_ms at 2131492919.
     */
    public static int material_motion_duration_long_1 = 2131492903;

    public static int material_motion_duration_long_2 = 2131492904;

    public static int material_motion_duration_medium_1 = 2131492905;

    public static int material_motion_duration_medium_2 = 2131492906;

    public static int material_motion_duration_short_1 = 2131492907;

    public static int material_motion_duration_short_2 = 2131492908;

    public static int material_motion_path = 2131492909;

    public static int mtrl_badge_max_character_count = 2131492910;

    public static int mtrl_btn_anim_delay_ms = 2131492911;

    public static int mtrl_btn_anim_duration_ms = 2131492912;

    public static int mtrl_calendar_header_orientation = 2131492913;

    public static int mtrl_calendar_selection_text_lines = 2131492914;

    public static int mtrl_calendar_year_selector_span = 2131492915;

    public static int mtrl_card_anim_delay_ms = 2131492916;

    public static int mtrl_card_anim_duration_ms = 2131492917;

    public static int mtrl_chip_anim_duration = 2131492918;

    public static int mtrl_tab_indicator_anim_duration_ms = 2131492919;

    /**
     * After a smaller gap, the last run goes from 2131492923 up to xm_sdk_input_max_lines at
     * 2131492932.
     */
    public static int react_native_dev_server_port = 2131492923;

    public static int react_native_inspector_proxy_port = 2131492924;

    public static int roo_btn_anim_delay_ms = 2131492925;

    public static int roo_btn_anim_duration_ms = 2131492926;

    public static int roo_cb_bg_disable_alpha = 2131492927;

    public static int roo_rb_bg_disable_alpha = 2131492928;

    public static int rotation = 2131492929;

    public static int show_password_duration = 2131492930;

    public static int status_bar_notification_info_maxnum = 2131492931;

    public static int xm_sdk_input_max_lines = 2131492932;
}
