/*
 * Holds a flat table of named integer constants, grouped by a family prefix and a weight suffix,
 * that other code reads directly as static fields; the class has no methods and no instance state.
 */
package com.sankuai.sailor.typeface;

/**
 * The fields are static but not final, so they are not compile-time constants and are not inlined
 * into callers; any code can reassign one at runtime, and every later reader sees the new value.
 */
public final class FontResIds {
    public static int kt_digital_display_bold = 2131296257;
    public static int kt_digital_display_medium = 2131296258;
    public static int kt_digital_display_regular = 2131296259;
    public static int kt_digital_display_semibold = 2131296260;
    public static int notosans_bold = 2131296261;
    public static int notosans_medium = 2131296262;
    public static int notosans_regular = 2131296263;
    public static int notosans_semibold = 2131296264;
    public static int notosansarabic_ui_bold = 2131296265;
    public static int notosansarabic_ui_medium = 2131296266;
    public static int notosansarabic_ui_regular = 2131296267;
    public static int notosansarabic_ui_semibold = 2131296268;
    /**
     * Numbering skips one value between the previous group and this one, so no field here holds
     * 2131296269.
     */
    public static int v3_keeta_bold = 2131296270;
    public static int v3_keeta_medium = 2131296271;
    public static int v3_keeta_regular = 2131296272;
    public static int v3_mt_digital_displaykt_bold = 2131296273;
    public static int v3_mt_digital_displaykt_medium = 2131296274;
    public static int v3_mt_digital_displaykt_regular = 2131296275;
    public static int v3_notosans_bold = 2131296276;
    public static int v3_notosans_medium = 2131296277;
    public static int v3_notosans_regular = 2131296278;
    public static int v3_notosansarabic_ui_bold = 2131296279;
    public static int v3_notosansarabic_ui_medium = 2131296280;
    public static int v3_notosansarabic_ui_regular = 2131296281;
}
