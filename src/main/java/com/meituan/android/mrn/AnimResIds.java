/*
 * Holds integer resource IDs for animation resources, one static field per name, all assigned in
 * the static initializer when the class is first used.
 */
package com.meituan.android.mrn;

public final class AnimResIds {

    /**
     * Fields are public and not final, so any code can overwrite an ID at run time and later
     * readers see the new value. Because they are not constants, they also cannot serve as switch
     * case labels.
     */
    public static int abc_fade_in;

    public static int abc_fade_out;

    public static int abc_grow_fade_in_from_bottom;

    public static int abc_popup_enter;

    public static int abc_popup_exit;

    public static int abc_shrink_fade_out_from_bottom;

    public static int abc_slide_in_bottom;

    public static int abc_slide_in_top;

    public static int abc_slide_out_bottom;

    public static int abc_slide_out_top;

    public static int abc_tooltip_enter;

    public static int abc_tooltip_exit;

    public static int catalyst_fade_in;

    public static int catalyst_fade_out;

    public static int catalyst_slide_down;

    public static int catalyst_slide_up;

    public static int design_bottom_sheet_slide_in;

    public static int design_bottom_sheet_slide_out;

    public static int design_snackbar_in;

    public static int design_snackbar_out;

    public static int keyboard_dismiss_anim;

    public static int keyboard_show_anim;

    public static int loading_animtaion;

    public static int mrn_activity_open_present;

    public static int mrn_anim_enter_from_bottom;

    public static int mrn_anim_exit_from_top;

    public static int mrn_anim_fade_in;

    public static int mrn_anim_fade_out;

    public static int permission_activity_bg_hide;

    public static int permission_activity_bg_show;

    public static int permission_dialog_hide;

    public static int permission_dialog_show;

    public static int slide_in_from_bottom;

    public static int slide_in_from_top;

    public static int slide_out_to_bottom;

    public static int slide_out_to_top;

    public static int titans_loading_rotate_alpha;

    public static int titans_preview_video_loading;

    public static int toast_enter;

    public static int toast_exit;

    static {
        // Values rise with field order but are not contiguous, so an ID cannot be derived from
        // another by offset: abc_tooltip_exit is 0x7f01000B while the next field,
        // catalyst_fade_in, is 0x7f010018.
        abc_fade_in = 0x7f010000;
        abc_fade_out = 0x7f010001;
        abc_grow_fade_in_from_bottom = 0x7f010002;
        abc_popup_enter = 0x7f010003;
        abc_popup_exit = 0x7f010004;
        abc_shrink_fade_out_from_bottom = 0x7f010005;
        abc_slide_in_bottom = 0x7f010006;
        abc_slide_in_top = 0x7f010007;
        abc_slide_out_bottom = 0x7f010008;
        abc_slide_out_top = 0x7f010009;
        abc_tooltip_enter = 0x7f01000A;
        abc_tooltip_exit = 0x7f01000B;
        catalyst_fade_in = 0x7f010018;
        catalyst_fade_out = 0x7f010019;
        catalyst_slide_down = 0x7f01001A;
        catalyst_slide_up = 0x7f01001B;
        design_bottom_sheet_slide_in = 0x7f010022;
        design_bottom_sheet_slide_out = 0x7f010023;
        design_snackbar_in = 0x7f010024;
        design_snackbar_out = 0x7f010025;
        // Another gap: design_snackbar_out ends at 0x7f010025 and keyboard_dismiss_anim starts at
        // 0x7f01003B, so no field here holds the values in between.
        keyboard_dismiss_anim = 0x7f01003B;
        keyboard_show_anim = 0x7f01003C;
        loading_animtaion = 0x7f01003D;
        mrn_activity_open_present = 0x7f01003E;
        mrn_anim_enter_from_bottom = 0x7f01003F;
        mrn_anim_exit_from_top = 0x7f010040;
        mrn_anim_fade_in = 0x7f010041;
        mrn_anim_fade_out = 0x7f010042;
        permission_activity_bg_hide = 0x7f010048;
        permission_activity_bg_show = 0x7f010049;
        permission_dialog_hide = 0x7f01004A;
        permission_dialog_show = 0x7f01004B;
        slide_in_from_bottom = 0x7f010053;
        slide_in_from_top = 0x7f010054;
        // slide_in_from_top at 0x7f010054 and slide_out_to_bottom at 0x7f01005C leave a gap too,
        // so looping over a numeric range would reach values with no field.
        slide_out_to_bottom = 0x7f01005C;
        slide_out_to_top = 0x7f01005D;
        titans_loading_rotate_alpha = 0x7f010060;
        titans_preview_video_loading = 0x7f010061;
        toast_enter = 0x7f010064;
        // toast_exit holds the largest value here, 0x7f010065; no assignment depends on another,
        // so their order does not matter.
        toast_exit = 0x7f010065;
    }
}
