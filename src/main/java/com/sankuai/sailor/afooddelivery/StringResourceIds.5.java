package com.sankuai.sailor.afooddelivery;

/**
 * String resource ID constants for payment, passport, permission, currency and related UI labels.
 */
public final class StringResourceIds {
    /**
     * These fields are public static but not final, so they are not compile-time constants. Every
     * use reads the field at run time, and any code can reassign it. The values form one unbroken
     * run of 445 IDs, from 2131953231 here to 2131953675 at ru_code_name. Each value is used once,
     * and the numbering follows the ASCII order of the field names, not the order the fields are
     * written in this file. Because the run is dense and sorted, adding a name in the middle means
     * renumbering every later field. Reusing a number here would collide with another entry.
     */
    public static int mtic__pay_confirm_no_pwd = 2131953231;
    public static int mtic__pay_confirm_use_new_card = 2131953232;
    public static int mtic__pay_error_msg_try_later = 2131953233;
    public static int mtic__pay_timeout_btn = 2131953234;
    public static int mtic__pay_timeout_content = 2131953235;
    public static int mtic__pay_timeout_message = 2131953236;
    public static int mtic__pay_timeout_title = 2131953237;
    public static int mtic__pay_with_new_card = 2131953238;
    public static int mtic__payinfo_title = 2131953239;
    public static int mtic__remaining_time_colon = 2131953240;
    public static int mtic__remaining_timeout = 2131953241;
    public static int mtic__show_error = 2131953242;
    public static int mtic__start_error = 2131953243;

    /**
     * This sorts after all thirteen mtic__ names because their second underscore (0x5F) is lower
     * than 'l'. It therefore takes 2131953244, right after mtic__start_error at 2131953243.
     */
    public static int mtic_loading_overtime = 2131953244;

    /**
     * Values 2131953245 and 2131953246 belong to the mtmapsdk fields declared further down, so
     * this field skips to 2131953247.
     */
    public static int mtplayer_app_name = 2131953247;

    /**
     * This follows pab_value (2131953388) in name order. The pa entries in the currency block fill
     * the values just before it.
     */
    public static int page_footer_failed = 2131953389;
    public static int page_footer_loading = 2131953390;

    /**
     * The passport block holds 123 entries, 2131953391 through 2131953513, and nothing else falls
     * inside that range.
     */
    public static int passport_add_email_notice = 2131953391;
    public static int passport_add_email_title = 2131953392;
    public static int passport_add_phone_number = 2131953393;
    public static int passport_add_phone_number_tip = 2131953394;
    public static int passport_agreement_joined_string = 2131953395;
    public static int passport_agreement_joined_symbol = 2131953396;
    public static int passport_agreement_prefix_description = 2131953397;
    public static int passport_agreement_promotion_description = 2131953398;
    public static int passport_cancel = 2131953399;
    public static int passport_check_email_empty = 2131953400;
    public static int passport_check_email_invalid = 2131953401;
    public static int passport_check_email_too_long = 2131953402;
    public static int passport_check_password_contain_invalid = 2131953403;
    public static int passport_check_password_empty = 2131953404;
    public static int passport_check_password_length = 2131953405;
    public static int passport_check_password_spaces = 2131953406;
    public static int passport_check_privacy_unchecked = 2131953407;
    public static int passport_check_username_empty = 2131953408;
    public static int passport_check_username_length = 2131953409;
    public static int passport_check_username_start_invalid = 2131953410;
    public static int passport_choose_country_code_url_path = 2131953411;
    public static int passport_choose_sending_method = 2131953412;
    public static int passport_confirm = 2131953413;
    public static int passport_continue = 2131953414;
    public static int passport_email_already_sign_up = 2131953415;
    public static int passport_email_hint = 2131953416;
    public static int passport_email_login_autofill_incorrect_password_tip = 2131953417;
    public static int passport_email_login_forgot_password = 2131953418;
    public static int passport_email_login_incorrect_password_tip = 2131953419;
    public static int passport_email_login_welcome_title = 2131953420;
    public static int passport_email_login_with_email = 2131953421;
    public static int passport_enter_email_desc = 2131953422;
    public static int passport_enter_email_subtitle = 2131953423;
    public static int passport_enter_email_title = 2131953424;
    public static int passport_enter_verification_code = 2131953425;
    /**
     * Capital letters sort below the underscore, so facebookBindAuth_error (2131953426) comes
     * before facebook_app_not_installed (2131953427). The google pair at 2131953431 and 2131953432
     * follows the same rule.
     */
    public static int passport_facebookBindAuth_error = 2131953426;
    public static int passport_facebook_app_not_installed = 2131953427;
    public static int passport_facebook_btn = 2131953428;
    public static int passport_finish_signing_up = 2131953429;
    public static int passport_get_code_failed = 2131953430;
    public static int passport_googleBindAuth_error = 2131953431;
    public static int passport_google_btn = 2131953432;
    public static int passport_h5_online_domain = 2131953433;
    public static int passport_h5_test_domain = 2131953434;
    public static int passport_last_used = 2131953435;
    public static int passport_loading = 2131953436;
    public static int passport_log_in = 2131953437;
    public static int passport_logging_in = 2131953438;
    public static int passport_login_fail = 2131953439;
    public static int passport_login_label_bind_mobile_phone = 2131953440;
    public static int passport_login_label_business_pre_check = 2131953441;
    public static int passport_login_label_email_login = 2131953442;
    public static int passport_login_label_email_login_verify = 2131953443;
    public static int passport_login_label_email_register_verify = 2131953444;
    public static int passport_login_label_mobile_phone_verify = 2131953445;
    public static int passport_login_label_oauth_register = 2131953446;
    public static int passport_login_label_oauth_register_verify = 2131953447;
    public static int passport_login_label_pre_check = 2131953448;
    public static int passport_login_phone_empty_tip = 2131953449;
    public static int passport_login_policy_read_mega = 2131953450;
    public static int passport_login_success_tip = 2131953451;
    public static int passport_mobile_already_sign_up = 2131953452;
    public static int passport_mobile_phone_already_registered_message = 2131953453;
    public static int passport_mobile_phone_registered = 2131953454;
    public static int passport_mobile_second_hand_phone_error = 2131953455;
    public static int passport_network_error = 2131953456;
    public static int passport_network_timeout = 2131953457;
    public static int passport_or = 2131953458;
    public static int passport_passive_logout_alert_msg = 2131953459;
    public static int passport_passive_logout_alert_title = 2131953460;
    public static int passport_password_hint = 2131953461;
    public static int passport_phone_input_placeholder = 2131953462;
    public static int passport_phone_number_error_tip = 2131953463;
    public static int passport_phone_skip_now = 2131953464;
    public static int passport_privacy_agree_continue = 2131953465;
    public static int passport_privacy_dialog_title = 2131953466;
    public static int passport_privacy_dialog_with_placeholder = 2131953467;
    public static int passport_privacy_policy = 2131953468;
    public static int passport_privacy_with_placeholder = 2131953469;
    public static int passport_register_success_tip = 2131953470;
    public static int passport_register_term_agreed = 2131953471;
    public static int passport_reset_password_url_path = 2131953472;
    public static int passport_send_code_via_sms = 2131953473;
    public static int passport_send_code_via_whatsapp = 2131953474;
    public static int passport_send_verification_code_again = 2131953475;
    public static int passport_sent_verification_code_prefix_desc = 2131953476;
    public static int passport_set_password_url_path = 2131953477;
    public static int passport_sign_up = 2131953478;
    public static int passport_sign_up_with_email = 2131953479;
    public static int passport_skyeye_anti_attack_verification_fail = 2131953480;
    public static int passport_skyeye_bind_mobile = 2131953481;
    public static int passport_skyeye_bind_mobile_apply = 2131953482;
    public static int passport_skyeye_change_mobile = 2131953483;
    public static int passport_skyeye_change_mobile_apply = 2131953484;
    public static int passport_skyeye_email_apply_login = 2131953485;
    public static int passport_skyeye_email_password_login = 2131953486;
    public static int passport_skyeye_email_signup_apply = 2131953487;
    public static int passport_skyeye_email_signup_login = 2131953488;
    public static int passport_skyeye_email_verify_login = 2131953489;
    public static int passport_skyeye_first_verification = 2131953490;
    public static int passport_skyeye_forgot_password_verify = 2131953491;
    public static int passport_skyeye_forgot_password_verify_first = 2131953492;
    public static int passport_skyeye_forgot_password_verify_second = 2131953493;
    public static int passport_skyeye_get_tx_risk_token = 2131953494;
    public static int passport_skyeye_negative_logout = 2131953495;
    public static int passport_skyeye_oauth_bind_apply_fail = 2131953496;
    public static int passport_skyeye_oauth_bind_email_fail = 2131953497;
    public static int passport_skyeye_oauth_bind_fail = 2131953498;
    public static int passport_skyeye_oauth_bind_oauth_fail = 2131953499;
    public static int passport_skyeye_oauth_cancel = 2131953500;
    public static int passport_skyeye_oauth_fail = 2131953501;
    public static int passport_skyeye_oauth_login_fail = 2131953502;
    public static int passport_skyeye_oauth_register_email_fail = 2131953503;
    public static int passport_skyeye_refresh_token = 2131953504;
    public static int passport_skyeye_second_verification = 2131953505;
    public static int passport_skyeye_user_risk_check = 2131953506;
    public static int passport_switch_log_in_confirm = 2131953507;
    public static int passport_terms_and_conditions = 2131953508;
    public static int passport_terms_of_service = 2131953509;
    public static int passport_thirdAuth_error = 2131953510;
    public static int passport_to_log_in = 2131953511;
    public static int passport_username_hint = 2131953512;
    public static int passport_verification_failed_desc = 2131953513;

    /**
     * The password and path entries declared later in the file take 2131953514 to 2131953518,
     * since "passw" and "path" sort between "passport" and "payfe". That is why this block starts
     * at 2131953519.
     */
    public static int payfe_face_recognition_step1 = 2131953519;
    public static int payfe_face_recognition_step2 = 2131953520;
    public static int payfe_face_recognition_step3 = 2131953521;
    public static int payfe_face_recognition_title = 2131953522;

    /**
     * All permission_ names come before every permissionner_ name, because '_' is lower than 'n'.
     * This block runs from 2131953528 to 2131953553, and permissionner_ continues at 2131953554.
     */
    public static int permission_description_window_btn_agree = 2131953528;
    public static int permission_description_window_btn_disagree = 2131953529;
    public static int permission_description_window_camera_message = 2131953530;
    public static int permission_description_window_camera_title = 2131953531;
    public static int permission_description_window_device_message = 2131953532;
    public static int permission_description_window_device_title = 2131953533;
    public static int permission_description_window_intercept_text = 2131953534;
    public static int permission_description_window_leave = 2131953535;
    public static int permission_description_window_location_message = 2131953536;
    public static int permission_description_window_location_title = 2131953537;
    /**
     * A name that is a prefix of another sorts first. So the bare message takes 2131953538, and
     * message1 through message6 take 2131953539 to 2131953544.
     */
    public static int permission_description_window_message = 2131953538;
    public static int permission_description_window_message1 = 2131953539;
    public static int permission_description_window_message2 = 2131953540;
    public static int permission_description_window_message3 = 2131953541;
    public static int permission_description_window_message4 = 2131953542;
    public static int permission_description_window_message5 = 2131953543;
    public static int permission_description_window_message6 = 2131953544;
    public static int permission_description_window_permission_message = 2131953545;
    public static int permission_description_window_photos_message = 2131953546;
    public static int permission_description_window_photos_title = 2131953547;
    public static int permission_description_window_title = 2131953548;
    public static int permission_sailor_button = 2131953549;
    public static int permission_sailor_description_1 = 2131953550;
    public static int permission_sailor_description_2 = 2131953551;
    public static int permission_sailor_title = 2131953552;
    public static int permission_sailor_title_2 = 2131953553;

    /**
     * There are sixteen entries, 2131953554 through 2131953569. The next value, 2131953570, is
     * pf_code_name in the currency block.
     */
    public static int permissionner_activity_body = 2131953554;
    public static int permissionner_activity_title = 2131953555;
    public static int permissionner_calender_body = 2131953556;
    public static int permissionner_calender_title = 2131953557;
    public static int permissionner_camera_body = 2131953558;
    public static int permissionner_camera_title = 2131953559;
    public static int permissionner_contacts_body = 2131953560;
    public static int permissionner_contacts_title = 2131953561;
    public static int permissionner_location_body = 2131953562;
    public static int permissionner_location_title = 2131953563;
    public static int permissionner_microphone_body = 2131953564;
    public static int permissionner_microphone_title = 2131953565;
    public static int permissionner_phone_body = 2131953566;
    public static int permissionner_phone_title = 2131953567;
    public static int permissionner_storage_body = 2131953568;
    public static int permissionner_storage_title = 2131953569;

    /**
     * These are declared here, but their values 2131953245 and 2131953246 lie between
     * mtic_loading_overtime and mtplayer_app_name. To place a value, go by the sorted name, not by
     * its position in this file.
     */
    public static int mtmapsdk_scale_unit_kilometer = 2131953245;
    public static int mtmapsdk_scale_unit_meter = 2131953246;

    /**
     * There are thirty-six entries, 2131953248 through 2131953283. Next comes mu_code_name at
     * 2131953284.
     */
    public static int mtrl_badge_numberless_content_description = 2131953248;
    public static int mtrl_chip_close_icon_content_description = 2131953249;
    public static int mtrl_exceed_max_badge_number_content_description = 2131953250;
    public static int mtrl_exceed_max_badge_number_suffix = 2131953251;
    public static int mtrl_picker_a11y_next_month = 2131953252;
    public static int mtrl_picker_a11y_prev_month = 2131953253;
    public static int mtrl_picker_announce_current_selection = 2131953254;
    public static int mtrl_picker_cancel = 2131953255;
    public static int mtrl_picker_confirm = 2131953256;
    public static int mtrl_picker_date_header_selected = 2131953257;
    public static int mtrl_picker_date_header_title = 2131953258;
    public static int mtrl_picker_date_header_unselected = 2131953259;
    public static int mtrl_picker_day_of_week_column_header = 2131953260;
    public static int mtrl_picker_invalid_format = 2131953261;
    public static int mtrl_picker_invalid_format_example = 2131953262;
    public static int mtrl_picker_invalid_format_use = 2131953263;
    public static int mtrl_picker_invalid_range = 2131953264;
    public static int mtrl_picker_navigate_to_year_description = 2131953265;
    public static int mtrl_picker_out_of_range = 2131953266;
    public static int mtrl_picker_range_header_only_end_selected = 2131953267;
    public static int mtrl_picker_range_header_only_start_selected = 2131953268;
    public static int mtrl_picker_range_header_selected = 2131953269;
    public static int mtrl_picker_range_header_title = 2131953270;
    public static int mtrl_picker_range_header_unselected = 2131953271;
    public static int mtrl_picker_save = 2131953272;
    public static int mtrl_picker_text_input_date_hint = 2131953273;
    public static int mtrl_picker_text_input_date_range_end_hint = 2131953274;
    public static int mtrl_picker_text_input_date_range_start_hint = 2131953275;
    public static int mtrl_picker_text_input_day_abbr = 2131953276;
    public static int mtrl_picker_text_input_month_abbr = 2131953277;
    public static int mtrl_picker_text_input_year_abbr = 2131953278;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 2131953279;
    public static int mtrl_picker_toggle_to_day_selection = 2131953280;
    public static int mtrl_picker_toggle_to_text_input_mode = 2131953281;
    public static int mtrl_picker_toggle_to_year_selection = 2131953282;
    public static int mtrl_timepicker_confirm = 2131953283;
    /**
     * This sits between nad_value (2131953321) and nc_code_name (2131953323). Likewise,
     * not_selected (2131953347) sits between nok_value and np_code_name.
     */
    public static int navigation_menu = 2131953322;
    public static int not_selected = 2131953347;

    /**
     * "ne_" sorts before "net" because '_' is lower than 't'. So ne_code_name and ne_country_name
     * take 2131953325 and 2131953326, this field takes 2131953327, and nf_code_name follows at
     * 2131953328.
     */
    public static int netDiagnostic = 2131953327;

    public static int oauth_login_exception_tip = 2131953362;
    public static int oauth_login_loading = 2131953363;
    public static int oauth_login_qq_login_failed = 2131953364;
    public static int oauth_not_install_qq = 2131953365;
    public static int oauth_not_install_weixin = 2131953366;

    /**
     * There are eleven entries, 2131953367 through 2131953377. isDiff comes before isOpen because
     * 'D' is lower than 'O'.
     */
    public static int offline_current_debug = 2131953367;
    public static int offline_global_debug = 2131953368;
    public static int offline_global_switch = 2131953369;
    public static int offline_group = 2131953370;
    public static int offline_hash = 2131953371;
    public static int offline_isDiff = 2131953372;
    public static int offline_isOpen = 2131953373;
    public static int offline_not_hint = 2131953374;
    public static int offline_scope = 2131953375;
    public static int offline_update_time = 2131953376;
    public static int offline_url = 2131953377;

    public static int open_file_tips = 2131953383;

    /**
     * "passport" sorts before "password" because 'o' is lower than 'w'. So this field follows
     * passport_verification_failed_desc directly, at 2131953514.
     */
    public static int password_toggle_content_description = 2131953514;
    public static int path_password_eye = 2131953515;
    public static int path_password_eye_mask_strike_through = 2131953516;
    public static int path_password_eye_mask_visible = 2131953517;
    public static int path_password_strike_through = 2131953518;

    /**
     * This takes 2131953598, between pr_country_name (2131953597) and ps_code_name (2131953599).
     */
    public static int progressbar_description = 2131953598;
    public static int pull_to_refresh_from_bottom_pull_label = 2131953603;
    public static int pull_to_refresh_from_bottom_refreshing_label = 2131953604;
    public static int pull_to_refresh_from_bottom_release_label = 2131953605;
    public static int pull_to_refresh_pull_label = 2131953606;
    public static int pull_to_refresh_refreshing_label = 2131953607;
    public static int pull_to_refresh_release_label = 2131953608;

    public static int push_cat_body = 2131953609;
    public static int push_cat_head = 2131953610;

    public static int qrcode_decode_cancel = 2131953623;
    public static int qrcode_decode_fail = 2131953624;

    public static int radiogroup_description = 2131953625;
    public static int range_end = 2131953626;
    public static int range_start = 2131953627;

    public static int recce_alert_description = 2131953630;
    public static int recce_combobox_description = 2131953631;
    public static int recce_header_description = 2131953632;
    public static int recce_image_description = 2131953633;
    public static int recce_imagebutton_description = 2131953634;
    public static int recce_link_description = 2131953635;
    public static int recce_menu_description = 2131953636;
    public static int recce_menubar_description = 2131953637;
    public static int recce_menuitem_description = 2131953638;
    public static int recce_paymentchannel__money_prefix = 2131953639;
    public static int recce_progressbar_description = 2131953640;
    public static int recce_radiogroup_description = 2131953641;
    public static int recce_scrollbar_description = 2131953642;
    public static int recce_spinbutton_description = 2131953643;
    public static int recce_state_busy_description = 2131953644;
    public static int recce_state_collapsed_description = 2131953645;
    public static int recce_state_expanded_description = 2131953646;
    public static int recce_state_mixed_description = 2131953647;
    public static int recce_state_off_description = 2131953648;
    public static int recce_state_on_description = 2131953649;
    public static int recce_state_unselected_description = 2131953650;
    public static int recce_summary_description = 2131953651;
    public static int recce_tab_description = 2131953652;
    public static int recce_tablist_description = 2131953653;
    public static int recce_timer_description = 2131953654;
    public static int recce_toolbar_description = 2131953655;

    public static int rescan = 2131953656;

    public static int retry_button = 2131953657;

    public static int rn_tab_description = 2131953658;

    public static int roo_bottomsheet_cancel = 2131953664;
    public static int roo_bottomsheet_done = 2131953665;
    public static int roo_icon_font_family_name = 2131953666;
    public static int roo_price_group_money = 2131953667;
    public static int roo_stepper_desc_decrease = 2131953668;
    public static int roo_stepper_desc_increase = 2131953669;

    /**
     * Each two-letter prefix has a code_name and a country_name on consecutive values. After that
     * pair come zero or more three-letter groups of three values each: the bare name, then _name,
     * then _value. For example, mu takes 2131953284 and 2131953285, and mur, mur_name and
     * mur_value take 2131953286 to 2131953288, five IDs in all. Code that walks these names cannot
     * assume every prefix has exactly one group.
     */
    public static int mu_code_name = 2131953284;
    public static int mu_country_name = 2131953285;
    public static int mur = 2131953286;
    public static int mur_name = 2131953287;
    public static int mur_value = 2131953288;
    public static int mv_code_name = 2131953289;
    public static int mv_country_name = 2131953290;
    public static int mvr = 2131953291;
    public static int mvr_name = 2131953292;
    public static int mvr_value = 2131953293;
    public static int mw_code_name = 2131953294;
    public static int mw_country_name = 2131953295;
    public static int mwk = 2131953296;
    public static int mwk_name = 2131953297;
    public static int mwk_value = 2131953298;
    public static int mx_code_name = 2131953299;
    public static int mx_country_name = 2131953300;
    public static int mxn = 2131953301;
    public static int mxn_name = 2131953302;
    public static int mxn_value = 2131953303;
    /**
     * This is a second group under the mx prefix. Sorting after mxn_value, it takes 2131953304 to
     * 2131953306, so mx uses eight IDs in total before my_code_name at 2131953307.
     */
    public static int mxv = 2131953304;
    public static int mxv_name = 2131953305;
    public static int mxv_value = 2131953306;
    public static int my_code_name = 2131953307;
    public static int my_country_name = 2131953308;
    public static int myr = 2131953309;
    public static int myr_name = 2131953310;
    public static int myr_value = 2131953311;
    public static int mz_code_name = 2131953312;
    public static int mz_country_name = 2131953313;
    public static int mzn = 2131953314;
    public static int mzn_name = 2131953315;
    public static int mzn_value = 2131953316;
    public static int na_code_name = 2131953317;
    public static int na_country_name = 2131953318;
    public static int nad = 2131953319;
    public static int nad_name = 2131953320;
    public static int nad_value = 2131953321;
    /**
     * nc has no three-letter group and uses just two IDs, 2131953323 and 2131953324. The same
     * holds for ne, nf, nl, nr, nu, pf, pm, pn, pr, ps, pt, pw and re.
     */
    public static int nc_code_name = 2131953323;
    public static int nc_country_name = 2131953324;
    public static int ne_code_name = 2131953325;
    public static int ne_country_name = 2131953326;
    public static int nf_code_name = 2131953328;
    public static int nf_country_name = 2131953329;
    public static int ng_code_name = 2131953330;
    public static int ng_country_name = 2131953331;
    public static int ngn = 2131953332;
    public static int ngn_name = 2131953333;
    public static int ngn_value = 2131953334;
    public static int ni_code_name = 2131953335;
    public static int ni_country_name = 2131953336;
    public static int nio = 2131953337;
    public static int nio_name = 2131953338;
    public static int nio_value = 2131953339;
    public static int nl_code_name = 2131953340;
    public static int nl_country_name = 2131953341;
    public static int no_code_name = 2131953342;
    public static int no_country_name = 2131953343;
    public static int nok = 2131953344;
    public static int nok_name = 2131953345;
    public static int nok_value = 2131953346;
    public static int np_code_name = 2131953348;
    public static int np_country_name = 2131953349;
    public static int npr = 2131953350;
    public static int npr_name = 2131953351;
    public static int npr_value = 2131953352;
    public static int nr_code_name = 2131953353;
    public static int nr_country_name = 2131953354;
    public static int nu_code_name = 2131953355;
    public static int nu_country_name = 2131953356;
    public static int nz_code_name = 2131953357;
    public static int nz_country_name = 2131953358;
    public static int nzd = 2131953359;
    public static int nzd_name = 2131953360;
    public static int nzd_value = 2131953361;
    /**
     * The values jump from nzd_value (2131953361) to 2131953378 here. The oauth_ and offline_
     * names, 2131953362 to 2131953377, sort between "nzd" and "om".
     */
    public static int om_code_name = 2131953378;
    public static int om_country_name = 2131953379;
    public static int omr = 2131953380;
    public static int omr_name = 2131953381;
    public static int omr_value = 2131953382;
    public static int pa_code_name = 2131953384;
    public static int pa_country_name = 2131953385;
    public static int pab = 2131953386;
    public static int pab_name = 2131953387;
    public static int pab_value = 2131953388;
    /**
     * "pa", "passport", "password", "path" and "payfe" all sort before "pe", because 'a' is lower
     * than 'e'. So pe starts at 2131953523, after payfe_face_recognition_title.
     */
    public static int pe_code_name = 2131953523;
    public static int pe_country_name = 2131953524;
    public static int pen = 2131953525;
    public static int pen_name = 2131953526;
    public static int pen_value = 2131953527;
    /**
     * Every "pe" and "permission" name comes before "pf". That puts pf_code_name at 2131953570,
     * right after permissionner_storage_title.
     */
    public static int pf_code_name = 2131953570;
    public static int pf_country_name = 2131953571;
    public static int pg_code_name = 2131953572;
    public static int pg_country_name = 2131953573;
    public static int pgk = 2131953574;
    public static int pgk_name = 2131953575;
    public static int pgk_value = 2131953576;
    public static int ph_code_name = 2131953577;
    public static int ph_country_name = 2131953578;
    public static int php = 2131953579;
    public static int php_name = 2131953580;
    public static int php_value = 2131953581;
    public static int pk_code_name = 2131953582;
    public static int pk_country_name = 2131953583;
    public static int pkr = 2131953584;
    public static int pkr_name = 2131953585;
    public static int pkr_value = 2131953586;
    public static int pl_code_name = 2131953587;
    public static int pl_country_name = 2131953588;
    public static int pln = 2131953589;
    public static int pln_name = 2131953590;
    public static int pln_value = 2131953591;
    public static int pm_code_name = 2131953592;
    public static int pm_country_name = 2131953593;
    public static int pn_code_name = 2131953594;
    public static int pn_country_name = 2131953595;
    public static int pr_code_name = 2131953596;
    public static int pr_country_name = 2131953597;
    public static int ps_code_name = 2131953599;
    public static int ps_country_name = 2131953600;
    public static int pt_code_name = 2131953601;
    public static int pt_country_name = 2131953602;
    public static int pw_code_name = 2131953611;
    public static int pw_country_name = 2131953612;
    public static int py_code_name = 2131953613;
    public static int py_country_name = 2131953614;
    public static int pyg = 2131953615;
    public static int pyg_name = 2131953616;
    public static int pyg_value = 2131953617;
    public static int qa_code_name = 2131953618;
    public static int qa_country_name = 2131953619;
    public static int qar = 2131953620;
    public static int qar_name = 2131953621;
    public static int qar_value = 2131953622;
    /**
     * This pair sits between range_start (2131953627) and the recce_ block, which starts at
     * 2131953630.
     */
    public static int re_code_name = 2131953628;
    public static int re_country_name = 2131953629;
    /**
     * ro starts after rn_tab_description (2131953658). roo_ entries, 2131953664 to 2131953669,
     * follow ron_value (2131953663), since "ron" sorts before "roo".
     */
    public static int ro_code_name = 2131953659;
    public static int ro_country_name = 2131953660;
    public static int ron = 2131953661;
    public static int ron_name = 2131953662;
    public static int ron_value = 2131953663;
    public static int rs_code_name = 2131953670;
    public static int rs_country_name = 2131953671;
    public static int rsd = 2131953672;
    public static int rsd_name = 2131953673;
    public static int rsd_value = 2131953674;
    /**
     * This holds the highest value in the class, 2131953675, and closes the run.
     */
    public static int ru_code_name = 2131953675;
}
