/*
 * Keeps a flat table of 365 named int values and nothing else: no method computes or checks them,
 * and callers read the fields directly. Twelve upper-case names come first, then lower-case ones,
 * and each is set to a literal between 2131427328 and 2131429303. Every field is public static but
 * not final, so each read fetches the value stored at that moment, and any code that assigns one
 * changes it for every later reader.
 */
package com.sankuai.waimai.foundation.core;

/**
 * The fields lack final, so Java treats none of them as a constant expression: none can serve as a
 * case label in a switch statement or as an annotation value, and their values are not copied into
 * calling classes at compile time, so changing a literal here reaches readers without recompiling
 * them.
 */
public final class ResourceIds {
    /**
     * Names run in character-code order, with upper-case letters before lower-case and digits
     * before the underscore, and the values rise strictly in the same order, from ALONG_EDGE at
     * 2131427328 to wrap_content at 2131429303, so a field's place in the list also tells where
     * its value falls.
     */
    public static int ALONG_EDGE = 2131427328;
    public static int ALT = 2131427329;
    public static int BOTTOM_END = 2131427330;
    public static int BOTTOM_START = 2131427331;
    public static int CROSS_EDGE = 2131427332;
    public static int CTRL = 2131427333;
    /**
     * Values are not contiguous: CTRL holds 2131427333 and FUNCTION holds 2131427335, so no field
     * here holds 2131427334, and FUNCTION, the seventh field, lies 7 above ALONG_EDGE rather than
     * 6, so a value cannot be derived from a field's position.
     */
    public static int FUNCTION = 2131427335;
    public static int META = 2131427336;
    /**
     * META, SHIFT and SYM step by 2 and then by 5 (2131427336, 2131427338, 2131427343), another
     * place where the sequence skips values.
     */
    public static int SHIFT = 2131427338;
    public static int SYM = 2131427343;
    public static int TOP_END = 2131427344;
    public static int TOP_START = 2131427345;
    /**
     * accessibility_actions holds 2131427350 and the next field is 33 higher, while the five
     * accessibility_* fields after it take the consecutive values 2131427383 through 2131427387.
     */
    public static int accessibility_actions = 2131427350;
    public static int accessibility_hint = 2131427383;
    public static int accessibility_label = 2131427384;
    public static int accessibility_role = 2131427385;
    public static int accessibility_state = 2131427386;
    public static int accessibility_value = 2131427387;
    /**
     * action0 sorts ahead of action_bar because the digit 0 has a lower character code than the
     * underscore, and its value 2131427388 is likewise lower than action_bar's 2131427392.
     */
    public static int action0 = 2131427388;
    public static int action_bar = 2131427392;
    public static int action_bar_activity_content = 2131427393;
    public static int action_bar_container = 2131427394;
    public static int action_bar_root = 2131427395;
    public static int action_bar_spinner = 2131427396;
    public static int action_bar_subtitle = 2131427397;
    public static int action_bar_title = 2131427398;
    public static int action_container = 2131427399;
    public static int action_context_bar = 2131427400;
    public static int action_divider = 2131427401;
    public static int action_image = 2131427402;
    public static int action_menu_divider = 2131427403;
    public static int action_menu_presenter = 2131427404;
    public static int action_mode_bar = 2131427405;
    public static int action_mode_bar_stub = 2131427406;
    public static int action_mode_close_button = 2131427407;
    public static int action_text = 2131427408;
    public static int actions = 2131427409;
    public static int activity_chooser_view_content = 2131427411;
    public static int add = 2131427415;
    public static int address = 2131427423;
    public static int adjust = 2131427425;
    public static int agree_tv = 2131427429;
    /**
     * alertTitle comes before all because e precedes l at the third letter; camel-case names are
     * ordered by raw character codes too, with no splitting into words.
     */
    public static int alertTitle = 2131427432;
    public static int all = 2131427443;
    public static int all_guard_layout = 2131427445;
    public static int always = 2131427446;
    public static int anim_icon = 2131427453;
    public static int async = 2131427467;
    public static int auto = 2131427468;
    public static int back = 2131427476;
    public static int baidu = 2131427485;
    public static int barrier = 2131427487;
    public static int basic = 2131427490;
    public static int basic_clear = 2131427491;
    public static int basic_title = 2131427492;
    public static int beginning = 2131427495;
    public static int blocking = 2131427499;
    public static int both = 2131427502;
    public static int bottom = 2131427503;
    public static int bottom_layout = 2131427507;
    public static int bottom_sheet = 2131427511;
    /**
     * btnClose sorts after bottom_sheet because t follows o, and bu_name_tv after it, at
     * 2131427570, is 42 above btnClose's 2131427528.
     */
    public static int btnClose = 2131427528;
    public static int bu_name_tv = 2131427570;
    /**
     * button, buttonPanel, button_container and button_ll through button_rr take seven consecutive
     * values, 2131427573 to 2131427579; the upper-case P of buttonPanel has a lower code than the
     * underscore, so that field lands second.
     */
    public static int button = 2131427573;
    public static int buttonPanel = 2131427574;
    public static int button_container = 2131427575;
    public static int button_ll = 2131427576;
    public static int button_lr = 2131427577;
    public static int button_rl = 2131427578;
    public static int button_rr = 2131427579;
    public static int cancel_action = 2131427598;
    public static int cb_background = 2131427610;
    public static int cb_icon = 2131427616;
    public static int center = 2131427622;
    public static int center_horizontal = 2131427627;
    public static int center_vertical = 2131427629;
    public static int chains = 2131427632;
    public static int checkbox = 2131427638;
    public static int chronometer = 2131427647;
    public static int clear_title = 2131427661;
    public static int clip_horizontal = 2131427663;
    public static int clip_vertical = 2131427664;
    public static int collapseActionView = 2131427670;
    public static int comment = 2131427686;
    /**
     * container (2131427704) and content (2131427709) differ by 5; container sorts first because a
     * precedes e at the fifth letter.
     */
    public static int container = 2131427704;
    public static int content = 2131427709;
    public static int contentPanel = 2131427711;
    public static int coordinator = 2131427721;
    public static int custom = 2131427732;
    public static int customNavigationBar = 2131427734;
    public static int customPanel = 2131427735;
    public static int cut = 2131427737;
    public static int decor_content_parent = 2131427744;
    public static int default_activity_button = 2131427745;
    public static int design_bottom_sheet = 2131427751;
    public static int design_menu_item_action_area = 2131427752;
    public static int design_menu_item_action_area_stub = 2131427753;
    public static int design_menu_item_text = 2131427754;
    public static int design_navigation_view = 2131427755;
    public static int device = 2131427759;
    public static int dimensions = 2131427770;
    public static int direct = 2131427775;
    public static int disableHome = 2131427776;
    public static int disabled = 2131427780;
    public static int divider = 2131427784;
    public static int done = 2131427789;
    public static int duration = 2131427802;
    public static int edit_query = 2131427815;
    public static int edit_text = 2131427816;
    public static int empty_text = 2131427831;
    public static int end = 2131427833;
    public static int end_padder = 2131427835;
    public static int enterAlways = 2131427836;
    public static int enterAlwaysCollapsed = 2131427837;
    /**
     * error, error_message, textinput_error and indistinct_error_message are four separate fields
     * with distinct values (2131427838, 2131427840, 2131429013, 2131428062); sharing a word in the
     * name does not make them equal.
     */
    public static int error = 2131427838;
    public static int error_message = 2131427840;
    public static int exitUntilCollapsed = 2131427848;
    public static int expand_activities_button = 2131427849;
    public static int expanded_menu = 2131427850;
    public static int fill = 2131427871;
    public static int fill_horizontal = 2131427875;
    public static int fill_vertical = 2131427876;
    public static int filled = 2131427877;
    public static int fixed = 2131427892;
    /**
     * forever at 2131427921 is 29 above fixed at 2131427892, while fps_view right after it is only
     * 1 higher.
     */
    public static int forever = 2131427921;
    public static int fps_view = 2131427922;
    public static int fsp_ignore_id = 2131427931;
    public static int fullSize = 2131427933;
    public static int gaode = 2131427936;
    public static int ghost_view = 2131427938;
    public static int gone = 2131427942;
    public static int gridview = 2131427957;
    public static int group_divider = 2131427958;
    public static int groups = 2131427964;
    public static int home = 2131427981;
    public static int homeAsUp = 2131427982;
    public static int icon = 2131427988;
    public static int icon_group = 2131427998;
    public static int ifRoom = 2131428019;
    public static int image = 2131428023;
    public static int image_title = 2131428035;
    public static int img_zoom_in = 2131428057;
    public static int img_zoom_out = 2131428058;
    public static int indistinct_error_message = 2131428062;
    public static int info = 2131428063;
    public static int infowindow_description = 2131428065;
    public static int infowindow_title = 2131428066;
    public static int inside_right_warning = 2131428072;
    public static int invisible = 2131428079;
    public static int italic = 2131428084;
    public static int item_touch_helper_previous_elevation = 2131428092;
    public static int iv_address_icon = 2131428097;
    public static int iv_back = 2131428103;
    public static int iv_location = 2131428128;
    public static int iv_pager = 2131428130;
    public static int iv_photo = 2131428131;
    public static int iv_search_icon = 2131428132;
    public static int iv_titans_title_content = 2131428141;
    /**
     * labeled, at 2131428213, is 72 above the field before it at 2131428141, one of the wider
     * jumps between neighbouring fields.
     */
    public static int labeled = 2131428213;
    public static int largetext = 2131428215;
    public static int lay_title_bar = 2131428217;
    public static int left = 2131428226;
    public static int leftButton = 2131428227;
    public static int leftButtonContainer = 2131428228;
    public static int left_action_view = 2131428230;
    /**
     * line1 and line3 hold the consecutive values 2131428237 and 2131428238, so the digits in
     * these names do not track the values.
     */
    public static int line1 = 2131428237;
    public static int line3 = 2131428238;
    public static int listMode = 2131428240;
    public static int list_item = 2131428241;
    public static int ll_tab1 = 2131428274;
    public static int ll_tab2 = 2131428275;
    public static int load_image_flag = 2131428278;
    public static int logo_iv = 2131428285;
    public static int main_message = 2131428303;
    public static int map_zoom = 2131428305;
    public static int map_zoom_container = 2131428306;
    public static int masked = 2131428308;
    public static int media_actions = 2131428336;
    public static int message = 2131428338;
    public static int middle = 2131428348;
    public static int mini = 2131428349;
    public static int more = 2131428363;
    public static int mrn_dev_kit_tag_id = 2131428369;
    public static int mrn_dev_kit_tag_layout_change_listener = 2131428370;
    public static int mrn_retry = 2131428371;
    public static int mt = 2131428375;
    public static int mtpicasso_view_target = 2131428387;
    public static int mtrl_child_content_container = 2131428398;
    public static int mtrl_internal_children_alpha_tag = 2131428399;
    public static int multiline = 2131428412;
    public static int multiline_all_hint = 2131428413;
    public static int multiline_comment = 2131428414;
    public static int multiline_hint = 2131428415;
    public static int multiline_hint_border = 2131428416;
    public static int multiply = 2131428417;
    public static int navigation_header_container = 2131428428;
    public static int negative_button = 2131428430;
    public static int nestedscrollview = 2131428436;
    public static int never = 2131428437;
    /**
     * none (2131428466) and normal (2131428467) are adjacent both in the list and in value, 29
     * after never at 2131428437.
     */
    public static int none = 2131428466;
    public static int normal = 2131428467;
    public static int notification_background = 2131428469;
    public static int notification_main_column = 2131428471;
    public static int notification_main_column_container = 2131428472;
    public static int oauth_page_progressbar = 2131428476;
    public static int outline = 2131428504;
    public static int outside_right_warning = 2131428506;
    public static int packed = 2131428511;
    public static int parallax = 2131428513;
    public static int parent = 2131428514;
    public static int parentPanel = 2131428517;
    public static int parent_layout = 2131428519;
    public static int parent_matrix = 2131428520;
    public static int passport_progress_text = 2131428526;
    public static int pay = 2131428532;
    public static int pb_progress = 2131428540;
    public static int percent = 2131428542;
    public static int permission_desc_tv = 2131428545;
    public static int permissionner_item_body = 2131428552;
    public static int permissionner_item_icon = 2131428553;
    public static int permissionner_item_title = 2131428554;
    public static int pin = 2131428560;
    public static int positive_button = 2131428568;
    /**
     * progress_circular at 2131428613 is 45 above positive_button at 2131428568, and
     * progress_horizontal follows 4 later at 2131428617.
     */
    public static int progress_circular = 2131428613;
    public static int progress_horizontal = 2131428617;
    public static int promotion_detail_text = 2131428622;
    public static int promotion_festival = 2131428623;
    public static int pullDownFromTop = 2131428624;
    public static int pullUpFromBottom = 2131428627;
    public static int pull_to_refresh_frame_image = 2131428630;
    public static int pull_to_refresh_image = 2131428631;
    public static int pull_to_refresh_sub_text = 2131428633;
    public static int pull_to_refresh_text = 2131428634;
    public static int radio = 2131428642;
    public static int rb_background = 2131428644;
    public static int rb_icon = 2131428646;
    public static int react_lx_id = 2131428647;
    public static int react_test_id = 2131428648;
    public static int recycle_view = 2131428671;
    public static int refreshing_image = 2131428676;
    public static int refuse_tv = 2131428677;
    /**
     * right jumps to 2131428704, 27 above refuse_tv; right, rightButton and rightButtonContainer
     * then hold consecutive values, and right_action_view skips one to 2131428708.
     */
    public static int right = 2131428704;
    public static int rightButton = 2131428705;
    public static int rightButtonContainer = 2131428706;
    public static int right_action_view = 2131428708;
    public static int right_icon = 2131428710;
    public static int right_side = 2131428711;
    public static int rounded = 2131428739;
    public static int rv_photos = 2131428746;
    public static int sales_promotion_container = 2131428763;
    public static int save_non_transition_alpha = 2131428766;
    public static int screen = 2131428776;
    public static int scroll = 2131428777;
    public static int scrollIndicatorDown = 2131428782;
    public static int scrollIndicatorUp = 2131428783;
    /**
     * scrollView and scrollview are distinct fields that differ only in letter case, holding
     * 2131428784 and 2131428793; Java names are case-sensitive, so a slip in case still compiles
     * and silently reads the other value.
     */
    public static int scrollView = 2131428784;
    public static int scrollable = 2131428791;
    public static int scrollview = 2131428793;
    public static int search_badge = 2131428795;
    public static int search_bar = 2131428796;
    public static int search_button = 2131428799;
    /**
     * From search_close_btn to search_src_text, nine fields hold the consecutive values 2131428800
     * to 2131428808, then search_title skips to 2131428810.
     */
    public static int search_close_btn = 2131428800;
    public static int search_edit = 2131428801;
    public static int search_edit_frame = 2131428802;
    public static int search_go_btn = 2131428803;
    public static int search_icon = 2131428804;
    public static int search_input = 2131428805;
    public static int search_mag_icon = 2131428806;
    public static int search_plate = 2131428807;
    public static int search_src_text = 2131428808;
    public static int search_title = 2131428810;
    public static int search_voice_btn = 2131428811;
    public static int select_dialog_listview = 2131428817;
    public static int select_iv = 2131428818;
    public static int select_layout = 2131428819;
    /**
     * selected (2131428820) and v_selected (2131429246) are far apart in value; the v_ prefix
     * places the second near the end of the list.
     */
    public static int selected = 2131428820;
    public static int seperator = 2131428833;
    public static int shortcut = 2131428839;
    public static int showCustom = 2131428840;
    public static int showHome = 2131428841;
    public static int showTitle = 2131428843;
    public static int small = 2131428862;
    public static int snackbar_action = 2131428865;
    public static int snackbar_text = 2131428866;
    public static int snap = 2131428867;
    public static int snippet = 2131428872;
    public static int spacer = 2131428878;
    public static int split_action_bar = 2131428886;
    public static int spread = 2131428890;
    public static int spread_inside = 2131428891;
    /**
     * src_atop, src_in, src_over and standard hold the consecutive values 2131428895 to
     * 2131428898, and start skips one to 2131428900.
     */
    public static int src_atop = 2131428895;
    public static int src_in = 2131428896;
    public static int src_over = 2131428897;
    public static int standard = 2131428898;
    public static int start = 2131428900;
    public static int status_bar_latest_event_content = 2131428908;
    public static int stretch = 2131428914;
    public static int sub_message = 2131428929;
    public static int submenuarrow = 2131428930;
    public static int submit_area = 2131428931;
    public static int tabMode = 2131428957;
    public static int tag_transition_group = 2131428982;
    public static int tag_unhandled_key_event_manager = 2131428983;
    public static int tag_unhandled_key_listeners = 2131428984;
    public static int tencent = 2131428990;
    /**
     * text through textStart take six consecutive values, 2131428999 to 2131429004: the bare name
     * comes first because it is a prefix of the others, then the digit 2, then E, then S;
     * text_container then skips to 2131429008.
     */
    public static int text = 2131428999;
    public static int text2 = 2131429000;
    public static int textEnd = 2131429001;
    public static int textSpacerNoButtons = 2131429002;
    public static int textSpacerNoTitle = 2131429003;
    public static int textStart = 2131429004;
    public static int text_container = 2131429008;
    public static int textinput_counter = 2131429012;
    public static int textinput_error = 2131429013;
    public static int textinput_helper_text = 2131429014;
    public static int time = 2131429018;
    public static int tips_content = 2131429020;
    public static int titans_badge_content = 2131429024;
    public static int titans_preview_pic_download = 2131429033;
    public static int titans_preview_video_close = 2131429034;
    public static int titans_preview_video_float_p_p = 2131429035;
    public static int titans_preview_video_float_sound = 2131429036;
    /**
     * title at 2131429041 precedes titleDividerNoCustom (2131429042) and title_bar (2131429043):
     * the bare prefix first, then upper-case D, then the underscore.
     */
    public static int title = 2131429041;
    public static int titleDividerNoCustom = 2131429042;
    public static int title_bar = 2131429043;
    public static int title_bar_left_view_container = 2131429046;
    public static int title_bar_right_view_container = 2131429049;
    public static int title_template = 2131429053;
    public static int toolbar = 2131429059;
    public static int top = 2131429064;
    public static int topPanel = 2131429065;
    public static int touch_outside = 2131429069;
    public static int transition_current_scene = 2131429075;
    public static int transition_layout_save = 2131429076;
    public static int transition_position = 2131429077;
    public static int transition_scene_layoutid_cache = 2131429078;
    public static int transition_transform = 2131429079;
    public static int tv_address_text = 2131429088;
    /**
     * tv_location at 2131429142 is 54 above tv_address_text, and tv_search_text adds another 30,
     * reaching 2131429172.
     */
    public static int tv_location = 2131429142;
    public static int tv_search_text = 2131429172;
    public static int tv_tab1_text = 2131429185;
    public static int tv_tab2_text = 2131429186;
    public static int tv_titans_title_content = 2131429189;
    /**
     * uniform at 2131429225 is 36 above the previous field; unlabeled, unspecific and the field
     * after them follow at 2131429227 to 2131429229.
     */
    public static int uniform = 2131429225;
    public static int unlabeled = 2131429227;
    public static int unspecific = 2131429228;
    public static int up = 2131429229;
    public static int useLogo = 2131429240;
    public static int use_desc_tv = 2131429241;
    public static int v_selected = 2131429246;
    public static int v_tab1_underline = 2131429247;
    public static int v_tab2_underline = 2131429248;
    public static int view_offset_helper = 2131429270;
    public static int view_tag_instance_handle = 2131429273;
    public static int view_tag_native_id = 2131429274;
    public static int visible = 2131429282;
    public static int vp_hint = 2131429285;
    public static int vp_indicate = 2131429286;
    public static int vp_photos = 2131429287;
    public static int web_title_bar = 2131429291;
    /**
     * web_title_bar (2131429291) sorts before webview (2131429293) because the underscore's code,
     * 95, is lower than that of v, 118.
     */
    public static int webview = 2131429293;
    public static int withText = 2131429296;
    public static int wm_action_bar = 2131429298;
    public static int wrap = 2131429302;
    /**
     * wrap_content, at 2131429303, is the last field and holds the largest value; 2131429303 minus
     * 2131427328 is 1975, so the 365 fields spread across a range of 1976 possible values, with
     * gaps between many neighbours.
     */
    public static int wrap_content = 2131429303;
}
