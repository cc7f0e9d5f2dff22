/*
 * Maps 1160 names to distinct int values, each of the form 0x7f07xxxx, held as public static
 * fields of one final class with no methods. Nothing here calls anything: a caller reads a field
 * and gets the number it holds at that moment. Because the fields are static and not final, they
 * are the only shared state and can be reassigned. The values rise with the string order of the
 * names, from 0x7f070000 on the first field to 0x7f0704a3 on the last. Neighbours are one apart
 * except at a few points where values are skipped.
 */
package com.sankuai.sailor.homepage;

/**
 * The class is final and holds only static fields, so it cannot be subclassed, and an instance
 * made through the implicit public constructor carries no state of its own. The fields are not
 * final, so none is a constant variable in the Java sense. The compiler makes callers read the
 * current value at run time instead of copying the number into them, and no field can appear as a
 * switch case label or as an annotation element value.
 */
public final class Dimen {
	/**
	 * Names starting with two underscores take the lowest values because '_' (0x5F) sorts before
	 * every lowercase letter (0x61 and up). This group therefore runs from 0x7f070000 to
	 * 0x7f070005 before any name starting with 'a'. In decimal the first value is 2131165184.
	 * Every value in the class stays below 0x80000000, so each is a positive int and signed
	 * comparison orders the fields as the hex does.
	 */
	public static int __picker_item_camera_size                            = 0x7f070000;
	public static int __picker_item_directory_height                       = 0x7f070001;
	public static int __picker_item_photo_size                             = 0x7f070002;
	/**
	 * __picker_iwf_actionBarSize mixes camel case into an otherwise lowercase name. Uppercase
	 * letters sort before lowercase ones, but here the names already differ at "iw" against "it"
	 * and "ra", so the capital letters play no part in placing it at 0x7f070003.
	 */
	public static int __picker_iwf_actionBarSize                           = 0x7f070003;
	public static int __picker_radio_drawable_left                         = 0x7f070004;
	public static int __picker_radio_drawable_left_margin                  = 0x7f070005;
	/**
	 * The abc_ group fills 0x7f070006 through 0x7f070056 with no value skipped: 81 fields in a
	 * row, each exactly one above the field before it. The number held is an identifier, not a
	 * measurement. abc_action_bar_default_height_material holds 0x7f070008, and reading that as a
	 * pixel count would give more than two billion.
	 */
	public static int abc_action_bar_content_inset_material                = 0x7f070006;
	public static int abc_action_bar_content_inset_with_nav                = 0x7f070007;
	public static int abc_action_bar_default_height_material               = 0x7f070008;
	public static int abc_action_bar_default_padding_end_material          = 0x7f070009;
	public static int abc_action_bar_default_padding_start_material        = 0x7f07000a;
	public static int abc_action_bar_elevation_material                    = 0x7f07000b;
	public static int abc_action_bar_icon_vertical_padding_material        = 0x7f07000c;
	public static int abc_action_bar_overflow_padding_end_material         = 0x7f07000d;
	public static int abc_action_bar_overflow_padding_start_material       = 0x7f07000e;
	public static int abc_action_bar_stacked_max_height                    = 0x7f07000f;
	public static int abc_action_bar_stacked_tab_max_width                 = 0x7f070010;
	public static int abc_action_bar_subtitle_bottom_margin_material       = 0x7f070011;
	public static int abc_action_bar_subtitle_top_margin_material          = 0x7f070012;
	/**
	 * Within a shared prefix the names sort by their first differing character. min_height sorts
	 * before min_width ('h' before 'w') and gets 0x7f070013; min_width gets 0x7f070014;
	 * min_width_overflow, being longer with the same start, follows at 0x7f070015.
	 */
	public static int abc_action_button_min_height_material               = 0x7f070013;
	public static int abc_action_button_min_width_material                 = 0x7f070014;
	public static int abc_action_button_min_width_overflow_material       = 0x7f070015;
	public static int abc_alert_dialog_button_bar_height                   = 0x7f070016;
	public static int abc_alert_dialog_button_dimen                        = 0x7f070017;
	public static int abc_button_inset_horizontal_material                 = 0x7f070018;
	public static int abc_button_inset_vertical_material                   = 0x7f070019;
	public static int abc_button_padding_horizontal_material               = 0x7f07001a;
	public static int abc_button_padding_vertical_material                 = 0x7f07001b;
	public static int abc_cascading_menus_min_smallest_width               = 0x7f07001c;
	public static int abc_config_prefDialogWidth                           = 0x7f07001d;
	public static int abc_control_corner_material                          = 0x7f07001e;
	public static int abc_control_inset_material                           = 0x7f07001f;
	public static int abc_control_padding_material                         = 0x7f070020;
	/**
	 * The dialog entries from 0x7f070021 to 0x7f07002c come in major and minor pairs, with major
	 * first because 'a' sorts before 'i'. For example, abc_dialog_fixed_width_major is 0x7f070024
	 * and its minor partner 0x7f070025. Adding one to a major field reaches its minor partner only
	 * because nothing else sorts between them.
	 */
	public static int abc_dialog_corner_radius_material                    = 0x7f070021;
	public static int abc_dialog_fixed_height_major                        = 0x7f070022;
	public static int abc_dialog_fixed_height_minor                        = 0x7f070023;
	public static int abc_dialog_fixed_width_major                         = 0x7f070024;
	public static int abc_dialog_fixed_width_minor                         = 0x7f070025;
	public static int abc_dialog_list_padding_bottom_no_buttons            = 0x7f070026;
	public static int abc_dialog_list_padding_top_no_title                 = 0x7f070027;
	public static int abc_dialog_min_width_major                           = 0x7f070028;
	public static int abc_dialog_min_width_minor                           = 0x7f070029;
	public static int abc_dialog_padding_material                          = 0x7f07002a;
	public static int abc_dialog_padding_top_material                      = 0x7f07002b;
	public static int abc_dialog_title_divider_material                    = 0x7f07002c;
	/**
	 * abc_disabled_alpha_material_dark (0x7f07002d) and disabled_alpha_material_dark further down
	 * (0x7f070107) are separate fields with separate values. Assigning to one leaves the other
	 * unchanged, and code that swaps one name for the other gets a different number even though
	 * the rest of the name matches.
	 */
	public static int abc_disabled_alpha_material_dark                     = 0x7f07002d;
	public static int abc_disabled_alpha_material_light                    = 0x7f07002e;
	public static int abc_dropdownitem_icon_width                          = 0x7f07002f;
	public static int abc_dropdownitem_text_padding_left                   = 0x7f070030;
	public static int abc_dropdownitem_text_padding_right                  = 0x7f070031;
	public static int abc_edit_text_inset_bottom_material                  = 0x7f070032;
	public static int abc_edit_text_inset_horizontal_material              = 0x7f070033;
	public static int abc_edit_text_inset_top_material                     = 0x7f070034;
	public static int abc_floating_window_z                                = 0x7f070035;
	public static int abc_list_item_height_large_material                  = 0x7f070036;
	public static int abc_list_item_height_material                        = 0x7f070037;
	public static int abc_list_item_height_small_material                  = 0x7f070038;
	public static int abc_list_item_padding_horizontal_material            = 0x7f070039;
	public static int abc_panel_menu_list_width                            = 0x7f07003a;
	public static int abc_progress_bar_height_material                     = 0x7f07003b;
	public static int abc_search_view_preferred_height                     = 0x7f07003c;
	public static int abc_search_view_preferred_width                      = 0x7f07003d;
	public static int abc_seekbar_track_background_height_material         = 0x7f07003e;
	public static int abc_seekbar_track_progress_height_material           = 0x7f07003f;
	public static int abc_select_dialog_padding_start_material             = 0x7f070040;
	/**
	 * The three star entries sort by spelling as big, medium, small and take 0x7f070041,
	 * 0x7f070042 and 0x7f070043. The order of the values says nothing about which size is larger.
	 * Masking abc_star_big with 0xffff gives 0x41, or 65, which is only an offset from 0x7f070000.
	 */
	public static int abc_star_big                                         = 0x7f070041;
	public static int abc_star_medium                                      = 0x7f070042;
	public static int abc_star_small                                       = 0x7f070043;
	public static int abc_switch_padding                                   = 0x7f070044;
	/**
	 * The abc_ text size entries run from 0x7f070045 to 0x7f070056 in string order. display_1
	 * through display_4 are consecutive (0x7f070049 to 0x7f07004c), so display_n equals 0x7f070048
	 * + n for n from 1 to 4. That arithmetic holds only while the names keep this order.
	 */
	public static int abc_text_size_body_1_material                        = 0x7f070045;
	public static int abc_text_size_body_2_material                        = 0x7f070046;
	public static int abc_text_size_button_material                        = 0x7f070047;
	public static int abc_text_size_caption_material                       = 0x7f070048;
	public static int abc_text_size_display_1_material                     = 0x7f070049;
	public static int abc_text_size_display_2_material                     = 0x7f07004a;
	public static int abc_text_size_display_3_material                     = 0x7f07004b;
	public static int abc_text_size_display_4_material                     = 0x7f07004c;
	public static int abc_text_size_headline_material                      = 0x7f07004d;
	public static int abc_text_size_large_material                         = 0x7f07004e;
	public static int abc_text_size_medium_material                        = 0x7f07004f;
	public static int abc_text_size_menu_header_material                   = 0x7f070050;
	public static int abc_text_size_menu_material                          = 0x7f070051;
	public static int abc_text_size_small_material                         = 0x7f070052;
	public static int abc_text_size_subhead_material                       = 0x7f070053;
	public static int abc_text_size_subtitle_material_toolbar              = 0x7f070054;
	public static int abc_text_size_title_material                         = 0x7f070055;
	public static int abc_text_size_title_material_toolbar                 = 0x7f070056;
	/**
	 * action_bar_size follows the last abc_ field at 0x7f070057, since "act" sorts after "abc". It
	 * is a different field from commonui_action_bar_size (0x7f07007c) and wm_actionbar_height
	 * (0x7f07042b), despite the similar wording.
	 */
	public static int action_bar_size                                      = 0x7f070057;
	/**
	 * The lr and tb pair holds 0x7f070058 and 0x7f070059. 'l' sorts before 't', and that alone
	 * decides which of the two gets the lower value.
	 */
	public static int action_sheet_item_lr_padding                         = 0x7f070058;
	public static int action_sheet_item_tb_padding                         = 0x7f070059;
	public static int activity_horizontal_margin                           = 0x7f07005a;
	public static int activity_vertical_margin                             = 0x7f07005b;
	/**
	 * appcompat_dialog_background_inset sits alone at 0x7f07005c, between the activity margins and
	 * the browser_actions pair. It differs from abc_dialog_padding_material (0x7f07002a) and from
	 * the mtrl_ inset fields near 0x7f0702ba: each name has its own value.
	 */
	public static int appcompat_dialog_background_inset                    = 0x7f07005c;
	public static int browser_actions_context_menu_max_width               = 0x7f07005d;
	public static int browser_actions_context_menu_min_padding             = 0x7f07005e;
	/**
	 * Five consecutive fields run from 0x7f07005f to 0x7f070063. The small video view height
	 * (0x7f070062) comes just before the width (0x7f070063) because "height" sorts before "width",
	 * so pairing them by adding one to the height works only because of that order.
	 */
	public static int callkit_small_image_left_margin                      = 0x7f07005f;
	public static int callkit_small_image_size                             = 0x7f070060;
	public static int callkit_text_size_hint                               = 0x7f070061;
	public static int callkit_video_small_view_height                      = 0x7f070062;
	public static int callkit_video_small_view_width                       = 0x7f070063;
	/**
	 * The cardview entries take 0x7f070064 through 0x7f070066 in the order inset_shadow,
	 * elevation, radius. "compat" sorts before "default", and within the default pair 'e' sorts
	 * before 'r'.
	 */
	public static int cardview_compat_inset_shadow                         = 0x7f070064;
	public static int cardview_default_elevation                           = 0x7f070065;
	public static int cardview_default_radius                              = 0x7f070066;
	public static int clock_face_margin_start                              = 0x7f070067;
	/**
	 * Sixteen consecutive fields from 0x7f070068 to 0x7f070077 share one prefix. The three preset
	 * sizes at the end sort as large, normal, small by spelling, so 0x7f070075 is the large one
	 * and 0x7f070077 the small one. As with the star entries, the value order does not follow
	 * size.
	 */
	public static int com_facebook_auth_dialog_corner_radius               = 0x7f070068;
	public static int com_facebook_auth_dialog_corner_radius_oversized     = 0x7f070069;
	public static int com_facebook_button_corner_radius                    = 0x7f07006a;
	public static int com_facebook_button_login_corner_radius              = 0x7f07006b;
	public static int com_facebook_likeboxcountview_border_radius          = 0x7f07006c;
	public static int com_facebook_likeboxcountview_border_width           = 0x7f07006d;
	public static int com_facebook_likeboxcountview_caret_height           = 0x7f07006e;
	public static int com_facebook_likeboxcountview_caret_width            = 0x7f07006f;
	public static int com_facebook_likeboxcountview_text_padding           = 0x7f070070;
	public static int com_facebook_likeboxcountview_text_size              = 0x7f070071;
	public static int com_facebook_likeview_edge_padding                   = 0x7f070072;
	public static int com_facebook_likeview_internal_padding               = 0x7f070073;
	public static int com_facebook_likeview_text_size                      = 0x7f070074;
	public static int com_facebook_profilepictureview_preset_size_large    = 0x7f070075;
	public static int com_facebook_profilepictureview_preset_size_normal   = 0x7f070076;
	public static int com_facebook_profilepictureview_preset_size_small    = 0x7f070077;
	/**
	 * common_ names come before commonui_ names. After the shared "common", the next character is
	 * '_' in one and 'u' in the other, and '_' sorts first. So common_text_size_normal is
	 * 0x7f07007a and commonui_action_bar_ll_search_box_h is 0x7f07007b.
	 */
	public static int common_progress_round_height                         = 0x7f070078;
	public static int common_progress_round_width                          = 0x7f070079;
	public static int common_text_size_normal                              = 0x7f07007a;
	/**
	 * The commonui_ group spans 0x7f07007b to 0x7f0700b8 without a skipped value, 62 fields.
	 * Inside it, names group by their second word (action_bar, alphabet_view, bottomsheets,
	 * edittext and so on) only because they share that text, not because of any grouping in the
	 * code.
	 */
	public static int commonui_action_bar_ll_search_box_h                  = 0x7f07007b;
	public static int commonui_action_bar_size                             = 0x7f07007c;
	public static int commonui_alphabet_view_alphabet_padding              = 0x7f07007d;
	public static int commonui_alphabet_view_path_radius                   = 0x7f07007e;
	public static int commonui_alphabet_view_text_size                     = 0x7f07007f;
	/**
	 * The twelve bottomsheets fields run from 0x7f070080 to 0x7f07008b. "image" sorts before
	 * "listitem", "recycleview", "text" and "title", which fixes their positions; the listitem
	 * entries occupy 0x7f070082 to 0x7f070084 and the title entries finish at 0x7f07008b.
	 */
	public static int commonui_bottomsheets_image_margin_top               = 0x7f070080;
	public static int commonui_bottomsheets_image_width                    = 0x7f070081;
	public static int commonui_bottomsheets_listitem_image_height          = 0x7f070082;
	public static int commonui_bottomsheets_listitem_text_size             = 0x7f070083;
	public static int commonui_bottomsheets_listitem_title_paddingleft    = 0x7f070084;
	public static int commonui_bottomsheets_listitem_title_size            = 0x7f070085;
	public static int commonui_bottomsheets_recycleview_marginbottom       = 0x7f070086;
	public static int commonui_bottomsheets_recycleview_verticalspacing    = 0x7f070087;
	public static int commonui_bottomsheets_text_padding_top               = 0x7f070088;
	public static int commonui_bottomsheets_text_size                      = 0x7f070089;
	public static int commonui_bottomsheets_title_height                   = 0x7f07008a;
	public static int commonui_bottomsheets_title_text_size                = 0x7f07008b;
	/**
	 * The edittext entries fill 0x7f07008c to 0x7f07009b. The pay_ variants sit between
	 * padding_left/padding_right and right_hint because "pad" sorts before "pay", which sorts
	 * before "rig". commonui_edittext_pay_text_size ends up at 0x7f070097.
	 */
	public static int commonui_edittext_anonymous_margin                   = 0x7f07008c;
	public static int commonui_edittext_clear_icon_size                    = 0x7f07008d;
	public static int commonui_edittext_height                             = 0x7f07008e;
	public static int commonui_edittext_outside_padding_right              = 0x7f07008f;
	public static int commonui_edittext_outside_padding_top                = 0x7f070090;
	public static int commonui_edittext_padding_left                       = 0x7f070091;
	public static int commonui_edittext_padding_right                      = 0x7f070092;
	public static int commonui_edittext_pay_hint_padding_top               = 0x7f070093;
	public static int commonui_edittext_pay_hint_text_size                 = 0x7f070094;
	public static int commonui_edittext_pay_padding_right                  = 0x7f070095;
	public static int commonui_edittext_pay_padding_top                    = 0x7f070096;
	public static int commonui_edittext_pay_text_size                      = 0x7f070097;
	public static int commonui_edittext_right_hint_textsize                = 0x7f070098;
	public static int commonui_edittext_right_textsize                     = 0x7f070099;
	public static int commonui_edittext_textsize                           = 0x7f07009a;
	public static int commonui_edittext_width                              = 0x7f07009b;
	public static int commonui_listselector_item_height                    = 0x7f07009c;
	public static int commonui_menu_view_content_padding                   = 0x7f07009d;
	public static int commonui_menu_view_line_spacing                      = 0x7f07009e;
	public static int commonui_menu_view_price_padding                     = 0x7f07009f;
	public static int commonui_menu_view_sep_padding                       = 0x7f0700a0;
	public static int commonui_menu_view_text_size                         = 0x7f0700a1;
	public static int commonui_menu_view_title_padding                     = 0x7f0700a2;
	public static int commonui_range_seek_bar_title_text_size              = 0x7f0700a3;
	public static int commonui_range_seek_bar_title_top_padding            = 0x7f0700a4;
	public static int commonui_tab_height                                  = 0x7f0700a5;
	public static int commonui_tab_indicator_height                        = 0x7f0700a6;
	public static int commonui_tab_text_size                               = 0x7f0700a7;
	public static int commonui_tab_width                                   = 0x7f0700a8;
	/**
	 * The h-numbered text sizes sort as strings, not numbers: h1 (0x7f0700a9), h10, h11, h12, then
	 * h2 (0x7f0700ad) through h9 (0x7f0700b4). Adding one to h1 reaches h10, not h2.
	 */
	public static int commonui_text_size_h1                                = 0x7f0700a9;
	public static int commonui_text_size_h10                               = 0x7f0700aa;
	public static int commonui_text_size_h11                               = 0x7f0700ab;
	public static int commonui_text_size_h12                               = 0x7f0700ac;
	/**
	 * commonui_text_size_h2 is four above h1, not one. A lookup that derives these values from the
	 * number in the name has to map them in the order h1, h10, h11, h12, h2, h3 and on to h9,
	 * taking h9 as 0x7f0700b4.
	 */
	public static int commonui_text_size_h2                                = 0x7f0700ad;
	public static int commonui_text_size_h3                                = 0x7f0700ae;
	public static int commonui_text_size_h4                                = 0x7f0700af;
	public static int commonui_text_size_h5                                = 0x7f0700b0;
	public static int commonui_text_size_h6                                = 0x7f0700b1;
	public static int commonui_text_size_h7                                = 0x7f0700b2;
	public static int commonui_text_size_h8                                = 0x7f0700b3;
	public static int commonui_text_size_h9                                = 0x7f0700b4;
	/**
	 * The last four commonui_ fields, 0x7f0700b5 to 0x7f0700b8, start with user_growth_view.
	 * "drawable_padding" sorts before "indicator_padding", which sorts before
	 * "progress_drawable_padding" and "text_size".
	 */
	public static int commonui_user_growth_view_drawable_padding           = 0x7f0700b5;
	public static int commonui_user_growth_view_indicator_padding          = 0x7f0700b6;
	public static int commonui_user_growth_view_progress_drawable_padding  = 0x7f0700b7;
	public static int commonui_user_growth_view_text_size                  = 0x7f0700b8;
	/**
	 * The compat_ group is seven consecutive fields, 0x7f0700b9 to 0x7f0700bf. Its button entries
	 * repeat the abc_button_ wording at 0x7f070018 to 0x7f07001b, but the two sets hold different
	 * numbers.
	 */
	public static int compat_button_inset_horizontal_material              = 0x7f0700b9;
	public static int compat_button_inset_vertical_material                = 0x7f0700ba;
	public static int compat_button_padding_horizontal_material            = 0x7f0700bb;
	public static int compat_button_padding_vertical_material              = 0x7f0700bc;
	public static int compat_control_corner_material                       = 0x7f0700bd;
	public static int compat_notification_large_icon_max_height            = 0x7f0700be;
	public static int compat_notification_large_icon_max_width             = 0x7f0700bf;
	/**
	 * The value steps from 0x7f0700bf on the field above to 0x7f0700c1 here, with 0x7f0700c0 held
	 * by no field. Here the one-apart rule breaks, and counting from a compat_ field lands one
	 * short of any crop_ field. The crop_ group holds six values, 0x7f0700c1 to 0x7f0700c6.
	 */
	public static int crop_default_crop_frame_stoke_width                  = 0x7f0700c1;
	public static int crop_default_crop_grid_stoke_width                   = 0x7f0700c2;
	public static int crop_default_crop_logo_size                          = 0x7f0700c3;
	public static int crop_default_crop_rect_corner_touch_area_line_length = 0x7f0700c4;
	public static int crop_default_crop_rect_corner_touch_threshold        = 0x7f0700c5;
	public static int crop_inner_dashed_line                               = 0x7f0700c6;
	/**
	 * def_drawer_elevation (0x7f0700c7) comes before every default_ field because "def_" has '_'
	 * where "default" has 'a', and '_' sorts first.
	 */
	public static int def_drawer_elevation                                 = 0x7f0700c7;
	/**
	 * The seven default_ fields run from 0x7f0700c8 to 0x7f0700ce. The rangeseekbar pair sits
	 * between default_dimension and default_row_padding because "ra" sorts before "ro".
	 */
	public static int default_circle_indicator_radius                      = 0x7f0700c8;
	public static int default_circle_indicator_stroke_width                = 0x7f0700c9;
	public static int default_column_padding                               = 0x7f0700ca;
	public static int default_dimension                                    = 0x7f0700cb;
	public static int default_rangeseekbar_line_height                     = 0x7f0700cc;
	public static int default_rangeseekbar_text_size                       = 0x7f0700cd;
	public static int default_row_padding                                  = 0x7f0700ce;
	/**
	 * The design_ group fills 0x7f0700cf to 0x7f0700fe, 48 fields in a row. Its bottom_navigation,
	 * fab, navigation, snackbar, tab and textinput subsets follow one another in string order.
	 */
	public static int design_appbar_elevation                              = 0x7f0700cf;
	/**
	 * The bottom_navigation fields cover 0x7f0700d0 to 0x7f0700db. "active_item_max_width"
	 * precedes "active_item_min_width", and both precede "active_text_size", because "item" sorts
	 * before "text".
	 */
	public static int design_bottom_navigation_active_item_max_width       = 0x7f0700d0;
	public static int design_bottom_navigation_active_item_min_width       = 0x7f0700d1;
	public static int design_bottom_navigation_active_text_size            = 0x7f0700d2;
	public static int design_bottom_navigation_elevation                   = 0x7f0700d3;
	public static int design_bottom_navigation_height                      = 0x7f0700d4;
	public static int design_bottom_navigation_icon_size                   = 0x7f0700d5;
	public static int design_bottom_navigation_item_max_width              = 0x7f0700d6;
	public static int design_bottom_navigation_item_min_width              = 0x7f0700d7;
	public static int design_bottom_navigation_label_padding               = 0x7f0700d8;
	public static int design_bottom_navigation_margin                      = 0x7f0700d9;
	public static int design_bottom_navigation_shadow_height               = 0x7f0700da;
	public static int design_bottom_navigation_text_size                   = 0x7f0700db;
	public static int design_bottom_sheet_elevation                        = 0x7f0700dc;
	public static int design_bottom_sheet_modal_elevation                  = 0x7f0700dd;
	public static int design_bottom_sheet_peek_height_min                  = 0x7f0700de;
	public static int design_fab_border_width                              = 0x7f0700df;
	public static int design_fab_elevation                                 = 0x7f0700e0;
	public static int design_fab_image_size                                = 0x7f0700e1;
	public static int design_fab_size_mini                                 = 0x7f0700e2;
	public static int design_fab_size_normal                               = 0x7f0700e3;
	public static int design_fab_translation_z_hovered_focused             = 0x7f0700e4;
	public static int design_fab_translation_z_pressed                     = 0x7f0700e5;
	public static int design_navigation_elevation                          = 0x7f0700e6;
	public static int design_navigation_icon_padding                       = 0x7f0700e7;
	public static int design_navigation_icon_size                          = 0x7f0700e8;
	public static int design_navigation_item_horizontal_padding            = 0x7f0700e9;
	public static int design_navigation_item_icon_padding                  = 0x7f0700ea;
	public static int design_navigation_item_vertical_padding              = 0x7f0700eb;
	public static int design_navigation_max_width                          = 0x7f0700ec;
	public static int design_navigation_padding_bottom                     = 0x7f0700ed;
	public static int design_navigation_separator_vertical_padding         = 0x7f0700ee;
	public static int design_snackbar_action_inline_max_width              = 0x7f0700ef;
	/**
	 * Every entry is an int of the same kind, whatever its name describes. This one mentions a
	 * text color alpha, yet it is declared and valued like the size entries around it, at
	 * 0x7f0700f0. Nothing in the class tells such entries apart except the name.
	 */
	public static int design_snackbar_action_text_color_alpha              = 0x7f0700f0;
	public static int design_snackbar_background_corner_radius             = 0x7f0700f1;
	public static int design_snackbar_elevation                            = 0x7f0700f2;
	public static int design_snackbar_extra_spacing_horizontal             = 0x7f0700f3;
	public static int design_snackbar_max_width                            = 0x7f0700f4;
	public static int design_snackbar_min_width                            = 0x7f0700f5;
	public static int design_snackbar_padding_horizontal                   = 0x7f0700f6;
	public static int design_snackbar_padding_vertical                     = 0x7f0700f7;
	public static int design_snackbar_padding_vertical_2lines              = 0x7f0700f8;
	public static int design_snackbar_text_size                            = 0x7f0700f9;
	public static int design_tab_max_width                                 = 0x7f0700fa;
	public static int design_tab_scrollable_min_width                      = 0x7f0700fb;
	public static int design_tab_text_size                                 = 0x7f0700fc;
	public static int design_tab_text_size_2line                           = 0x7f0700fd;
	public static int design_textinput_caption_translate_y                 = 0x7f0700fe;
	/**
	 * The hex carries normally across 0x100. design_textinput_caption_translate_y is 0x7f0700fe,
	 * diagnostic_button_height is 0x7f0700ff, and the next field is 0x7f070100. The values are
	 * plain integers, so the third hex digit from the right changes in the middle of the
	 * diagnostic_ group, which runs to 0x7f070105.
	 */
	public static int diagnostic_button_height                             = 0x7f0700ff;
	public static int diagnostic_button_text_size                          = 0x7f070100;
	public static int diagnostic_contact_text_size                         = 0x7f070101;
	public static int diagnostic_left_back_padding_left                    = 0x7f070102;
	public static int diagnostic_left_back_padding_top_bottom              = 0x7f070103;
	public static int diagnostic_margin_height                             = 0x7f070104;
	public static int diagnostic_title_height                              = 0x7f070105;
	/**
	 * dimen_25dp holds 0x7f070106, which is 2131165446 in decimal, not 25. The number in the name
	 * is part of the name only.
	 */
	public static int dimen_25dp                                           = 0x7f070106;
	/**
	 * These two disabled_alpha fields (0x7f070107 and 0x7f070108) are the second pair with that
	 * wording. The abc_ pair sits at 0x7f07002d and 0x7f07002e, and the two pairs are never equal.
	 */
	public static int disabled_alpha_material_dark                         = 0x7f070107;
	public static int disabled_alpha_material_light                        = 0x7f070108;
	/**
	 * The three fastscroll fields run from 0x7f070109 to 0x7f07010b, ordered default_thickness,
	 * margin, minimum_range by spelling.
	 */
	public static int fastscroll_default_thickness                         = 0x7f070109;
	public static int fastscroll_margin                                    = 0x7f07010a;
	public static int fastscroll_minimum_range                             = 0x7f07010b;
	/**
	 * The fourteen guide_common fields take 0x7f07010c to 0x7f070119. Every number in their names
	 * has two digits, so string order matches numeric order here: 12dp is lowest and 88dp is at
	 * 0x7f070115.
	 */
	public static int guide_common_dimen_12dp                              = 0x7f07010c;
	public static int guide_common_dimen_14dp                              = 0x7f07010d;
	public static int guide_common_dimen_16dp                              = 0x7f07010e;
	public static int guide_common_dimen_18dp                              = 0x7f07010f;
	public static int guide_common_dimen_24dp                              = 0x7f070110;
	public static int guide_common_dimen_30dp                              = 0x7f070111;
	public static int guide_common_dimen_36dp                              = 0x7f070112;
	public static int guide_common_dimen_48dp                              = 0x7f070113;
	public static int guide_common_dimen_64dp                              = 0x7f070114;
	public static int guide_common_dimen_88dp                              = 0x7f070115;
	/**
	 * The guide_common text sizes sit after all ten dimen entries because "dimen" sorts before
	 * "text". They run 14sp, 16sp, 18sp, 20sp at 0x7f070116 to 0x7f070119.
	 */
	public static int guide_common_text_size_14sp                          = 0x7f070116;
	public static int guide_common_text_size_16sp                          = 0x7f070117;
	public static int guide_common_text_size_18sp                          = 0x7f070118;
	public static int guide_common_text_size_20sp                          = 0x7f070119;
	/**
	 * The seven alpha fields from 0x7f07011a to 0x7f070120 sort as highlight, then hint, then
	 * hint_pressed. "hint_alpha" comes before "hint_pressed" because 'a' sorts before 'p', so
	 * colored, dark, light stay together under each stem.
	 */
	public static int highlight_alpha_material_colored                     = 0x7f07011a;
	public static int highlight_alpha_material_dark                        = 0x7f07011b;
	public static int highlight_alpha_material_light                       = 0x7f07011c;
	public static int hint_alpha_material_dark                             = 0x7f07011d;
	public static int hint_alpha_material_light                            = 0x7f07011e;
	public static int hint_pressed_alpha_material_dark                     = 0x7f07011f;
	public static int hint_pressed_alpha_material_light                    = 0x7f070120;
	/**
	 * The home_ group spans 0x7f070121 to 0x7f07013a with no skipped value, 26 fields. bg_ entries
	 * come first, then bottom_float_bar, card, common, search_bar and the shop entries.
	 */
	public static int home_bg_bottom_holder_height                         = 0x7f070121;
	public static int home_bg_bottom_holder_overshoot                      = 0x7f070122;
	public static int home_bg_corner_radius                                = 0x7f070123;
	public static int home_bottom_float_bar_height                         = 0x7f070124;
	public static int home_card_img_h                                      = 0x7f070125;
	public static int home_card_img_w                                      = 0x7f070126;
	public static int home_card_item_img_w_h                               = 0x7f070127;
	/**
	 * The home_common sizes mix one- and two-digit numbers, so they sort as 12dp, 16dp, 1dp, 20dp,
	 * 24dp, 27dp, 2dp, 4dp, 63dp, 8dp. Values taken from this order do not rise with the number in
	 * the name.
	 */
	public static int home_common_12dp                                     = 0x7f070128;
	public static int home_common_16dp                                     = 0x7f070129;
	/**
	 * home_common_1dp holds 0x7f07012a, between 16dp (0x7f070129) and 20dp (0x7f07012b). It is not
	 * the smallest value of its set even though its name carries the smallest number; 12dp, at
	 * 0x7f070128, is.
	 */
	public static int home_common_1dp                                      = 0x7f07012a;
	public static int home_common_20dp                                     = 0x7f07012b;
	public static int home_common_24dp                                     = 0x7f07012c;
	public static int home_common_27dp                                     = 0x7f07012d;
	public static int home_common_2dp                                      = 0x7f07012e;
	public static int home_common_4dp                                      = 0x7f07012f;
	public static int home_common_63dp                                     = 0x7f070130;
	public static int home_common_8dp                                      = 0x7f070131;
	public static int home_search_bar_height                               = 0x7f070132;
	public static int home_shop_filter_bar_height                          = 0x7f070133;
	/**
	 * home_shop_picture_size (0x7f070134) and home_shop_picture_size_new (0x7f070135) are separate
	 * fields. The shorter name sorts first because it ends where the longer one goes on.
	 */
	public static int home_shop_picture_size                               = 0x7f070134;
	public static int home_shop_picture_size_new                           = 0x7f070135;
	public static int home_shop_recommend_height                           = 0x7f070136;
	public static int home_shop_recommend_tag_height                       = 0x7f070137;
	public static int home_shop_recommend_tag_width                        = 0x7f070138;
	public static int home_shop_recommend_text_height                      = 0x7f070139;
	public static int home_shop_recommend_text_width                       = 0x7f07013a;
	/**
	 * The im_ group fills 0x7f07013b to 0x7f07014b, 17 fields. Its dimen entries sort as 10dp,
	 * 12dp, 15dp, 1dp, 2dp and on to 8dp, so im_common_dimen_1dp is 0x7f07013e, three above 10dp.
	 */
	public static int im_common_dimen_10dp                                 = 0x7f07013b;
	public static int im_common_dimen_12dp                                 = 0x7f07013c;
	public static int im_common_dimen_15dp                                 = 0x7f07013d;
	public static int im_common_dimen_1dp                                  = 0x7f07013e;
	public static int im_common_dimen_2dp                                  = 0x7f07013f;
	public static int im_common_dimen_4dp                                  = 0x7f070140;
	public static int im_common_dimen_5dp                                  = 0x7f070141;
	public static int im_common_dimen_6dp                                  = 0x7f070142;
	public static int im_common_dimen_7dp                                  = 0x7f070143;
	public static int im_common_dimen_8dp                                  = 0x7f070144;
	/**
	 * The three text size fields are spelled im_comon_ as they stand, and they sort after every
	 * im_common_ field. At the seventh character one name has 'm' and the other 'o'. They hold
	 * 0x7f070145 to 0x7f070147.
	 */
	public static int im_comon_text_size_12sp                              = 0x7f070145;
	public static int im_comon_text_size_14sp                              = 0x7f070146;
	public static int im_comon_text_size_16sp                              = 0x7f070147;
	public static int im_msg_icon_size                                     = 0x7f070148;
	public static int im_notification_btn_h                                = 0x7f070149;
	public static int im_notification_btn_w                                = 0x7f07014a;
	public static int im_notification_iv_avatar                            = 0x7f07014b;
	/**
	 * indicator_corner_radius, indicator_internal_padding and indicator_right_padding take
	 * 0x7f07014c to 0x7f07014e. xm_sdk_indicator_internal_padding and
	 * xm_sdk_indicator_right_padding further down hold 0x7f070477 and 0x7f070478, which are
	 * different values.
	 */
	public static int indicator_corner_radius                              = 0x7f07014c;
	public static int indicator_internal_padding                           = 0x7f07014d;
	public static int indicator_right_padding                              = 0x7f07014e;
	/**
	 * The value jumps from 0x7f07014e on the field above to 0x7f070150, so 0x7f07014f belongs to
	 * no field here. The three item_touch_helper fields then run from 0x7f070150 to 0x7f070152.
	 */
	public static int item_touch_helper_max_drag_scroll_per_frame          = 0x7f070150;
	public static int item_touch_helper_swipe_escape_max_velocity          = 0x7f070151;
	public static int item_touch_helper_swipe_escape_velocity              = 0x7f070152;
	/**
	 * The k3_filter fields occupy 0x7f070153 to 0x7f070163, 17 of them, ordered bar, checkbox,
	 * default, distance_slider by spelling. The distance_slider entries alone take eleven values,
	 * from 0x7f07015a.
	 */
	public static int k3_filter_bar_height                                 = 0x7f070153;
	public static int k3_filter_bar_margin_horizontal                      = 0x7f070154;
	public static int k3_filter_bar_padding_vertical                       = 0x7f070155;
	public static int k3_filter_checkbox_item_height                       = 0x7f070156;
	public static int k3_filter_checkbox_item_spacing                      = 0x7f070157;
	public static int k3_filter_default_margin_bottom                      = 0x7f070158;
	public static int k3_filter_default_margin_top                         = 0x7f070159;
	/**
	 * button_container_height (0x7f07015a) precedes button_container_margin_top (0x7f07015b), and
	 * both precede button_height. "container" sorts before "height" at the first letter where the
	 * names differ.
	 */
	public static int k3_filter_distance_slider_button_container_height    = 0x7f07015a;
	public static int k3_filter_distance_slider_button_container_margin_top = 0x7f07015b;
	public static int k3_filter_distance_slider_button_height              = 0x7f07015c;
	public static int k3_filter_distance_slider_button_margin              = 0x7f07015d;
	public static int k3_filter_distance_slider_button_padding             = 0x7f07015e;
	public static int k3_filter_distance_slider_button_text_size           = 0x7f07015f;
	public static int k3_filter_distance_slider_title_margin_bottom        = 0x7f070160;
	public static int k3_filter_distance_slider_title_margin_start         = 0x7f070161;
	public static int k3_filter_distance_slider_title_margin_top           = 0x7f070162;
	public static int k3_filter_distance_slider_title_text_size            = 0x7f070163;
	/**
	 * The value jumps from 0x7f070163 to 0x7f07016d, leaving nine values, 0x7f070164 through
	 * 0x7f07016c, held by no field. left_back_title_width therefore sits ten above the last
	 * k3_filter field, not one.
	 */
	public static int left_back_title_width                                = 0x7f07016d;
	/**
	 * The m3_ group is the second largest: 159 fields from 0x7f07016e to 0x7f07020c. The digit '3'
	 * (0x33) sorts before every letter, which places this whole block ahead of main_ and material_
	 * even though all three start with 'm'.
	 */
	public static int m3_alert_dialog_action_bottom_padding                = 0x7f07016e;
	public static int m3_alert_dialog_action_top_padding                   = 0x7f07016f;
	public static int m3_alert_dialog_corner_size                          = 0x7f070170;
	public static int m3_alert_dialog_elevation                            = 0x7f070171;
	public static int m3_alert_dialog_icon_margin                          = 0x7f070172;
	public static int m3_alert_dialog_icon_size                            = 0x7f070173;
	public static int m3_alert_dialog_title_bottom_margin                  = 0x7f070174;
	public static int m3_appbar_expanded_title_margin_bottom               = 0x7f070175;
	public static int m3_appbar_expanded_title_margin_horizontal           = 0x7f070176;
	public static int m3_appbar_scrim_height_trigger                       = 0x7f070177;
	public static int m3_appbar_scrim_height_trigger_large                 = 0x7f070178;
	public static int m3_appbar_scrim_height_trigger_medium                = 0x7f070179;
	public static int m3_appbar_size_compact                               = 0x7f07017a;
	public static int m3_appbar_size_large                                 = 0x7f07017b;
	public static int m3_appbar_size_medium                                = 0x7f07017c;
	/**
	 * The six badge fields run from 0x7f07017d to 0x7f070182. Plain horizontal_offset, radius and
	 * vertical_offset come first, and the with_text trio follows, because "horizontal", "radius"
	 * and "vertical" all sort before "with".
	 */
	public static int m3_badge_horizontal_offset                           = 0x7f07017d;
	public static int m3_badge_radius                                      = 0x7f07017e;
	public static int m3_badge_vertical_offset                             = 0x7f07017f;
	public static int m3_badge_with_text_horizontal_offset                 = 0x7f070180;
	public static int m3_badge_with_text_radius                            = 0x7f070181;
	public static int m3_badge_with_text_vertical_offset                   = 0x7f070182;
	/**
	 * The bottom_nav fields take 0x7f070183 to 0x7f070188 and come after every badge field because
	 * "bo" sorts after "ba". bottom_sheet follows at 0x7f070189 since "nav" sorts before "sheet".
	 */
	public static int m3_bottom_nav_item_active_indicator_height           = 0x7f070183;
	public static int m3_bottom_nav_item_active_indicator_margin_horizontal = 0x7f070184;
	public static int m3_bottom_nav_item_active_indicator_width            = 0x7f070185;
	public static int m3_bottom_nav_item_padding_bottom                    = 0x7f070186;
	public static int m3_bottom_nav_item_padding_top                       = 0x7f070187;
	public static int m3_bottom_nav_min_height                             = 0x7f070188;
	public static int m3_bottom_sheet_elevation                            = 0x7f070189;
	public static int m3_bottom_sheet_modal_elevation                      = 0x7f07018a;
	public static int m3_bottomappbar_fab_cradle_margin                    = 0x7f07018b;
	public static int m3_bottomappbar_fab_cradle_rounded_corner_radius     = 0x7f07018c;
	public static int m3_bottomappbar_fab_cradle_vertical_offset           = 0x7f07018d;
	/**
	 * The m3_btn fields run from 0x7f07018e to 0x7f0701a6 in string order. icon_btn, icon_only and
	 * inset fall between elevation and max_width because "ic" and "in" sort between "el" and "ma".
	 */
	public static int m3_btn_dialog_btn_min_width                          = 0x7f07018e;
	public static int m3_btn_dialog_btn_spacing                            = 0x7f07018f;
	public static int m3_btn_disabled_elevation                            = 0x7f070190;
	public static int m3_btn_disabled_translation_z                        = 0x7f070191;
	public static int m3_btn_elevated_btn_elevation                        = 0x7f070192;
	public static int m3_btn_elevation                                     = 0x7f070193;
	public static int m3_btn_icon_btn_padding_left                         = 0x7f070194;
	public static int m3_btn_icon_btn_padding_right                        = 0x7f070195;
	public static int m3_btn_icon_only_default_padding                     = 0x7f070196;
	public static int m3_btn_icon_only_default_size                        = 0x7f070197;
	public static int m3_btn_icon_only_icon_padding                        = 0x7f070198;
	public static int m3_btn_icon_only_min_width                           = 0x7f070199;
	public static int m3_btn_inset                                         = 0x7f07019a;
	public static int m3_btn_max_width                                     = 0x7f07019b;
	public static int m3_btn_padding_bottom                                = 0x7f07019c;
	public static int m3_btn_padding_left                                  = 0x7f07019d;
	public static int m3_btn_padding_right                                 = 0x7f07019e;
	public static int m3_btn_padding_top                                   = 0x7f07019f;
	public static int m3_btn_stroke_size                                   = 0x7f0701a0;
	public static int m3_btn_text_btn_icon_padding_left                    = 0x7f0701a1;
	public static int m3_btn_text_btn_icon_padding_right                   = 0x7f0701a2;
	public static int m3_btn_text_btn_padding_left                         = 0x7f0701a3;
	public static int m3_btn_text_btn_padding_right                        = 0x7f0701a4;
	public static int m3_btn_translation_z_base                            = 0x7f0701a5;
	public static int m3_btn_translation_z_hovered                         = 0x7f0701a6;
	/**
	 * The m3_card fields cover 0x7f0701a7 to 0x7f0701ad. The elevated_ variants of dragged_z and
	 * hovered_z sit between the plain dragged_z and the plain hovered_z, so card_elevation
	 * (0x7f0701ab) lies four above card_dragged_z.
	 */
	public static int m3_card_dragged_z                                    = 0x7f0701a7;
	public static int m3_card_elevated_dragged_z                           = 0x7f0701a8;
	public static int m3_card_elevated_elevation                           = 0x7f0701a9;
	public static int m3_card_elevated_hovered_z                           = 0x7f0701aa;
	public static int m3_card_elevation                                    = 0x7f0701ab;
	public static int m3_card_hovered_z                                    = 0x7f0701ac;
	public static int m3_card_stroke_width                                 = 0x7f0701ad;
	public static int m3_chip_checked_hovered_translation_z                = 0x7f0701ae;
	public static int m3_chip_corner_size                                  = 0x7f0701af;
	public static int m3_chip_disabled_translation_z                       = 0x7f0701b0;
	public static int m3_chip_dragged_translation_z                        = 0x7f0701b1;
	public static int m3_chip_elevated_elevation                           = 0x7f0701b2;
	public static int m3_chip_hovered_translation_z                        = 0x7f0701b3;
	public static int m3_chip_icon_size                                    = 0x7f0701b4;
	public static int m3_datepicker_elevation                              = 0x7f0701b5;
	public static int m3_divider_heavy_thickness                           = 0x7f0701b6;
	public static int m3_extended_fab_bottom_padding                       = 0x7f0701b7;
	public static int m3_extended_fab_end_padding                          = 0x7f0701b8;
	public static int m3_extended_fab_icon_padding                         = 0x7f0701b9;
	public static int m3_extended_fab_min_height                           = 0x7f0701ba;
	public static int m3_extended_fab_start_padding                        = 0x7f0701bb;
	public static int m3_extended_fab_top_padding                          = 0x7f0701bc;
	public static int m3_fab_border_width                                  = 0x7f0701bd;
	public static int m3_fab_corner_size                                   = 0x7f0701be;
	public static int m3_fab_translation_z_hovered_focused                 = 0x7f0701bf;
	public static int m3_fab_translation_z_pressed                         = 0x7f0701c0;
	public static int m3_large_fab_max_image_size                          = 0x7f0701c1;
	public static int m3_large_fab_size                                    = 0x7f0701c2;
	public static int m3_menu_elevation                                    = 0x7f0701c3;
	public static int m3_navigation_drawer_layout_corner_size              = 0x7f0701c4;
	public static int m3_navigation_item_horizontal_padding                = 0x7f0701c5;
	public static int m3_navigation_item_icon_padding                      = 0x7f0701c6;
	public static int m3_navigation_item_shape_inset_bottom                = 0x7f0701c7;
	public static int m3_navigation_item_shape_inset_end                   = 0x7f0701c8;
	public static int m3_navigation_item_shape_inset_start                 = 0x7f0701c9;
	public static int m3_navigation_item_shape_inset_top                   = 0x7f0701ca;
	public static int m3_navigation_item_vertical_padding                  = 0x7f0701cb;
	public static int m3_navigation_menu_divider_horizontal_padding        = 0x7f0701cc;
	public static int m3_navigation_menu_headline_horizontal_padding       = 0x7f0701cd;
	public static int m3_navigation_rail_default_width                     = 0x7f0701ce;
	public static int m3_navigation_rail_item_active_indicator_height      = 0x7f0701cf;
	public static int m3_navigation_rail_item_active_indicator_margin_horizontal = 0x7f0701d0;
	public static int m3_navigation_rail_item_active_indicator_width       = 0x7f0701d1;
	public static int m3_navigation_rail_item_min_height                   = 0x7f0701d2;
	public static int m3_navigation_rail_item_padding_bottom               = 0x7f0701d3;
	public static int m3_navigation_rail_item_padding_top                  = 0x7f0701d4;
	public static int m3_ripple_default_alpha                              = 0x7f0701d5;
	public static int m3_ripple_focused_alpha                              = 0x7f0701d6;
	public static int m3_ripple_hovered_alpha                              = 0x7f0701d7;
	public static int m3_ripple_pressed_alpha                              = 0x7f0701d8;
	public static int m3_ripple_selectable_pressed_alpha                   = 0x7f0701d9;
	public static int m3_slider_thumb_elevation                            = 0x7f0701da;
	public static int m3_snackbar_action_text_color_alpha                  = 0x7f0701db;
	public static int m3_snackbar_margin                                   = 0x7f0701dc;
	/**
	 * The six elevation levels are consecutive at 0x7f0701dd to 0x7f0701e2. For n from 0 to 5,
	 * m3_sys_elevation_level + n equals 0x7f0701dd + n, so level3 is 0x7f0701e0. The arithmetic
	 * holds because single-digit suffixes sort numerically.
	 */
	public static int m3_sys_elevation_level0                              = 0x7f0701dd;
	public static int m3_sys_elevation_level1                              = 0x7f0701de;
	public static int m3_sys_elevation_level2                              = 0x7f0701df;
	public static int m3_sys_elevation_level3                              = 0x7f0701e0;
	public static int m3_sys_elevation_level4                              = 0x7f0701e1;
	public static int m3_sys_elevation_level5                              = 0x7f0701e2;
	/**
	 * The easing control fields form nine sets of four (x1, x2, y1, y2), 36 consecutive values
	 * from 0x7f0701e3 to 0x7f070206. Within any set, x2 is one above x1 and y1 is two above x1.
	 * For example, emphasized_accelerate x1 is 0x7f0701e3 and its y1 is 0x7f0701e5.
	 */
	public static int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 0x7f0701e3;
	public static int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 0x7f0701e4;
	public static int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 0x7f0701e5;
	public static int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 0x7f0701e6;
	public static int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 0x7f0701e7;
	public static int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 0x7f0701e8;
	public static int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 0x7f0701e9;
	public static int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 0x7f0701ea;
	/**
	 * legacy_accelerate sorts before legacy_control, which sorts before legacy_decelerate, because
	 * 'a' < 'c' < 'd'. The plain legacy set therefore sits in the middle at 0x7f0701ef to
	 * 0x7f0701f2, not first.
	 */
	public static int m3_sys_motion_easing_legacy_accelerate_control_x1     = 0x7f0701eb;
	public static int m3_sys_motion_easing_legacy_accelerate_control_x2     = 0x7f0701ec;
	public static int m3_sys_motion_easing_legacy_accelerate_control_y1     = 0x7f0701ed;
	public static int m3_sys_motion_easing_legacy_accelerate_control_y2     = 0x7f0701ee;
	public static int m3_sys_motion_easing_legacy_control_x1               = 0x7f0701ef;
	public static int m3_sys_motion_easing_legacy_control_x2               = 0x7f0701f0;
	public static int m3_sys_motion_easing_legacy_control_y1               = 0x7f0701f1;
	public static int m3_sys_motion_easing_legacy_control_y2               = 0x7f0701f2;
	public static int m3_sys_motion_easing_legacy_decelerate_control_x1    = 0x7f0701f3;
	public static int m3_sys_motion_easing_legacy_decelerate_control_x2    = 0x7f0701f4;
	public static int m3_sys_motion_easing_legacy_decelerate_control_y1    = 0x7f0701f5;
	public static int m3_sys_motion_easing_legacy_decelerate_control_y2    = 0x7f0701f6;
	public static int m3_sys_motion_easing_linear_control_x1               = 0x7f0701f7;
	public static int m3_sys_motion_easing_linear_control_x2               = 0x7f0701f8;
	public static int m3_sys_motion_easing_linear_control_y1               = 0x7f0701f9;
	public static int m3_sys_motion_easing_linear_control_y2               = 0x7f0701fa;
	public static int m3_sys_motion_easing_standard_accelerate_control_x1  = 0x7f0701fb;
	public static int m3_sys_motion_easing_standard_accelerate_control_x2  = 0x7f0701fc;
	public static int m3_sys_motion_easing_standard_accelerate_control_y1  = 0x7f0701fd;
	public static int m3_sys_motion_easing_standard_accelerate_control_y2  = 0x7f0701fe;
	/**
	 * The standard sets repeat the legacy pattern: accelerate (0x7f0701fb), then plain
	 * (0x7f0701ff), then decelerate (0x7f070203). The starts are four apart. The final y2 at
	 * 0x7f070206 closes the 36-value run.
	 */
	public static int m3_sys_motion_easing_standard_control_x1             = 0x7f0701ff;
	public static int m3_sys_motion_easing_standard_control_x2             = 0x7f070200;
	public static int m3_sys_motion_easing_standard_control_y1             = 0x7f070201;
	public static int m3_sys_motion_easing_standard_control_y2             = 0x7f070202;
	public static int m3_sys_motion_easing_standard_decelerate_control_x1  = 0x7f070203;
	public static int m3_sys_motion_easing_standard_decelerate_control_x2  = 0x7f070204;
	public static int m3_sys_motion_easing_standard_decelerate_control_y1  = 0x7f070205;
	public static int m3_sys_motion_easing_standard_decelerate_control_y2  = 0x7f070206;
	/**
	 * The four state layer opacity fields run from 0x7f070207 to 0x7f07020a in the order dragged,
	 * focus, hover, pressed, set by the first letters d, f, h, p.
	 */
	public static int m3_sys_state_dragged_state_layer_opacity             = 0x7f070207;
	public static int m3_sys_state_focus_state_layer_opacity               = 0x7f070208;
	public static int m3_sys_state_hover_state_layer_opacity               = 0x7f070209;
	public static int m3_sys_state_pressed_state_layer_opacity             = 0x7f07020a;
	public static int m3_timepicker_display_stroke_width                   = 0x7f07020b;
	public static int m3_timepicker_window_elevation                       = 0x7f07020c;
	/**
	 * main_tab_bottom_bar_height (0x7f07020d) falls between the last m3_ field and the first
	 * material_ field. "main" and "material" first differ at the third letter, 'i' against 't'.
	 */
	public static int main_tab_bottom_bar_height                           = 0x7f07020d;
	/**
	 * The material_ group spans 0x7f07020e to 0x7f070235 without a skipped value, 40 fields:
	 * clock, cursor, divider, emphasis, the font-dependent paddings, helper text, text sizes,
	 * textinput and the time picker.
	 */
	public static int material_bottom_sheet_max_width                      = 0x7f07020e;
	public static int material_clock_display_padding                       = 0x7f07020f;
	public static int material_clock_face_margin_top                       = 0x7f070210;
	public static int material_clock_hand_center_dot_radius                = 0x7f070211;
	public static int material_clock_hand_padding                          = 0x7f070212;
	public static int material_clock_hand_stroke_width                     = 0x7f070213;
	public static int material_clock_number_text_padding                   = 0x7f070214;
	public static int material_clock_number_text_size                      = 0x7f070215;
	public static int material_clock_period_toggle_height                  = 0x7f070216;
	public static int material_clock_period_toggle_margin_left             = 0x7f070217;
	public static int material_clock_period_toggle_width                   = 0x7f070218;
	public static int material_clock_size                                  = 0x7f070219;
	public static int material_cursor_inset_bottom                         = 0x7f07021a;
	public static int material_cursor_inset_top                            = 0x7f07021b;
	public static int material_cursor_width                                = 0x7f07021c;
	public static int material_divider_thickness                           = 0x7f07021d;
	public static int material_emphasis_disabled                           = 0x7f07021e;
	public static int material_emphasis_disabled_background                = 0x7f07021f;
	public static int material_emphasis_high_type                          = 0x7f070220;
	public static int material_emphasis_medium                             = 0x7f070221;
	/**
	 * The font_1_3 entries sort before the font_2_0 entries because '1' comes before '2'. This
	 * holds in both places the pattern appears: filled_edittext at 0x7f070222 to 0x7f070225, and
	 * box_collapsed at 0x7f070226 and 0x7f070227.
	 */
	public static int material_filled_edittext_font_1_3_padding_bottom     = 0x7f070222;
	public static int material_filled_edittext_font_1_3_padding_top        = 0x7f070223;
	public static int material_filled_edittext_font_2_0_padding_bottom     = 0x7f070224;
	public static int material_filled_edittext_font_2_0_padding_top        = 0x7f070225;
	public static int material_font_1_3_box_collapsed_padding_top          = 0x7f070226;
	public static int material_font_2_0_box_collapsed_padding_top          = 0x7f070227;
	public static int material_helper_text_default_padding_top             = 0x7f070228;
	public static int material_helper_text_font_1_3_padding_horizontal     = 0x7f070229;
	public static int material_helper_text_font_1_3_padding_top            = 0x7f07022a;
	public static int material_input_text_to_prefix_suffix_padding         = 0x7f07022b;
	/**
	 * material_text_size_dp (0x7f07022c) and material_text_size_sp (0x7f07022d) differ only in the
	 * unit word of the name. Both are plain ints one apart, and neither value carries a unit.
	 */
	public static int material_text_size_dp                                = 0x7f07022c;
	public static int material_text_size_sp                                = 0x7f07022d;
	public static int material_text_view_test_line_height                  = 0x7f07022e;
	public static int material_text_view_test_line_height_override         = 0x7f07022f;
	public static int material_textinput_default_width                     = 0x7f070230;
	public static int material_textinput_max_width                         = 0x7f070231;
	public static int material_textinput_min_width                         = 0x7f070232;
	public static int material_time_picker_minimum_screen_height           = 0x7f070233;
	public static int material_time_picker_minimum_screen_width            = 0x7f070234;
	public static int material_timepicker_dialog_buttons_margin_top        = 0x7f070235;
	/**
	 * The mtibase__ group spans 0x7f070236 to 0x7f070273, 62 fields, and uses a double underscore
	 * after the prefix. It sorts before the mtic fields because "mtib" has 'b' where "mtic" has
	 * 'c'.
	 */
	public static int mtibase__bankcard_list_divider_height                = 0x7f070236;
	public static int mtibase__bankcard_list_footer_height                 = 0x7f070237;
	public static int mtibase__bankcard_list_header_height                 = 0x7f070238;
	public static int mtibase__bankcard_list_item_radius                   = 0x7f070239;
	public static int mtibase__button_textsize                             = 0x7f07023a;
	public static int mtibase__camera_preview_guide_stoke                  = 0x7f07023b;
	public static int mtibase__camera_preview_text_size                    = 0x7f07023c;
	public static int mtibase__custom_dialog_margin                        = 0x7f07023d;
	public static int mtibase__display_card_num_width                      = 0x7f07023e;
	public static int mtibase__divider_width                               = 0x7f07023f;
	public static int mtibase__global_padding                              = 0x7f070240;
	public static int mtibase__head_notice_round_conner                    = 0x7f070241;
	public static int mtibase__label_bg_recommend_radius                   = 0x7f070242;
	public static int mtibase__label_image_view_height                     = 0x7f070243;
	public static int mtibase__label_image_view_image_height               = 0x7f070244;
	public static int mtibase__label_image_view_image_width                = 0x7f070245;
	public static int mtibase__net_button_textsize                         = 0x7f070246;
	public static int mtibase__pay_success_button_marginTop                = 0x7f070247;
	public static int mtibase__pay_success_button_txt_size                 = 0x7f070248;
	public static int mtibase__pay_success_icon_marginTop                  = 0x7f070249;
	public static int mtibase__pay_success_icon_size                       = 0x7f07024a;
	public static int mtibase__pay_success_money_symbol_size               = 0x7f07024b;
	public static int mtibase__pay_success_money_txt_marginTop             = 0x7f07024c;
	public static int mtibase__pay_success_money_txt_size                  = 0x7f07024d;
	public static int mtibase__pay_success_title_txt_marginTop             = 0x7f07024e;
	public static int mtibase__pay_success_title_txt_size                  = 0x7f07024f;
	public static int mtibase__pay_success_txt_marginTop                   = 0x7f070250;
	public static int mtibase__pay_success_txt_size                        = 0x7f070251;
	/**
	 * The payment_label fields from 0x7f070252 to 0x7f070256 include both margin_left_right and
	 * margin_right. "margin_left_right" sorts first ('l' before 'r'), so the more specific right
	 * margin is the higher value.
	 */
	public static int mtibase__payment_label_height                        = 0x7f070252;
	public static int mtibase__payment_label_margin_left_right             = 0x7f070253;
	public static int mtibase__payment_label_margin_right                  = 0x7f070254;
	public static int mtibase__payment_label_padding_left_right            = 0x7f070255;
	public static int mtibase__payment_label_padding_top_bottom            = 0x7f070256;
	public static int mtibase__recommend_label_layout_height               = 0x7f070257;
	public static int mtibase__recommend_label_layout_image_height         = 0x7f070258;
	public static int mtibase__recommend_label_layout_image_width          = 0x7f070259;
	public static int mtibase__recommend_label_layout_text_height          = 0x7f07025a;
	public static int mtibase__recommend_label_layout_text_padding_left    = 0x7f07025b;
	public static int mtibase__recommend_label_layout_text_padding_right   = 0x7f07025c;
	public static int mtibase__recommend_label_layout_text_size            = 0x7f07025d;
	public static int mtibase__toast_radius                                = 0x7f07025e;
	public static int mtibase__toast_with_icon_image_margin_bottom         = 0x7f07025f;
	public static int mtibase__toast_with_icon_image_margin_horizontal     = 0x7f070260;
	public static int mtibase__toast_with_icon_image_size                  = 0x7f070261;
	public static int mtibase__toast_with_icon_padding                     = 0x7f070262;
	public static int mtibase__toast_with_icon_text_margin_horizontal      = 0x7f070263;
	/**
	 * The sixteen verify_fingerprint_activity fields fill the end of the mtibase__ run, 0x7f070264
	 * to 0x7f070273. "paycontainer", "paydesc", "paygotopsw", "payicon" and "paytip" order by
	 * their letters after "pay", and the titleholder entries close the run.
	 */
	public static int mtibase__verify_fingerprint_activity_divider_height  = 0x7f070264;
	public static int mtibase__verify_fingerprint_activity_paycontainer_margin_bottom = 0x7f070265;
	public static int mtibase__verify_fingerprint_activity_paycontainer_margin_top = 0x7f070266;
	public static int mtibase__verify_fingerprint_activity_paydesc_margin_top = 0x7f070267;
	public static int mtibase__verify_fingerprint_activity_paygotopsw_margin_right = 0x7f070268;
	public static int mtibase__verify_fingerprint_activity_paygotopsw_margin_top = 0x7f070269;
	public static int mtibase__verify_fingerprint_activity_paygotopsw_textsize = 0x7f07026a;
	public static int mtibase__verify_fingerprint_activity_payicon_margin_top = 0x7f07026b;
	public static int mtibase__verify_fingerprint_activity_payicon_size     = 0x7f07026c;
	public static int mtibase__verify_fingerprint_activity_paytip_padding_horizontal = 0x7f07026d;
	public static int mtibase__verify_fingerprint_activity_paytip_textsize = 0x7f07026e;
	public static int mtibase__verify_fingerprint_activity_root_margin_horizontal = 0x7f07026f;
	public static int mtibase__verify_fingerprint_activity_titleholder_imageview_margin_horizontal = 0x7f070270;
	public static int mtibase__verify_fingerprint_activity_titleholder_imageview_margin_vertical = 0x7f070271;
	public static int mtibase__verify_fingerprint_activity_titleholder_minimumheight = 0x7f070272;
	public static int mtibase__verify_fingerprint_activity_titleholder_textview_size = 0x7f070273;
	/**
	 * The mtic fields run from 0x7f070274 to 0x7f0702ae. Three leading underscores sort before
	 * two, and two before one followed by a letter. So mtic___service_left_margin (0x7f070274)
	 * comes before mtic__base_payment_divider_margin_left (0x7f070277), and
	 * mtic_bottom_btn_margin_bottom comes last at 0x7f0702ad.
	 */
	public static int mtic___service_left_margin                           = 0x7f070274;
	public static int mtic___service_right_margin                          = 0x7f070275;
	public static int mtic___service_top_and_bottom_margin                 = 0x7f070276;
	public static int mtic__base_payment_divider_margin_left               = 0x7f070277;
	public static int mtic__common_payment_padding_left                    = 0x7f070278;
	public static int mtic__delete_pre_shift                               = 0x7f070279;
	public static int mtic__divider_height                                 = 0x7f07027a;
	public static int mtic__header_tips_textsize                           = 0x7f07027b;
	public static int mtic__margin                                         = 0x7f07027c;
	public static int mtic__margin_between_item                            = 0x7f07027d;
	public static int mtic__more_view_arrow_margin_left                    = 0x7f07027e;
	public static int mtic__more_view_layout_height                        = 0x7f07027f;
	public static int mtic__more_view_txt_size                             = 0x7f070280;
	public static int mtic__mtic_actionbar_back_margin_start               = 0x7f070281;
	public static int mtic__mtic_actionbar_title_margin_top_and_bottom     = 0x7f070282;
	public static int mtic__mtic_actionbar_title_text_size                 = 0x7f070283;
	public static int mtic__mtpayment_bankview_rightlabels_margin_left     = 0x7f070284;
	public static int mtic__mtpayment_icon_size                            = 0x7f070285;
	public static int mtic__need_more_margin_left                          = 0x7f070286;
	public static int mtic__need_more_size                                 = 0x7f070287;
	public static int mtic__new_card_view_divider_margin_left              = 0x7f070288;
	public static int mtic__no_remaining_time_text                         = 0x7f070289;
	public static int mtic__order_info_block_divider_margin                = 0x7f07028a;
	public static int mtic__order_info_block_item_content                  = 0x7f07028b;
	public static int mtic__order_info_block_item_margin                   = 0x7f07028c;
	public static int mtic__order_info_block_title                         = 0x7f07028d;
	public static int mtic__order_info_padding_bottom                      = 0x7f07028e;
	public static int mtic__order_info_scroll_view_min_height              = 0x7f07028f;
	public static int mtic__order_info_window_title                        = 0x7f070290;
	/**
	 * mtic__origin_amount_y_shift (0x7f070291) and mtic__origin_amount_y_shift1 (0x7f070292) are
	 * separate fields. The name without the trailing digit is a prefix of the other, so it sorts
	 * first.
	 */
	public static int mtic__origin_amount_y_shift                          = 0x7f070291;
	public static int mtic__origin_amount_y_shift1                         = 0x7f070292;
	public static int mtic__padding_left_right                             = 0x7f070293;
	public static int mtic__pay_confirm_margin_top_has_not_payment         = 0x7f070294;
	public static int mtic__pay_confirm_margin_top_has_payment             = 0x7f070295;
	public static int mtic__pay_type_card_margin_bottom                    = 0x7f070296;
	public static int mtic__pay_type_card_margin_left_right                = 0x7f070297;
	public static int mtic__payment_checkbox_width                         = 0x7f070298;
	public static int mtic__payment_icon_margin_right                      = 0x7f070299;
	public static int mtic__payment_item_desc                              = 0x7f07029a;
	public static int mtic__payment_item_height                            = 0x7f07029b;
	public static int mtic__payment_item_name_size                         = 0x7f07029c;
	public static int mtic__payment_item_padding_left_right                = 0x7f07029d;
	public static int mtic__payment_name_margin_right                      = 0x7f07029e;
	/**
	 * The remain and remaining fields sit between 0x7f07029f and 0x7f0702a6. "remain_time" sorts
	 * before "remaining" because '_' sorts before 'i'; after that, colon_width, time_colon_size,
	 * time_display_margin and the rest follow letter by letter.
	 */
	public static int mtic__remain_time_values_margin_top                  = 0x7f07029f;
	public static int mtic__remaining_colon_width                          = 0x7f0702a0;
	public static int mtic__remaining_time_colon_size                      = 0x7f0702a1;
	public static int mtic__remaining_time_display_margin                  = 0x7f0702a2;
	public static int mtic__remaining_time_layout_height                   = 0x7f0702a3;
	public static int mtic__remaining_time_size                            = 0x7f0702a4;
	public static int mtic__remaining_time_text                            = 0x7f0702a5;
	public static int mtic__remaining_time_text_margin_bottom              = 0x7f0702a6;
	public static int mtic__submit_button_height                           = 0x7f0702a7;
	public static int mtic__submit_button_margin_left_right                = 0x7f0702a8;
	public static int mtic__submit_button_padding_bottom                   = 0x7f0702a9;
	public static int mtic__submit_button_text                             = 0x7f0702aa;
	public static int mtic__submit_button_text_symbol                      = 0x7f0702ab;
	public static int mtic__tips                                           = 0x7f0702ac;
	/**
	 * The two single-underscore mtic_ fields, 0x7f0702ad and 0x7f0702ae, end the run. At the fifth
	 * character they have 'b' while every other field in the run has '_', and '_' sorts first.
	 */
	public static int mtic_bottom_btn_margin_bottom                        = 0x7f0702ad;
	public static int mtic_bottom_btn_margin_top                           = 0x7f0702ae;
	/**
	 * The mtmapsdk fields fill 0x7f0702af to 0x7f0702b9, 11 in a row. internalScaleMinSpan23 and
	 * internalScaleMinSpan24 are adjacent at 0x7f0702b3 and 0x7f0702b4, ordered by their final
	 * digit.
	 */
	public static int mtmapsdk_defaultMultiTapMovementThreshold            = 0x7f0702af;
	public static int mtmapsdk_defaultMutliFingerSpanThreshold             = 0x7f0702b0;
	public static int mtmapsdk_defaultScaleSpanSinceStartThreshold         = 0x7f0702b1;
	public static int mtmapsdk_defaultShovePixelThreshold                  = 0x7f0702b2;
	public static int mtmapsdk_internalScaleMinSpan23                      = 0x7f0702b3;
	public static int mtmapsdk_internalScaleMinSpan24                      = 0x7f0702b4;
	/**
	 * The size-like fields sort as l_size, m_siez, slot_margin, x_size, xx_size (0x7f0702b5 to
	 * 0x7f0702b9). slot_margin lands between m_siez and x_size purely by its first letter. The
	 * names are used as written.
	 */
	public static int mtmapsdk_l_size                                      = 0x7f0702b5;
	public static int mtmapsdk_m_siez                                      = 0x7f0702b6;
	public static int mtmapsdk_slot_margin                                 = 0x7f0702b7;
	public static int mtmapsdk_x_size                                      = 0x7f0702b8;
	public static int mtmapsdk_xx_size                                     = 0x7f0702b9;
	/**
	 * The mtrl_ group is the largest: 194 fields from 0x7f0702ba to 0x7f07037b with no skipped
	 * value. Masking its first value with 0xffff gives 0x2ba, or 698, and its last gives 0x37b, or
	 * 891; 891 − 698 + 1 = 194.
	 */
	public static int mtrl_alert_dialog_background_inset_bottom            = 0x7f0702ba;
	public static int mtrl_alert_dialog_background_inset_end               = 0x7f0702bb;
	public static int mtrl_alert_dialog_background_inset_start             = 0x7f0702bc;
	public static int mtrl_alert_dialog_background_inset_top               = 0x7f0702bd;
	public static int mtrl_alert_dialog_picker_background_inset            = 0x7f0702be;
	public static int mtrl_badge_horizontal_edge_offset                    = 0x7f0702bf;
	public static int mtrl_badge_long_text_horizontal_padding              = 0x7f0702c0;
	public static int mtrl_badge_radius                                    = 0x7f0702c1;
	public static int mtrl_badge_text_horizontal_edge_offset               = 0x7f0702c2;
	public static int mtrl_badge_text_size                                 = 0x7f0702c3;
	public static int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x7f0702c4;
	public static int mtrl_badge_toolbar_action_menu_item_vertical_offset  = 0x7f0702c5;
	public static int mtrl_badge_with_text_radius                          = 0x7f0702c6;
	/**
	 * mtrl_bottomappbar_fabOffsetEndMode (0x7f0702c7) sorts before
	 * mtrl_bottomappbar_fab_bottom_margin (0x7f0702c8). After "fab", 'O' (0x4F) sorts before '_'
	 * (0x5F), so capital letters can pull a name ahead of its underscore-separated neighbours.
	 */
	public static int mtrl_bottomappbar_fabOffsetEndMode                   = 0x7f0702c7;
	public static int mtrl_bottomappbar_fab_bottom_margin                  = 0x7f0702c8;
	public static int mtrl_bottomappbar_fab_cradle_margin                  = 0x7f0702c9;
	public static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius   = 0x7f0702ca;
	public static int mtrl_bottomappbar_fab_cradle_vertical_offset         = 0x7f0702cb;
	public static int mtrl_bottomappbar_height                             = 0x7f0702cc;
	/**
	 * The mtrl_btn fields take 24 consecutive values, 0x7f0702cd to 0x7f0702e4. The ones ending in
	 * _z sort by the word before z: disabled_z, focused_z, hovered_z, pressed_z and plain
	 * mtrl_btn_z come at different points, with mtrl_btn_z last because "z" follows "text_size".
	 */
	public static int mtrl_btn_corner_radius                               = 0x7f0702cd;
	public static int mtrl_btn_dialog_btn_min_width                        = 0x7f0702ce;
	public static int mtrl_btn_disabled_elevation                          = 0x7f0702cf;
	public static int mtrl_btn_disabled_z                                  = 0x7f0702d0;
	public static int mtrl_btn_elevation                                   = 0x7f0702d1;
	public static int mtrl_btn_focused_z                                   = 0x7f0702d2;
	public static int mtrl_btn_hovered_z                                   = 0x7f0702d3;
	public static int mtrl_btn_icon_btn_padding_left                       = 0x7f0702d4;
	public static int mtrl_btn_icon_padding                                = 0x7f0702d5;
	public static int mtrl_btn_inset                                       = 0x7f0702d6;
	public static int mtrl_btn_letter_spacing                              = 0x7f0702d7;
	public static int mtrl_btn_max_width                                   = 0x7f0702d8;
	public static int mtrl_btn_padding_bottom                              = 0x7f0702d9;
	public static int mtrl_btn_padding_left                                = 0x7f0702da;
	public static int mtrl_btn_padding_right                               = 0x7f0702db;
	public static int mtrl_btn_padding_top                                 = 0x7f0702dc;
	public static int mtrl_btn_pressed_z                                   = 0x7f0702dd;
	public static int mtrl_btn_snackbar_margin_horizontal                  = 0x7f0702de;
	public static int mtrl_btn_stroke_size                                 = 0x7f0702df;
	public static int mtrl_btn_text_btn_icon_padding                       = 0x7f0702e0;
	public static int mtrl_btn_text_btn_padding_left                       = 0x7f0702e1;
	public static int mtrl_btn_text_btn_padding_right                      = 0x7f0702e2;
	public static int mtrl_btn_text_size                                   = 0x7f0702e3;
	public static int mtrl_btn_z                                           = 0x7f0702e4;
	/**
	 * The calendar fields fill 42 consecutive values, 0x7f0702e5 to 0x7f07030e. The day_ entries
	 * come before days_of_week because '_' sorts before 's', and the year_ entries close the set.
	 */
	public static int mtrl_calendar_action_confirm_button_min_width        = 0x7f0702e5;
	public static int mtrl_calendar_action_height                          = 0x7f0702e6;
	public static int mtrl_calendar_action_padding                         = 0x7f0702e7;
	public static int mtrl_calendar_bottom_padding                         = 0x7f0702e8;
	public static int mtrl_calendar_content_padding                        = 0x7f0702e9;
	public static int mtrl_calendar_day_corner                             = 0x7f0702ea;
	public static int mtrl_calendar_day_height                             = 0x7f0702eb;
	public static int mtrl_calendar_day_horizontal_padding                 = 0x7f0702ec;
	public static int mtrl_calendar_day_today_stroke                       = 0x7f0702ed;
	public static int mtrl_calendar_day_vertical_padding                   = 0x7f0702ee;
	public static int mtrl_calendar_day_width                              = 0x7f0702ef;
	public static int mtrl_calendar_days_of_week_height                    = 0x7f0702f0;
	public static int mtrl_calendar_dialog_background_inset                = 0x7f0702f1;
	public static int mtrl_calendar_header_content_padding                 = 0x7f0702f2;
	public static int mtrl_calendar_header_content_padding_fullscreen      = 0x7f0702f3;
	public static int mtrl_calendar_header_divider_thickness               = 0x7f0702f4;
	public static int mtrl_calendar_header_height                          = 0x7f0702f5;
	public static int mtrl_calendar_header_height_fullscreen               = 0x7f0702f6;
	public static int mtrl_calendar_header_selection_line_height           = 0x7f0702f7;
	public static int mtrl_calendar_header_text_padding                    = 0x7f0702f8;
	public static int mtrl_calendar_header_toggle_margin_bottom            = 0x7f0702f9;
	public static int mtrl_calendar_header_toggle_margin_top               = 0x7f0702fa;
	public static int mtrl_calendar_landscape_header_width                 = 0x7f0702fb;
	public static int mtrl_calendar_maximum_default_fullscreen_minor_axis  = 0x7f0702fc;
	public static int mtrl_calendar_month_horizontal_padding               = 0x7f0702fd;
	public static int mtrl_calendar_month_vertical_padding                 = 0x7f0702fe;
	public static int mtrl_calendar_navigation_bottom_padding              = 0x7f0702ff;
	public static int mtrl_calendar_navigation_height                      = 0x7f070300;
	public static int mtrl_calendar_navigation_top_padding                 = 0x7f070301;
	public static int mtrl_calendar_pre_l_text_clip_padding                = 0x7f070302;
	public static int mtrl_calendar_selection_baseline_to_top_fullscreen   = 0x7f070303;
	public static int mtrl_calendar_selection_text_baseline_to_bottom      = 0x7f070304;
	public static int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f070305;
	public static int mtrl_calendar_selection_text_baseline_to_top         = 0x7f070306;
	public static int mtrl_calendar_text_input_padding_top                 = 0x7f070307;
	public static int mtrl_calendar_title_baseline_to_top                  = 0x7f070308;
	public static int mtrl_calendar_title_baseline_to_top_fullscreen       = 0x7f070309;
	public static int mtrl_calendar_year_corner                            = 0x7f07030a;
	public static int mtrl_calendar_year_height                            = 0x7f07030b;
	public static int mtrl_calendar_year_horizontal_padding                = 0x7f07030c;
	public static int mtrl_calendar_year_vertical_padding                  = 0x7f07030d;
	public static int mtrl_calendar_year_width                             = 0x7f07030e;
	/**
	 * Six card fields run from 0x7f07030f to 0x7f070314; mtrl_chip_ follows at 0x7f070315. The
	 * m3_card fields near 0x7f0701a7 are a different set with different values.
	 */
	public static int mtrl_card_checked_icon_margin                        = 0x7f07030f;
	public static int mtrl_card_checked_icon_size                          = 0x7f070310;
	public static int mtrl_card_corner_radius                              = 0x7f070311;
	public static int mtrl_card_dragged_z                                  = 0x7f070312;
	public static int mtrl_card_elevation                                  = 0x7f070313;
	public static int mtrl_card_spacing                                    = 0x7f070314;
	public static int mtrl_chip_pressed_translation_z                      = 0x7f070315;
	public static int mtrl_chip_text_size                                  = 0x7f070316;
	public static int mtrl_exposed_dropdown_menu_popup_elevation           = 0x7f070317;
	public static int mtrl_exposed_dropdown_menu_popup_vertical_offset     = 0x7f070318;
	public static int mtrl_exposed_dropdown_menu_popup_vertical_padding    = 0x7f070319;
	/**
	 * The 17 extended_fab fields take 0x7f07031a to 0x7f07032a. end_padding precedes
	 * end_padding_icon, and start_padding precedes start_padding_icon, in each case because the
	 * shorter name is a prefix of the longer one.
	 */
	public static int mtrl_extended_fab_bottom_padding                     = 0x7f07031a;
	public static int mtrl_extended_fab_corner_radius                      = 0x7f07031b;
	public static int mtrl_extended_fab_disabled_elevation                 = 0x7f07031c;
	public static int mtrl_extended_fab_disabled_translation_z             = 0x7f07031d;
	public static int mtrl_extended_fab_elevation                          = 0x7f07031e;
	public static int mtrl_extended_fab_end_padding                        = 0x7f07031f;
	public static int mtrl_extended_fab_end_padding_icon                   = 0x7f070320;
	public static int mtrl_extended_fab_icon_size                          = 0x7f070321;
	public static int mtrl_extended_fab_icon_text_spacing                  = 0x7f070322;
	public static int mtrl_extended_fab_min_height                         = 0x7f070323;
	public static int mtrl_extended_fab_min_width                          = 0x7f070324;
	public static int mtrl_extended_fab_start_padding                      = 0x7f070325;
	public static int mtrl_extended_fab_start_padding_icon                 = 0x7f070326;
	public static int mtrl_extended_fab_top_padding                        = 0x7f070327;
	public static int mtrl_extended_fab_translation_z_base                 = 0x7f070328;
	public static int mtrl_extended_fab_translation_z_hovered_focused      = 0x7f070329;
	public static int mtrl_extended_fab_translation_z_pressed              = 0x7f07032a;
	public static int mtrl_fab_elevation                                   = 0x7f07032b;
	public static int mtrl_fab_min_touch_target                            = 0x7f07032c;
	public static int mtrl_fab_translation_z_hovered_focused               = 0x7f07032d;
	public static int mtrl_fab_translation_z_pressed                       = 0x7f07032e;
	/**
	 * The high_ripple set (0x7f07032f to 0x7f070332) and the low_ripple set (0x7f070334 to
	 * 0x7f070337) are not back to back: mtrl_large_touch_target at 0x7f070333 sorts between them
	 * ("hi" < "la" < "lo"). Mapping a high entry to its low partner takes adding five, not four.
	 */
	public static int mtrl_high_ripple_default_alpha                       = 0x7f07032f;
	public static int mtrl_high_ripple_focused_alpha                       = 0x7f070330;
	public static int mtrl_high_ripple_hovered_alpha                       = 0x7f070331;
	public static int mtrl_high_ripple_pressed_alpha                       = 0x7f070332;
	public static int mtrl_large_touch_target                              = 0x7f070333;
	public static int mtrl_low_ripple_default_alpha                        = 0x7f070334;
	public static int mtrl_low_ripple_focused_alpha                        = 0x7f070335;
	public static int mtrl_low_ripple_hovered_alpha                        = 0x7f070336;
	public static int mtrl_low_ripple_pressed_alpha                        = 0x7f070337;
	public static int mtrl_min_touch_target_size                           = 0x7f070338;
	/**
	 * The navigation fields run from 0x7f070339 to 0x7f070349. bar_item, elevation, item and rail
	 * sort by their first word after "navigation_". The rail entries take the last nine values.
	 */
	public static int mtrl_navigation_bar_item_default_icon_size            = 0x7f070339;
	public static int mtrl_navigation_bar_item_default_margin                = 0x7f07033a;
	public static int mtrl_navigation_elevation                             = 0x7f07033b;
	public static int mtrl_navigation_item_horizontal_padding               = 0x7f07033c;
	public static int mtrl_navigation_item_icon_padding                     = 0x7f07033d;
	public static int mtrl_navigation_item_icon_size                        = 0x7f07033e;
	public static int mtrl_navigation_item_shape_horizontal_margin          = 0x7f07033f;
	public static int mtrl_navigation_item_shape_vertical_margin            = 0x7f070340;
	public static int mtrl_navigation_rail_active_text_size                 = 0x7f070341;
	public static int mtrl_navigation_rail_compact_width                    = 0x7f070342;
	public static int mtrl_navigation_rail_default_width                    = 0x7f070343;
	public static int mtrl_navigation_rail_elevation                        = 0x7f070344;
	public static int mtrl_navigation_rail_icon_margin                      = 0x7f070345;
	public static int mtrl_navigation_rail_icon_size                        = 0x7f070346;
	public static int mtrl_navigation_rail_margin                           = 0x7f070347;
	public static int mtrl_navigation_rail_text_bottom_margin               = 0x7f070348;
	public static int mtrl_navigation_rail_text_size                        = 0x7f070349;
	/**
	 * The progress fields cover 0x7f07034a to 0x7f070357. circular_inset comes before its
	 * extra_small, medium and small variants, which sort in that order, and the same holds for
	 * circular_size and its variants at 0x7f07034f to 0x7f070352.
	 */
	public static int mtrl_progress_circular_inset                          = 0x7f07034a;
	public static int mtrl_progress_circular_inset_extra_small               = 0x7f07034b;
	public static int mtrl_progress_circular_inset_medium                    = 0x7f07034c;
	public static int mtrl_progress_circular_inset_small                     = 0x7f07034d;
	public static int mtrl_progress_circular_radius                         = 0x7f07034e;
	public static int mtrl_progress_circular_size                           = 0x7f07034f;
	public static int mtrl_progress_circular_size_extra_small               = 0x7f070350;
	public static int mtrl_progress_circular_size_medium                    = 0x7f070351;
	public static int mtrl_progress_circular_size_small                     = 0x7f070352;
	public static int mtrl_progress_circular_track_thickness_extra_small    = 0x7f070353;
	public static int mtrl_progress_circular_track_thickness_medium         = 0x7f070354;
	public static int mtrl_progress_circular_track_thickness_small          = 0x7f070355;
	public static int mtrl_progress_indicator_full_rounded_corner_radius    = 0x7f070356;
	public static int mtrl_progress_track_thickness                         = 0x7f070357;
	/**
	 * The three shape corner sizes sort large, medium, small by spelling and take 0x7f070358 to
	 * 0x7f07035a. As elsewhere in the class, the value order does not follow the size word in the
	 * name.
	 */
	public static int mtrl_shape_corner_size_large_component                = 0x7f070358;
	public static int mtrl_shape_corner_size_medium_component               = 0x7f070359;
	public static int mtrl_shape_corner_size_small_component                = 0x7f07035a;
	/**
	 * The slider fields run from 0x7f07035b to 0x7f070364, ten in a row. halo, label, thumb, track
	 * and widget sort by first letter, and the three label entries keep padding, radius,
	 * square_side order.
	 */
	public static int mtrl_slider_halo_radius                               = 0x7f07035b;
	public static int mtrl_slider_label_padding                             = 0x7f07035c;
	public static int mtrl_slider_label_radius                              = 0x7f07035d;
	public static int mtrl_slider_label_square_side                         = 0x7f07035e;
	public static int mtrl_slider_thumb_elevation                           = 0x7f07035f;
	public static int mtrl_slider_thumb_radius                              = 0x7f070360;
	public static int mtrl_slider_track_height                              = 0x7f070361;
	public static int mtrl_slider_track_side_padding                        = 0x7f070362;
	public static int mtrl_slider_track_top                                 = 0x7f070363;
	public static int mtrl_slider_widget_height                             = 0x7f070364;
	public static int mtrl_snackbar_action_text_color_alpha                = 0x7f070365;
	public static int mtrl_snackbar_background_corner_radius               = 0x7f070366;
	public static int mtrl_snackbar_background_overlay_color_alpha         = 0x7f070367;
	public static int mtrl_snackbar_margin                                 = 0x7f070368;
	public static int mtrl_snackbar_message_margin_horizontal              = 0x7f070369;
	public static int mtrl_snackbar_padding_horizontal                     = 0x7f07036a;
	public static int mtrl_switch_thumb_elevation                          = 0x7f07036b;
	/**
	 * The textinput fields take 0x7f07036c to 0x7f070374, just after mtrl_switch_thumb_elevation
	 * (0x7f07036b). "switch" sorts before "textinput" because 's' precedes 't'.
	 */
	public static int mtrl_textinput_box_corner_radius_medium              = 0x7f07036c;
	public static int mtrl_textinput_box_corner_radius_small               = 0x7f07036d;
	public static int mtrl_textinput_box_label_cutout_padding               = 0x7f07036e;
	public static int mtrl_textinput_box_stroke_width_default               = 0x7f07036f;
	public static int mtrl_textinput_box_stroke_width_focused               = 0x7f070370;
	public static int mtrl_textinput_counter_margin_start                   = 0x7f070371;
	public static int mtrl_textinput_end_icon_margin_start                  = 0x7f070372;
	public static int mtrl_textinput_outline_box_expanded_padding           = 0x7f070373;
	public static int mtrl_textinput_start_icon_margin_end                  = 0x7f070374;
	public static int mtrl_toolbar_default_height                           = 0x7f070375;
	/**
	 * The tooltip fields use camel case after the prefix: arrowSize, cornerSize, minHeight,
	 * minWidth, padding at 0x7f070376 to 0x7f07037a. Their first letters are lowercase, so the
	 * capitals only decide order between minHeight and minWidth ('H' before 'W').
	 */
	public static int mtrl_tooltip_arrowSize                                = 0x7f070376;
	public static int mtrl_tooltip_cornerSize                              = 0x7f070377;
	public static int mtrl_tooltip_minHeight                               = 0x7f070378;
	public static int mtrl_tooltip_minWidth                                 = 0x7f070379;
	public static int mtrl_tooltip_padding                                 = 0x7f07037a;
	/**
	 * mtrl_transition_shared_axis_slide_distance, at 0x7f07037b, is the last mtrl_ field;
	 * no_more_tips_text_bottom_margin follows directly at 0x7f07037c.
	 */
	public static int mtrl_transition_shared_axis_slide_distance           = 0x7f07037b;
	public static int no_more_tips_text_bottom_margin                      = 0x7f07037c;
	public static int no_more_tips_text_size                               = 0x7f07037d;
	public static int no_more_tips_text_top_margin                         = 0x7f07037e;
	/**
	 * The notification fields fill 0x7f07037f to 0x7f07038d, 15 in a row. Unprefixed names like
	 * these sort among all other names only by their own spelling. That puts them after
	 * no_more_tips ("no_" < "not") and before every name starting with 'r'.
	 */
	public static int notification_action_icon_size                        = 0x7f07037f;
	public static int notification_action_text_size                        = 0x7f070380;
	public static int notification_big_circle_margin                       = 0x7f070381;
	public static int notification_content_margin_start                    = 0x7f070382;
	public static int notification_large_icon_height                       = 0x7f070383;
	public static int notification_large_icon_width                        = 0x7f070384;
	public static int notification_main_column_padding_top                 = 0x7f070385;
	public static int notification_media_narrow_margin                     = 0x7f070386;
	public static int notification_right_icon_size                         = 0x7f070387;
	public static int notification_right_side_padding_top                  = 0x7f070388;
	public static int notification_small_icon_background_padding           = 0x7f070389;
	public static int notification_small_icon_size_as_large                = 0x7f07038a;
	public static int notification_subtext_size                            = 0x7f07038b;
	public static int notification_top_pad                                 = 0x7f07038c;
	public static int notification_top_pad_large_text                      = 0x7f07038d;
	/**
	 * The value jumps from 0x7f07038d to 0x7f070399, leaving eleven values, 0x7f07038e through
	 * 0x7f070398, held by no field. This group then runs without a skipped value to 0x7f0703d6, 62
	 * fields.
	 */
	public static int roo_bottomsheet_button_height                        = 0x7f070399;
	public static int roo_bottomsheet_button_width                         = 0x7f07039a;
	public static int roo_bottomsheet_icon_button_margin                   = 0x7f07039b;
	public static int roo_bottomsheet_text_button_margin                   = 0x7f07039c;
	public static int roo_bottomsheet_titlebar_height                      = 0x7f07039d;
	public static int roo_bottomsheet_titlebar_icon_height                 = 0x7f07039e;
	public static int roo_bottomsheet_titlebar_icon_width                  = 0x7f07039f;
	public static int roo_btn_corner_radius                                = 0x7f0703a0;
	public static int roo_btn_dialog_btn_min_width                         = 0x7f0703a1;
	public static int roo_btn_icon_btn_padding_left                        = 0x7f0703a2;
	public static int roo_btn_icon_padding                                 = 0x7f0703a3;
	public static int roo_btn_inset                                        = 0x7f0703a4;
	public static int roo_btn_letter_spacing                               = 0x7f0703a5;
	public static int roo_btn_padding_bottom                               = 0x7f0703a6;
	public static int roo_btn_padding_left                                 = 0x7f0703a7;
	public static int roo_btn_padding_right                                = 0x7f0703a8;
	public static int roo_btn_padding_top                                  = 0x7f0703a9;
	public static int roo_btn_stroke_size                                  = 0x7f0703aa;
	public static int roo_btn_text_btn_icon_padding                        = 0x7f0703ab;
	public static int roo_btn_text_btn_padding_left                        = 0x7f0703ac;
	public static int roo_btn_text_btn_padding_right                       = 0x7f0703ad;
	public static int roo_cb_bg_height_default                             = 0x7f0703ae;
	public static int roo_cb_bg_width_default                              = 0x7f0703af;
	public static int roo_cb_icon_stroke_width                             = 0x7f0703b0;
	public static int roo_dialog_body_padding                              = 0x7f0703b1;
	public static int roo_dialog_fixed_height_major                        = 0x7f0703b2;
	public static int roo_dialog_fixed_height_minor                        = 0x7f0703b3;
	public static int roo_dialog_fixed_width_major                         = 0x7f0703b4;
	public static int roo_dialog_fixed_width_minor                         = 0x7f0703b5;
	public static int roo_dialog_padding                                   = 0x7f0703b6;
	public static int roo_dialog_padding_bottom                            = 0x7f0703b7;
	public static int roo_dialog_title_padding                             = 0x7f0703b8;
	/**
	 * This group's high_ripple set (0x7f0703b9 to 0x7f0703bc) and low_ripple set (0x7f0703cb to
	 * 0x7f0703ce) are separated by fourteen fields of label and li entries. Their values also
	 * differ from the mtrl_ ripple sets with the same wording.
	 */
	public static int roo_high_ripple_default_alpha                        = 0x7f0703b9;
	public static int roo_high_ripple_focused_alpha                        = 0x7f0703ba;
	public static int roo_high_ripple_hovered_alpha                        = 0x7f0703bb;
	public static int roo_high_ripple_pressed_alpha                        = 0x7f0703bc;
	public static int roo_label_corner_radius                              = 0x7f0703bd;
	public static int roo_label_icon_padding                               = 0x7f0703be;
	public static int roo_label_icon_size                                  = 0x7f0703bf;
	public static int roo_label_padding_bottom                             = 0x7f0703c0;
	public static int roo_label_padding_left                               = 0x7f0703c1;
	public static int roo_label_padding_right                              = 0x7f0703c2;
	public static int roo_label_padding_top                                = 0x7f0703c3;
	public static int roo_li_corner_radius                                 = 0x7f0703c4;
	public static int roo_li_description_view_height                       = 0x7f0703c5;
	public static int roo_li_image_corner_radius                           = 0x7f0703c6;
	public static int roo_li_label_corner_margin                           = 0x7f0703c7;
	public static int roo_li_label_corner_radius                           = 0x7f0703c8;
	public static int roo_li_label_horizontal_margin                       = 0x7f0703c9;
	public static int roo_li_label_vertical_margin                         = 0x7f0703ca;
	public static int roo_low_ripple_default_alpha                         = 0x7f0703cb;
	public static int roo_low_ripple_focused_alpha                         = 0x7f0703cc;
	public static int roo_low_ripple_hovered_alpha                         = 0x7f0703cd;
	public static int roo_low_ripple_pressed_alpha                         = 0x7f0703ce;
	public static int roo_min_touch_target_size                            = 0x7f0703cf;
	public static int roo_price_group_discount_text_size                   = 0x7f0703d0;
	public static int roo_price_group_origin_price_text_size               = 0x7f0703d1;
	/**
	 * The rb_ fields (0x7f0703d2 to 0x7f0703d6) and the cb_ fields earlier (0x7f0703ae to
	 * 0x7f0703b0) are apart because "cb" sorts before "dialog", "high", "label", "li", "low",
	 * "min" and "price", all of which come before "rb".
	 */
	public static int roo_rb_bg_height_default                             = 0x7f0703d2;
	public static int roo_rb_bg_stroke_width                               = 0x7f0703d3;
	public static int roo_rb_bg_width_default                              = 0x7f0703d4;
	public static int roo_rb_icon_height_default                           = 0x7f0703d5;
	public static int roo_rb_icon_width_default                            = 0x7f0703d6;
	/**
	 * Four fields take 0x7f0703d7 to 0x7f0703da. The title_bar pair here is separate from
	 * xm_sdk_title_bar_divider and xm_sdk_title_bar_height at 0x7f070498 and 0x7f070499.
	 */
	public static int sailor_brand_height                                  = 0x7f0703d7;
	public static int sailor_brand_width                                   = 0x7f0703d8;
	public static int sailor_im_title_bar_divider                          = 0x7f0703d9;
	public static int sailor_im_title_bar_height                           = 0x7f0703da;
	/**
	 * The value steps from 0x7f0703da to 0x7f0703dc, with 0x7f0703db held by no field, so
	 * search_button_radius is two above the field before it.
	 */
	public static int search_button_radius                                 = 0x7f0703dc;
	/**
	 * The eleven snackbar_design fields ending in _mt run from 0x7f0703dd to 0x7f0703e7. They are
	 * distinct from the design_snackbar fields at 0x7f0700ef to 0x7f0700f9 and from the
	 * mtrl_snackbar fields, even where the remaining words match.
	 */
	public static int snackbar_design_background_corner_radius_mt          = 0x7f0703dd;
	public static int snackbar_design_extra_spacing_horizontal_mt          = 0x7f0703de;
	public static int snackbar_design_icon_message_margin_mt               = 0x7f0703df;
	public static int snackbar_design_icon_minwidth_mt                     = 0x7f0703e0;
	public static int snackbar_design_icon_padding_vertical_mt             = 0x7f0703e1;
	public static int snackbar_design_max_width_mt                         = 0x7f0703e2;
	public static int snackbar_design_message_icon_padding_mt              = 0x7f0703e3;
	public static int snackbar_design_min_width_mt                         = 0x7f0703e4;
	public static int snackbar_design_padding_horizontal_mt                = 0x7f0703e5;
	public static int snackbar_design_padding_vertical_2lines_mt           = 0x7f0703e6;
	public static int snackbar_design_padding_vertical_mt                  = 0x7f0703e7;
	public static int sort_filter_bar_gap                                  = 0x7f0703e8;
	public static int sort_filter_bar_padding                              = 0x7f0703e9;
	/**
	 * The value steps from 0x7f0703e9 to 0x7f0703eb, skipping 0x7f0703ea. The four subtitle fields
	 * follow in a row up to 0x7f0703ee.
	 */
	public static int subtitle_corner_radius                               = 0x7f0703eb;
	public static int subtitle_outline_width                               = 0x7f0703ec;
	public static int subtitle_shadow_offset                               = 0x7f0703ed;
	public static int subtitle_shadow_radius                               = 0x7f0703ee;
	/**
	 * The thirteen test_ fields take 0x7f0703ef to 0x7f0703fb. test_mtrl_calendar_day_cornerSize
	 * sits between test_dimen and the test_navigation_bar entries because "m" falls between "d"
	 * and "n".
	 */
	public static int test_dimen                                           = 0x7f0703ef;
	public static int test_mtrl_calendar_day_cornerSize                    = 0x7f0703f0;
	public static int test_navigation_bar_active_item_max_width            = 0x7f0703f1;
	public static int test_navigation_bar_active_item_min_width            = 0x7f0703f2;
	public static int test_navigation_bar_active_text_size                 = 0x7f0703f3;
	public static int test_navigation_bar_elevation                        = 0x7f0703f4;
	public static int test_navigation_bar_height                           = 0x7f0703f5;
	public static int test_navigation_bar_icon_size                        = 0x7f0703f6;
	public static int test_navigation_bar_item_max_width                   = 0x7f0703f7;
	public static int test_navigation_bar_item_min_width                   = 0x7f0703f8;
	public static int test_navigation_bar_label_padding                    = 0x7f0703f9;
	public static int test_navigation_bar_shadow_height                    = 0x7f0703fa;
	public static int test_navigation_bar_text_size                        = 0x7f0703fb;
	/**
	 * text_size_14 through text_size_18 hold 0x7f0703fc to 0x7f0703ff. The next field,
	 * text_size_small, is at 0x7f070402, so 0x7f070400 and 0x7f070401 belong to no field here.
	 */
	public static int text_size_14                                         = 0x7f0703fc;
	public static int text_size_15                                         = 0x7f0703fd;
	public static int text_size_16                                         = 0x7f0703fe;
	public static int text_size_18                                         = 0x7f0703ff;
	/**
	 * text_size_small (0x7f070402) and the textarea pair starting at 0x7f070405 are three apart,
	 * with 0x7f070403 and 0x7f070404 held by no field. Code that steps through this stretch by
	 * adding one will hit numbers no field here holds.
	 */
	public static int text_size_small                                      = 0x7f070402;
	public static int textarea_confirm_bar_height                          = 0x7f070405;
	public static int textarea_confirm_bar_margin_vertical                 = 0x7f070406;
	/**
	 * These text sizes repeat the numbers of the text_size_ fields but hold different values: the
	 * 14 entry here is 0x7f070407, against 0x7f0703fc for text_size_14. Swapping one prefix for
	 * the other changes the value.
	 */
	public static int titans_text_size_14                                  = 0x7f070407;
	public static int titans_text_size_15                                  = 0x7f070408;
	public static int titans_text_size_16                                  = 0x7f070409;
	public static int titans_text_size_18                                  = 0x7f07040a;
	public static int titans_titlebar_height                               = 0x7f07040b;
	/**
	 * titlebar_height (0x7f07040c) follows the titlebar_height entry with a longer prefix directly
	 * above it, because that prefix sorts before "titlebar". The two fields hold different values.
	 */
	public static int titlebar_height                                      = 0x7f07040c;
	/**
	 * The eight tooltip fields fill 0x7f07040d to 0x7f070414. precise_anchor_extra_offset precedes
	 * precise_anchor_threshold ('e' before 't'), and y_offset_non_touch precedes y_offset_touch
	 * ('n' before 't').
	 */
	public static int tooltip_corner_radius                                = 0x7f07040d;
	public static int tooltip_horizontal_padding                           = 0x7f07040e;
	public static int tooltip_margin                                       = 0x7f07040f;
	public static int tooltip_precise_anchor_extra_offset                  = 0x7f070410;
	public static int tooltip_precise_anchor_threshold                     = 0x7f070411;
	public static int tooltip_vertical_padding                             = 0x7f070412;
	public static int tooltip_y_offset_non_touch                           = 0x7f070413;
	public static int tooltip_y_offset_touch                               = 0x7f070414;
	public static int upgrade_remind_content_max_height                    = 0x7f070415;
	/**
	 * The eleven fields here run from 0x7f070416 to 0x7f070420. tv_record_remindpadding_right,
	 * spelled without an underscore after "remind", sorts after the three remind_padding entries
	 * because '_' sorts before 'p', and so takes the last value.
	 */
	public static int videolib_play_text_touch_size                        = 0x7f070416;
	public static int videolib_progress_bar_height                         = 0x7f070417;
	public static int videolib_record_btn_size                             = 0x7f070418;
	public static int videolib_record_btn_text_size                        = 0x7f070419;
	public static int videolib_record_remind_text_size                     = 0x7f07041a;
	public static int videolib_rl_record_area_min_height                   = 0x7f07041b;
	public static int videolib_tv_record_remind_margin_bottom              = 0x7f07041c;
	public static int videolib_tv_record_remind_padding_bottom             = 0x7f07041d;
	public static int videolib_tv_record_remind_padding_left               = 0x7f07041e;
	public static int videolib_tv_record_remind_padding_top                = 0x7f07041f;
	public static int videolib_tv_record_remindpadding_right               = 0x7f070420;
	/**
	 * Nine consecutive fields, 0x7f070421 to 0x7f070429, share one prefix. addr_phone_item_height
	 * precedes addr_phone_item_width, and save_btn_default_margin_top precedes save_btn_height.
	 */
	public static int waimai_addrsdk_actionbar_height                      = 0x7f070421;
	public static int waimai_addrsdk_addr_phone_item_height                = 0x7f070422;
	public static int waimai_addrsdk_addr_phone_item_width                 = 0x7f070423;
	public static int waimai_addrsdk_cabinet_addrs_list_height             = 0x7f070424;
	public static int waimai_addrsdk_new_addr_margin                       = 0x7f070425;
	public static int waimai_addrsdk_save_btn_default_margin_top           = 0x7f070426;
	public static int waimai_addrsdk_save_btn_height                       = 0x7f070427;
	public static int waimai_addrsdk_selected_addr_height                  = 0x7f070428;
	public static int waimai_addrsdk_selected_bottom_padding               = 0x7f070429;
	/**
	 * The five wm_ fields take 0x7f07042a to 0x7f07042e. wm_action_bar_back_padding sorts before
	 * wm_actionbar_height because, after "action", '_' sorts before 'b'.
	 */
	public static int wm_action_bar_back_padding                           = 0x7f07042a;
	public static int wm_actionbar_height                                  = 0x7f07042b;
	public static int wm_common_dialog_divider_width                       = 0x7f07042c;
	public static int wm_common_progress_round_height                      = 0x7f07042d;
	public static int wm_common_progress_round_width                       = 0x7f07042e;
	/**
	 * The last large group spans 0x7f07042f to 0x7f0704a0, 114 fields with no skipped value. Its
	 * chat_ entries alone run from 0x7f070433 to 0x7f070463.
	 */
	public static int xm_sdk_audio_msg_text_size                           = 0x7f07042f;
	public static int xm_sdk_audio_msg_unread_padding                      = 0x7f070430;
	public static int xm_sdk_big_emotion_size                              = 0x7f070431;
	public static int xm_sdk_btn_radius                                    = 0x7f070432;
	public static int xm_sdk_chat_file_detail_layout_margin_icon           = 0x7f070433;
	public static int xm_sdk_chat_file_icon_height                         = 0x7f070434;
	public static int xm_sdk_chat_file_icon_width                          = 0x7f070435;
	public static int xm_sdk_chat_file_name                                = 0x7f070436;
	public static int xm_sdk_chat_file_name_size                           = 0x7f070437;
	public static int xm_sdk_chat_file_size                                = 0x7f070438;
	public static int xm_sdk_chat_file_size_height                         = 0x7f070439;
	public static int xm_sdk_chat_long_text_link                           = 0x7f07043a;
	public static int xm_sdk_chat_long_text_link_margin_top                = 0x7f07043b;
	public static int xm_sdk_chat_long_text_more                           = 0x7f07043c;
	public static int xm_sdk_chat_long_text_more_margin_top                = 0x7f07043d;
	public static int xm_sdk_chat_msg_below_margin_right                   = 0x7f07043e;
	public static int xm_sdk_chat_msg_below_margin_top                     = 0x7f07043f;
	/**
	 * The chat_msg fields from 0x7f07043e to 0x7f070455 sort by the word after "msg": below,
	 * content, fail, margin, nick, portrait, sending, single, status, time, top.
	 */
	public static int xm_sdk_chat_msg_content_max_width                    = 0x7f070440;
	public static int xm_sdk_chat_msg_content_padding_border               = 0x7f070441;
	public static int xm_sdk_chat_msg_fail_tip_size                        = 0x7f070442;
	public static int xm_sdk_chat_msg_margin_portrait                      = 0x7f070443;
	public static int xm_sdk_chat_msg_nick_margin                          = 0x7f070444;
	public static int xm_sdk_chat_msg_nick_size                            = 0x7f070445;
	public static int xm_sdk_chat_msg_portrait_size                        = 0x7f070446;
	public static int xm_sdk_chat_msg_sending_status_size                  = 0x7f070447;
	public static int xm_sdk_chat_msg_single_link_detail_margin_title     = 0x7f070448;
	public static int xm_sdk_chat_msg_single_link_detail_max_height        = 0x7f070449;
	public static int xm_sdk_chat_msg_single_link_detail_text_size         = 0x7f07044a;
	public static int xm_sdk_chat_msg_single_link_pic_margin_title         = 0x7f07044b;
	public static int xm_sdk_chat_msg_single_link_pic_size                 = 0x7f07044c;
	public static int xm_sdk_chat_msg_single_link_pub_pic_size             = 0x7f07044d;
	public static int xm_sdk_chat_msg_single_link_title_text_size          = 0x7f07044e;
	public static int xm_sdk_chat_msg_status_layout_margin_content        = 0x7f07044f;
	public static int xm_sdk_chat_msg_status_text_size                     = 0x7f070450;
	public static int xm_sdk_chat_msg_time_layout_margin_bottom           = 0x7f070451;
	public static int xm_sdk_chat_msg_time_layout_margin_top               = 0x7f070452;
	public static int xm_sdk_chat_msg_time_txt_size                        = 0x7f070453;
	public static int xm_sdk_chat_msg_top_margin_nick                      = 0x7f070454;
	public static int xm_sdk_chat_msg_top_margin_without_nick              = 0x7f070455;
	public static int xm_sdk_chat_msgevent_padding_horizontal             = 0x7f070456;
	public static int xm_sdk_chat_msgevent_padding_vertical               = 0x7f070457;
	/**
	 * The multi_richcard fields cover 0x7f070458 to 0x7f07045f. head entries precede item entries,
	 * and item_title_margin_bottom, _right, _top sort by their final word.
	 */
	public static int xm_sdk_chat_multi_richcard_head_height               = 0x7f070458;
	public static int xm_sdk_chat_multi_richcard_head_title_padding        = 0x7f070459;
	public static int xm_sdk_chat_multi_richcard_item_height               = 0x7f07045a;
	public static int xm_sdk_chat_multi_richcard_item_margin               = 0x7f07045b;
	public static int xm_sdk_chat_multi_richcard_item_title_margin_bottom  = 0x7f07045c;
	public static int xm_sdk_chat_multi_richcard_item_title_margin_right   = 0x7f07045d;
	public static int xm_sdk_chat_multi_richcard_item_title_margin_top     = 0x7f07045e;
	public static int xm_sdk_chat_multi_richcard_item_width                = 0x7f07045f;
	public static int xm_sdk_chat_video_round_progressbar_size             = 0x7f070460;
	public static int xm_sdk_chat_voice_dur_margin_content                 = 0x7f070461;
	public static int xm_sdk_chat_voice_dur_text_size                      = 0x7f070462;
	public static int xm_sdk_chat_voice_record_btn_text_size               = 0x7f070463;
	public static int xm_sdk_common_corner_radius                          = 0x7f070464;
	public static int xm_sdk_custom_msg_shape_border_width                 = 0x7f070465;
	public static int xm_sdk_custom_msg_shape_corner_radius                = 0x7f070466;
	public static int xm_sdk_divider_width                                 = 0x7f070467;
	public static int xm_sdk_emotion_msg_img_width                         = 0x7f070468;
	public static int xm_sdk_event_msg_horizontal_padding                  = 0x7f070469;
	public static int xm_sdk_event_msg_text_size                           = 0x7f07046a;
	public static int xm_sdk_event_msg_vertical_padding                    = 0x7f07046b;
	public static int xm_sdk_extra_plugin_height                           = 0x7f07046c;
	public static int xm_sdk_extra_plugin_width                            = 0x7f07046d;
	public static int xm_sdk_header_footer_left_right_padding              = 0x7f07046e;
	public static int xm_sdk_header_footer_top_bottom_padding              = 0x7f07046f;
	/**
	 * The five image_msg fields run default_size, gif_tag_height, gif_tag_width, max_size,
	 * min_size at 0x7f070470 to 0x7f070474. max_size sits one below min_size because "max" sorts
	 * before "min".
	 */
	public static int xm_sdk_image_msg_default_size                        = 0x7f070470;
	public static int xm_sdk_image_msg_gif_tag_height                      = 0x7f070471;
	public static int xm_sdk_image_msg_gif_tag_width                       = 0x7f070472;
	public static int xm_sdk_image_msg_max_size                            = 0x7f070473;
	public static int xm_sdk_image_msg_min_size                            = 0x7f070474;
	public static int xm_sdk_imui_dialog_company_item_height               = 0x7f070475;
	public static int xm_sdk_imui_dialog_slide_dialog_default_spacing_height = 0x7f070476;
	public static int xm_sdk_indicator_internal_padding                    = 0x7f070477;
	public static int xm_sdk_indicator_right_padding                       = 0x7f070478;
	public static int xm_sdk_mag_layout_padding_top                        = 0x7f070479;
	public static int xm_sdk_msg_bg_corner_radius                          = 0x7f07047a;
	public static int xm_sdk_msg_layout_padding_horizontal                 = 0x7f07047b;
	public static int xm_sdk_msg_placeholder_size                          = 0x7f07047c;
	public static int xm_sdk_other_msg_kind_text_size                      = 0x7f07047d;
	public static int xm_sdk_other_msg_max_width                           = 0x7f07047e;
	public static int xm_sdk_portrait_corner_radius                        = 0x7f07047f;
	/**
	 * The recording cancel button sizes sort big then small, at 0x7f070480 and 0x7f070481, by
	 * spelling only.
	 */
	public static int xm_sdk_recording_cancel_btn_size_big                 = 0x7f070480;
	public static int xm_sdk_recording_cancel_btn_size_small               = 0x7f070481;
	public static int xm_sdk_round_progress_frame                          = 0x7f070482;
	public static int xm_sdk_send_panel_divider_width                      = 0x7f070483;
	public static int xm_sdk_send_panel_horizontal_padding                 = 0x7f070484;
	public static int xm_sdk_send_panel_ic_margin_bottom                   = 0x7f070485;
	public static int xm_sdk_send_panel_ic_size                            = 0x7f070486;
	public static int xm_sdk_send_panel_icon_corner_mark_margin            = 0x7f070487;
	public static int xm_sdk_send_panel_icon_view_margin                   = 0x7f070488;
	public static int xm_sdk_send_panel_icon_view_size                     = 0x7f070489;
	public static int xm_sdk_send_panel_input_child_space                  = 0x7f07048a;
	public static int xm_sdk_send_panel_min_option_height                  = 0x7f07048b;
	public static int xm_sdk_send_panel_vertical_padding                   = 0x7f07048c;
	public static int xm_sdk_separator_height_default                      = 0x7f07048d;
	public static int xm_sdk_small_emotion_size                            = 0x7f07048e;
	public static int xm_sdk_tab_ic_horizontal_padding                     = 0x7f07048f;
	public static int xm_sdk_tab_ic_size                                   = 0x7f070490;
	public static int xm_sdk_tab_ic_vertical_padding                       = 0x7f070491;
	public static int xm_sdk_text_msg_horizontal_padding_short             = 0x7f070492;
	public static int xm_sdk_text_msg_padding_bottom                       = 0x7f070493;
	public static int xm_sdk_text_msg_padding_horizon                      = 0x7f070494;
	public static int xm_sdk_text_msg_padding_top                          = 0x7f070495;
	public static int xm_sdk_text_msg_padding_vertical                     = 0x7f070496;
	public static int xm_sdk_text_msg_text_size                            = 0x7f070497;
	public static int xm_sdk_title_bar_divider                             = 0x7f070498;
	public static int xm_sdk_title_bar_height                              = 0x7f070499;
	public static int xm_sdk_title_bar_normal_text                         = 0x7f07049a;
	public static int xm_sdk_title_bar_subtitle_text_size                  = 0x7f07049b;
	public static int xm_sdk_title_bar_title_text_size                     = 0x7f07049c;
	public static int xm_sdk_video_icon_size                               = 0x7f07049d;
	public static int xm_sdk_video_msg_bottom_padding                      = 0x7f07049e;
	public static int xm_sdk_video_msg_tv_size                             = 0x7f07049f;
	/**
	 * xm_sdk_voice_width_low_density, at 0x7f0704a0, is the last field of its group; the three
	 * fields that follow take the final values.
	 */
	public static int xm_sdk_voice_width_low_density                       = 0x7f0704a0;
	/**
	 * These three fields take 0x7f0704a1 to 0x7f0704a3 in the order slider_height, slider_length,
	 * slip_length. "slid" sorts before "slip" because 'd' precedes 'p'.
	 */
	public static int yoda_slider_height                                   = 0x7f0704a1;
	public static int yoda_slider_length                                   = 0x7f0704a2;
	/**
	 * This field holds the highest value in the class, 0x7f0704a3, or 2131166371 in decimal. From
	 * 0x7f070000 to here the span covers 1188 values. 1160 fields hold one each, so 28 values in
	 * the span are held by none.
	 */
	public static int yoda_slip_length                                     = 0x7f0704a3;
}
