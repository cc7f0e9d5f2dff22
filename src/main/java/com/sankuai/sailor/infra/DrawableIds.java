/*
 * Maps 784 names to int identifiers through public static fields of a final class that has no
 * methods, so callers read a field such as DrawableIds.loading to get its number. Every value is
 * set by a field initializer when the class is first initialized. The values rise strictly in
 * declaration order from 2131230780 to 2131231987, so no two fields share a value and order by
 * value equals order in the file. The numbers are not contiguous, so a field's position in the
 * list cannot be turned into its value by arithmetic over the whole table.
 */
package com.sankuai.sailor.infra;

/**
 * Drawable resource IDs.
 */
public final class DrawableIds {
    /**
     * The modifiers are public static int without final, so this and every field below is a
     * variable rather than a compile-time constant. A caller reads the current value at run time
     * instead of a copy fixed into its own class file, and its first read triggers class
     * initialization, which runs these initializers top to bottom. This field holds the smallest
     * value in the table, 2131230780; the 13 fields sharing its prefix take 2131230780 through
     * 2131230792, a spread of 12 for 13 names.
     */
    public static int __picker_bg_material_item = 2131230780;
    /**
     * Because these fields are not constant variables, none of them can be a case label in a
     * switch statement, which only accepts constant expressions. Code that branches on one of
     * these values has to compare with ==, for example x == DrawableIds.__picker_camera, which as
     * assigned here tests x against 2131230781.
     */
    public static int __picker_camera = 2131230781;
    /**
     * Nothing stops reassignment: a write such as DrawableIds.__picker_checkbox_bg = 0 from any
     * class changes what every later reader in the same class loader gets. The fields are neither
     * volatile nor guarded by a lock, so under the Java memory model a write on one thread is not
     * guaranteed to become visible promptly to a reader on another thread.
     */
    public static int __picker_checkbox_bg = 2131230782;
    public static int __picker_checkbox_marked = 2131230783;
    public static int __picker_checkbox_n = 2131230784;
    public static int __picker_ic_broken_image_black_48dp = 2131230785;
    public static int __picker_ic_camera_n = 2131230786;
    public static int __picker_ic_camera_p = 2131230787;
    public static int __picker_ic_photo_black_48dp = 2131230788;
    public static int __picker_photo_bg = 2131230789;
    public static int __picker_radio_button_off = 2131230790;
    public static int __picker_radio_button_on = 2131230791;
    public static int __picker_radio_full_size = 2131230792;
    /**
     * The abc_ run carries straight on from the group above: 2131230793 is exactly one more than
     * __picker_radio_full_size at 2131230792. Values then stay consecutive up to
     * abc_spinner_textfield_background_material at 2131230855, which is 63 names over 63 numbers.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230793;
    public static int abc_action_bar_item_background_material = 2131230794;
    public static int abc_btn_borderless_material = 2131230795;
    public static int abc_btn_check_material = 2131230796;
    public static int abc_btn_check_material_anim = 2131230797;
    /**
     * The suffixes 000 and 015 on this pair play no part in the values, because the two fields are
     * adjacent at 2131230798 and 2131230799. The same holds for the radio pair further down at
     * 2131230804 and 2131230805.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131230798;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230799;
    public static int abc_btn_colored_material = 2131230800;
    public static int abc_btn_default_mtrl_shape = 2131230801;
    public static int abc_btn_radio_material = 2131230802;
    public static int abc_btn_radio_material_anim = 2131230803;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230804;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230805;
    /**
     * These two are also adjacent, at 2131230806 and 2131230807, even though their suffixes 00001
     * and 00012 differ by eleven.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230806;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230807;
    public static int abc_cab_background_internal_bg = 2131230808;
    public static int abc_cab_background_top_material = 2131230809;
    public static int abc_cab_background_top_mtrl_alpha = 2131230810;
    public static int abc_control_background_material = 2131230811;
    public static int abc_dialog_material_background = 2131230812;
    public static int abc_edit_text_material = 2131230813;
    public static int abc_ic_ab_back_material = 2131230814;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230815;
    public static int abc_ic_clear_material = 2131230816;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230817;
    public static int abc_ic_go_search_api_material = 2131230818;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230819;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230820;
    public static int abc_ic_menu_overflow_material = 2131230821;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230822;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230823;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230824;
    public static int abc_ic_search_api_material = 2131230825;
    public static int abc_ic_voice_search_api_material = 2131230826;
    public static int abc_item_background_holo_dark = 2131230827;
    public static int abc_item_background_holo_light = 2131230828;
    public static int abc_list_divider_material = 2131230829;
    public static int abc_list_divider_mtrl_alpha = 2131230830;
    public static int abc_list_focused_holo = 2131230831;
    public static int abc_list_longpressed_holo = 2131230832;
    public static int abc_list_pressed_holo_dark = 2131230833;
    public static int abc_list_pressed_holo_light = 2131230834;
    public static int abc_list_selector_background_transition_holo_dark = 2131230835;
    public static int abc_list_selector_background_transition_holo_light = 2131230836;
    public static int abc_list_selector_disabled_holo_dark = 2131230837;
    public static int abc_list_selector_disabled_holo_light = 2131230838;
    public static int abc_list_selector_holo_dark = 2131230839;
    public static int abc_list_selector_holo_light = 2131230840;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230841;
    public static int abc_popup_background_mtrl_mult = 2131230842;
    public static int abc_ratingbar_indicator_material = 2131230843;
    public static int abc_ratingbar_material = 2131230844;
    public static int abc_ratingbar_small_material = 2131230845;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230846;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230847;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230848;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230849;
    public static int abc_scrubber_track_mtrl_alpha = 2131230850;
    public static int abc_seekbar_thumb_material = 2131230851;
    public static int abc_seekbar_tick_mark_material = 2131230852;
    public static int abc_seekbar_track_material = 2131230853;
    public static int abc_spinner_mtrl_am_alpha = 2131230854;
    public static int abc_spinner_textfield_background_material = 2131230855;
    /**
     * Here the values jump by three, from 2131230855 on the field above to 2131230858. From this
     * point an offset counted from a field's place in the abc_ list no longer matches its value.
     */
    public static int abc_switch_thumb_material = 2131230858;
    public static int abc_switch_track_mtrl_alpha = 2131230859;
    public static int abc_tab_indicator_material = 2131230860;
    public static int abc_tab_indicator_mtrl_alpha = 2131230861;
    public static int abc_text_cursor_material = 2131230862;
    /**
     * The values jump again, from 2131230862 to 2131230866. Comparing two of these values still
     * tells which field comes first, but subtracting them does not count the fields between.
     */
    public static int abc_textfield_activated_mtrl_alpha = 2131230866;
    public static int abc_textfield_default_mtrl_alpha = 2131230867;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230868;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230869;
    public static int abc_textfield_search_material = 2131230870;
    /**
     * This field closes the abc_ prefix at 2131230871. The 74 abc_ fields cover the range
     * 2131230793 to 2131230871, which holds 79 numbers, so five numbers in that range belong to no
     * field shown here.
     */
    public static int abc_vector_test = 2131230871;
    public static int action_sheet_white_bg = 2131230872;
    /**
     * The step from action_sheet_white_bg at 2131230872 to 2131230878 is six, one of several gaps
     * in this part of the list.
     */
    public static int arrow_down = 2131230878;
    public static int avd_hide_password = 2131230885;
    public static int avd_show_password = 2131230886;
    /**
     * The seven bg_ names are spread over 2131230889 to 2131230921, a range of 33 numbers. Only
     * bg_bottom_dialog and bg_circle_bullet, at 2131230889 and 2131230890, and bg_upgrade and
     * bg_wifi, at 2131230920 and 2131230921, are adjacent.
     */
    public static int bg_bottom_dialog = 2131230889;
    public static int bg_circle_bullet = 2131230890;
    public static int bg_ffffff_radius_8 = 2131230895;
    public static int bg_info_empty = 2131230902;
    public static int bg_round_50_gradient = 2131230906;
    public static int bg_upgrade = 2131230920;
    public static int bg_wifi = 2131230921;
    public static int btn_back_selector = 2131230922;
    /**
     * These eight btn_ fields are consecutive, 2131230923 through 2131230930. Each transition name
     * sits right after the state it starts from because the names are in text order, for example
     * btn_checkbox_checked_mtrl at 2131230923 and then its checked-to-unchecked animation at
     * 2131230924.
     */
    public static int btn_checkbox_checked_mtrl = 2131230923;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230924;
    public static int btn_checkbox_unchecked_mtrl = 2131230925;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230926;
    public static int btn_radio_off_mtrl = 2131230927;
    public static int btn_radio_off_to_on_mtrl_animation = 2131230928;
    public static int btn_radio_on_mtrl = 2131230929;
    public static int btn_radio_on_to_off_mtrl_animation = 2131230930;
    public static int button_negative_bg = 2131230931;
    public static int button_positive_bg = 2131230932;
    public static int calendar_icon = 2131230933;
    /**
     * The value steps from calendar_icon at 2131230933 to 2131231001, a rise of 68 between two
     * neighbouring fields.
     */
    public static int camera_icon = 2131231001;
    public static int capture_camera = 2131231002;
    public static int capture_photo = 2131231003;
    /**
     * The next 23 fields take the consecutive values 2131231010 through 2131231032, one number per
     * name, so within this group the difference between two values equals their distance in the
     * list.
     */
    public static int com_facebook_auth_dialog_background = 2131231010;
    public static int com_facebook_auth_dialog_cancel_background = 2131231011;
    public static int com_facebook_auth_dialog_header_background = 2131231012;
    public static int com_facebook_button_background = 2131231013;
    public static int com_facebook_button_icon = 2131231014;
    public static int com_facebook_button_like_background = 2131231015;
    public static int com_facebook_button_like_icon_selected = 2131231016;
    public static int com_facebook_button_send_background = 2131231017;
    public static int com_facebook_button_send_icon_blue = 2131231018;
    public static int com_facebook_button_send_icon_white = 2131231019;
    public static int com_facebook_close = 2131231020;
    public static int com_facebook_favicon_blue = 2131231021;
    public static int com_facebook_profile_picture_blank_portrait = 2131231022;
    public static int com_facebook_profile_picture_blank_square = 2131231023;
    public static int com_facebook_send_button_icon = 2131231024;
    public static int com_facebook_tooltip_black_background = 2131231025;
    public static int com_facebook_tooltip_black_bottomnub = 2131231026;
    public static int com_facebook_tooltip_black_topnub = 2131231027;
    public static int com_facebook_tooltip_black_xout = 2131231028;
    public static int com_facebook_tooltip_blue_background = 2131231029;
    public static int com_facebook_tooltip_blue_bottomnub = 2131231030;
    public static int com_facebook_tooltip_blue_topnub = 2131231031;
    public static int com_facebook_tooltip_blue_xout = 2131231032;
    /**
     * The values from here run consecutively for 20 fields, ending with common_loading_bg at
     * 2131231053. They follow the group above with a single skipped number, 2131231033.
     */
    public static int common_full_open_on_phone = 2131231034;
    public static int common_google_signin_btn_icon_dark = 2131231035;
    public static int common_google_signin_btn_icon_dark_focused = 2131231036;
    public static int common_google_signin_btn_icon_dark_normal = 2131231037;
    public static int common_google_signin_btn_icon_dark_normal_background = 2131231038;
    public static int common_google_signin_btn_icon_disabled = 2131231039;
    public static int common_google_signin_btn_icon_light = 2131231040;
    public static int common_google_signin_btn_icon_light_focused = 2131231041;
    public static int common_google_signin_btn_icon_light_normal = 2131231042;
    public static int common_google_signin_btn_icon_light_normal_background = 2131231043;
    public static int common_google_signin_btn_text_dark = 2131231044;
    public static int common_google_signin_btn_text_dark_focused = 2131231045;
    public static int common_google_signin_btn_text_dark_normal = 2131231046;
    public static int common_google_signin_btn_text_dark_normal_background = 2131231047;
    public static int common_google_signin_btn_text_disabled = 2131231048;
    public static int common_google_signin_btn_text_light = 2131231049;
    public static int common_google_signin_btn_text_light_focused = 2131231050;
    public static int common_google_signin_btn_text_light_normal = 2131231051;
    public static int common_google_signin_btn_text_light_normal_background = 2131231052;
    public static int common_loading_bg = 2131231053;
    /**
     * The step from common_loading_bg at 2131231053 to 2131231055 skips one number. The two
     * common_progress_rotate fields then sit side by side at 2131231055 and 2131231056.
     */
    public static int common_progress_rotate = 2131231055;
    public static int common_progress_rotate_refresh = 2131231056;
    /**
     * The 39 commonui_ fields are consecutive, 2131231057 through 2131231095, a spread of 38. The
     * numbered background pairs, such as background1 and background2, are therefore always
     * adjacent values while the assignments stay as written.
     */
    public static int commonui_action_bar_bg_search_box = 2131231057;
    public static int commonui_action_bar_bg_tab_selector_default = 2131231058;
    public static int commonui_action_bar_ic_arrow_left = 2131231059;
    public static int commonui_action_bar_ic_arrow_right = 2131231060;
    public static int commonui_action_bar_ic_location = 2131231061;
    public static int commonui_action_bar_ic_search = 2131231062;
    public static int commonui_button_bar_bottom_background1 = 2131231063;
    public static int commonui_button_bar_bottom_background2 = 2131231064;
    public static int commonui_button_facetype_gray_background1 = 2131231065;
    public static int commonui_button_facetype_gray_background2 = 2131231066;
    public static int commonui_button_facetype_green_background1 = 2131231067;
    public static int commonui_button_facetype_green_background2 = 2131231068;
    public static int commonui_button_facetype_red_background1 = 2131231069;
    public static int commonui_button_facetype_red_background2 = 2131231070;
    public static int commonui_button_facetype_yellow_background1 = 2131231071;
    public static int commonui_button_facetype_yellow_background2 = 2131231072;
    public static int commonui_button_linetype_background1 = 2131231073;
    public static int commonui_button_linetype_background2 = 2131231074;
    public static int commonui_button_linetype_banner_background = 2131231075;
    public static int commonui_button_linetype_imageview = 2131231076;
    public static int commonui_dialog_background = 2131231077;
    public static int commonui_dialog_checkbox_normal = 2131231078;
    public static int commonui_dialog_checkbox_selected = 2131231079;
    public static int commonui_dialog_list_checkbox = 2131231080;
    public static int commonui_empty_page_button_bg_selector = 2131231081;
    public static int commonui_empty_page_network_error = 2131231082;
    public static int commonui_ic_global_arrow_right = 2131231083;
    public static int commonui_ic_search_clear = 2131231084;
    public static int commonui_notification_icon = 2131231085;
    public static int commonui_pop_btn_hide = 2131231086;
    public static int commonui_range_seekbar_line = 2131231087;
    public static int commonui_rangeseekbar_line_selected = 2131231088;
    public static int commonui_rangeseekbar_node = 2131231089;
    public static int commonui_rangeseekbar_node_edge = 2131231090;
    public static int commonui_right_arrow = 2131231091;
    public static int commonui_sale_promotion_background = 2131231092;
    public static int commonui_sales_promotion_text = 2131231093;
    public static int commonui_yellow_corners_gradient_bg = 2131231094;
    public static int commonui_yellow_corners_gradient_bg_enforce = 2131231095;
    /**
     * The four commonutil_ fields carry on from the commonui_ group with no gap, 2131231096
     * through 2131231099, and contacts_icon follows at 2131231100.
     */
    public static int commonutil_default_text_color = 2131231096;
    public static int commonutil_dialog_body = 2131231097;
    public static int commonutil_ic_progress = 2131231098;
    public static int commonutil_progress_bar = 2131231099;
    public static int contacts_icon = 2131231100;
    public static int corner = 2131231103;
    public static int default_image = 2131231104;
    public static int default_ptr_drawable = 2131231105;
    public static int default_text_color = 2131231106;
    /**
     * The five design_ fields are consecutive, 2131231107 through 2131231111, with the two
     * visibility fields at 2131231108 and 2131231109.
     */
    public static int design_fab_background = 2131231107;
    public static int design_ic_visibility = 2131231108;
    public static int design_ic_visibility_off = 2131231109;
    public static int design_password_eye = 2131231110;
    public static int design_snackbar_background = 2131231111;
    public static int diagnostic_arrow_back_black = 2131231112;
    public static int diagnostic_orange_button = 2131231113;
    public static int divider = 2131231116;
    /**
     * These four fields take 2131231117 through 2131231120, one per name in text order: camera,
     * device, location, photos.
     */
    public static int dsp_permission_description_camera_icon = 2131231117;
    public static int dsp_permission_description_device_icon = 2131231118;
    public static int dsp_permission_description_location_icon = 2131231119;
    public static int dsp_permission_description_photos_icon = 2131231120;
    public static int edit_text_cursor_drawable = 2131231121;
    /**
     * This is the widest step between neighbouring fields in the table: edit_text_cursor_drawable
     * holds 2131231121 and this field holds 2131231197, a rise of 76.
     */
    public static int googleg_disabled_color_18 = 2131231197;
    public static int googleg_standard_color_18 = 2131231198;
    public static int guard_box_selector = 2131231211;
    public static int here_map_logo = 2131231213;
    public static int ic_add_white = 2131231223;
    /**
     * The six ic_call_ fields are consecutive, 2131231226 through 2131231231, and each _low name
     * sits right after its base name, for example ic_call_answer at 2131231226 and
     * ic_call_answer_low at 2131231227.
     */
    public static int ic_call_answer = 2131231226;
    public static int ic_call_answer_low = 2131231227;
    public static int ic_call_answer_video = 2131231228;
    public static int ic_call_answer_video_low = 2131231229;
    public static int ic_call_decline = 2131231230;
    public static int ic_call_decline_low = 2131231231;
    public static int ic_camera_back_white = 2131231232;
    /**
     * The two launcher fields are adjacent at 2131231238 and 2131231239, with background first by
     * text order.
     */
    public static int ic_launcher_background = 2131231238;
    public static int ic_launcher_foreground = 2131231239;
    public static int ic_mtrl_chip_checked_black = 2131231250;
    public static int ic_mtrl_chip_checked_circle = 2131231251;
    public static int ic_mtrl_chip_close_circle = 2131231252;
    public static int ic_notificaiton_keeta = 2131231253;
    public static int ic_roo_switch_thumb = 2131231255;
    public static int ic_roo_switch_track = 2131231256;
    public static int icon_checked = 2131231271;
    public static int icon_close = 2131231272;
    public static int icon_common_bg_progress_round = 2131231273;
    public static int icon_common_progress_rotate = 2131231274;
    public static int icon_common_progress_rotate_gray = 2131231275;
    public static int icon_common_progress_rotate_yellow = 2131231276;
    public static int icon_home_net_error = 2131231284;
    public static int icon_notification_small = 2131231300;
    /**
     * The four icon_transform_animation_ fields are consecutive, so for suffix n from 1 to 4 the
     * value is 2131231318 + n; for n = 3 that gives 2131231321. This holds only while the
     * assignments stay as written, since any of them can be changed at run time. The field above
     * jumps from 2131231300, a rise of 19.
     */
    public static int icon_transform_animation_1 = 2131231319;
    public static int icon_transform_animation_2 = 2131231320;
    public static int icon_transform_animation_3 = 2131231321;
    public static int icon_transform_animation_4 = 2131231322;
    public static int icon_unchecked = 2131231323;
    public static int im_banner_arrow = 2131231324;
    public static int im_ic_google = 2131231325;
    public static int im_icon_translate = 2131231329;
    public static int im_icon_translate_finish = 2131231330;
    public static int im_image_placeholder = 2131231331;
    /**
     * The im_notification and im_pop_ fields from here run consecutively, 2131231334 through
     * 2131231352, which is 19 names over 19 numbers.
     */
    public static int im_notification_avatar = 2131231334;
    public static int im_notification_btn_bg = 2131231335;
    public static int im_pop_banner_bg = 2131231336;
    public static int im_pop_msg_gps_bg = 2131231337;
    public static int im_pop_msg_left_bg = 2131231338;
    public static int im_pop_msg_locate_marker = 2131231339;
    public static int im_pop_msg_right_bg = 2131231340;
    public static int im_pop_msg_status_read = 2131231341;
    public static int im_pop_msg_status_sent = 2131231342;
    public static int im_pop_plugin_camera = 2131231343;
    public static int im_pop_plugin_locate = 2131231344;
    public static int im_pop_plugin_photo = 2131231345;
    public static int im_pop_plugin_plus = 2131231346;
    public static int im_pop_plugin_quick_reply_close = 2131231347;
    public static int im_pop_plugin_quick_reply_open = 2131231348;
    public static int im_pop_plugin_send = 2131231349;
    public static int im_pop_quick_reply_text = 2131231350;
    public static int im_pop_title_bg = 2131231351;
    public static int im_pop_title_phone = 2131231352;
    public static int im_text_loading = 2131231354;
    public static int im_translate_bg = 2131231355;
    public static int indicator_bg_bottom = 2131231357;
    public static int indicator_bg_top = 2131231358;
    public static int input_check_correct = 2131231359;
    public static int input_check_wrong = 2131231360;
    /**
     * This group of 14 fields runs consecutively from 2131231372 to 2131231385, a spread of 13,
     * after a gap of 12 from input_check_wrong at 2131231360.
     */
    public static int keeta_design_bg_button = 2131231372;
    public static int keeta_design_bg_loading_toast = 2131231373;
    public static int keeta_design_error_address = 2131231374;
    public static int keeta_design_error_coupon = 2131231375;
    public static int keeta_design_error_default = 2131231376;
    public static int keeta_design_error_empty = 2131231377;
    public static int keeta_design_error_order = 2131231378;
    public static int keeta_design_error_out_of_service = 2131231379;
    public static int keeta_design_error_type_list_drawable = 2131231380;
    public static int keeta_design_loading_ip = 2131231381;
    public static int keeta_design_loading_rotate = 2131231382;
    public static int keeta_design_loading_rotate_gray = 2131231383;
    public static int keeta_design_progress_rotate = 2131231384;
    public static int keeta_design_progress_rotate_gray = 2131231385;
    /**
     * The three keyboard_ fields take 2131231387 to 2131231389, and the knb_ group below starts at
     * 2131231397 after a gap of eight.
     */
    public static int keyboard_del = 2131231387;
    public static int keyboard_normal_drawable = 2131231388;
    public static int keyboard_press_drawable = 2131231389;
    /**
     * The eight knb_ fields are consecutive, 2131231397 through 2131231404.
     */
    public static int knb_loading_small = 2131231397;
    public static int knb_title_shadow = 2131231398;
    public static int knb_web_back = 2131231399;
    public static int knb_web_back_text = 2131231400;
    public static int knb_web_close = 2131231401;
    public static int knb_web_search = 2131231402;
    public static int knb_web_share = 2131231403;
    public static int knb_webview_progress_bg = 2131231404;
    /**
     * The three launch_defender_ fields take 2131231407 to 2131231409.
     */
    public static int launch_defender_button_grey = 2131231407;
    public static int launch_defender_button_yellow = 2131231408;
    public static int launch_defender_circle = 2131231409;
    public static int layout_sailor_weather_mask = 2131231410;
    public static int list_thumbnail_none_m = 2131231411;
    public static int loading = 2131231412;
    public static int loading_animtaion = 2131231413;
    public static int location_icon = 2131231414;
    /**
     * This field sits here because of its value, 2131231423, which lies between location_icon at
     * 2131231414 and mapsdk_info_window at 2131231425, and not because of its name. Text order of
     * names therefore does not predict where a field appears; value order does.
     */
    public static int daltavo_back_icon = 2131231423;
    public static int mapsdk_info_window = 2131231425;
    public static int marker_default = 2131231426;
    /**
     * The five mbar_ fields take 2131231437 through 2131231441, and the nine fields below carry on
     * without a gap to 2131231450.
     */
    public static int mbar_back_btn = 2131231437;
    public static int mbar_flashlight_off = 2131231438;
    public static int mbar_flashlight_on = 2131231439;
    public static int mbar_scanner_line = 2131231440;
    public static int mbar_tip = 2131231441;
    public static int messenger_bubble_large_blue = 2131231442;
    public static int messenger_bubble_large_white = 2131231443;
    public static int messenger_bubble_small_blue = 2131231444;
    public static int messenger_bubble_small_white = 2131231445;
    public static int messenger_button_blue_bg_round = 2131231446;
    public static int messenger_button_blue_bg_selector = 2131231447;
    public static int messenger_button_send_round_shadow = 2131231448;
    public static int messenger_button_white_bg_round = 2131231449;
    public static int messenger_button_white_bg_selector = 2131231450;
    public static int microphone_icon = 2131231451;
    /**
     * The seven mrn_ fields are consecutive, 2131231452 through 2131231458, and the msi_ fields
     * that follow begin at 2131231459.
     */
    public static int mrn_black_back_arrow = 2131231452;
    public static int mrn_error_scene_icon = 2131231453;
    public static int mrn_ic_back_arrow = 2131231454;
    public static int mrn_loading = 2131231455;
    public static int mrn_loading_anim = 2131231456;
    public static int mrn_retry_buttonshape = 2131231457;
    public static int mrn_vector_back_arrow = 2131231458;
    /**
     * The eleven msi_ fields run 2131231459 through 2131231469 with no gap.
     */
    public static int msi_border = 2131231459;
    public static int msi_button_selector = 2131231460;
    public static int msi_camera_focus_marker_fill = 2131231461;
    public static int msi_close = 2131231462;
    public static int msi_connect_wifi_img = 2131231463;
    public static int msi_connect_wifi_progress = 2131231464;
    public static int msi_dialog_button_normal = 2131231465;
    public static int msi_dialog_button_pressed = 2131231466;
    public static int msi_dialog_diva = 2131231467;
    public static int msi_loading_bg = 2131231468;
    public static int msi_message_bg = 2131231469;
    /**
     * The 34 mtibase fields, with either one or two underscores after the prefix, run
     * consecutively from 2131231470 to 2131231503. Double-underscore names come first, so
     * mtibase_ic_home_as_up_indicator at 2131231500 follows mtibase__toast_icon_success at
     * 2131231499.
     */
    public static int mtibase__actionbar_back_icon = 2131231470;
    public static int mtibase__bg_alert_btn_selector = 2131231471;
    public static int mtibase__bg_alert_with_btn = 2131231472;
    public static int mtibase__bg_toast = 2131231473;
    public static int mtibase__button_bg = 2131231474;
    public static int mtibase__button_bg_disabled = 2131231475;
    public static int mtibase__button_bg_enabled = 2131231476;
    public static int mtibase__custom_dialog_bg = 2131231477;
    public static int mtibase__dialog_button_bg = 2131231478;
    public static int mtibase__half_page_bg_alert_with_btn = 2131231479;
    public static int mtibase__horizontal_progress = 2131231480;
    public static int mtibase__ic_global_arrow_right = 2131231481;
    public static int mtibase__icon_arrow_bottom = 2131231482;
    public static int mtibase__icon_cancel2 = 2131231483;
    public static int mtibase__icon_common_keyboard_delete = 2131231484;
    public static int mtibase__icon_common_keyboard_letterx = 2131231485;
    public static int mtibase__label_recommend_good_yellow = 2131231486;
    public static int mtibase__mtwallet_logo = 2131231487;
    public static int mtibase__net_bg_button = 2131231488;
    public static int mtibase__net_bg_button_enabled = 2131231489;
    public static int mtibase__net_bg_button_pressed = 2131231490;
    public static int mtibase__network_error_icon = 2131231491;
    public static int mtibase__pay_success_area_bg = 2131231492;
    public static int mtibase__progress_default_loading = 2131231493;
    public static int mtibase__progress_dialog_bg = 2131231494;
    public static int mtibase__progress_dialog_bg_default = 2131231495;
    public static int mtibase__progress_dialog_logo = 2131231496;
    public static int mtibase__share_icon = 2131231497;
    public static int mtibase__toast_icon_failed = 2131231498;
    public static int mtibase__toast_icon_success = 2131231499;
    public static int mtibase_ic_home_as_up_indicator = 2131231500;
    public static int mtibase_ic_web_back_text = 2131231501;
    public static int mtibase_ic_web_close = 2131231502;
    public static int mtibase_pay_success_icon = 2131231503;
    /**
     * The seven mtic__ fields take 2131231504 to 2131231510, and the ten mtmapsdk_ fields below
     * continue to 2131231520 without a gap.
     */
    public static int mtic__dialog_background = 2131231504;
    public static int mtic__payment_area_bg = 2131231505;
    public static int mtic__payment_checkbox = 2131231506;
    public static int mtic__payment_checkbox_disabled = 2131231507;
    public static int mtic__payment_checkbox_selected = 2131231508;
    public static int mtic__payment_default_pic = 2131231509;
    public static int mtic__pulsating_dot_loading_dialog_bg = 2131231510;
    public static int mtmapsdk_compass_icon = 2131231511;
    public static int mtmapsdk_default_location = 2131231512;
    public static int mtmapsdk_ic_my_location = 2131231513;
    public static int mtmapsdk_infowindow_bg = 2131231514;
    public static int mtmapsdk_map_logo = 2131231515;
    public static int mtmapsdk_mapbox_logo = 2131231516;
    public static int mtmapsdk_marker_default = 2131231517;
    public static int mtmapsdk_round_white_bg = 2131231518;
    public static int mtmapsdk_zoom_in = 2131231519;
    public static int mtmapsdk_zoom_out = 2131231520;
    /**
     * The value rises by ten here, from 2131231520 to 2131231530.
     */
    public static int mtrl_tabs_default_indicator = 2131231530;
    public static int navigation_empty_icon = 2131231531;
    public static int neo_loading_background = 2131231532;
    public static int neo_loading_img = 2131231533;
    /**
     * The thirteen fields from here to notify_panel_notification_icon_bg are consecutive,
     * 2131231536 through 2131231548.
     */
    public static int notification_action_background = 2131231536;
    public static int notification_bg = 2131231537;
    public static int notification_bg_low = 2131231538;
    public static int notification_bg_low_normal = 2131231539;
    public static int notification_bg_low_pressed = 2131231540;
    public static int notification_bg_normal = 2131231541;
    public static int notification_bg_normal_pressed = 2131231542;
    public static int notification_icon_background = 2131231543;
    public static int notification_oversize_large_icon_bg = 2131231544;
    public static int notification_template_icon_bg = 2131231545;
    public static int notification_template_icon_low_bg = 2131231546;
    public static int notification_tile_bg = 2131231547;
    public static int notify_panel_notification_icon_bg = 2131231548;
    /**
     * The four oauth_ fields take 2131231549 through 2131231552.
     */
    public static int oauth_horizontal_progress = 2131231549;
    public static int oauth_loading_progressbar = 2131231550;
    public static int oauth_passport_progressbar_bg = 2131231551;
    public static int oauth_spinner = 2131231552;
    /**
     * The 27 passport_ fields spread over 2131231556 to 2131231601, a range of 46 numbers. Between
     * passport_back and passport_input_bg_active there are gaps of one or two at several steps,
     * for example 2131231556 to 2131231561, so neighbouring passport names are often not
     * neighbouring values.
     */
    public static int passport_back = 2131231556;
    public static int passport_check_dialog_bg = 2131231561;
    public static int passport_check_dialog_transparent_bg = 2131231563;
    public static int passport_check_dialog_yellow_gradient_bg = 2131231565;
    public static int passport_close = 2131231568;
    public static int passport_confirm_blue_bg = 2131231570;
    public static int passport_confirm_gray_bg = 2131231571;
    public static int passport_confirm_white_bg = 2131231573;
    public static int passport_confirm_yellow_bg = 2131231575;
    public static int passport_customer_service = 2131231577;
    public static int passport_facebook_login = 2131231579;
    public static int passport_failed = 2131231580;
    public static int passport_google_login = 2131231581;
    public static int passport_input_bg_active = 2131231582;
    public static int passport_input_bg_normal = 2131231583;
    public static int passport_input_cursor_color = 2131231584;
    public static int passport_input_text_invisible = 2131231585;
    public static int passport_input_text_visible = 2131231586;
    public static int passport_item_selector = 2131231587;
    public static int passport_last_login_marker = 2131231590;
    public static int passport_loading_dialog_bg = 2131231592;
    public static int passport_loading_dialog_icon_bg = 2131231593;
    public static int passport_phone_login = 2131231594;
    public static int passport_privacy_dialog_bg = 2131231597;
    public static int passport_send_code_bottom_dialog_bg = 2131231599;
    public static int passport_spinner = 2131231600;
    public static int passport_success = 2131231601;
    /**
     * The four permission_ fields are consecutive, 2131231608 through 2131231611.
     */
    public static int permission_dialog_auth_bg = 2131231608;
    public static int permission_dialog_auth_bottom_agree = 2131231609;
    public static int permission_dialog_auth_bottom_refuse = 2131231610;
    public static int permission_logo_bg = 2131231611;
    public static int phone_icon = 2131231612;
    public static int pic_avatar = 2131231613;
    public static int pic_avatar_round = 2131231614;
    /**
     * The three pic_empty_state_ fields step by two, at 2131231615, 2131231617 and 2131231619, so
     * each pair of neighbours leaves one number unused by the fields shown.
     */
    public static int pic_empty_state_currency = 2131231615;
    public static int pic_empty_state_no_network = 2131231617;
    public static int pic_empty_state_no_order = 2131231619;
    /**
     * The twelve progress_loading_image_ frames are consecutive, so the frame with suffix n from
     * 01 to 12 holds 2131231621 + n. Suffix 07, for example, gives 2131231628, the value of
     * progress_loading_image_07 below. The two-digit suffixes keep text order equal to numeric
     * order.
     */
    public static int progress_loading_image_01 = 2131231622;
    public static int progress_loading_image_02 = 2131231623;
    public static int progress_loading_image_03 = 2131231624;
    public static int progress_loading_image_04 = 2131231625;
    public static int progress_loading_image_05 = 2131231626;
    public static int progress_loading_image_06 = 2131231627;
    public static int progress_loading_image_07 = 2131231628;
    public static int progress_loading_image_08 = 2131231629;
    public static int progress_loading_image_09 = 2131231630;
    public static int progress_loading_image_10 = 2131231631;
    public static int progress_loading_image_11 = 2131231632;
    public static int progress_loading_image_12 = 2131231633;
    /**
     * pull_end_animation holds 2131231636 and the five frames below hold 2131231637 through
     * 2131231641, so frame n holds 2131231636 + n and the animation field sits one below frame 01.
     */
    public static int pull_end_animation = 2131231636;
    public static int pull_end_image_frame_01 = 2131231637;
    public static int pull_end_image_frame_02 = 2131231638;
    public static int pull_end_image_frame_03 = 2131231639;
    public static int pull_end_image_frame_04 = 2131231640;
    public static int pull_end_image_frame_05 = 2131231641;
    public static int pull_image = 2131231642;
    public static int pull_refresh_arrow_down = 2131231643;
    public static int pull_refresh_arrow_up = 2131231644;
    public static int rangeseekbar_horizontal_divider = 2131231645;
    /**
     * The four recce fields take 2131231646 through 2131231649, with the double-underscore name
     * first.
     */
    public static int recce__progress_dialog_logo = 2131231646;
    public static int recce_progress_default_loading = 2131231647;
    public static int recce_progress_dialog_bg = 2131231648;
    public static int recce_progress_dialog_bg_default = 2131231649;
    /**
     * These eleven fields, from refresh_image to refreshing_image_frame_07, are consecutive,
     * 2131231650 through 2131231660.
     */
    public static int refresh_image = 2131231650;
    public static int refreshing_animtaion = 2131231651;
    public static int refreshing_center_animation = 2131231652;
    public static int refreshing_image_01 = 2131231653;
    public static int refreshing_image_02 = 2131231654;
    public static int refreshing_image_frame_01 = 2131231655;
    public static int refreshing_image_frame_02 = 2131231656;
    public static int refreshing_image_frame_03 = 2131231657;
    /**
     * Suffix and offset stop lining up from here on. refreshing_image_frame_01 holds 2131231655,
     * so base + n - 1 gives 2131231657 for frame_03, which matches, but gives 2131231659 for
     * frame_05, which actually holds 2131231658. Code that maps a frame number to a value has to
     * list these fields by name.
     */
    public static int refreshing_image_frame_05 = 2131231658;
    public static int refreshing_image_frame_06 = 2131231659;
    public static int refreshing_image_frame_07 = 2131231660;
    public static int right_arrow = 2131231661;
    /**
     * The 43 roo_ fields are consecutive, 2131231662 through 2131231704, a spread of 42.
     */
    public static int roo_bottomsheet_background = 2131231662;
    public static int roo_btn_bg_drawable_selector = 2131231663;
    public static int roo_btn_default_shape = 2131231664;
    public static int roo_btn_default_shape_disabled = 2131231665;
    public static int roo_btn_default_shape_pressed = 2131231666;
    public static int roo_check_box_icon_svg = 2131231667;
    public static int roo_check_box_white_icon_svg1 = 2131231668;
    public static int roo_checkbox_container_default = 2131231669;
    public static int roo_checkbox_container_disable_checked = 2131231670;
    public static int roo_checkbox_container_disable_unchecked = 2131231671;
    public static int roo_checkbox_container_enable_checked = 2131231672;
    public static int roo_checkbox_container_enable_uncheck = 2131231673;
    public static int roo_checkbox_selector = 2131231674;
    public static int roo_dialog_background = 2131231675;
    public static int roo_radio_button_container_default = 2131231676;
    public static int roo_radio_button_disable = 2131231677;
    public static int roo_radio_button_enable_checked = 2131231678;
    public static int roo_radio_button_enable_unchecked = 2131231679;
    public static int roo_radio_button_selector = 2131231680;
    /**
     * The crown fields take 2131231681 to 2131231683 and the six star fields 2131231684 to
     * 2131231689. Big and small variants alternate, so the two star_gray fields are 2131231684 and
     * 2131231685.
     */
    public static int roo_rate_crown_gray = 2131231681;
    public static int roo_rate_crown_half = 2131231682;
    public static int roo_rate_crown_light = 2131231683;
    public static int roo_rate_star_gray_big = 2131231684;
    public static int roo_rate_star_gray_small = 2131231685;
    public static int roo_rate_star_half_big = 2131231686;
    public static int roo_rate_star_half_small = 2131231687;
    public static int roo_rate_star_light_big = 2131231688;
    public static int roo_rate_star_light_small = 2131231689;
    public static int roo_rating_crown = 2131231690;
    public static int roo_rating_star_big = 2131231691;
    public static int roo_rating_star_small = 2131231692;
    /**
     * The stepper backgrounds are 2131231693 and 2131231694. The three decrease buttons take
     * 2131231695 to 2131231697 and the three increase buttons 2131231698 to 2131231700, each trio
     * in text order of its state name.
     */
    public static int roo_stepper_background_decrease = 2131231693;
    public static int roo_stepper_background_increase = 2131231694;
    public static int roo_stepper_btn_decrease_disable = 2131231695;
    public static int roo_stepper_btn_decrease_normal = 2131231696;
    public static int roo_stepper_btn_decrease_pressed = 2131231697;
    public static int roo_stepper_btn_increase_disable = 2131231698;
    public static int roo_stepper_btn_increase_normal = 2131231699;
    public static int roo_stepper_btn_increase_press = 2131231700;
    public static int roo_switch_thumb = 2131231701;
    public static int roo_tips_arrow_icon = 2131231702;
    public static int roo_tips_close_icon = 2131231703;
    public static int roo_tips_warning_icon = 2131231704;
    /**
     * The value rises by 15 here, from roo_tips_warning_icon at 2131231704 to 2131231719.
     */
    public static int scan_area = 2131231719;
    public static int scan_arrow = 2131231720;
    public static int scan_toast_shape = 2131231721;
    public static int search_box_icon = 2131231722;
    /**
     * From search_box_icon at 2131231722 the next four fields step by 6, 3, 7 and 4, ending with
     * storage_icon at 2131231742.
     */
    public static int secure_mode_icon = 2131231728;
    public static int skeleton_black_radius_background = 2131231731;
    public static int snackbar_design_background_mt = 2131231738;
    public static int storage_icon = 2131231742;
    /**
     * The 28 titans_ fields are consecutive, 2131231745 through 2131231772, a spread of 27. The
     * tooltip and upgrade fields that follow continue without a gap.
     */
    public static int titans_base_ic_action_search = 2131231745;
    public static int titans_empty_page_button_bg = 2131231746;
    public static int titans_empty_page_error = 2131231747;
    public static int titans_horizontal_progress = 2131231748;
    public static int titans_ic_action_search = 2131231749;
    public static int titans_ic_action_share = 2131231750;
    public static int titans_ic_home_as_up_indicator = 2131231751;
    public static int titans_icon_back = 2131231752;
    public static int titans_icon_back_rtl = 2131231753;
    public static int titans_left_title_bar_close = 2131231754;
    public static int titans_loading_small_bkg = 2131231755;
    public static int titans_loading_small_main = 2131231756;
    public static int titans_picker_duration_textview = 2131231757;
    public static int titans_preview_btn_bg = 2131231758;
    public static int titans_preview_image_error = 2131231759;
    public static int titans_preview_image_loading = 2131231760;
    public static int titans_preview_pic_download = 2131231761;
    public static int titans_preview_video_close = 2131231762;
    public static int titans_preview_video_float_p_p = 2131231763;
    public static int titans_preview_video_float_sound = 2131231764;
    public static int titans_preview_video_loading = 2131231765;
    public static int titans_preview_video_no_sound = 2131231766;
    public static int titans_preview_video_pause = 2131231767;
    public static int titans_preview_video_play = 2131231768;
    public static int titans_preview_video_sound = 2131231769;
    public static int titans_search_box_icon = 2131231770;
    public static int titans_title_shadow = 2131231771;
    public static int titans_web_close = 2131231772;
    public static int tooltip_frame_dark = 2131231773;
    public static int tooltip_frame_light = 2131231774;
    /**
     * The eleven upgrade_ fields take 2131231775 through 2131231785 in text order.
     */
    public static int upgrade_btn_bg_cancel = 2131231775;
    public static int upgrade_btn_bg_ok = 2131231776;
    public static int upgrade_close = 2131231777;
    public static int upgrade_dialog_button_sure = 2131231778;
    public static int upgrade_dialog_default_bg = 2131231779;
    public static int upgrade_icon_fail = 2131231780;
    public static int upgrade_icon_scucces = 2131231781;
    public static int upgrade_progress = 2131231782;
    public static int upgrade_progress_shape = 2131231783;
    public static int upgrade_remind_title_background = 2131231784;
    public static int upgrade_text_transition = 2131231785;
    /**
     * The nine video_ fields and videolib_ring_record_bg run 2131231786 through 2131231795 with no
     * gap.
     */
    public static int video_clip_left = 2131231786;
    public static int video_clip_right = 2131231787;
    public static int video_frame_list_arrow_icon = 2131231788;
    public static int video_frame_list_cursor_background = 2131231789;
    public static int video_progress_line = 2131231790;
    public static int video_segment_clip_left = 2131231791;
    public static int video_segment_clip_right = 2131231792;
    public static int video_segment_cursor_background = 2131231793;
    public static int video_segment_cursor_padding_background = 2131231794;
    public static int videolib_ring_record_bg = 2131231795;
    /**
     * The 21 waimai_addrsdk_ fields are consecutive, 2131231796 through 2131231816, a spread of
     * 20.
     */
    public static int waimai_addrsdk_addr_cabinet_icon_selected = 2131231796;
    public static int waimai_addrsdk_addr_gender_dp_selector = 2131231797;
    public static int waimai_addrsdk_addr_gender_new_selector = 2131231798;
    public static int waimai_addrsdk_addr_gender_normal = 2131231799;
    public static int waimai_addrsdk_addr_gender_selected = 2131231800;
    public static int waimai_addrsdk_addr_gender_selected_dp = 2131231801;
    public static int waimai_addrsdk_addr_gender_selected_new = 2131231802;
    public static int waimai_addrsdk_addr_gender_selector = 2131231803;
    public static int waimai_addrsdk_addr_tag_selector = 2131231804;
    public static int waimai_addrsdk_editaddr_dp_save_btn_bg = 2131231805;
    public static int waimai_addrsdk_editaddr_save_btn = 2131231806;
    public static int waimai_addrsdk_editaddr_save_btn_bg = 2131231807;
    public static int waimai_addrsdk_location_icon = 2131231808;
    public static int waimai_addrsdk_map_addr_selected_icon = 2131231809;
    public static int waimai_addrsdk_map_addr_selected_icon_style2 = 2131231810;
    public static int waimai_addrsdk_map_arrow_down = 2131231811;
    public static int waimai_addrsdk_search_address_edit_cursor = 2131231812;
    public static int waimai_addrsdk_switch_search = 2131231813;
    public static int waimai_addrsdk_tag_default_bg = 2131231814;
    public static int waimai_addrsdk_tag_default_bg_new = 2131231815;
    public static int waimai_addrsdk_tag_seleted_bg = 2131231816;
    /**
     * The 23 waimai_c_ fields continue consecutively from 2131231817 to 2131231839.
     */
    public static int waimai_c_continue_scan_icon = 2131231817;
    public static int waimai_c_icon_sr_top = 2131231818;
    public static int waimai_c_im_bg_coupon_popup_card_1 = 2131231819;
    public static int waimai_c_no_comment = 2131231820;
    public static int waimai_c_pagekit_banner_error_default = 2131231821;
    /**
     * The twelve shoppingcart_unempty_ fields are listed in text order, so suffix 1 holds
     * 2131231822, suffixes 10 to 12 hold 2131231823 to 2131231825, and suffixes 2 to 9 hold
     * 2131231826 to 2131231833. For a frame number n the value is 2131231821 + n only for n = 1;
     * it is 2131231813 + n for n from 10 to 12, so 10 gives 2131231823, and 2131231824 + n for n
     * from 2 to 9, so 2 gives 2131231826.
     */
    public static int waimai_c_pagekit_icon_shoppingcart_unempty_1 = 2131231822;
    public static int waimai_c_pagekit_icon_shoppingcart_unempty_10 = 2131231823;
    public static int waimai_c_pagekit_icon_shoppingcart_unempty_11 = 2131231824;
    public static int waimai_c_pagekit_icon_shoppingcart_unempty_12 = 2131231825;
    public static int waimai_c_pagekit_icon_shoppingcart_unempty_2 = 2131231826;
    public static int waimai_c_pagekit_icon_shoppingcart_unempty_3 = 2131231827;
    public static int waimai_c_pagekit_icon_shoppingcart_unempty_4 = 2131231828;
    public static int waimai_c_pagekit_icon_shoppingcart_unempty_5 = 2131231829;
    public static int waimai_c_pagekit_icon_shoppingcart_unempty_6 = 2131231830;
    public static int waimai_c_pagekit_icon_shoppingcart_unempty_7 = 2131231831;
    public static int waimai_c_pagekit_icon_shoppingcart_unempty_8 = 2131231832;
    public static int waimai_c_pagekit_icon_shoppingcart_unempty_9 = 2131231833;
    public static int waimai_c_scanner_line = 2131231834;
    public static int waimai_c_volume_close = 2131231835;
    public static int waimai_c_volume_open = 2131231836;
    public static int waimai_c_wm_res_entrance_default_icon = 2131231837;
    public static int waimai_c_wm_shopcart_mt_delivery_new_disable = 2131231838;
    public static int waimai_c_yi_queshitu = 2131231839;
    /**
     * The seven weather_ fields are consecutive, 2131231840 through 2131231846. In the wind_cloud
     * pair the 1080 name comes before the 320 name because of text order, at 2131231842 and
     * 2131231843. The three leaf fields hold 2131231843 + n for suffix n.
     */
    public static int weather_heavy_rain1 = 2131231840;
    public static int weather_heavy_rain2 = 2131231841;
    public static int weather_strong_wind_cloud_1080 = 2131231842;
    public static int weather_strong_wind_cloud_320 = 2131231843;
    public static int weather_strong_wind_leaf_1 = 2131231844;
    public static int weather_strong_wind_leaf_2 = 2131231845;
    public static int weather_strong_wind_leaf_3 = 2131231846;
    public static int web_view_black_back_arrow = 2131231847;
    public static int webview_search_background = 2131231848;
    public static int white_circle_background = 2131231849;
    /**
     * The seven wm_ fields take 2131231850 through 2131231856, and the xm_sdk_ group below starts
     * at 2131231858 after a single skipped number.
     */
    public static int wm_actionbar_ic_back = 2131231850;
    public static int wm_common_dialog_divider_component = 2131231851;
    public static int wm_common_dot_square_yellow_normal = 2131231852;
    public static int wm_common_dot_square_yellow_selected = 2131231853;
    public static int wm_common_padding_divider_horizontal_15dp = 2131231854;
    public static int wm_common_progress_rotate = 2131231855;
    public static int wm_common_progress_rotate_src = 2131231856;
    /**
     * The 91 xm_sdk_ fields run without a gap from 2131231858 to 2131231948, a spread of 90. A
     * value inside that range therefore belongs to exactly one field of this group as long as none
     * of them has been reassigned.
     */
    public static int xm_sdk_bg_emotion_big_item = 2131231858;
    public static int xm_sdk_bg_emotion_del_btn = 2131231859;
    public static int xm_sdk_bg_emotion_preview_panel = 2131231860;
    public static int xm_sdk_bg_extra_item = 2131231861;
    public static int xm_sdk_bg_input = 2131231862;
    public static int xm_sdk_bg_message_item_checkbox_selector = 2131231863;
    public static int xm_sdk_bg_message_item_checked = 2131231864;
    public static int xm_sdk_bg_message_item_unchecked = 2131231865;
    public static int xm_sdk_bg_message_unread_bottom = 2131231866;
    public static int xm_sdk_bg_message_unread_top = 2131231867;
    public static int xm_sdk_bg_msg_file_icon = 2131231868;
    public static int xm_sdk_bg_no_cornor_gray_border = 2131231869;
    public static int xm_sdk_bg_recording_cancel_circle = 2131231870;
    public static int xm_sdk_bg_recording_cancel_x = 2131231871;
    public static int xm_sdk_bg_recording_press_area = 2131231872;
    public static int xm_sdk_bg_recording_wave = 2131231873;
    public static int xm_sdk_bg_white_round_cornor = 2131231874;
    public static int xm_sdk_chat_event_msg_bg = 2131231875;
    public static int xm_sdk_chat_file_msg_icon = 2131231876;
    public static int xm_sdk_chat_file_msg_icon_mask = 2131231877;
    public static int xm_sdk_chat_ic_link_default_picture = 2131231878;
    public static int xm_sdk_chat_msg_bg_left_default = 2131231879;
    public static int xm_sdk_chat_msg_bg_right_default = 2131231880;
    public static int xm_sdk_chat_msg_emotion_failed = 2131231881;
    public static int xm_sdk_chat_msg_fg_default = 2131231882;
    public static int xm_sdk_chat_msg_img_holder_bg = 2131231883;
    public static int xm_sdk_chat_msg_img_loading = 2131231884;
    public static int xm_sdk_chat_plugin_btn = 2131231885;
    public static int xm_sdk_chat_set_mode_btn = 2131231886;
    public static int xm_sdk_chat_smiley_btn = 2131231887;
    public static int xm_sdk_chat_system_bg = 2131231888;
    public static int xm_sdk_cursor = 2131231889;
    public static int xm_sdk_default_indicator_arrow = 2131231890;
    public static int xm_sdk_default_indicator_rotate = 2131231891;
    public static int xm_sdk_default_portrait = 2131231892;
    public static int xm_sdk_emotion_group_tab_bg = 2131231893;
    public static int xm_sdk_ic_close = 2131231894;
    public static int xm_sdk_ic_close_black = 2131231895;
    public static int xm_sdk_ic_del = 2131231896;
    public static int xm_sdk_ic_emoji = 2131231897;
    public static int xm_sdk_ic_emotion_failed = 2131231898;
    public static int xm_sdk_ic_gif = 2131231899;
    public static int xm_sdk_ic_keyboard = 2131231900;
    public static int xm_sdk_ic_loading2 = 2131231901;
    public static int xm_sdk_ic_notification = 2131231902;
    public static int xm_sdk_ic_plus = 2131231903;
    public static int xm_sdk_ic_video_failed = 2131231904;
    public static int xm_sdk_ic_voice = 2131231905;
    public static int xm_sdk_ic_wa = 2131231906;
    public static int xm_sdk_img_chat_video_play = 2131231907;
    public static int xm_sdk_img_default = 2131231908;
    public static int xm_sdk_img_no_exist = 2131231909;
    public static int xm_sdk_imui_dialog_btn_slide_dialog_item_selector = 2131231910;
    public static int xm_sdk_msg_forward_by_one = 2131231911;
    public static int xm_sdk_msg_forward_by_one_bg = 2131231912;
    public static int xm_sdk_msg_forward_by_one_pressed = 2131231913;
    public static int xm_sdk_msg_send_failed = 2131231914;
    public static int xm_sdk_msg_send_failed_pressed = 2131231915;
    public static int xm_sdk_msg_unread_point = 2131231916;
    public static int xm_sdk_old_message_unread_normal = 2131231917;
    public static int xm_sdk_old_message_unread_press = 2131231918;
    public static int xm_sdk_progress_loading = 2131231919;
    public static int xm_sdk_rotate_loading = 2131231920;
    public static int xm_sdk_selector_chat_link_bg_pub = 2131231921;
    public static int xm_sdk_selector_chat_msg_multi_link_item_bg = 2131231922;
    public static int xm_sdk_selector_chat_voice_anim_left = 2131231923;
    public static int xm_sdk_selector_chat_voice_anim_right = 2131231924;
    public static int xm_sdk_selector_ic_back = 2131231925;
    public static int xm_sdk_selector_msg_send_failed = 2131231926;
    public static int xm_sdk_send_btn_bg_selector = 2131231927;
    public static int xm_sdk_send_panel_divider = 2131231928;
    public static int xm_sdk_shape_chat_link_bg_pub_normal = 2131231929;
    public static int xm_sdk_shape_chat_link_bg_pub_pressed = 2131231930;
    public static int xm_sdk_title_bar_dialog_mode_bg = 2131231931;
    public static int xm_sdk_title_bar_divider = 2131231932;
    public static int xm_sdk_vd_del_btn_mask = 2131231933;
    public static int xm_sdk_vd_ic_camera = 2131231934;
    public static int xm_sdk_vd_ic_close_black = 2131231935;
    public static int xm_sdk_vd_ic_close_white = 2131231936;
    public static int xm_sdk_vd_ic_folder = 2131231937;
    public static int xm_sdk_vd_ic_left = 2131231938;
    public static int xm_sdk_vd_ic_left_press = 2131231939;
    public static int xm_sdk_vd_ic_loading = 2131231940;
    public static int xm_sdk_vd_ic_picture = 2131231941;
    public static int xm_sdk_vd_ic_video = 2131231942;
    public static int xm_sdk_vd_recording_press_btn_bg_for_cancel = 2131231943;
    public static int xm_sdk_vd_recording_press_btn_bg_for_record = 2131231944;
    /**
     * The three voice level fields hold 2131231944 + n for level n from 1 to 3.
     * xm_sdk_vd_voice_right follows at 2131231948.
     */
    public static int xm_sdk_vd_voice_l1 = 2131231945;
    public static int xm_sdk_vd_voice_l2 = 2131231946;
    public static int xm_sdk_vd_voice_l3 = 2131231947;
    public static int xm_sdk_vd_voice_right = 2131231948;
    /**
     * The 32 yoda_ fields spread over 2131231949 to 2131231987, a range of 39 numbers, so seven
     * numbers in it have no field here. Their first gap comes after the fourth field.
     */
    public static int yoda_activity_popup_window_bg = 2131231949;
    public static int yoda_activity_popup_window_item_bg_selector = 2131231950;
    public static int yoda_activity_popup_window_item_normal = 2131231951;
    public static int yoda_activity_popup_window_item_pressed = 2131231952;
    /**
     * The value rises by three here, from 2131231952 to 2131231955.
     */
    public static int yoda_btn_close = 2131231955;
    public static int yoda_btn_send_background = 2131231956;
    public static int yoda_btn_send_disable_background = 2131231957;
    public static int yoda_btn_send_enable_background = 2131231958;
    public static int yoda_btn_veify_mt_enable_background = 2131231959;
    public static int yoda_btn_verify_mt_background = 2131231960;
    public static int yoda_btn_verify_mt_disable_background = 2131231961;
    public static int yoda_btn_verify_mt_enable_active_background = 2131231962;
    public static int yoda_bubble_bg = 2131231963;
    public static int yoda_confirm_change_verify = 2131231964;
    public static int yoda_confirm_help = 2131231965;
    public static int yoda_confirm_menu = 2131231966;
    public static int yoda_dialog_ios_anim_rotation = 2131231967;
    public static int yoda_dialog_ios_bg = 2131231968;
    public static int yoda_edit_text_view_focused = 2131231969;
    public static int yoda_edit_text_view_normal = 2131231970;
    public static int yoda_edit_text_view_selector = 2131231971;
    public static int yoda_edittext_background = 2131231972;
    /**
     * The value steps from 2131231972 to 2131231974, and the field two below steps again from
     * 2131231975 to 2131231978.
     */
    public static int yoda_face_liveness_detection = 2131231974;
    public static int yoda_face_login_verify_success = 2131231975;
    public static int yoda_icon_delete = 2131231978;
    public static int yoda_icon_error = 2131231979;
    public static int yoda_icon_ios_loading = 2131231980;
    public static int yoda_popup_verify_bg = 2131231981;
    public static int yoda_slider_window = 2131231982;
    public static int yoda_text_button_background = 2131231983;
    /**
     * The value rises by three here, from yoda_text_button_background at 2131231983 to 2131231986.
     */
    public static int yoda_waiting_dialog_bg_drawable = 2131231986;
    /**
     * This is the largest value in the table, 2131231987. It leaves 2147483647 - 2131231987 =
     * 16251660 below Integer.MAX_VALUE, so every value is a positive int. Since no two values
     * repeat, a lookup from value back to name is unambiguous while the assignments stay as
     * written: 2131231412, for example, matches only loading.
     */
    public static int yoda_wear_contour = 2131231987;
}
