/*
 * Names fixed int values, one public static int field per name, so other code can refer to a name
 * instead of a bare number. The fields are not final, so they are not compile-time constants.
 * Callers read whatever value the field holds at run time instead of having it copied into their
 * own code. Any code in the process can assign a new value, and every later reader sees it. Most
 * names carry the mtibase__ prefix; two carry an mtic prefix. Blank lines only group the fields
 * and change nothing.
 */
package com.sankuai.globalpay.service;

/**
 * Being final only stops subclassing; every field below stays writable, and all members are
 * static, so no instance is needed to read them.
 */
public final class StringResIds {
    public static int mtibase__start_page_exception_alert = 2131953196;
    
    public static int mtibase__bankcard_detail_bankcard_number_prefix = 2131953151;
    public static int mtibase__pay_success_button_txt = 2131953181;
    public static int mtibase__bankcard_detail_bankcard_number_prefix_oppo = 2131953152;
    public static int mtibase__custom_dialog_button_txt = 2131953156;
    public static int mtibase__pay_success_money_symbol_txt = 2131953182;
    
    public static int mtic__payinfo_title = 2131953239;
    /**
     * The suffix 2 matters: this field holds 2131953168, while mtibase__fingerprint_try_again
     * holds 2131953167, so dropping the digit silently picks the other value.
     */
    public static int mtibase__fingerprint_try_again2 = 2131953168;
    
    public static int mtibase__alert_btn_default_text = 2131953150;
    public static int mtibase__error_msg_load_later = 2131953161;
    public static int mtibase__url_format_error = 2131953197;
    public static int mtibase__custom_dialog_title_txt = 2131953158;
    /**
     * The three progress_dialog_text fields hold consecutive values, text_1 lowest at 2131953189
     * and text_3 highest at 2131953191, even though they are declared out of that order.
     */
    public static int mtibase__progress_dialog_text_3 = 2131953191;
    public static int mtibase__progress_dialog_text_2 = 2131953190;
    
    public static int mtibase__fingerprint_verify_fail = 2131953169;
    public static int mtibase__verify_fingerprint_success = 2131953205;
    public static int mtibase__fingerprint_params_error = 2131953165;
    public static int mtibase__ok = 2131953174;
    public static int mtibase__please_verify_fingerprint = 2131953188;
    public static int mtibase__fingerprint_try_again = 2131953167;
    
    public static int mtibase__password_verify_title = 2131953180;
    public static int mtibase__fingerprint_agreement_prefix = 2131953164;
    public static int mtibase__datepicker_ok = 2131953160;
    public static int mtibase__url_open_error = 2131953198;
    public static int mtibase__fetch_data_failed = 2131953162;
    public static int mtibase__permission_btn_ok = 2131953187;
    
    public static int mtibase__network_error_hint = 2131953173;
    public static int mtibase__fetch_data_failed_tip = 2131953163;
    public static int mtic_loading_overtime = 2131953244;
    
    public static int mtibase__verify_fingerprint_enter = 2131953201;
    public static int mtibase__click_to_refresh = 2131953155;
    public static int mtibase__safe_keyboard_title = 2131953194;
    
    public static int mtibase__datepicker_cancel = 2131953159;
    public static int mtibase__password_input = 2131953175;
    public static int mtibase__verify_fingerprint_page = 2131953203;
    
    public static int mtibase__net_error_refresh = 2131953172;
    public static int mtibase__progress_dialog_text_1 = 2131953189;
    
    public static int mtibase__permission_btn_cancel = 2131953186;
    public static int mtibase__pull_to_refresh = 2131953192;
    public static int mtibase__use_psw_verify = 2131953200;
    
    public static int mtibase__verify_fingerprint_init_error = 2131953202;
    public static int mtibase__start_activity_exception_alert = 2131953195;
    public static int mtibase__release_to_refresh = 2131953193;
    
    public static int mtibase__camera_without_permission = 2131953154;
    public static int mtibase__password_retrieve = 2131953176;
    public static int mtibase__keyboard_delete_pronunciation = 2131953170;
    public static int mtibase__pay_success_title_txt = 2131953184;
    public static int mtibase__need_to_verify_psw = 2131953171;
    
    public static int mtibase__fingerprint_pay_title = 2131953166;
    public static int mtibase__verify_fingerprint_sensor_error = 2131953204;
    public static int mtibase__btn_cancel = 2131953153;
    public static int mtibase__use_psw = 2131953199;
    
    public static int mtibase__pay_success_money_txt = 2131953183;
    public static int mtibase__password_retrieve_tip = 2131953177;
    public static int mtibase__custom_dialog_context_txt = 2131953157;
    
    public static int mtibase__password_title1 = 2131953178;
    
    public static int mtibase__pay_success_txt = 2131953185;
    
    public static int mtibase__password_verify_forget = 2131953179;
}
