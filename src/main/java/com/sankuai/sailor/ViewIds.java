/*
 * Static integer identifiers for the named views: the dark mode switch, the reset button, the
 * mode, override and palette labels, the color name and color views, and the yellow and neutral
 * palette grids. The fields are mutable statics that hold fixed literal values.
 */
package com.sankuai.sailor;

public final class ViewIds {

    public static int btn_reset_system_mode = 2131427558;
    public static int color_name = 2131427672;
    public static int color_view = 2131427673;
    public static int grid_neutral_palette = 2131427955;
    public static int grid_yellow_palette = 2131427956;
    public static int main = 2131428292;
    public static int switch_dark_mode = 2131428955;
    public static int tv_current_mode = 2131429116;
    public static int tv_dark_mode_label = 2131429118;
    public static int tv_neutral_palette_label = 2131429154;
    public static int tv_override_status = 2131429160;
    public static int tv_yellow_palette_label = 2131429201;
}
