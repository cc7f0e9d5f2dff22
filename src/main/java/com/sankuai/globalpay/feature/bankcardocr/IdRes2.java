/*
 * Copies view ID resources from R into static fields assigned when the class loads, one field for
 * each ID, with the same name.
 */
package com.sankuai.globalpay.feature.bankcardocr;

public final class IdRes2 {

    /**
     * These fields are not final: a value stored here replaces the ID for every later reader,
     * while R.id is unchanged.
     */
    public static int btn_back = R.id.btn_back;

    public static int btn_confirm = R.id.btn_confirm;

    public static int btn_dialog_left = R.id.btn_dialog_left;

    public static int btn_dialog_right = R.id.btn_dialog_right;

    public static int btn_permission_cancel = R.id.btn_permission_cancel;

    public static int btn_permission_setup = R.id.btn_permission_setup;

    public static int btn_rescan = R.id.btn_rescan;

    public static int iv_last_frame = R.id.iv_last_frame;

    public static int iv_security_check = R.id.iv_security_check;

    public static int nav_bar = R.id.nav_bar;

    public static int ocr_flash = R.id.ocr_flash;

    /**
     * Like every field here, this holds only the integer ID from R.id, not a view object.
     */
    public static int scan_overlay_view = R.id.scan_overlay_view;

    public static int surface_view_camera = R.id.surface_view_camera;

    public static int tv_card_number = R.id.tv_card_number;

    public static int tv_confirm_message = R.id.tv_confirm_message;

    public static int tv_dialog_message = R.id.tv_dialog_message;

    public static int tv_dialog_title = R.id.tv_dialog_title;

    public static int tv_permission_message = R.id.tv_permission_message;

    public static int tv_permission_title = R.id.tv_permission_title;

    public static int tv_security_text = R.id.tv_security_text;

}
