/*
 * Holds a flat table of named integer values, one public static int field each, in a single class
 * with no methods, so other code reads a value by name, as in ResourceIds.title, and gets the
 * number written beside it. No field refers to another and nothing runs at load time beyond
 * assigning these literals, so the only shared state is the fields themselves, one copy per loaded
 * class. None of the fields is final, so the compiler does not inline them: each read fetches the
 * field at run time, and an assignment anywhere would be seen by every later reader. Names run in
 * character-code order, upper case first, and the values rise with them but leave gaps.
 */
package com.meituan.msi;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance adds nothing because all 724 fields are static. Because the
 * fields are not final they are not constant expressions, so they cannot appear as case labels in
 * a switch; callers that branch on these values have to use if and == instead.
 */
public final class ResourceIds {

    /**
     * ALONG_EDGE opens the list at 2131427328, which is 0x7F0B0000 in hex, and ALT follows one
     * higher at 2131427329. The values are compared as plain ints, so two names are equal only
     * when their numbers match.
     */
    public static int ALONG_EDGE = 2131427328;

    public static int ALT = 2131427329;

    public static int BOTTOM_END = 2131427330;

    public static int BOTTOM_START = 2131427331;

    public static int CROSS_EDGE = 2131427332;

    public static int CTRL = 2131427333;

    /**
     * Java names are case-sensitive, so FILL (2131427334) and the lower-case fill further down
     * (2131427871) are two separate fields with different values; typing the wrong case still
     * compiles and silently yields the other number.
     */
    public static int FILL = 2131427334;

    public static int FUNCTION = 2131427335;

    public static int META = 2131427336;

    /**
     * The values are not contiguous: META is 2131427336 and SHIFT is 2131427338, with no field
     * between them holding 2131427337. Code must never derive one value from another by adding an
     * offset.
     */
    public static int SHIFT = 2131427338;

    /**
     * The jump widens here: SHIFT is 2131427338 and STROKE is 2131427342, a gap of four, so a
     * neighbour's number says nothing about where the next name lands.
     */
    public static int STROKE = 2131427342;

    public static int SYM = 2131427343;

    public static int TOP_END = 2131427344;

    public static int TOP_START = 2131427345;

    /**
     * absolute, the first lower-case name, takes 2131427346, one above TOP_START at 2131427345.
     * Upper-case letters sort before lower-case ones in character-code order, which is why the
     * capitalised block comes first.
     */
    public static int absolute = 2131427346;

    /**
     * Between accessibility_actions (2131427350) and accessibility_hint (2131427383) the gap is
     * 33, the widest near the top of the list, so nearby names can sit far apart numerically.
     */
    public static int accessibility_actions = 2131427350;

    public static int accessibility_hint = 2131427383;

    public static int accessibility_label = 2131427384;

    public static int accessibility_role = 2131427385;

    public static int accessibility_state = 2131427386;

    public static int accessibility_value = 2131427387;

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

    public static int activity_root = 2131427413;

    public static int add = 2131427415;

    public static int address = 2131427423;

    public static int adjust = 2131427425;

    public static int agree_tv = 2131427429;

    /**
     * alertTitle (2131427432) and alert_title (2131427441) differ only in case and an underscore
     * yet hold different values. Picking one by sight is easy to get wrong, and the mistake shows
     * up only as a mismatched number, not as a compile error.
     */
    public static int alertTitle = 2131427432;

    public static int alert_btn1 = 2131427433;

    public static int alert_btn2 = 2131427434;

    public static int alert_button_container = 2131427435;

    public static int alert_close_icon = 2131427436;

    public static int alert_container = 2131427437;

    public static int alert_content = 2131427438;

    public static int alert_divider = 2131427439;

    public static int alert_divider_h = 2131427440;

    public static int alert_title = 2131427441;

    public static int all = 2131427443;

    public static int all_guard_layout = 2131427445;

    public static int always = 2131427446;

    public static int anim_icon = 2131427453;

    public static int async = 2131427467;

    public static int auto = 2131427468;

    public static int back = 2131427476;

    public static int baidu = 2131427485;

    public static int barrier = 2131427487;

    public static int baseline = 2131427489;

    public static int basic = 2131427490;

    public static int basic_clear = 2131427491;

    public static int basic_title = 2131427492;

    public static int beginning = 2131427495;

    public static int big = 2131427497;

    public static int blocking = 2131427499;

    public static int both = 2131427502;

    public static int bottom = 2131427503;

    public static int bottom_layout = 2131427507;

    public static int bottom_line = 2131427508;

    public static int bottom_sheet = 2131427511;

    /**
     * btnClose (2131427528) is distinct from btn_close (2131427536). It sorts first because 'C'
     * has a lower character code than '_'.
     */
    public static int btnClose = 2131427528;

    public static int btn_back = 2131427530;

    public static int btn_background = 2131427531;

    public static int btn_cancel = 2131427533;

    public static int btn_close = 2131427536;

    public static int btn_confirm = 2131427537;

    public static int btn_negative = 2131427549;

    public static int btn_ok = 2131427551;

    public static int btn_positive = 2131427554;

    public static int btn_refresh = 2131427556;

    public static int btn_right_image_button = 2131427559;

    public static int btn_right_image_button2 = 2131427560;

    public static int btn_right_text_button = 2131427561;

    public static int btn_start_verify = 2131427563;

    public static int btn_video_record = 2131427568;

    public static int bu_name_tv = 2131427570;

    public static int button = 2131427573;

    public static int buttonPanel = 2131427574;

    public static int button_container = 2131427575;

    public static int button_ll = 2131427576;

    public static int button_lr = 2131427577;

    public static int button_rl = 2131427578;

    public static int button_rr = 2131427579;

    public static int cameraView = 2131427594;

    public static int cancel = 2131427595;

    public static int cancel_action = 2131427598;

    public static int cancel_button = 2131427599;

    public static int cb_background = 2131427610;

    public static int cb_icon = 2131427616;

    public static int center = 2131427622;

    public static int centerCrop = 2131427625;

    public static int centerInside = 2131427626;

    public static int center_horizontal = 2131427627;

    public static int center_layout = 2131427628;

    public static int center_vertical = 2131427629;

    public static int chains = 2131427632;

    public static int check = 2131427634;

    /**
     * check_box_0, check_box_1 and check_box_2 hold the consecutive values 2131427635, 2131427636
     * and 2131427637. The adjacency holds only for the numbers written here and is not enforced by
     * the type, so arithmetic such as check_box_0 + n matches these fields only while the literals
     * stay as they are.
     */
    public static int check_box_0 = 2131427635;

    public static int check_box_1 = 2131427636;

    public static int check_box_2 = 2131427637;

    /**
     * checkbox (2131427638) comes after check_box_2 because '_' has a lower character code than
     * 'b'. It is a different field from check_box_0 through check_box_2 and holds a different
     * value.
     */
    public static int checkbox = 2131427638;

    public static int checked = 2131427639;

    public static int chronometer = 2131427647;

    public static int clear_title = 2131427661;

    public static int clip_horizontal = 2131427663;

    public static int clip_vertical = 2131427664;

    public static int close = 2131427666;

    public static int close_button = 2131427667;

    public static int collapseActionView = 2131427670;

    public static int colon_between_hour_and_min = 2131427671;

    public static int column = 2131427674;

    public static int columnReverse = 2131427675;

    public static int comment = 2131427686;

    public static int component_click_listener = 2131427689;

    public static int component_focus_change_listener = 2131427690;

    public static int component_long_click_listener = 2131427691;

    public static int component_node_info = 2131427692;

    public static int component_touch_listener = 2131427693;

    public static int confirm = 2131427697;

    public static int container = 2131427704;

    public static int container_button = 2131427705;

    public static int container_main_message = 2131427706;

    public static int container_sub_message = 2131427707;

    public static int content = 2131427709;

    public static int contentPanel = 2131427711;

    public static int content_container = 2131427713;

    public static int content_layout = 2131427715;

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

    public static int divider_line = 2131427785;

    public static int done = 2131427789;

    public static int duration = 2131427802;

    public static int dynamic_layout_showing_view = 2131427805;

    public static int dynamic_layout_tag_data = 2131427807;

    public static int dynamic_layout_view_key = 2131427809;

    public static int edit = 2131427814;

    public static int edit_query = 2131427815;

    public static int edit_text = 2131427816;

    public static int editor_plugin = 2131427818;

    public static int email = 2131427822;

    public static int emotion_plugin = 2131427829;

    public static int empty = 2131427830;

    public static int empty_text = 2131427831;

    public static int enable_service_text = 2131427832;

    public static int end = 2131427833;

    public static int end_padder = 2131427835;

    public static int enterAlways = 2131427836;

    public static int enterAlwaysCollapsed = 2131427837;

    public static int error = 2131427838;

    public static int error_message = 2131427840;

    public static int error_view = 2131427841;

    public static int exitUntilCollapsed = 2131427848;

    public static int expand_activities_button = 2131427849;

    public static int expanded_menu = 2131427850;

    public static int extra_panel_layout = 2131427851;

    public static int extra_plugin = 2131427852;

    /**
     * This lower-case fill is unrelated to FILL at the top of the list; compare 2131427871 with
     * 2131427334 before relying on either.
     */
    public static int fill = 2131427871;

    public static int fill_horizontal = 2131427875;

    public static int fill_vertical = 2131427876;

    public static int filled = 2131427877;

    public static int final_price = 2131427882;

    public static int fitCenter = 2131427887;

    public static int fitEnd = 2131427888;

    public static int fitStart = 2131427889;

    public static int fitXY = 2131427891;

    public static int fixed = 2131427892;

    public static int fl_container = 2131427899;

    public static int fl_inner = 2131427901;

    public static int flexEnd = 2131427908;

    public static int flexStart = 2131427909;

    public static int flip = 2131427910;

    public static int forever = 2131427921;

    public static int fps_view = 2131427922;

    public static int fragment_container = 2131427923;

    public static int front = 2131427928;

    public static int fsp_ignore_id = 2131427931;

    public static int fullSize = 2131427933;

    public static int full_screen = 2131427934;

    public static int gaode = 2131427936;

    public static int ghost_view = 2131427938;

    public static int gone = 2131427942;

    public static int grid_layout = 2131427954;

    public static int gridview = 2131427957;

    public static int group_divider = 2131427958;

    public static int groups = 2131427964;

    public static int header_title = 2131427971;

    public static int home = 2131427981;

    public static int homeAsUp = 2131427982;

    public static int icon = 2131427988;

    public static int icon_bottom_left = 2131427995;

    public static int icon_bottom_right = 2131427996;

    public static int icon_group = 2131427998;

    public static int icon_line_1 = 2131427999;

    public static int icon_line_2 = 2131428000;

    public static int icon_state = 2131428003;

    public static int icon_top_left = 2131428004;

    public static int icon_top_right = 2131428005;

    public static int icon_waiting = 2131428006;

    public static int id_spacing_extra = 2131428011;

    public static int ifRoom = 2131428019;

    public static int image = 2131428023;

    public static int image_container = 2131428026;

    public static int image_title = 2131428035;

    public static int img_back = 2131428036;

    public static int img_close = 2131428040;

    public static int img_loading = 2131428050;

    public static int img_multi_item = 2131428052;

    public static int img_zoom_in = 2131428057;

    public static int img_zoom_out = 2131428058;

    public static int indicator = 2131428061;

    public static int indistinct_error_message = 2131428062;

    public static int info = 2131428063;

    public static int info_list = 2131428064;

    public static int infowindow_description = 2131428065;

    public static int infowindow_title = 2131428066;

    public static int inherit = 2131428067;

    public static int input_bar_container = 2131428070;

    public static int input_bar_forbidden_tv = 2131428071;

    public static int inside_right_warning = 2131428072;

    public static int invisible = 2131428079;

    public static int italic = 2131428084;

    public static int item_container = 2131428085;

    public static int item_touch_helper_previous_elevation = 2131428092;

    public static int iv_address_icon = 2131428097;

    public static int iv_arrow = 2131428099;

    public static int iv_back = 2131428103;

    public static int iv_close = 2131428108;

    public static int iv_loading = 2131428127;

    public static int iv_location = 2131428128;

    public static int iv_pager = 2131428130;

    public static int iv_photo = 2131428131;

    public static int iv_search_icon = 2131428132;

    public static int iv_titans_title_content = 2131428141;

    public static int keyboard_top_view_ok_txt = 2131428191;

    public static int labeled = 2131428213;

    public static int largetext = 2131428215;

    public static int lay_title_bar = 2131428217;

    public static int layout = 2131428220;

    public static int left = 2131428226;

    public static int leftButton = 2131428227;

    public static int leftButtonContainer = 2131428228;

    public static int left_action_view = 2131428230;

    /**
     * line1 is 2131428237 and line3 is 2131428238, and no line2 field exists. The numeric suffixes
     * in these names therefore do not map to consecutive positions or values.
     */
    public static int line = 2131428236;

    public static int line1 = 2131428237;

    public static int line3 = 2131428238;

    public static int listMode = 2131428240;

    public static int list_item = 2131428241;

    public static int ll_bottom = 2131428246;

    /**
     * ll_tab1 and ll_tab2 hold 2131428274 and 2131428275. Their tv_tab1_text/tv_tab2_text and
     * v_tab1_underline/v_tab2_underline counterparts further down are also one apart within each
     * pair, but the pairs themselves sit far from each other.
     */
    public static int ll_tab1 = 2131428274;

    public static int ll_tab2 = 2131428275;

    public static int load_image_flag = 2131428278;

    public static int loading_anim = 2131428279;

    public static int loading_message = 2131428281;

    public static int loading_text = 2131428284;

    public static int logo_iv = 2131428285;

    public static int lottie_layer_name = 2131428287;

    public static int ltr = 2131428288;

    public static int ly_back_view = 2131428290;

    public static int main = 2131428292;

    public static int main_message = 2131428303;

    public static int manualOnly = 2131428304;

    public static int map_zoom = 2131428305;

    public static int map_zoom_container = 2131428306;

    public static int masked = 2131428308;

    /**
     * match_parent holds the large positive value 2131428310 like every neighbour here. It is an
     * entry in this table and not a size or flag value that happens to share its name.
     */
    public static int match_parent = 2131428310;

    public static int matrix = 2131428331;

    public static int mbar_anim_view = 2131428332;

    public static int mbar_flashlight = 2131428333;

    public static int mbar_icon_back = 2131428334;

    public static int mbar_tip = 2131428335;

    public static int media_actions = 2131428336;

    public static int message = 2131428338;

    public static int message_dialog_bottom_container = 2131428342;

    public static int message_dialog_left_view = 2131428343;

    public static int message_dialog_message = 2131428344;

    public static int message_dialog_right_view = 2131428345;

    public static int message_dialog_title = 2131428346;

    public static int middle = 2131428348;

    public static int mini = 2131428349;

    public static int money_symbol = 2131428354;

    public static int more = 2131428363;

    public static int mpay__payment_divider = 2131428368;

    public static int mrn_dev_kit_tag_id = 2131428369;

    public static int mrn_dev_kit_tag_layout_change_listener = 2131428370;

    public static int mrn_retry = 2131428371;

    public static int msi_ll_pickers = 2131428372;

    public static int msi_picker_cancel = 2131428373;

    public static int msi_picker_ok = 2131428374;

    public static int mt = 2131428375;

    public static int mtpicasso_view_target = 2131428387;

    public static int mtrl_child_content_container = 2131428398;

    public static int mtrl_internal_children_alpha_tag = 2131428399;

    public static int mtwebview_same_layer_provider = 2131428411;

    public static int multiline = 2131428412;

    public static int multiline_all_hint = 2131428413;

    public static int multiline_comment = 2131428414;

    public static int multiline_hint = 2131428415;

    public static int multiline_hint_border = 2131428416;

    public static int multiply = 2131428417;

    public static int nav_controller_view_tag = 2131428421;

    public static int navigation_header_container = 2131428428;

    public static int negative_button = 2131428430;

    public static int nestedscrollview = 2131428436;

    public static int never = 2131428437;

    /**
     * none is an ordinary entry with value 2131428466, not a zero or null marker. Code that checks
     * for "no value" by comparing against this field gets a real number back.
     */
    public static int none = 2131428466;

    public static int normal = 2131428467;

    public static int notification_background = 2131428469;

    public static int notification_icon = 2131428470;

    public static int notification_main_column = 2131428471;

    public static int notification_main_column_container = 2131428472;

    public static int nowrap = 2131428473;

    public static int oauth_page_progressbar = 2131428476;

    public static int off = 2131428486;

    public static int on = 2131428489;

    public static int open_voice = 2131428492;

    public static int option_view_pager = 2131428493;

    public static int order_name = 2131428496;

    public static int origin_price = 2131428498;

    public static int outline = 2131428504;

    public static int outside_right_warning = 2131428506;

    public static int oval = 2131428508;

    public static int packed = 2131428511;

    public static int parallax = 2131428513;

    public static int parent = 2131428514;

    public static int parentPanel = 2131428517;

    public static int parent_layout = 2131428519;

    public static int parent_matrix = 2131428520;

    public static int passport_more_other = 2131428525;

    public static int passport_progress_text = 2131428526;

    public static int password = 2131428527;

    public static int pay = 2131428532;

    public static int payment_icon = 2131428536;

    public static int payment_view_container = 2131428538;

    public static int payment_view_root = 2131428539;

    public static int pb_progress = 2131428540;

    public static int percent = 2131428542;

    public static int percent_count = 2131428543;

    public static int permission_desc_tv = 2131428545;

    public static int permissionner_item_body = 2131428552;

    public static int permissionner_item_icon = 2131428553;

    public static int permissionner_item_title = 2131428554;

    public static int phone = 2131428555;

    public static int pin = 2131428560;

    public static int plugin_icon_container = 2131428562;

    public static int plugin_name = 2131428563;

    public static int position = 2131428566;

    public static int positive_button = 2131428568;

    public static int prefix_txt = 2131428582;

    public static int press_to_talk = 2131428583;

    public static int preview_parent_view = 2131428584;

    public static int privacy_policy = 2131428595;

    public static int privacy_policy_desc = 2131428596;

    public static int product_image = 2131428600;

    public static int product_name = 2131428603;

    public static int progress = 2131428606;

    public static int progress_bar = 2131428611;

    public static int progress_bar_record_video = 2131428612;

    public static int progress_circular = 2131428613;

    public static int progress_container = 2131428614;

    public static int progress_default_loading = 2131428615;

    public static int progress_default_loading_logo = 2131428616;

    public static int progress_horizontal = 2131428617;

    public static int progress_logo = 2131428618;

    public static int progress_logo_loading = 2131428619;

    public static int progress_text = 2131428621;

    public static int promotion_detail_text = 2131428622;

    public static int promotion_festival = 2131428623;

    public static int pullDownFromTop = 2131428624;

    public static int pullFromEnd = 2131428625;

    public static int pullFromStart = 2131428626;

    public static int pullUpFromBottom = 2131428627;

    public static int pull_to_refresh_frame_image = 2131428630;

    public static int pull_to_refresh_image = 2131428631;

    public static int pull_to_refresh_progress = 2131428632;

    public static int pull_to_refresh_sub_text = 2131428633;

    public static int pull_to_refresh_text = 2131428634;

    public static int radio = 2131428642;

    public static int rb_background = 2131428644;

    public static int rb_icon = 2131428646;

    public static int react_lx_id = 2131428647;

    public static int react_test_id = 2131428648;

    public static int rectangle = 2131428669;

    public static int recycle_view = 2131428671;

    public static int redEye = 2131428674;

    public static int refresh_img = 2131428675;

    public static int refreshing_image = 2131428676;

    public static int refuse_tv = 2131428677;

    public static int relative = 2131428679;

    /**
     * The six remain_time fields, hour1 through sec2, take the consecutive values 2131428680
     * through 2131428685, in the order hour, min, sec. That order comes from alphabetical sorting
     * of the names, which coincides with the time order here.
     */
    public static int remain_time_hour1 = 2131428680;

    public static int remain_time_hour2 = 2131428681;

    public static int remain_time_min1 = 2131428682;

    public static int remain_time_min2 = 2131428683;

    public static int remain_time_sec1 = 2131428684;

    public static int remain_time_sec2 = 2131428685;

    public static int restart = 2131428689;

    public static int retry = 2131428695;

    public static int reverse = 2131428696;

    public static int right = 2131428704;

    public static int rightButton = 2131428705;

    public static int rightButtonContainer = 2131428706;

    public static int right_action_view = 2131428708;

    public static int right_icon = 2131428710;

    public static int right_side = 2131428711;

    public static int rl_video_record = 2131428727;

    public static int rollingCircleDotView = 2131428730;

    public static int root = 2131428732;

    public static int root_container = 2131428734;

    public static int root_view = 2131428735;

    public static int root_view_xm_sdk_title_bar_left = 2131428736;

    public static int root_view_xm_sdk_title_bar_right = 2131428737;

    public static int rotate = 2131428738;

    public static int rounded = 2131428739;

    public static int row = 2131428740;

    public static int rowReverse = 2131428741;

    public static int rtl = 2131428743;

    public static int rv_photos = 2131428746;

    public static int sales_promotion_container = 2131428763;

    public static int save_non_transition_alpha = 2131428766;

    public static int scale = 2131428769;

    public static int screen = 2131428776;

    public static int scroll = 2131428777;

    public static int scrollIndicatorDown = 2131428782;

    public static int scrollIndicatorUp = 2131428783;

    /**
     * scrollView (2131428784), scroll_view (2131428790) and scrollview (2131428793) are three
     * separate fields with three different values. A maintainer must match the exact spelling the
     * other code expects.
     */
    public static int scrollView = 2131428784;

    public static int scroll_view = 2131428790;

    public static int scrollable = 2131428791;

    public static int scrollview = 2131428793;

    /**
     * Sorted by its own name, this entry sits among the s names at 2131428794, one below
     * search_badge. It is not placed next to the xm_sdk fields, which begin near 2131429308.
     */
    public static int sdk_sdk_btn_forward_by_one = 2131428794;

    public static int search_badge = 2131428795;

    public static int search_bar = 2131428796;

    public static int search_button = 2131428799;

    public static int search_close_btn = 2131428800;

    public static int search_edit = 2131428801;

    public static int search_edit_frame = 2131428802;

    public static int search_go_btn = 2131428803;

    public static int search_icon = 2131428804;

    public static int search_input = 2131428805;

    public static int search_mag_icon = 2131428806;

    public static int search_plate = 2131428807;

    public static int search_src_text = 2131428808;

    public static int search_text = 2131428809;

    public static int search_title = 2131428810;

    public static int search_voice_btn = 2131428811;

    public static int seekbar = 2131428816;

    public static int select_dialog_listview = 2131428817;

    public static int select_iv = 2131428818;

    public static int select_layout = 2131428819;

    public static int selected = 2131428820;

    public static int send_btn = 2131428829;

    public static int send_plugin = 2131428831;

    public static int shortcut = 2131428839;

    public static int showCustom = 2131428840;

    public static int showHome = 2131428841;

    public static int showTitle = 2131428843;

    public static int show_tips = 2131428844;

    public static int small = 2131428862;

    public static int smiley_icon = 2131428863;

    public static int smiley_name = 2131428864;

    public static int snackbar_action = 2131428865;

    public static int snackbar_text = 2131428866;

    public static int snap = 2131428867;

    public static int snapshot_cache_view = 2131428869;

    public static int snapshot_item_view = 2131428871;

    public static int snippet = 2131428872;

    public static int spaceAround = 2131428874;

    public static int spaceBetween = 2131428875;

    public static int spacer = 2131428878;

    public static int split_action_bar = 2131428886;

    public static int spread = 2131428890;

    public static int spread_inside = 2131428891;

    public static int src_atop = 2131428895;

    public static int src_in = 2131428896;

    public static int src_over = 2131428897;

    public static int standard = 2131428898;

    public static int start = 2131428900;

    public static int state_tips = 2131428905;

    public static int status_bar_latest_event_content = 2131428908;

    public static int stretch = 2131428914;

    public static int stub_toolbar = 2131428926;

    public static int sub_message = 2131428929;

    public static int submenuarrow = 2131428930;

    public static int submit_area = 2131428931;

    public static int tabMode = 2131428957;

    public static int tab_content = 2131428958;

    public static int tab_layout = 2131428960;

    public static int tag_container = 2131428971;

    public static int tag_transition_group = 2131428982;

    public static int tag_unhandled_key_event_manager = 2131428983;

    public static int tag_unhandled_key_listeners = 2131428984;

    public static int tencent = 2131428990;

    /**
     * text is 2131428999 and text2 is 2131429000; the suffix 2 does not mark a second copy of the
     * same value.
     */
    public static int text = 2131428999;

    public static int text2 = 2131429000;

    public static int textEnd = 2131429001;

    public static int textSpacerNoButtons = 2131429002;

    public static int textSpacerNoTitle = 2131429003;

    public static int textStart = 2131429004;

    public static int text_back = 2131429006;

    public static int text_close = 2131429007;

    public static int text_container = 2131429008;

    public static int textinput_counter = 2131429012;

    public static int textinput_error = 2131429013;

    public static int textinput_helper_text = 2131429014;

    public static int time = 2131429018;

    public static int tips = 2131429019;

    public static int tips_content = 2131429020;

    public static int tips_icons_layout = 2131429021;

    public static int titans_badge_content = 2131429024;

    public static int titans_debug_bar = 2131429025;

    public static int titans_dynamic_style_tag = 2131429026;

    public static int titans_error_layout = 2131429027;

    public static int titans_loading_view_container = 2131429029;

    public static int titans_loading_view_container_fullscreen = 2131429030;

    public static int titans_main_layout = 2131429031;

    public static int titans_preview_loading = 2131429032;

    public static int titans_preview_pic_download = 2131429033;

    public static int titans_preview_video_close = 2131429034;

    public static int titans_preview_video_float_p_p = 2131429035;

    public static int titans_preview_video_float_sound = 2131429036;

    public static int titans_shadow_view = 2131429037;

    public static int titans_titlebar_container = 2131429038;

    public static int titans_video_layout = 2131429039;

    public static int titans_webview_container = 2131429040;

    public static int title = 2131429041;

    public static int titleDividerNoCustom = 2131429042;

    public static int title_bar = 2131429043;

    public static int title_bar_container = 2131429044;

    public static int title_bar_left_view = 2131429045;

    public static int title_bar_left_view_container = 2131429046;

    public static int title_bar_middle_view = 2131429047;

    public static int title_bar_right_view = 2131429048;

    public static int title_bar_right_view_container = 2131429049;

    public static int title_container = 2131429050;

    public static int title_layout = 2131429052;

    public static int title_template = 2131429053;

    public static int title_tv = 2131429054;

    public static int toast_icon = 2131429056;

    public static int toast_text = 2131429057;

    public static int toggle = 2131429058;

    public static int toolbar = 2131429059;

    public static int top = 2131429064;

    public static int topPanel = 2131429065;

    public static int top_update_tips = 2131429067;

    public static int torch = 2131429068;

    public static int touch_outside = 2131429069;

    public static int transition_current_scene = 2131429075;

    public static int transition_layout_save = 2131429076;

    public static int transition_position = 2131429077;

    public static int transition_scene_layoutid_cache = 2131429078;

    public static int transition_transform = 2131429079;

    public static int triangle = 2131429080;

    public static int tv_address = 2131429084;

    public static int tv_address_text = 2131429088;

    public static int tv_cancel = 2131429101;

    public static int tv_content = 2131429108;

    public static int tv_location = 2131429142;

    public static int tv_message = 2131429146;

    public static int tv_name = 2131429151;

    public static int tv_right = 2131429171;

    public static int tv_search_text = 2131429172;

    public static int tv_sub_title = 2131429183;

    public static int tv_tab1_text = 2131429185;

    public static int tv_tab2_text = 2131429186;

    public static int tv_tab_title = 2131429187;

    public static int tv_titans_title_content = 2131429189;

    public static int tv_title = 2131429190;

    /**
     * From txt_group down to txt_version, each name is followed by one ending in _title whose
     * value is one higher; for example, txt_group is 2131429205 and txt_group_title is 2131429206.
     * txt_global_switch at 2131429204 has no such partner.
     */
    public static int txt_global_switch = 2131429204;

    public static int txt_group = 2131429205;

    public static int txt_group_title = 2131429206;

    public static int txt_hash = 2131429207;

    public static int txt_hash_title = 2131429208;

    public static int txt_name = 2131429209;

    public static int txt_name_title = 2131429210;

    public static int txt_preset = 2131429211;

    public static int txt_preset_title = 2131429212;

    public static int txt_scope = 2131429213;

    public static int txt_scope_title = 2131429214;

    public static int txt_time = 2131429215;

    public static int txt_time_title = 2131429216;

    public static int txt_url = 2131429217;

    public static int txt_url_title = 2131429218;

    public static int txt_version = 2131429219;

    public static int txt_version_title = 2131429220;

    public static int uniform = 2131429225;

    public static int unlabeled = 2131429227;

    public static int unspecific = 2131429228;

    public static int up = 2131429229;

    public static int update_content = 2131429230;

    public static int update_content_transition = 2131429231;

    public static int update_logo = 2131429232;

    public static int update_tips = 2131429233;

    public static int update_title = 2131429234;

    public static int useLogo = 2131429240;

    public static int use_desc_tv = 2131429241;

    public static int username = 2131429243;

    public static int v_selected = 2131429246;

    public static int v_tab1_underline = 2131429247;

    public static int v_tab2_underline = 2131429248;

    public static int videolib_rl_play_video = 2131429261;

    public static int videolib_surface_record = 2131429262;

    public static int videolib_tv_play_touch = 2131429263;

    public static int videolib_tv_record_remind = 2131429264;

    public static int videolib_tv_video_record_return = 2131429265;

    public static int videolib_videoview_play_video = 2131429266;

    public static int view = 2131429267;

    public static int view_offset_helper = 2131429270;

    public static int view_pager = 2131429271;

    public static int view_tag_instance_handle = 2131429273;

    public static int view_tag_native_id = 2131429274;

    public static int visible = 2131429282;

    public static int voice_plugin = 2131429284;

    public static int vp_hint = 2131429285;

    public static int vp_indicate = 2131429286;

    public static int vp_photos = 2131429287;

    /**
     * web_title_bar (2131429291), web_view (2131429292) and webview (2131429293) hold consecutive
     * values but remain distinct. Dropping or adding the underscore selects a different field.
     */
    public static int web_title_bar = 2131429291;

    public static int web_view = 2131429292;

    public static int webview = 2131429293;

    public static int withText = 2131429296;

    public static int wm_action_bar = 2131429298;

    public static int wrap = 2131429302;

    public static int wrap_content = 2131429303;

    /**
     * The xm_sdk entries form one sorted run from xm_sdk_banner at 2131429308 to
     * xm_sdk_visibility_tag at 2131429393. Gaps inside the run, such as 2131429309 to 2131429312,
     * mean it cannot be walked by incrementing a value.
     */
    public static int xm_sdk_banner = 2131429308;

    public static int xm_sdk_btn_at = 2131429309;

    public static int xm_sdk_btn_forward_container = 2131429312;

    public static int xm_sdk_btn_unread_bottom = 2131429313;

    public static int xm_sdk_chat_gif_view = 2131429314;

    public static int xm_sdk_chat_img_view = 2131429316;

    public static int xm_sdk_chat_message_fail_tip_text = 2131429317;

    public static int xm_sdk_chat_msg_bottom_side_container = 2131429318;

    public static int xm_sdk_chat_msg_inner_side_container = 2131429319;

    public static int xm_sdk_chat_msg_status = 2131429320;

    public static int xm_sdk_chat_msg_time = 2131429321;

    public static int xm_sdk_chat_msg_top_side_container = 2131429322;

    public static int xm_sdk_img_chat_msg_portrait = 2131429328;

    public static int xm_sdk_img_chat_msg_send_failed = 2131429330;

    public static int xm_sdk_img_chat_msg_voice = 2131429331;

    public static int xm_sdk_img_chat_single_link_container = 2131429332;

    public static int xm_sdk_img_chat_single_link_detail = 2131429333;

    public static int xm_sdk_img_chat_single_link_pic = 2131429334;

    public static int xm_sdk_iv_chat_emotion = 2131429337;

    public static int xm_sdk_iv_chat_file_pic = 2131429338;

    public static int xm_sdk_iv_chat_voice_unread = 2131429339;

    public static int xm_sdk_msg_layout_tag = 2131429341;

    public static int xm_sdk_msg_list = 2131429342;

    public static int xm_sdk_msg_list_footer_panel = 2131429343;

    public static int xm_sdk_msg_list_wrapper = 2131429345;

    public static int xm_sdk_msg_nick_name = 2131429346;

    public static int xm_sdk_msg_side_view = 2131429348;

    public static int xm_sdk_other_msg_kind = 2131429351;

    public static int xm_sdk_placeholder = 2131429353;

    public static int xm_sdk_progress_chat_msg_sending = 2131429354;

    public static int xm_sdk_rl_chatmsg_content = 2131429363;

    public static int xm_sdk_send_panel = 2131429365;

    public static int xm_sdk_send_panel_bottom_divider = 2131429366;

    public static int xm_sdk_send_panel_input_forbidden = 2131429367;

    public static int xm_sdk_send_panel_input_normal = 2131429368;

    public static int xm_sdk_send_panel_top_divider = 2131429370;

    public static int xm_sdk_session = 2131429371;

    public static int xm_sdk_session_ll = 2131429372;

    public static int xm_sdk_status_text = 2131429374;

    public static int xm_sdk_title_bar = 2131429376;

    public static int xm_sdk_tv_chat_emotion_default = 2131429377;

    public static int xm_sdk_tv_chat_file_name = 2131429378;

    public static int xm_sdk_tv_chat_file_size = 2131429379;

    public static int xm_sdk_tv_chat_long_text_describe = 2131429380;

    public static int xm_sdk_tv_chat_long_text_link = 2131429381;

    public static int xm_sdk_tv_chat_long_text_more = 2131429382;

    public static int xm_sdk_tv_chat_msg_time = 2131429383;

    public static int xm_sdk_tv_chat_single_link_title = 2131429384;

    public static int xm_sdk_tv_chat_txt_msg = 2131429385;

    public static int xm_sdk_tv_chat_voice_dur = 2131429386;

    public static int xm_sdk_video_msg_iv_icon = 2131429387;

    public static int xm_sdk_video_msg_iv_screenshot = 2131429388;

    public static int xm_sdk_video_msg_progress = 2131429389;

    public static int xm_sdk_video_msg_tv_dur = 2131429390;

    public static int xm_sdk_visibility_tag = 2131429393;

    /**
     * The yoda entries close the list, starting at 2131429394, one above xm_sdk_visibility_tag's
     * 2131429393.
     */
    public static int yoda_activity_rootView = 2131429394;

    public static int yoda_change_verify = 2131429395;

    public static int yoda_error_choose_other_type = 2131429396;

    public static int yoda_error_img = 2131429397;

    public static int yoda_error_textView0 = 2131429398;

    public static int yoda_error_textView1 = 2131429399;

    public static int yoda_facedetection_choose_other_type = 2131429400;

    public static int yoda_facedetection_guide_content = 2131429401;

    public static int yoda_facedetection_guide_img = 2131429402;

    public static int yoda_facedetection_guide_title = 2131429403;

    public static int yoda_help = 2131429404;

    public static int yoda_mark_view = 2131429405;

    public static int yoda_statusBar_toolbar = 2131429407;

    public static int yoda_toolbar_title = 2131429408;

    public static int yoda_voice_choose_other_type = 2131429409;

    /**
     * yoda_webview_container ends the list at 2131429410, which is 0x7F0B0822 in hex and 2082
     * above ALONG_EDGE's 2131427328. Only 724 fields span that range, which shows how many numbers
     * are skipped. The value is 16054237 below Integer.MAX_VALUE (2147483647), so it fits in an
     * int without overflow.
     */
    public static int yoda_webview_container = 2131429410;

}
