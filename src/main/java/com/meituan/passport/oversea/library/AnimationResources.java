/*
 * Holds a flat table of named int values, one public static field per name, with no methods and no
 * state beyond the fields themselves. Callers read a field by name to get its number; nothing here
 * computes, checks or looks up a value. Field names run in alphabetical order and their values
 * rise strictly in that same order, so every value in the table is distinct.
 */
package com.meituan.passport.oversea.library;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * default public one, though every member is static and an instance adds nothing.
 */
public final class AnimationResources {
    /**
     * The fields are static but not final, so they are not compile-time constants. Each read
     * happens at run time rather than being inlined into callers, any code can reassign a field,
     * and none can serve as a case label in a switch. Changing a value here changes what every
     * later reader sees.
     */
    public static int abc_fade_in = 2130771968;
    public static int abc_fade_out = 2130771969;
    public static int abc_grow_fade_in_from_bottom = 2130771970;
    public static int abc_popup_enter = 2130771971;
    public static int abc_popup_exit = 2130771972;
    public static int abc_shrink_fade_out_from_bottom = 2130771973;
    public static int abc_slide_in_bottom = 2130771974;
    public static int abc_slide_in_top = 2130771975;
    public static int abc_slide_out_bottom = 2130771976;
    public static int abc_slide_out_top = 2130771977;
    public static int abc_tooltip_enter = 2130771978;
    public static int abc_tooltip_exit = 2130771979;
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771980;
    public static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771981;
    public static int btn_checkbox_to_checked_icon_null_animation = 2130771982;
    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771983;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771984;
    public static int btn_checkbox_to_unchecked_icon_null_animation = 2130771985;
    public static int btn_radio_to_off_mtrl_dot_group_animation = 2130771986;
    public static int btn_radio_to_off_mtrl_ring_outer_animation = 2130771987;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771988;
    public static int btn_radio_to_on_mtrl_dot_group_animation = 2130771989;
    public static int btn_radio_to_on_mtrl_ring_outer_animation = 2130771990;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771991;
    public static int catalyst_fade_in = 2130771992;
    public static int catalyst_fade_out = 2130771993;
    public static int catalyst_slide_down = 2130771994;
    public static int catalyst_slide_up = 2130771995;
    public static int commonui_fade_in = 2130771996;
    public static int commonui_fade_out = 2130771997;
    public static int commonui_mongolia_bottom_popup_window_bottom_in = 2130771998;
    public static int commonui_mongolia_bottom_popup_window_out = 2130771999;
    public static int commonui_mongolia_top_popup_window_bottom_in = 2130772000;
    public static int commonui_mongolia_top_popup_window_bottom_out = 2130772001;
    public static int design_bottom_sheet_slide_in = 2130772002;
    public static int design_bottom_sheet_slide_out = 2130772003;
    public static int design_snackbar_in = 2130772004;
    public static int design_snackbar_out = 2130772005;
    public static int dialog_enter_anim = 2130772006;
    public static int dialog_exit_anim = 2130772007;
    /**
     * Values skip from 2130772007 to 2130772020 here, so the numbering is not contiguous. Code
     * must not derive one field's value by adding an offset to another's.
     */
    public static int fragment_fast_out_extra_slow_in = 2130772020;
    public static int fragment_left_enter_anim = 2130772021;
    public static int fragment_left_exit_anim = 2130772022;
    public static int fragment_right_enter_anim = 2130772023;
    public static int fragment_right_exit_anim = 2130772024;
    /**
     * Another gap: 2130772024 is followed by 2130772027, leaving two values assigned to no field.
     */
    public static int keyboard_dismiss_anim = 2130772027;
    public static int keyboard_show_anim = 2130772028;
    public static int loading_animtaion = 2130772029;
    public static int mrn_activity_open_present = 2130772030;
    public static int mrn_anim_enter_from_bottom = 2130772031;
    public static int mrn_anim_exit_from_top = 2130772032;
    public static int mrn_anim_fade_in = 2130772033;
    public static int mrn_anim_fade_out = 2130772034;
    public static int msi_anim_dialog_show = 2130772035;
    /**
     * The sequence jumps from 2130772035 to 2130772039 here; the three values in between belong to
     * no field in this class.
     */
    public static int no_animation = 2130772039;
    public static int permission_activity_bg_hide = 2130772040;
    public static int permission_activity_bg_show = 2130772041;
    public static int permission_dialog_hide = 2130772042;
    public static int permission_dialog_show = 2130772043;
    public static int recce_modal_fade_in = 2130772044;
    public static int recce_modal_fade_out = 2130772045;
    public static int recce_modal_slide_down = 2130772046;
    public static int recce_modal_slide_up = 2130772047;
    public static int roo_bottomsheet_slide_in = 2130772048;
    public static int roo_bottomsheet_slide_out = 2130772049;
    public static int slide_in_bottom = 2130772050;
    public static int slide_in_from_bottom = 2130772051;
    public static int slide_in_from_top = 2130772052;
    public static int slide_in_left = 2130772053;
    public static int slide_in_right = 2130772054;
    /**
     * The run breaks twice in a row: 2130772055 and 2130772057 belong to no field, so
     * slide_out_bottom and slide_out_left each sit two above the field before them.
     */
    public static int slide_out_bottom = 2130772056;
    public static int slide_out_left = 2130772058;
    public static int slide_out_right = 2130772059;
    public static int slide_out_to_bottom = 2130772060;
    public static int slide_out_to_top = 2130772061;
    public static int tips_faded_in_anim = 2130772062;
    public static int tips_faded_out_anim = 2130772063;
    public static int titans_loading_rotate_alpha = 2130772064;
    public static int titans_preview_video_loading = 2130772065;
    public static int tmatrix_common_dialog_alpha_in = 2130772066;
    public static int tmatrix_common_dialog_alpha_out = 2130772067;
    public static int toast_enter = 2130772068;
    public static int toast_exit = 2130772069;
    /**
     * After 2130772069 the sequence resumes at 2130772072. From here to the end the values are
     * consecutive.
     */
    public static int wm_common_dialog_top_in = 2130772072;
    public static int wm_common_dialog_top_out = 2130772073;
    public static int xm_sdk_activity_close_enter = 2130772074;
    public static int xm_sdk_activity_close_exit = 2130772075;
    public static int xm_sdk_activity_open_enter = 2130772076;
    public static int xm_sdk_activity_open_exit = 2130772077;
    public static int xm_sdk_push_in_ltr = 2130772078;
    public static int xm_sdk_push_in_rtl = 2130772079;
    public static int xm_sdk_push_out_ltr = 2130772080;
    public static int xm_sdk_push_out_rtl = 2130772081;
    public static int xm_sdk_push_up_in = 2130772082;
    public static int xm_sdk_push_up_out = 2130772083;
    public static int xm_sdk_recording_zoom_in = 2130772084;
    public static int xm_sdk_recording_zoom_out = 2130772085;
    public static int xm_sdk_slide_in_from_bottom = 2130772086;
    public static int xm_sdk_slide_in_from_top = 2130772087;
    public static int xm_sdk_slide_out_to_bottom = 2130772088;
    /**
     * Holds the largest value, 2130772089. The table spans 122 numbers from 2130771968, yet it
     * declares only 101 fields; the other 21 values fall in the gaps noted above.
     */
    public static int xm_sdk_slide_out_to_top = 2130772089;
}
