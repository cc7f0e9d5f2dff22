/*
 * Copies drawable resource IDs from R into static fields, each assigned when the class loads and
 * named after its R.drawable entry.
 */
package com.sankuai.globalpay.feature.bankcardocr;

public final class DrawableRes2 {

    /**
     * None of these fields is final, so any assignment replaces the ID for every later reader,
     * while R.drawable itself stays unchanged.
     */
    public static int gp_card_scan_frame_bg = R.drawable.gp_card_scan_frame_bg;
    public static int gp_dialog_background = R.drawable.gp_dialog_background;
    public static int gp_dialog_bottom_background = R.drawable.gp_dialog_bottom_background;
    public static int gp_dialog_button_negative = R.drawable.gp_dialog_button_negative;
    public static int gp_dialog_button_positive = R.drawable.gp_dialog_button_positive;
    public static int gp_ocr_arrow_back = R.drawable.gp_ocr_arrow_back;
    public static int gp_ocr_flash_close = R.drawable.gp_ocr_flash_close;
    public static int gp_ocr_flash_open = R.drawable.gp_ocr_flash_open;
    public static int gp_ocr_keeta_logo = R.drawable.gp_ocr_keeta_logo;
    public static int gp_ocr_scan_frame = R.drawable.gp_ocr_scan_frame;

}
