/*
 * Copies layout resource IDs from R into static fields set when the class loads, each named after
 * its R.layout entry; they are not final, so they can be reassigned.
 */
package com.sankuai.globalpay.feature.bankcardocr;

public final class LayoutRes2 {

    public static int gp_layout_bank_card_ocr = R.layout.gp_layout_bank_card_ocr;
    public static int gp_layout_bank_card_ocr_overlay = R.layout.gp_layout_bank_card_ocr_overlay;
    public static int gp_layout_dialog_bottom = R.layout.gp_layout_dialog_bottom;
    public static int gp_layout_dialog_camera_permission = R.layout.gp_layout_dialog_camera_permission;
    public static int gp_layout_dialog_card_number_confirm = R.layout.gp_layout_dialog_card_number_confirm;

}
