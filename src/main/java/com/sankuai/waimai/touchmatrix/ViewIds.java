/*
 * Maps names of views and option-style keywords to int numbers, one public static field per name,
 * with no methods beyond an empty constructor. Code looks a number up by field name; nothing here
 * searches by number. Values rise down the list as the names rise in character-code order, so a
 * new name placed by that order needs a value between its neighbours to keep the pattern. The
 * whole range, 2131427328 to 2131429303, lies below LayoutIds, so a number from this table never
 * equals one from that table.
 */
package com.sankuai.waimai.touchmatrix;

/**
 * Like LayoutIds, the fields are static but not final. They are read at runtime rather than
 * inlined, any class can overwrite them, and they are not usable as switch case labels.
 */
public final class ViewIds {
    /**
     * The uppercase names come first because capital letters sort below lowercase ones. Their
     * values span 2131427328 to 2131427345, with some steps skipping numbers, e.g. CTRL 2131427333
     * then FUNCTION 2131427335.
     */
    public static int ALONG_EDGE = 2131427328;
    public static int ALT = 2131427329;
    public static int BOTTOM_END = 2131427330;
    public static int BOTTOM_START = 2131427331;
    public static int CROSS_EDGE = 2131427332;
    public static int CTRL = 2131427333;
    public static int FUNCTION = 2131427335;
    public static int META = 2131427336;
    public static int SHIFT = 2131427338;
    public static int SYM = 2131427343;
    public static int TOP_END = 2131427344;
    public static int TOP_START = 2131427345;
    /**
     * action0 (2131427388) comes before action_bar (2131427392) because the digit '0' sorts before
     * '_'.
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
    public static int agree_tv = 2131427429;
    public static int alertTitle = 2131427432;
    /**
     * all (2131427443) is followed by all_guard_layout (2131427445) and then always (2131427446):
     * the underscore sorts below 'w', so the longer all_ name still takes the smaller value.
     */
    public static int all = 2131427443;
    public static int all_guard_layout = 2131427445;
    public static int always = 2131427446;
    public static int anim_icon = 2131427453;
    public static int async = 2131427467;
    public static int auto = 2131427468;
    public static int back = 2131427476;
    public static int beginning = 2131427495;
    public static int blocking = 2131427499;
    public static int bottom = 2131427503;
    public static int bottom_layout = 2131427507;
    public static int bottom_sheet = 2131427511;
    public static int bu_name_tv = 2131427570;
    /**
     * A capital sorts before '_', so buttonPanel takes 2131427574, between button at 2131427573
     * and button_ll at 2131427576.
     */
    public static int button = 2131427573;
    public static int buttonPanel = 2131427574;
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
    /**
     * The check_box_ fields are consecutive, 2131427635 to 2131427637, and checkbox follows at
     * 2131427638 because '_' sorts below 'b'.
     */
    public static int check_box_0 = 2131427635;
    public static int check_box_1 = 2131427636;
    public static int check_box_2 = 2131427637;
    public static int checkbox = 2131427638;
    public static int chronometer = 2131427647;
    public static int clip_horizontal = 2131427663;
    public static int clip_vertical = 2131427664;
    public static int collapseActionView = 2131427670;
    public static int container = 2131427704;
    public static int content = 2131427709;
    public static int contentPanel = 2131427711;
    public static int coordinator = 2131427721;
    public static int custom = 2131427732;
    public static int customPanel = 2131427735;
    public static int cut = 2131427737;
    public static int decor_content_parent = 2131427744;
    public static int default_activity_button = 2131427745;
    public static int design_bottom_sheet = 2131427751;
    /**
     * LayoutIds has a field with this name valued 2131624049, while this one is 2131427752. Taking
     * it from the wrong class compiles but gives a number from the other table.
     */
    public static int design_menu_item_action_area = 2131427752;
    public static int design_menu_item_action_area_stub = 2131427753;
    public static int design_menu_item_text = 2131427754;
    public static int design_navigation_view = 2131427755;
    public static int disableHome = 2131427776;
    public static int divider = 2131427784;
    public static int done = 2131427789;
    public static int duration = 2131427802;
    public static int edit_query = 2131427815;
    public static int end = 2131427833;
    public static int end_padder = 2131427835;
    public static int enterAlways = 2131427836;
    public static int enterAlwaysCollapsed = 2131427837;
    public static int error = 2131427838;
    public static int exitUntilCollapsed = 2131427848;
    /**
     * expand_activities_button (2131427849) precedes expanded_menu (2131427850) because '_' sorts
     * below 'e'.
     */
    public static int expand_activities_button = 2131427849;
    public static int expanded_menu = 2131427850;
    public static int fill = 2131427871;
    public static int fill_horizontal = 2131427875;
    public static int fill_vertical = 2131427876;
    public static int fixed = 2131427892;
    public static int forever = 2131427921;
    /**
     * fullSize sorts before full_screen because 'S' is below '_', matching their values 2131427933
     * and 2131427934.
     */
    public static int fullSize = 2131427933;
    public static int full_screen = 2131427934;
    public static int ghost_view = 2131427938;
    public static int group_divider = 2131427958;
    public static int home = 2131427981;
    public static int homeAsUp = 2131427982;
    public static int icon = 2131427988;
    public static int icon_group = 2131427998;
    public static int ifRoom = 2131428019;
    public static int image = 2131428023;
    public static int img_close = 2131428040;
    public static int info = 2131428063;
    public static int info_list = 2131428064;
    public static int italic = 2131428084;
    public static int item_touch_helper_previous_elevation = 2131428092;
    public static int iv_pager = 2131428130;
    public static int iv_photo = 2131428131;
    public static int iv_titans_title_content = 2131428141;
    public static int lay_title_bar = 2131428217;
    public static int left = 2131428226;
    public static int leftButton = 2131428227;
    public static int leftButtonContainer = 2131428228;
    /**
     * line1 and line3 hold adjacent values, 2131428237 and 2131428238, so a digit in a name gives
     * no hint of its number.
     */
    public static int line1 = 2131428237;
    public static int line3 = 2131428238;
    public static int listMode = 2131428240;
    public static int list_item = 2131428241;
    public static int logo_iv = 2131428285;
    public static int lottie_layer_name = 2131428287;
    public static int mach_image_loader_trancaction_key = 2131428291;
    public static int main_message = 2131428303;
    public static int masked = 2131428308;
    public static int media_actions = 2131428336;
    public static int message = 2131428338;
    public static int middle = 2131428348;
    public static int mini = 2131428349;
    public static int module_container = 2131428352;
    public static int module_view = 2131428353;
    public static int mtpicasso_view_target = 2131428387;
    public static int multiply = 2131428417;
    public static int navigation_header_container = 2131428428;
    public static int never = 2131428437;
    public static int none = 2131428466;
    public static int normal = 2131428467;
    public static int notification_background = 2131428469;
    public static int notification_main_column = 2131428471;
    public static int notification_main_column_container = 2131428472;
    public static int parallax = 2131428513;
    public static int parentPanel = 2131428517;
    public static int parent_layout = 2131428519;
    public static int parent_matrix = 2131428520;
    public static int pb_progress = 2131428540;
    /**
     * permission_desc_tv (2131428545) sorts before the permissionner_ names because '_' is below
     * 'n'.
     */
    public static int permission_desc_tv = 2131428545;
    public static int permissionner_item_body = 2131428552;
    public static int permissionner_item_icon = 2131428553;
    public static int permissionner_item_title = 2131428554;
    public static int pin = 2131428560;
    public static int position = 2131428566;
    public static int progress_circular = 2131428613;
    public static int progress_horizontal = 2131428617;
    public static int radio = 2131428642;
    public static int rb_background = 2131428644;
    public static int rb_icon = 2131428646;
    public static int refuse_tv = 2131428677;
    public static int restart = 2131428689;
    public static int retry = 2131428695;
    public static int reverse = 2131428696;
    public static int right = 2131428704;
    public static int rightButton = 2131428705;
    public static int rightButtonContainer = 2131428706;
    public static int right_icon = 2131428710;
    public static int right_side = 2131428711;
    public static int rounded = 2131428739;
    public static int rv_photos = 2131428746;
    public static int save_non_transition_alpha = 2131428766;
    public static int screen = 2131428776;
    public static int scroll = 2131428777;
    /**
     * scrollView (2131428784) comes before scrollable (2131428791) because 'V' sorts below 'a',
     * even though both extend scroll.
     */
    public static int scrollIndicatorDown = 2131428782;
    public static int scrollIndicatorUp = 2131428783;
    public static int scrollView = 2131428784;
    public static int scrollable = 2131428791;
    /**
     * The search_ fields run from 2131428795 to 2131428811, with a few skipped numbers inside the
     * run.
     */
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
    public static int search_title = 2131428810;
    public static int search_voice_btn = 2131428811;
    public static int select_dialog_listview = 2131428817;
    public static int select_iv = 2131428818;
    public static int select_layout = 2131428819;
    public static int shortcut = 2131428839;
    public static int showCustom = 2131428840;
    public static int showHome = 2131428841;
    public static int showTitle = 2131428843;
    public static int snackbar_action = 2131428865;
    public static int snackbar_text = 2131428866;
    public static int snap = 2131428867;
    public static int spacer = 2131428878;
    public static int split_action_bar = 2131428886;
    public static int src_atop = 2131428895;
    public static int src_in = 2131428896;
    public static int src_over = 2131428897;
    public static int start = 2131428900;
    public static int status_bar_latest_event_content = 2131428908;
    public static int stub_toolbar = 2131428926;
    public static int sub_message = 2131428929;
    public static int submenuarrow = 2131428930;
    public static int submit_area = 2131428931;
    public static int tabMode = 2131428957;
    public static int tag_transition_group = 2131428982;
    public static int tag_unhandled_key_event_manager = 2131428983;
    public static int tag_unhandled_key_listeners = 2131428984;
    /**
     * text2 follows text directly (2131428999, 2131429000), and the capitalised textEnd,
     * textSpacer and textStart names come before text_container because capitals sort below '_'.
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
    public static int time = 2131429018;
    public static int tips_content = 2131429020;
    /**
     * The titans_ names sort after time and tips_content, since "tim" and "tip" fall below "tit".
     */
    public static int titans_badge_content = 2131429024;
    public static int titans_preview_loading = 2131429032;
    public static int titans_preview_pic_download = 2131429033;
    public static int titans_preview_video_close = 2131429034;
    public static int titans_preview_video_float_p_p = 2131429035;
    public static int titans_preview_video_float_sound = 2131429036;
    public static int title = 2131429041;
    public static int titleDividerNoCustom = 2131429042;
    public static int title_bar = 2131429043;
    public static int title_bar_left_view_container = 2131429046;
    public static int title_bar_right_view_container = 2131429049;
    public static int title_template = 2131429053;
    public static int toast_text = 2131429057;
    public static int toolbar = 2131429059;
    public static int top = 2131429064;
    public static int topPanel = 2131429065;
    public static int touch_outside = 2131429069;
    /**
     * The five transition_ fields hold the consecutive values 2131429075 to 2131429079.
     */
    public static int transition_current_scene = 2131429075;
    public static int transition_layout_save = 2131429076;
    public static int transition_position = 2131429077;
    public static int transition_scene_layoutid_cache = 2131429078;
    public static int transition_transform = 2131429079;
    public static int tv_titans_title_content = 2131429189;
    /**
     * Apart from txt_global_switch, each txt_ name is followed by a matching _title name one
     * higher, e.g. txt_group 2131429205 and txt_group_title 2131429206.
     */
    public static int txt_global_switch = 2131429204;
    public static int txt_group = 2131429205;
    public static int txt_group_title = 2131429206;
    public static int txt_hash = 2131429207;
    public static int txt_hash_title = 2131429208;
    public static int txt_scope = 2131429213;
    public static int txt_scope_title = 2131429214;
    public static int txt_time = 2131429215;
    public static int txt_time_title = 2131429216;
    public static int txt_url = 2131429217;
    public static int txt_url_title = 2131429218;
    public static int uniform = 2131429225;
    public static int up = 2131429229;
    /**
     * useLogo (2131429240) precedes use_desc_tv (2131429241) because 'L' is below '_'.
     */
    public static int useLogo = 2131429240;
    public static int use_desc_tv = 2131429241;
    /**
     * v_selected sorts before view_offset_helper because '_' is below 'i'.
     */
    public static int v_selected = 2131429246;
    public static int view_offset_helper = 2131429270;
    public static int visible = 2131429282;
    public static int vp_hint = 2131429285;
    public static int vp_indicate = 2131429286;
    public static int vp_photos = 2131429287;
    public static int web_title_bar = 2131429291;
    public static int withText = 2131429296;
    /**
     * This is the highest value in the class, 2131429303, yet it is still below 2131623936, the
     * lowest value in LayoutIds.
     */
    public static int wrap_content = 2131429303;


    /**
     * Instances carry no state, since every member is static.
     */
    public ViewIds() {
    }
}
