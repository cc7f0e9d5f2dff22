/*
 * Copies string resource IDs from R into static fields set when the class loads.
 */
package com.sankuai.globalpay.feature.bankcardocr;

public final class StringRes2 {

    /**
     * Each field holds an int resource ID, not the text, so the string must still be resolved
     * through Resources. The fields are not final.
     */
    public static int app_name = R.string.app_name;
    public static int camera_permission_message = R.string.camera_permission_message;
    public static int camera_permission_title = R.string.camera_permission_title;
    public static int cancel = R.string.cancel;
    public static int confirm = R.string.confirm;
    public static int confirm_card_number_message = R.string.confirm_card_number_message;
    public static int rescan = R.string.rescan;
    public static int scan_bank_card_hint = R.string.scan_bank_card_hint;
    public static int scan_bank_card_instruction = R.string.scan_bank_card_instruction;
    public static int security_protection_text = R.string.security_protection_text;
    public static int setup = R.string.setup;

}
