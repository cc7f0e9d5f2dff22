package com.sankuai.sailor.afooddelivery;

/**
 * Holds one int id per name. The fields are public static but not final, so Java does not inline
 * them as compile-time constants. Every use reads the field when it runs, and any code that can
 * see the class can reassign a value.
 */
public final class StringResourceIds {
    /**
     * This is the lowest value in the class. The last field holds 2131954514, so the run covers
     * 2131954514 - 2131954136 + 1 = 379 values, one for each of the 379 fields.
     */
    public static int wm_c_iconfont_shaixuan = 2131954136;
    public static int wm_c_iconfont_shexiang = 2131954137;
    public static int wm_c_iconfont_star_select = 2131954138;
    public static int wm_c_iconfont_store = 2131954139;
    public static int wm_c_iconfont_store_location = 2131954140;
    public static int wm_c_iconfont_time = 2131954141;
    public static int wm_c_iconfont_tupian = 2131954142;
    public static int wm_c_iconfont_xiangji = 2131954143;
    public static int wm_c_iconfont_xiangshang = 2131954144;
    public static int wm_c_iconfont_xiangxia = 2131954145;
    public static int wm_c_iconfont_xigantanhao = 2131954146;
    public static int wm_c_iconfont_xiwancheng = 2131954147;
    public static int wm_c_iconfont_xiwenhao = 2131954148;
    public static int wm_c_iconfont_yiyaoicon = 2131954149;
    public static int wm_c_iconfont_yonghutiaoyan = 2131954150;
    /**
     * Names in this class are only keys. Grouping by prefix (wm_, xm_sdk_, yoda_) comes from the
     * sort, not from separate numeric ranges per group. Each group's values just continue the
     * shared count.
     */
    public static int wm_cat_regeo_mt = 2131954151;
    public static int wm_cat_regeo_wmapp = 2131954152;
    public static int wm_city_list_rn_url = 2131954153;
    public static int wm_common_app_name = 2131954154;
    public static int wm_common_app_name_en = 2131954155;
    public static int wm_core_dialog_progressing = 2131954156;
    public static int wm_default_address = 2131954157;
    public static int wm_default_address_loading = 2131954158;
    public static int wm_locationsdk_error_msg_callback_null = 2131954159;
    public static int wm_locationsdk_failed_message = 2131954160;
    public static int wm_order_detail_style = 2131954161;
    public static int wm_platform_food_price = 2131954162;
    public static int wm_platform_goods_discount_detail = 2131954163;
    public static int wm_platform_goods_half_price_tips = 2131954164;
    public static int wm_platform_goods_unit = 2131954165;
    public static int wm_platform_login_cancel = 2131954166;
    public static int wm_platform_login_failed = 2131954167;
    public static int wm_platform_passed_time_day = 2131954168;
    public static int wm_platform_passed_time_hour = 2131954169;
    public static int wm_platform_passed_time_just_now = 2131954170;
    public static int wm_platform_passed_time_minute = 2131954171;
    public static int wm_platform_router_nonsupport_url = 2131954172;
    public static int wm_platform_router_parse_failed = 2131954173;
    public static int wm_platform_system_album_not_available = 2131954174;
    public static int wm_platform_system_cannot_call = 2131954175;
    public static int wm_platform_system_error_read_file = 2131954176;
    public static int wm_platform_system_no_available_phone = 2131954177;
    public static int wm_platform_system_phone_not_connected = 2131954178;
    public static int wm_platform_system_waimai_access_gallery = 2131954179;
    public static int wm_platform_time_minute = 2131954180;
    public static int wm_platform_time_minute_seconds = 2131954181;
    public static int wm_platform_time_second = 2131954182;
    public static int wm_privacy_agreement_confirm_description = 2131954183;
    public static int wm_privacy_agreement_confirm_negative_btn = 2131954184;
    public static int wm_privacy_agreement_confirm_positive_btn = 2131954185;
    public static int wm_privacy_agreement_title = 2131954186;
    /**
     * The *_code_name and *_country_name pairs always come as two neighbouring fields, code first.
     * This is because "code" sorts before "country". Their values therefore differ by exactly one,
     * here 2131954187 and 2131954188.
     */
    public static int ws_code_name = 2131954187;
    public static int ws_country_name = 2131954188;
    /**
     * A bare name is followed by its *_name and *_value fields, in that order. This is because a
     * name sorts before any longer name it prefixes, and "_name" sorts before "_value". Each such
     * triple takes three consecutive values, here 2131954189 to 2131954191.
     */
    public static int wst = 2131954189;
    public static int wst_name = 2131954190;
    public static int wst_value = 2131954191;
    public static int xaf = 2131954192;
    public static int xaf_name = 2131954193;
    public static int xaf_value = 2131954194;
    public static int xag = 2131954195;
    public static int xag_name = 2131954196;
    public static int xag_value = 2131954197;
    public static int xau = 2131954198;
    public static int xau_name = 2131954199;
    public static int xau_value = 2131954200;
    public static int xba = 2131954201;
    public static int xba_name = 2131954202;
    public static int xba_value = 2131954203;
    public static int xbb = 2131954204;
    public static int xbb_name = 2131954205;
    public static int xbb_value = 2131954206;
    public static int xbc = 2131954207;
    public static int xbc_name = 2131954208;
    public static int xbc_value = 2131954209;
    public static int xbd = 2131954210;
    public static int xbd_name = 2131954211;
    public static int xbd_value = 2131954212;
    public static int xcd = 2131954213;
    public static int xcd_name = 2131954214;
    public static int xcd_value = 2131954215;
    public static int xdr = 2131954216;
    public static int xdr_name = 2131954217;
    public static int xdr_value = 2131954218;
    /**
     * Triples and pairs are interleaved with the longer prefixed groups only as the sort dictates.
     * The xm_sdk_ block lands between the xdr and xof triples, and the yoda_ block lands between
     * the yer triple and you_app.
     */
    public static int xk_code_name = 2131954219;
    public static int xk_country_name = 2131954220;
    /**
     * The xm_sdk_ block runs from 2131954221 to 2131954389, which is 169 values. Its order is
     * alphabetical within the block. For instance, xm_sdk_base_btn_cancel sorts before
     * xm_sdk_btn_back, so neighbouring values do not imply related meaning.
     */
    public static int xm_sdk_app_plugin_camera = 2131954221;
    public static int xm_sdk_app_plugin_emotion = 2131954222;
    public static int xm_sdk_app_plugin_extra = 2131954223;
    public static int xm_sdk_app_plugin_file = 2131954224;
    public static int xm_sdk_app_plugin_input_editor = 2131954225;
    public static int xm_sdk_app_plugin_video = 2131954226;
    public static int xm_sdk_app_plugin_voice = 2131954227;
    public static int xm_sdk_base_btn_cancel = 2131954228;
    public static int xm_sdk_btn_back = 2131954229;
    public static int xm_sdk_btn_cancel = 2131954230;
    public static int xm_sdk_btn_ok = 2131954231;
    public static int xm_sdk_btn_send = 2131954232;
    public static int xm_sdk_camera = 2131954233;
    public static int xm_sdk_camera_failed = 2131954234;
    public static int xm_sdk_camera_no_set = 2131954235;
    public static int xm_sdk_camera_read_pic_failed = 2131954236;
    /**
     * The digit in this name sorts as an ordinary ASCII character: '2' (50) is below every letter.
     * Names with digits are therefore placed by character code, not by numeric value.
     */
    public static int xm_sdk_char_2_show = 2131954237;
    public static int xm_sdk_cmcc = 2131954238;
    public static int xm_sdk_common_launch_failed = 2131954239;
    public static int xm_sdk_ctcc = 2131954240;
    public static int xm_sdk_cucc = 2131954241;
    public static int xm_sdk_default_can_not_send = 2131954242;
    public static int xm_sdk_emotion_all = 2131954243;
    public static int xm_sdk_emotion_recent = 2131954244;
    public static int xm_sdk_extra_image_quick_send_tip = 2131954245;
    public static int xm_sdk_file_open_browser_error = 2131954246;
    public static int xm_sdk_file_permission_deny = 2131954247;
    public static int xm_sdk_file_read_fail = 2131954248;
    public static int xm_sdk_group = 2131954249;
    public static int xm_sdk_group_manager_recall_a_msg = 2131954250;
    public static int xm_sdk_image = 2131954251;
    public static int xm_sdk_image_pick_no_service = 2131954252;
    public static int xm_sdk_image_preview_no_service = 2131954253;
    public static int xm_sdk_invalid_pub = 2131954254;
    public static int xm_sdk_invalid_user = 2131954255;
    public static int xm_sdk_location_fail_text = 2131954256;
    public static int xm_sdk_location_locating_text = 2131954257;
    public static int xm_sdk_location_no_service = 2131954258;
    public static int xm_sdk_location_title_text_my_position = 2131954259;
    public static int xm_sdk_location_title_text_position = 2131954260;
    public static int xm_sdk_media_image_pick_count_prompt = 2131954261;
    public static int xm_sdk_media_pick_no_service = 2131954262;
    public static int xm_sdk_message_save_video_failed = 2131954263;
    public static int xm_sdk_message_save_video_success = 2131954264;
    public static int xm_sdk_msg_audio_file_path_downloading = 2131954265;
    public static int xm_sdk_msg_audio_play_exception = 2131954266;
    public static int xm_sdk_msg_audio_speakerphone_on = 2131954267;
    public static int xm_sdk_msg_calendar = 2131954268;
    public static int xm_sdk_msg_downloading = 2131954269;
    public static int xm_sdk_msg_emotion = 2131954270;
    public static int xm_sdk_msg_emotion_big = 2131954271;
    public static int xm_sdk_msg_fail_tip_un_auth = 2131954272;
    public static int xm_sdk_msg_file = 2131954273;
    public static int xm_sdk_msg_file_open_fail = 2131954274;
    public static int xm_sdk_msg_fold_text = 2131954275;
    public static int xm_sdk_msg_forward_by_one = 2131954276;
    public static int xm_sdk_msg_forward_by_one_not_support = 2131954277;
    public static int xm_sdk_msg_forward_support_notice = 2131954278;
    public static int xm_sdk_msg_general = 2131954279;
    public static int xm_sdk_msg_img = 2131954280;
    public static int xm_sdk_msg_link = 2131954281;
    public static int xm_sdk_msg_link_kind_chat_record = 2131954282;
    public static int xm_sdk_msg_link_kind_out_link = 2131954283;
    public static int xm_sdk_msg_location = 2131954284;
    public static int xm_sdk_msg_long_text_click_see_all = 2131954285;
    public static int xm_sdk_msg_menu_admin_cancel = 2131954286;
    public static int xm_sdk_msg_menu_cancel = 2131954287;
    public static int xm_sdk_msg_menu_copy = 2131954288;
    public static int xm_sdk_msg_menu_forward = 2131954289;
    public static int xm_sdk_msg_menu_multi_select = 2131954290;
    public static int xm_sdk_msg_notice = 2131954291;
    public static int xm_sdk_msg_re_edit = 2131954292;
    public static int xm_sdk_msg_receipt_status_all_read = 2131954293;
    public static int xm_sdk_msg_receipt_status_all_unread = 2131954294;
    public static int xm_sdk_msg_receipt_status_part_read = 2131954295;
    public static int xm_sdk_msg_receipt_status_read = 2131954296;
    public static int xm_sdk_msg_receipt_status_unread = 2131954297;
    public static int xm_sdk_msg_shoot_me = 2131954298;
    public static int xm_sdk_msg_template = 2131954299;
    public static int xm_sdk_msg_unknown_tips = 2131954300;
    public static int xm_sdk_msg_unread = 2131954301;
    public static int xm_sdk_msg_uploading = 2131954302;
    public static int xm_sdk_msg_vcard = 2131954303;
    public static int xm_sdk_msg_video = 2131954304;
    public static int xm_sdk_msg_video_open_fail = 2131954305;
    public static int xm_sdk_msg_voice = 2131954306;
    public static int xm_sdk_msg_yesterday = 2131954307;
    public static int xm_sdk_net_error_send_msg_fail = 2131954308;
    public static int xm_sdk_no_permission = 2131954309;
    public static int xm_sdk_open_link_fail = 2131954310;
    public static int xm_sdk_open_phone_call_fail = 2131954311;
    public static int xm_sdk_perm_audio = 2131954312;
    public static int xm_sdk_perm_camera = 2131954313;
    public static int xm_sdk_perm_check_fail = 2131954314;
    public static int xm_sdk_perm_storage = 2131954315;
    public static int xm_sdk_permission_long = 2131954316;
    public static int xm_sdk_photo_gallery_open_failed = 2131954317;
    public static int xm_sdk_pub_cancel_message = 2131954318;
    public static int xm_sdk_pub_system_cancel = 2131954319;
    public static int xm_sdk_pull_to_refresh_from_bottom_pull_label = 2131954320;
    public static int xm_sdk_pull_to_refresh_from_bottom_refreshing_label = 2131954321;
    public static int xm_sdk_pull_to_refresh_from_bottom_release_label = 2131954322;
    public static int xm_sdk_pull_to_refresh_pull_label = 2131954323;
    public static int xm_sdk_pull_to_refresh_refreshing_label = 2131954324;
    public static int xm_sdk_pull_to_refresh_release_label = 2131954325;
    public static int xm_sdk_recall_a_msg = 2131954326;
    public static int xm_sdk_recall_fail = 2131954327;
    public static int xm_sdk_receiver_cancel_default_message = 2131954328;
    public static int xm_sdk_record = 2131954329;
    public static int xm_sdk_retry = 2131954330;
    public static int xm_sdk_session_msg_admin_cancel_alert_info = 2131954331;
    public static int xm_sdk_session_msg_cancel_fail = 2131954332;
    public static int xm_sdk_session_msg_cancel_time_out = 2131954333;
    public static int xm_sdk_session_msg_delete_message_failed = 2131954334;
    public static int xm_sdk_session_msg_error_db_not_ready = 2131954335;
    public static int xm_sdk_session_msg_error_fail = 2131954336;
    public static int xm_sdk_session_msg_error_file_format = 2131954337;
    public static int xm_sdk_session_msg_error_file_too_large = 2131954338;
    public static int xm_sdk_session_msg_error_local_file_not_exists = 2131954339;
    public static int xm_sdk_session_msg_error_no_local_data = 2131954340;
    public static int xm_sdk_session_msg_error_not_login = 2131954341;
    public static int xm_sdk_session_msg_error_send_too_frequently = 2131954342;
    public static int xm_sdk_session_msg_error_text_empty = 2131954343;
    public static int xm_sdk_session_msg_error_text_too_long = 2131954344;
    public static int xm_sdk_session_msg_error_time_out = 2131954345;
    public static int xm_sdk_session_msg_error_unsupported_msg_type = 2131954346;
    public static int xm_sdk_session_msg_load_time_out = 2131954347;
    public static int xm_sdk_session_msg_no_more_messages = 2131954348;
    public static int xm_sdk_session_msg_tips_empty_message = 2131954349;
    public static int xm_sdk_setting = 2131954350;
    public static int xm_sdk_smiley_default_big_emotion_name = 2131954351;
    public static int xm_sdk_tel_menu_call = 2131954352;
    public static int xm_sdk_tel_menu_title = 2131954353;
    public static int xm_sdk_title_bar_text_close = 2131954354;
    public static int xm_sdk_title_bar_text_full = 2131954355;
    public static int xm_sdk_u_recall_a_msg = 2131954356;
    public static int xm_sdk_video_camera_init_error = 2131954357;
    public static int xm_sdk_video_camera_init_error_toggle_off = 2131954358;
    public static int xm_sdk_video_error_cant_not_load = 2131954359;
    public static int xm_sdk_video_error_record = 2131954360;
    public static int xm_sdk_video_load_error_try_again = 2131954361;
    public static int xm_sdk_video_menu_save = 2131954362;
    public static int xm_sdk_video_mic_init_error = 2131954363;
    public static int xm_sdk_video_mic_init_error_toggle_off = 2131954364;
    public static int xm_sdk_video_net_error_try_again = 2131954365;
    public static int xm_sdk_video_play_allow_to_use_sdcard = 2131954366;
    public static int xm_sdk_video_play_request_permission_cancel = 2131954367;
    public static int xm_sdk_video_play_request_permission_ok = 2131954368;
    public static int xm_sdk_video_play_right_btn_text = 2131954369;
    public static int xm_sdk_video_play_touch_to_exit = 2131954370;
    public static int xm_sdk_video_record_do_not_release_finger = 2131954371;
    public static int xm_sdk_video_record_focus_lost = 2131954372;
    public static int xm_sdk_video_record_move_to_cancel = 2131954373;
    public static int xm_sdk_video_record_perm = 2131954374;
    public static int xm_sdk_video_record_player_init = 2131954375;
    public static int xm_sdk_video_record_pressed_to_record = 2131954376;
    public static int xm_sdk_video_record_release_to_cancel = 2131954377;
    public static int xm_sdk_video_record_return = 2131954378;
    public static int xm_sdk_video_record_short = 2131954379;
    public static int xm_sdk_voice_record_btn_text = 2131954380;
    public static int xm_sdk_voice_record_failed = 2131954381;
    public static int xm_sdk_voice_record_focus_lost = 2131954382;
    public static int xm_sdk_voice_record_launch_error = 2131954383;
    public static int xm_sdk_voice_record_prepare = 2131954384;
    public static int xm_sdk_voice_record_slice_file = 2131954385;
    public static int xm_sdk_voice_recording_cancel_tip = 2131954386;
    public static int xm_sdk_voice_recording_tip = 2131954387;
    public static int xm_sdk_voice_recording_too_short = 2131954388;
    public static int xm_sdk_voice_remain_time = 2131954389;
    /**
     * Numbering continues straight on from xm_sdk_voice_remain_time (2131954389), with no reserved
     * gap after the long block.
     */
    public static int xof = 2131954390;
    public static int xof_name = 2131954391;
    public static int xof_value = 2131954392;
    public static int xpd = 2131954393;
    public static int xpd_name = 2131954394;
    public static int xpd_value = 2131954395;
    public static int xpf = 2131954396;
    public static int xpf_name = 2131954397;
    public static int xpf_value = 2131954398;
    public static int xpt = 2131954399;
    public static int xpt_name = 2131954400;
    public static int xpt_value = 2131954401;
    public static int xsu = 2131954402;
    public static int xsu_name = 2131954403;
    public static int xsu_value = 2131954404;
    public static int xua = 2131954405;
    public static int xua_name = 2131954406;
    public static int xua_value = 2131954407;
    public static int ye_code_name = 2131954408;
    public static int ye_country_name = 2131954409;
    public static int yer = 2131954410;
    public static int yer_name = 2131954411;
    public static int yer_value = 2131954412;
    /**
     * The yoda_ block runs from 2131954413 to 2131954496, which is 84 values. Several names in it
     * differ only by a middle word, such as the face_verify_* tips and the face_with_mask_verify_*
     * tips. Take care to pick the exact field, since neighbouring ids are valid but name different
     * entries.
     */
    public static int yoda_account_secure_tip = 2131954413;
    public static int yoda_business_general_error = 2131954414;
    public static int yoda_common_dialog_confirm_button = 2131954415;
    public static int yoda_common_dialog_content = 2131954416;
    public static int yoda_common_dialog_negative_button = 2131954417;
    public static int yoda_context_error = 2131954418;
    public static int yoda_data_parse_error = 2131954419;
    public static int yoda_default_page_title = 2131954420;
    public static int yoda_dialog_confirm = 2131954421;
    public static int yoda_error_net = 2131954422;
    public static int yoda_face_common_waiting_message = 2131954423;
    public static int yoda_face_config_param_error = 2131954424;
    public static int yoda_face_detection_init_error = 2131954425;
    public static int yoda_face_detection_tip = 2131954426;
    public static int yoda_face_image_upload_error = 2131954427;
    public static int yoda_face_stay_dialog_title = 2131954428;
    public static int yoda_face_verify_blink_tip = 2131954429;
    public static int yoda_face_verify_camera_error = 2131954430;
    public static int yoda_face_verify_camera_granted = 2131954431;
    public static int yoda_face_verify_detecting_message = 2131954432;
    public static int yoda_face_verify_exit = 2131954433;
    public static int yoda_face_verify_face_blur = 2131954434;
    public static int yoda_face_verify_face_eye_close = 2131954435;
    public static int yoda_face_verify_face_is_blocking = 2131954436;
    public static int yoda_face_verify_face_not_detect = 2131954437;
    public static int yoda_face_verify_face_to_phone = 2131954438;
    public static int yoda_face_verify_face_too_big = 2131954439;
    public static int yoda_face_verify_face_too_small = 2131954440;
    public static int yoda_face_verify_face_unusual_light = 2131954441;
    public static int yoda_face_verify_image_upload_fail_message = 2131954442;
    public static int yoda_face_verify_open_mouth_tip = 2131954443;
    public static int yoda_face_verify_over_time_message = 2131954444;
    public static int yoda_face_verify_permission_request_message = 2131954445;
    public static int yoda_face_verify_permission_request_negative_text = 2131954446;
    public static int yoda_face_verify_permission_request_positive_text = 2131954447;
    public static int yoda_face_verify_permission_request_title = 2131954448;
    public static int yoda_face_verify_ray_face_handling = 2131954449;
    public static int yoda_face_verify_ray_face_silent = 2131954450;
    public static int yoda_face_verify_ray_face_start = 2131954451;
    public static int yoda_face_verify_ray_face_waiting = 2131954452;
    public static int yoda_face_verify_retry = 2131954453;
    public static int yoda_face_verify_source_load_error = 2131954454;
    public static int yoda_face_verify_start = 2131954455;
    public static int yoda_face_verify_success_message = 2131954456;
    public static int yoda_face_verify_swivel_head_tip = 2131954457;
    public static int yoda_face_verify_timeout = 2131954458;
    /**
     * The trailing digit is part of the name, and no field in the class has a matching sibling
     * with a different number.
     */
    public static int yoda_face_verify_tips1 = 2131954459;
    public static int yoda_face_verify_unknown_error = 2131954460;
    public static int yoda_face_verify_up_head_tip = 2131954461;
    public static int yoda_face_verify_waiting_message = 2131954462;
    public static int yoda_face_verifying = 2131954463;
    public static int yoda_face_with_mask_verify_blink_tip = 2131954464;
    public static int yoda_face_with_mask_verify_open_mouth_tip = 2131954465;
    public static int yoda_face_with_mask_verify_swivel_head_tip = 2131954466;
    public static int yoda_face_with_mask_verify_up_head_tip = 2131954467;
    public static int yoda_facetec_get_ready = 2131954468;
    public static int yoda_facetec_init_failed = 2131954469;
    public static int yoda_facetec_straighten_posture = 2131954470;
    public static int yoda_h5_bridge_error = 2131954471;
    public static int yoda_info_error_tips = 2131954472;
    public static int yoda_net_check_error_tips = 2131954473;
    public static int yoda_network_error = 2131954474;
    public static int yoda_quit_and_retry = 2131954475;
    public static int yoda_splitline_text = 2131954476;
    public static int yoda_switch_verify_method = 2131954477;
    public static int yoda_third_party_error_apple_client_id_not_configured = 2131954478;
    public static int yoda_third_party_error_apple_ios_version_required = 2131954479;
    public static int yoda_third_party_error_apple_token_failed = 2131954480;
    public static int yoda_third_party_error_facebook_not_configured = 2131954481;
    public static int yoda_third_party_error_facebook_token_failed = 2131954482;
    public static int yoda_third_party_error_google_client_id_not_configured = 2131954483;
    public static int yoda_third_party_error_google_device_required = 2131954484;
    public static int yoda_third_party_error_google_token_failed = 2131954485;
    public static int yoda_third_party_error_no_presenting_vc = 2131954486;
    public static int yoda_third_party_error_user_cancelled_apple = 2131954487;
    public static int yoda_third_party_error_user_cancelled_facebook = 2131954488;
    public static int yoda_third_party_error_user_cancelled_google = 2131954489;
    public static int yoda_third_party_verify_method_not_support_error = 2131954490;
    public static int yoda_third_party_verify_page_subtitle = 2131954491;
    public static int yoda_verify_common_back_button = 2131954492;
    public static int yoda_verify_common_text_loading = 2131954493;
    public static int yoda_verify_token_time_out_error = 2131954494;
    public static int yoda_verify_type_enum_face_verify = 2131954495;
    public static int yoda_weak_network = 2131954496;
    /**
     * This name has no group prefix, so its place comes purely from the sort between
     * yoda_weak_network and yt_code_name.
     */
    public static int you_app = 2131954497;
    public static int yt_code_name = 2131954498;
    public static int yt_country_name = 2131954499;
    public static int za_code_name = 2131954500;
    public static int za_country_name = 2131954501;
    public static int zar = 2131954502;
    public static int zar_name = 2131954503;
    public static int zar_value = 2131954504;
    public static int zm_code_name = 2131954505;
    public static int zm_country_name = 2131954506;
    public static int zmw = 2131954507;
    public static int zmw_name = 2131954508;
    public static int zmw_value = 2131954509;
    public static int zw_code_name = 2131954510;
    public static int zw_country_name = 2131954511;
    public static int zwl = 2131954512;
    public static int zwl_name = 2131954513;
    /**
     * This is the highest value in the class. A new field that sorts after zwl_value would keep
     * both rules by taking 2131954515 without changing any existing value.
     */
    public static int zwl_value = 2131954514;
}
