/*
 * Gives each symbolic name a fixed int, so other code can refer to an identifier by name instead
 * of writing its number. The class has no methods; its only state is its public static int fields,
 * and every reader shares them. In the shown order each value is larger than the one declared
 * before it, so no two fields hold the same number. The values leave gaps, so one ID cannot be
 * found by adding an offset to another. The fields are not final, so any code can reassign one,
 * and later reads then see the new value.
 */
package com.sankuai.sailor.infra;

/**
 * Marked final, so no subclass can be declared. No constructor is written, so Java supplies a
 * public no-argument one, but an instance would hold nothing of its own: every field is static and
 * is read as InfraViewIds.NAME.
 */
public final class InfraViewIds {


    /**
     * ALONG_EDGE holds 2131427328, the smallest value here, and the fields from ALONG_EDGE to
     * TOP_START take the consecutive numbers 2131427328 to 2131427345 in declared order. These
     * fields are static but not final, so Java does not treat them as constant expressions. They
     * cannot be case labels in a switch statement, and a comparison such as id == InfraViewIds.ALT
     * reads the field at run time, using whatever value it holds at that moment.
     */
    public static int ALONG_EDGE = 2131427328;
    public static int ALT = 2131427329;
    public static int BOTTOM_END = 2131427330;
    public static int BOTTOM_START = 2131427331;
    public static int CROSS_EDGE = 2131427332;
    public static int CTRL = 2131427333;
    /**
     * Java names are case-sensitive, so FILL (2131427334) and the lowercase fill further down
     * (2131427871) are separate fields with different numbers. Writing the wrong case still
     * compiles but yields the other ID.
     */
    public static int FILL = 2131427334;
    public static int FUNCTION = 2131427335;
    public static int META = 2131427336;
    public static int NO_DEBUG = 2131427337;
    public static int SHIFT = 2131427338;
    public static int SHOW_ALL = 2131427339;
    public static int SHOW_PATH = 2131427340;
    public static int SHOW_PROGRESS = 2131427341;
    public static int STROKE = 2131427342;
    public static int SYM = 2131427343;
    public static int TOP_END = 2131427344;
    public static int TOP_START = 2131427345;
    /**
     * Names are ordered by character code, and uppercase letters come before lowercase ones, so
     * the lowercase run starts right after TOP_START and the count simply continues: TOP_START is
     * 2131427345 and absolute is 2131427346.
     */
    public static int absolute = 2131427346;
    public static int accelerate = 2131427347;
    /**
     * The count skips 2131427348 here: accelerate holds 2131427347 and this field holds
     * 2131427349, and no field in this class takes the number between them. Such holes recur
     * throughout, so the difference between two IDs does not tell how many fields lie between
     * them.
     */
    public static int accessibility_action_clickable_span = 2131427349;
    public static int accessibility_actions = 2131427350;
    /**
     * The suffixes _0 to _31 are ordered as text, not as numbers, and the values follow that text
     * order. _0 is 2131427351, _1 is 2131427352, _10 to _19 take 2131427353 to 2131427362, and _2
     * is 2131427363. Adding n to the _0 value therefore does not reach _n. For n = 2, 2131427351 +
     * 2 = 2131427353, which is _10, so code that needs the field for an index must name it
     * directly or keep its own table.
     */
    public static int accessibility_custom_action_0 = 2131427351;
    public static int accessibility_custom_action_1 = 2131427352;
    public static int accessibility_custom_action_10 = 2131427353;
    public static int accessibility_custom_action_11 = 2131427354;
    public static int accessibility_custom_action_12 = 2131427355;
    public static int accessibility_custom_action_13 = 2131427356;
    public static int accessibility_custom_action_14 = 2131427357;
    public static int accessibility_custom_action_15 = 2131427358;
    public static int accessibility_custom_action_16 = 2131427359;
    public static int accessibility_custom_action_17 = 2131427360;
    public static int accessibility_custom_action_18 = 2131427361;
    public static int accessibility_custom_action_19 = 2131427362;
    public static int accessibility_custom_action_2 = 2131427363;
    public static int accessibility_custom_action_20 = 2131427364;
    public static int accessibility_custom_action_21 = 2131427365;
    public static int accessibility_custom_action_22 = 2131427366;
    public static int accessibility_custom_action_23 = 2131427367;
    public static int accessibility_custom_action_24 = 2131427368;
    public static int accessibility_custom_action_25 = 2131427369;
    public static int accessibility_custom_action_26 = 2131427370;
    public static int accessibility_custom_action_27 = 2131427371;
    public static int accessibility_custom_action_28 = 2131427372;
    public static int accessibility_custom_action_29 = 2131427373;
    /**
     * Text order again: _29 holds 2131427373, _3 comes next at 2131427374, and _30 and _31 follow
     * at 2131427375 and 2131427376 before _4 resumes the single digits.
     */
    public static int accessibility_custom_action_3 = 2131427374;
    public static int accessibility_custom_action_30 = 2131427375;
    public static int accessibility_custom_action_31 = 2131427376;
    /**
     * From _4 to _9 the values rise by one per field, 2131427377 to 2131427382, and
     * accessibility_hint continues at 2131427383 with no hole.
     */
    public static int accessibility_custom_action_4 = 2131427377;
    public static int accessibility_custom_action_5 = 2131427378;
    public static int accessibility_custom_action_6 = 2131427379;
    public static int accessibility_custom_action_7 = 2131427380;
    public static int accessibility_custom_action_8 = 2131427381;
    public static int accessibility_custom_action_9 = 2131427382;
    public static int accessibility_hint = 2131427383;
    public static int accessibility_label = 2131427384;
    public static int accessibility_role = 2131427385;
    public static int accessibility_state = 2131427386;
    public static int accessibility_value = 2131427387;
    public static int action0 = 2131427388;

    /**
     * actionDown, actionDownUp and actionUp come before action_bar because an uppercase letter has
     * a lower character code than the underscore. Their values, 2131427389 to 2131427391, follow
     * that order, and action_bar comes next at 2131427392.
     */
    public static int actionDown = 2131427389;

    public static int actionDownUp = 2131427390;

    public static int actionUp = 2131427391;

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

    /**
     * The value 2131427410, between actions (2131427409) and this field (2131427411), belongs to
     * no field here. The next field skips 2131427412 in the same way.
     */
    public static int activity_chooser_view_content = 2131427411;

    public static int activity_root = 2131427413;

    public static int activity_toolbar = 2131427414;

    public static int add = 2131427415;

    /**
     * address is adjacent to add by name but 8 above it by value (2131427423 − 2131427415), so the
     * seven numbers 2131427416 to 2131427422 are unused in this class.
     */
    public static int address = 2131427423;

    public static int adjust = 2131427425;

    public static int adjust_height = 2131427426;

    public static int adjust_width = 2131427427;

    public static int after_tv = 2131427428;

    public static int agree_tv = 2131427429;

    /**
     * alertTitle sorts before alert_btn1 because T has a lower code than the underscore. Its value
     * 2131427432 leaves 2131427430 and 2131427431 unused after agree_tv at 2131427429.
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

    public static int aligned = 2131427442;

    public static int all = 2131427443;

    public static int allStates = 2131427444;

    public static int all_guard_layout = 2131427445;


    public static int always = 2131427446;

    public static int android_pay = 2131427448;

    public static int android_pay_dark = 2131427449;

    public static int android_pay_light = 2131427450;

    public static int android_pay_light_with_border = 2131427451;


    public static int anim_icon = 2131427453;

    public static int animateToEnd = 2131427454;

    public static int animateToStart = 2131427455;

    public static int animatedArcView = 2131427456;

    /**
     * antiClockwise (2131427460) comes four above animatedArcView (2131427456), leaving three
     * numbers with no field.
     */
    public static int antiClockwise = 2131427460;

    public static int anticipate = 2131427461;


    /**
     * argHint and argLabel take 2131427464 and 2131427465, and asConfigured continues at
     * 2131427466 with no hole.
     */
    public static int argHint = 2131427464;
    public static int argLabel = 2131427465;


    public static int asConfigured = 2131427466;

    public static int async = 2131427467;

    public static int auto = 2131427468;

    public static int autoComplete = 2131427469;

    public static int autoCompleteToEnd = 2131427470;

    public static int autoCompleteToStart = 2131427471;

    public static int automatic = 2131427472;


    /**
     * After automatic at 2131427472, back at 2131427476 leaves 2131427473 to 2131427475 without a
     * field in this class.
     */
    public static int back = 2131427476;


    public static int baidu = 2131427485;

    public static int barrier = 2131427487;

    public static int base_payment_append_view = 2131427488;


    public static int baseline = 2131427489;


    public static int basic = 2131427490;

    public static int basic_clear = 2131427491;

    public static int basic_title = 2131427492;

    public static int before_tv = 2131427493;

    public static int beginning = 2131427495;

    public static int bestChoice = 2131427496;

    public static int big = 2131427497;

    public static int bind_mobile_phone = 2131427498;

    public static int blocking = 2131427499;

    public static int book_now = 2131427500;

    public static int both = 2131427502;


    /**
     * bottom holds 2131427503 and bottom_layout 2131427507. A longer name that starts with a
     * shorter one sorts right after it, but the numbers between the two are not taken here.
     */
    public static int bottom = 2131427503;

    public static int bottom_layout = 2131427507;

    public static int bottom_line = 2131427508;

    public static int bottom_sheet = 2131427511;


    public static int bounce = 2131427514;


    public static int box_count = 2131427518;

    /**
     * The five browser_actions fields take the consecutive values 2131427521 to 2131427525, and
     * the two bt_ fields and btnClose continue the run up to 2131427528.
     */
    public static int browser_actions_header_text = 2131427521;

    public static int browser_actions_menu_item_icon = 2131427522;

    public static int browser_actions_menu_item_text = 2131427523;

    public static int browser_actions_menu_items = 2131427524;

    public static int browser_actions_menu_view = 2131427525;

    public static int bt_bind_mobile_phone_confirm = 2131427526;

    public static int bt_email_login_confirm = 2131427527;

    /**
     * btnClose sorts before every btn_ name because C has a lower code than the underscore. The
     * value 2131427529 between it and btn_back (2131427530) is unused here.
     */
    public static int btnClose = 2131427528;

    public static int btn_back = 2131427530;

    public static int btn_background = 2131427531;


    public static int btn_cancel = 2131427533;

    public static int btn_close = 2131427536;

    public static int btn_confirm = 2131427537;


    public static int btn_dialog_negative = 2131427541;

    public static int btn_dialog_positive = 2131427542;


    /**
     * The btn_ values are sparse: btn_dialog_positive is 2131427542 and btn_negative 2131427549,
     * so seven numbers lie between two neighbouring fields.
     */
    public static int btn_negative = 2131427549;

    public static int btn_ok = 2131427551;


    public static int btn_positive = 2131427554;


    public static int btn_refresh = 2131427556;


    public static int btn_reset_system_mode = 2131427558;

    public static int btn_right_image_button = 2131427559;

    public static int btn_right_image_button2 = 2131427560;

    public static int btn_right_text_button = 2131427561;

    public static int btn_start_verify = 2131427563;

    /**
     * btn_test1, btn_test2 and btn_test3 are consecutive, 2131427564 to 2131427566, so here adding
     * 1 or 2 to btn_test1 does reach the other two. This holds only inside such unbroken runs.
     */
    public static int btn_test1 = 2131427564;

    public static int btn_test2 = 2131427565;

    public static int btn_test3 = 2131427566;

    public static int btn_translate = 2131427567;

    public static int btn_video_record = 2131427568;

    public static int bu_name_tv = 2131427570;

    public static int business_pre_check = 2131427572;

    /**
     * The six fields from button to button_rr hold 2131427573 to 2131427579 with no hole;
     * button_container (2131427575) comes before button_ll because c sorts before l.
     */
    public static int button = 2131427573;

    public static int buttonPanel = 2131427574;

    public static int button_container = 2131427575;

    public static int button_ll = 2131427576;

    public static int button_lr = 2131427577;

    public static int button_rl = 2131427578;

    public static int button_rr = 2131427579;

    public static int buyButton = 2131427580;

    public static int buy_now = 2131427581;

    public static int buy_with = 2131427582;

    public static int buy_with_google = 2131427583;


    public static int callMeasure = 2131427585;


    /**
     * cameraView (2131427594) is 9 above callMeasure (2131427585), one of the wider holes early in
     * the class.
     */
    public static int cameraView = 2131427594;

    public static int cancel = 2131427595;


    public static int cancel_action = 2131427598;

    public static int cancel_button = 2131427599;

    public static int carryVelocity = 2131427605;


    public static int cb_background = 2131427610;


    /**
     * cb_icon at 2131427616 leaves 2131427611 to 2131427615 unused after cb_background at
     * 2131427610.
     */
    public static int cb_icon = 2131427616;


    public static int center = 2131427622;

    /**
     * centerCrop is 2131427625, three above center (2131427622), so 2131427623 and 2131427624 are
     * not held by any field here.
     */
    public static int centerCrop = 2131427625;

    public static int centerInside = 2131427626;

    public static int center_horizontal = 2131427627;

    public static int center_layout = 2131427628;

    public static int center_vertical = 2131427629;

    public static int chain = 2131427630;

    /**
     * chain2 falls between chain and chains because the digit 2 sorts before the letter s. The
     * three values 2131427630 to 2131427632 follow that order.
     */
    public static int chain2 = 2131427631;

    public static int chains = 2131427632;

    public static int change_camera_view = 2131427633;

    public static int check = 2131427634;

    /**
     * check_box_0 to check_box_2 hold 2131427635 to 2131427637. checkbox follows at 2131427638
     * because the underscore sorts before the letter b.
     */
    public static int check_box_0 = 2131427635;

    public static int check_box_1 = 2131427636;

    public static int check_box_2 = 2131427637;

    public static int checkbox = 2131427638;

    public static int checked = 2131427639;

    public static int choose_sending_method_title = 2131427646;

    public static int chronometer = 2131427647;

    public static int circle1 = 2131427648;

    public static int circle2 = 2131427649;

    /**
     * cl_consult_container sorts before classic because the underscore's code is lower than the
     * letter a. Their values, 2131427651 and 2131427659, keep that order.
     */
    public static int cl_consult_container = 2131427651;

    public static int classic = 2131427659;

    public static int clear_title = 2131427661;

    public static int click_handler = 2131427662;

    public static int clip_horizontal = 2131427663;

    public static int clip_vertical = 2131427664;

    public static int clockwise = 2131427665;

    public static int close = 2131427666;

    public static int close_button = 2131427667;

    public static int closest = 2131427668;

    public static int collapseActionView = 2131427670;


    public static int colon_between_hour_and_min = 2131427671;

    public static int color_name = 2131427672;

    public static int color_view = 2131427673;

    /**
     * column and columnReverse take adjacent values, 2131427674 and 2131427675.
     */
    public static int column = 2131427674;

    public static int columnReverse = 2131427675;

    public static int com_facebook_body_frame = 2131427676;

    public static int com_facebook_button_xout = 2131427677;

    public static int com_facebook_device_auth_instructions = 2131427678;

    public static int com_facebook_fragment_container = 2131427679;

    public static int com_facebook_login_fragment_progress_bar = 2131427680;

    public static int com_facebook_smart_instructions_0 = 2131427681;

    public static int com_facebook_smart_instructions_or = 2131427682;

    public static int com_facebook_tooltip_bubble_view_bottom_pointer = 2131427683;

    public static int com_facebook_tooltip_bubble_view_text_body = 2131427684;

    public static int com_facebook_tooltip_bubble_view_top_pointer = 2131427685;

    public static int comment = 2131427686;

    public static int common = 2131427687;


    /**
     * The five component_ fields run without a hole, 2131427689 to 2131427693. confirm comes next
     * at 2131427697.
     */
    public static int component_click_listener = 2131427689;

    public static int component_focus_change_listener = 2131427690;

    public static int component_long_click_listener = 2131427691;

    public static int component_node_info = 2131427692;

    public static int component_touch_listener = 2131427693;


    public static int confirm = 2131427697;


    public static int confirmation_code = 2131427700;

    public static int constraint = 2131427701;

    public static int container = 2131427704;

    public static int container_button = 2131427705;

    public static int container_main_message = 2131427706;

    public static int container_sub_message = 2131427707;

    public static int content = 2131427709;

    public static int contentPanel = 2131427711;

    public static int content_container = 2131427713;

    public static int content_layout = 2131427715;

    public static int continuousVelocity = 2131427719;

    public static int controlsFrame = 2131427720;

    public static int coordinator = 2131427721;

    public static int copyResult = 2131427723;

    public static int cos = 2131427724;

    public static int coupon = 2131427728;

    public static int currentState = 2131427731;

    public static int custom = 2131427732;

    public static int customNavigationBar = 2131427734;

    public static int customPanel = 2131427735;


    public static int cut = 2131427737;

    public static int d_banner_layout = 2131427738;

    public static int dark = 2131427739;

    public static int decelerate = 2131427742;

    public static int decelerateAndComplete = 2131427743;

    public static int decor_content_parent = 2131427744;

    public static int default_activity_button = 2131427745;

    public static int deltaRelative = 2131427748;

    public static int demo_hybrid_btn = 2131427749;

    public static int design_bottom_sheet = 2131427751;

    public static int design_menu_item_action_area = 2131427752;

    public static int design_menu_item_action_area_stub = 2131427753;

    public static int design_menu_item_text = 2131427754;

    public static int design_navigation_view = 2131427755;

    public static int device = 2131427759;

    public static int diagnosticBar = 2131427760;

    public static int diagnosticDesc = 2131427761;

    public static int diagnosticScoreDesc = 2131427762;

    public static int dialog_button = 2131427763;

    public static int dimensions = 2131427770;

    public static int direct = 2131427775;

    public static int disableHome = 2131427776;

    public static int disabled = 2131427780;

    public static int display_always = 2131427783;

    public static int divider = 2131427784;

    public static int divider_line = 2131427785;

    public static int donate_with = 2131427787;

    public static int donate_with_google = 2131427788;

    public static int done = 2131427789;

    /**
     * The eight drag fields take 2131427791 to 2131427798 in text order: dragAnticlockwise before
     * dragClockwise, and dragStart before dragUp.
     */
    public static int dragAnticlockwise = 2131427791;

    public static int dragClockwise = 2131427792;

    public static int dragDown = 2131427793;

    public static int dragEnd = 2131427794;

    public static int dragLeft = 2131427795;

    public static int dragRight = 2131427796;

    public static int dragStart = 2131427797;

    public static int dragUp = 2131427798;


    public static int duration = 2131427802;

    /**
     * The three dynamic_layout fields each skip one number: 2131427805, 2131427807 and 2131427809.
     * 2131427806 and 2131427808 belong to no field here.
     */
    public static int dynamic_layout_showing_view = 2131427805;

    public static int dynamic_layout_tag_data = 2131427807;

    public static int dynamic_layout_view_key = 2131427809;

    /**
     * easeIn, easeInOut and easeOut hold 2131427810, 2131427811 and 2131427812, because the bare
     * name easeIn sorts before easeInOut.
     */
    public static int easeIn = 2131427810;

    public static int easeInOut = 2131427811;

    public static int easeOut = 2131427812;

    public static int east = 2131427813;

    public static int edit = 2131427814;

    public static int edit_query = 2131427815;

    public static int edit_text = 2131427816;

    public static int edit_text_id = 2131427817;

    public static int editor_plugin = 2131427818;


    public static int email = 2131427822;

    public static int email_check_view = 2131427823;

    public static int email_input = 2131427824;

    public static int email_login = 2131427825;

    /**
     * email_login_verify is 2131427827, two above email_login, so 2131427826 has no field here.
     */
    public static int email_login_verify = 2131427827;

    public static int email_register_verify = 2131427828;

    public static int emotion_plugin = 2131427829;


    public static int empty = 2131427830;

    public static int empty_text = 2131427831;

    public static int enable_service_text = 2131427832;

    public static int end = 2131427833;

    public static int end_padder = 2131427835;

    public static int enterAlways = 2131427836;

    public static int enterAlwaysCollapsed = 2131427837;

    public static int error = 2131427838;

    public static int error_img = 2131427839;

    public static int error_message = 2131427840;

    public static int error_view = 2131427841;

    public static int et_input = 2131427842;

    public static int et_input_hint = 2131427843;

    public static int exitUntilCollapsed = 2131427848;

    public static int expand_activities_button = 2131427849;

    public static int expanded_menu = 2131427850;

    public static int extra_panel_layout = 2131427851;

    public static int extra_plugin = 2131427852;

    public static int facebook_marker = 2131427857;

    public static int ffp_inspect_view = 2131427863;

    public static int ffp_inspect_view_gravity = 2131427864;

    public static int ffp_placeholder_view = 2131427867;

    /**
     * This lowercase fill is 2131427871 and is distinct from FILL. fill_horizontal follows at
     * 2131427875, leaving 2131427872 to 2131427874 unused.
     */
    public static int fill = 2131427871;

    public static int fill_horizontal = 2131427875;

    public static int fill_vertical = 2131427876;

    public static int filled = 2131427877;

    public static int final_price = 2131427882;

    public static int first_input = 2131427885;

    public static int first_input_check_view = 2131427886;

    public static int fitCenter = 2131427887;

    public static int fitEnd = 2131427888;

    public static int fitStart = 2131427889;

    /**
     * fitXY is 2131427891, which skips 2131427890 after fitStart (2131427889). fitCenter, fitEnd
     * and fitStart are consecutive.
     */
    public static int fitXY = 2131427891;

    public static int fixed = 2131427892;

    public static int fl_bundle_below_title = 2131427894;

    public static int fl_bundle_top = 2131427897;

    public static int fl_container = 2131427899;

    public static int fl_dynamic_container = 2131427900;

    public static int fl_inner = 2131427901;

    public static int fl_pop_root_view = 2131427902;

    public static int fl_strong_wind_root = 2131427903;

    /**
     * flexEnd and flexStart are adjacent, 2131427908 and 2131427909, ordered by E before S.
     */
    public static int flexEnd = 2131427908;

    public static int flexStart = 2131427909;

    public static int flip = 2131427910;

    /**
     * foldAll and foldHalf hold 2131427915 and 2131427916. The related-looking noFold sorts far
     * away under n, at 2131428458.
     */
    public static int foldAll = 2131427915;

    public static int foldHalf = 2131427916;

    public static int follow_system = 2131427919;

    public static int forever = 2131427921;

    public static int fps_view = 2131427922;

    /**
     * The three fragment_ fields take 2131427923 to 2131427925 in a row.
     */
    public static int fragment_container = 2131427923;

    public static int fragment_container_view_tag = 2131427924;

    public static int fragment_content = 2131427925;


    public static int front = 2131427928;

    public static int frost = 2131427930;

    public static int fsp_ignore_id = 2131427931;

    public static int fullSize = 2131427933;

    public static int full_screen = 2131427934;


    public static int gaode = 2131427936;

    public static int ghost_view = 2131427938;

    public static int gone = 2131427942;

    public static int google = 2131427943;

    public static int googleMaterial2 = 2131427944;

    public static int google_marker = 2131427945;

    public static int google_wallet_classic = 2131427946;

    public static int google_wallet_grayscale = 2131427947;

    public static int google_wallet_monochrome = 2131427948;

    public static int grayscale = 2131427953;

    public static int grid_layout = 2131427954;

    public static int grid_neutral_palette = 2131427955;

    public static int grid_yellow_palette = 2131427956;

    public static int gridview = 2131427957;

    public static int group_divider = 2131427958;

    public static int groups = 2131427964;

    public static int header_title = 2131427971;

    public static int help_button = 2131427973;

    public static int hide_ime_id = 2131427976;

    /**
     * holo_dark and holo_light are adjacent values, 2131427979 and 2131427980.
     */
    public static int holo_dark = 2131427979;

    public static int holo_light = 2131427980;

    public static int home = 2131427981;

    public static int homeAsUp = 2131427982;

    public static int honorRequest = 2131427983;

    public static int horizontal_only = 2131427985;

    public static int hybrid = 2131427987;

    public static int icon = 2131427988;

    public static int icon_bottom_left = 2131427995;

    public static int icon_bottom_right = 2131427996;

    public static int icon_code_arrow = 2131427997;

    public static int icon_group = 2131427998;

    /**
     * icon_line_1 and icon_line_2 hold 2131427999 and 2131428000. The count passes from 2131427999
     * to 2131428000 with no hole.
     */
    public static int icon_line_1 = 2131427999;

    public static int icon_line_2 = 2131428000;

    public static int icon_name_layout = 2131428001;

    public static int icon_only = 2131428002;

    public static int icon_state = 2131428003;

    public static int icon_top_left = 2131428004;

    public static int icon_top_right = 2131428005;

    public static int icon_waiting = 2131428006;


    /**
     * id_spacing_extra is 2131428011, five above icon_waiting (2131428006).
     */
    public static int id_spacing_extra = 2131428011;


    public static int ifRoom = 2131428019;

    public static int ignore = 2131428020;

    public static int ignoreRequest = 2131428021;

    public static int im_msg_bottom_status = 2131428022;

    public static int image = 2131428023;

    public static int image_back = 2131428024;

    public static int image_container = 2131428026;

    public static int image_title = 2131428035;

    public static int img_back = 2131428036;

    public static int img_close = 2131428040;

    /**
     * img_foodCount_add and img_foodCount_dec are consecutive, 2131428043 and 2131428044, ordered
     * by a before d.
     */
    public static int img_foodCount_add = 2131428043;

    public static int img_foodCount_dec = 2131428044;

    public static int img_loading = 2131428050;

    public static int img_multi_item = 2131428052;

    /**
     * img_zoom_in (2131428057) and img_zoom_out (2131428058) are adjacent; in sorts before out.
     */
    public static int img_zoom_in = 2131428057;

    public static int img_zoom_out = 2131428058;


    public static int immediateStop = 2131428059;

    public static int included = 2131428060;

    public static int indicator = 2131428061;

    public static int indistinct_error_message = 2131428062;

    public static int info = 2131428063;

    public static int info_list = 2131428064;

    public static int infowindow_description = 2131428065;

    public static int infowindow_title = 2131428066;

    public static int inherit = 2131428067;

    public static int inline = 2131428068;

    public static int input_bar_container = 2131428070;

    public static int input_bar_forbidden_tv = 2131428071;

    public static int inside_right_warning = 2131428072;


    public static int invisible = 2131428079;

    public static int italic = 2131428084;

    public static int item_container = 2131428085;


    public static int item_touch_helper_previous_elevation = 2131428092;

    /**
     * iv_address_1 to iv_address_3 take 2131428094 to 2131428096, and iv_address_icon continues at
     * 2131428097 because digits sort before letters.
     */
    public static int iv_address_1 = 2131428094;

    public static int iv_address_2 = 2131428095;

    public static int iv_address_3 = 2131428096;

    public static int iv_address_icon = 2131428097;

    public static int iv_arrow = 2131428099;

    public static int iv_avatar = 2131428102;

    public static int iv_back = 2131428103;


    public static int iv_change_camera = 2131428105;

    public static int iv_check_icon = 2131428106;

    public static int iv_clear = 2131428107;

    public static int iv_close = 2131428108;

    public static int iv_google = 2131428121;

    public static int iv_loading = 2131428127;

    public static int iv_location = 2131428128;

    public static int iv_pager = 2131428130;

    public static int iv_photo = 2131428131;

    public static int iv_search_icon = 2131428132;

    public static int iv_take_picture = 2131428139;

    public static int iv_text_visible = 2131428140;

    public static int iv_titans_title_content = 2131428141;

    public static int jumpToEnd = 2131428145;

    public static int jumpToStart = 2131428146;

    /**
     * keeta_loading_view (2131428182) is 36 above jumpToStart (2131428146), so 35 numbers between
     * these neighbours belong to no field here.
     */
    public static int keeta_loading_view = 2131428182;

    public static int keeta_progress_view = 2131428185;

    public static int keeta_state_button = 2131428186;

    public static int keeta_state_icon = 2131428187;

    public static int keeta_state_subtitle = 2131428188;

    public static int keeta_state_title = 2131428189;

    public static int keeta_title = 2131428190;

    public static int keyboard_top_view_ok_txt = 2131428191;

    /**
     * labeled is 2131428213, 22 above keyboard_top_view_ok_txt (2131428191).
     */
    public static int labeled = 2131428213;

    public static int large = 2131428214;

    public static int largetext = 2131428215;

    public static int lay_title_bar = 2131428217;


    public static int layout = 2131428220;

    public static int layout_bottom_labels = 2131428221;

    public static int layout_name_and_label = 2131428224;

    public static int left = 2131428226;

    public static int leftButton = 2131428227;

    public static int leftButtonContainer = 2131428228;

    public static int left_action_view = 2131428230;

    public static int left_back_title_bar = 2131428231;


    public static int left_right = 2131428232;

    public static int light = 2131428235;

    /**
     * No line2 field exists, yet line3 takes the number right after line1 (2131428237 then
     * 2131428238). A name missing from a sequence does not always leave a hole in the values.
     */
    public static int line = 2131428236;

    public static int line1 = 2131428237;

    public static int line3 = 2131428238;

    public static int linear = 2131428239;

    public static int listMode = 2131428240;

    public static int list_item = 2131428241;

    public static int ll_banner = 2131428244;

    public static int ll_bottom = 2131428246;

    public static int ll_cancel = 2131428252;

    public static int ll_country_code_selector = 2131428253;

    public static int ll_email_suffix_container = 2131428257;

    public static int ll_map_container = 2131428266;

    public static int ll_msg_gps_container = 2131428267;

    public static int ll_note = 2131428268;


    public static int ll_quick_reply_container = 2131428270;

    public static int ll_sms = 2131428272;

    public static int ll_tab1 = 2131428274;

    public static int ll_tab2 = 2131428275;

    public static int ll_whatsapp = 2131428277;

    public static int load_image_flag = 2131428278;

    public static int loading_anim = 2131428279;


    public static int loading_message = 2131428281;


    public static int loading_text = 2131428284;

    public static int logo_iv = 2131428285;

    public static int logo_only = 2131428286;

    public static int lottie_layer_name = 2131428287;

    public static int ltr = 2131428288;


    public static int lv_email_suffix = 2131428289;

    public static int ly_back_view = 2131428290;

    public static int mach_image_loader_trancaction_key = 2131428291;


    public static int main = 2131428292;

    /**
     * main_layout at 2131428302 is 10 above main at 2131428292, so nine numbers in between have no
     * field here.
     */
    public static int main_layout = 2131428302;

    public static int main_message = 2131428303;

    public static int manualOnly = 2131428304;

    public static int map_zoom = 2131428305;

    public static int map_zoom_container = 2131428306;

    public static int mask_weather_iv = 2131428307;

    public static int masked = 2131428308;

    public static int match_constraint = 2131428309;

    public static int match_parent = 2131428310;


    public static int material = 2131428311;

    /**
     * matrix (2131428331) is 20 above material (2131428311), one of the wider holes in the m
     * names.
     */
    public static int matrix = 2131428331;

    public static int mbar_anim_view = 2131428332;

    public static int mbar_flashlight = 2131428333;

    public static int mbar_icon_back = 2131428334;

    public static int mbar_tip = 2131428335;

    public static int media_actions = 2131428336;

    public static int message = 2131428338;


    /**
     * The five message_dialog_ fields run from 2131428342 to 2131428346, and messenger_send_button
     * follows at 2131428347.
     */
    public static int message_dialog_bottom_container = 2131428342;

    public static int message_dialog_left_view = 2131428343;

    public static int message_dialog_message = 2131428344;

    public static int message_dialog_right_view = 2131428345;

    public static int message_dialog_title = 2131428346;


    public static int messenger_send_button = 2131428347;

    public static int middle = 2131428348;

    public static int mini = 2131428349;

    public static int mobile_phone_verify = 2131428351;

    public static int module_container = 2131428352;

    public static int module_view = 2131428353;

    public static int money_symbol = 2131428354;

    public static int money_txt = 2131428355;

    public static int monochrome = 2131428356;

    public static int more = 2131428363;

    public static int more_banks_icon = 2131428364;

    public static int more_banks_text = 2131428365;

    public static int motion_base = 2131428366;

    public static int mpay__payment_divider = 2131428368;

    public static int mrn_dev_kit_tag_id = 2131428369;

    public static int mrn_dev_kit_tag_layout_change_listener = 2131428370;

    public static int mrn_retry = 2131428371;

    public static int msi_ll_pickers = 2131428372;

    public static int msi_picker_cancel = 2131428373;


    public static int msi_picker_ok = 2131428374;

    public static int mt = 2131428375;

    public static int mtibase__error_view = 2131428376;

    public static int mtibase__fingerprint_divider = 2131428377;

    public static int mtibase__fingerprint_pay_container = 2131428378;

    public static int mtibase__gif_icon = 2131428379;

    public static int mtibase__gif_layout = 2131428380;

    public static int mtibase__gif_play_count = 2131428381;

    public static int mtibase__img = 2131428382;

    public static int mtibase__recommend_label = 2131428383;

    public static int mtibase__use_psw = 2131428384;

    public static int mtic_actionbar_back = 2131428385;

    public static int mtic_actionbar_title = 2131428386;

    public static int mtpicasso_view_target = 2131428387;

    /**
     * mtrl_child_content_container is 2131428398, 11 above mtpicasso_view_target (2131428387).
     */
    public static int mtrl_child_content_container = 2131428398;

    public static int mtrl_internal_children_alpha_tag = 2131428399;

    public static int mtwebview_same_layer_provider = 2131428411;

    /**
     * multiline and the names that extend it take 2131428412 to 2131428416, and multiply follows
     * at 2131428417.
     */
    public static int multiline = 2131428412;


    public static int multiline_all_hint = 2131428413;

    public static int multiline_comment = 2131428414;

    public static int multiline_hint = 2131428415;

    public static int multiline_hint_border = 2131428416;

    public static int multiply = 2131428417;


    public static int native_component_turbo_event_id = 2131428418;

    public static int native_component_turbo_node_tag = 2131428419;


    public static int nav_controller_view_tag = 2131428421;


    public static int navigation_header_container = 2131428428;


    public static int negative_button = 2131428430;


    public static int neo_container = 2131428431;

    public static int neo_loading_container = 2131428432;

    public static int neo_loading_img = 2131428433;

    public static int neo_loading_text = 2131428434;

    public static int neo_placeholder_container = 2131428435;

    public static int nestedscrollview = 2131428436;

    public static int never = 2131428437;

    public static int neverCompleteToEnd = 2131428438;

    public static int neverCompleteToStart = 2131428439;

    public static int never_display = 2131428440;

    /**
     * noFold (2131428458) is 18 above never_display (2131428440). noState follows at 2131428460
     * and none at 2131428466; noState comes before none because S has a lower code than n.
     */
    public static int noFold = 2131428458;

    public static int noState = 2131428460;

    public static int none = 2131428466;

    public static int normal = 2131428467;

    public static int north = 2131428468;

    public static int notification_background = 2131428469;

    public static int notification_icon = 2131428470;

    public static int notification_main_column = 2131428471;

    public static int notification_main_column_container = 2131428472;

    public static int nowrap = 2131428473;


    /**
     * The eleven oauth_ fields hold 2131428474 to 2131428484 with no hole.
     */
    public static int oauth_email_input = 2131428474;

    public static int oauth_email_input_tips = 2131428475;


    public static int oauth_page_progressbar = 2131428476;

    public static int oauth_passport_confirm_btn = 2131428477;

    public static int oauth_privacy_check_view = 2131428478;

    public static int oauth_register = 2131428479;

    public static int oauth_register_title_tv = 2131428480;

    public static int oauth_register_verify = 2131428481;

    public static int oauth_sign_up_with_email_tv = 2131428482;

    public static int oauth_user_check_view = 2131428483;

    public static int oauth_user_input = 2131428484;


    /**
     * off, offline_current, offline_global and on take four consecutive numbers, 2131428486 to
     * 2131428489.
     */
    public static int off = 2131428486;

    public static int offline_current = 2131428487;

    public static int offline_global = 2131428488;

    public static int on = 2131428489;

    public static int open_graph = 2131428491;

    public static int open_voice = 2131428492;

    public static int option_view_pager = 2131428493;

    public static int order = 2131428494;


    public static int order_cancel_timer = 2131428495;

    public static int order_name = 2131428496;

    public static int origin_price = 2131428498;


    public static int other_bg = 2131428500;

    public static int outOfService = 2131428501;


    public static int outline = 2131428504;


    public static int outside_right_warning = 2131428506;

    public static int oval = 2131428508;


    public static int overshoot = 2131428510;

    /**
     * packed, page, parallax and parent run from 2131428511 to 2131428514. parentPanel then jumps
     * to 2131428517.
     */
    public static int packed = 2131428511;

    public static int page = 2131428512;

    public static int parallax = 2131428513;

    public static int parent = 2131428514;


    public static int parentPanel = 2131428517;

    public static int parentRelative = 2131428518;

    public static int parent_layout = 2131428519;

    public static int parent_matrix = 2131428520;

    /**
     * The six passport_ fields hold 2131428521 to 2131428526, and password continues at
     * 2131428527.
     */
    public static int passport_confirm_btn = 2131428521;

    public static int passport_loading_container = 2131428522;

    public static int passport_loading_icon = 2131428523;

    public static int passport_loading_text = 2131428524;

    public static int passport_more_other = 2131428525;

    public static int passport_progress_text = 2131428526;

    public static int password = 2131428527;

    public static int password_null_check_view = 2131428528;

    public static int path = 2131428530;

    public static int pathRelative = 2131428531;

    public static int pay = 2131428532;

    public static int payment_checkbox = 2131428535;

    public static int payment_icon = 2131428536;

    public static int payment_name = 2131428537;

    public static int payment_view_container = 2131428538;


    public static int payment_view_root = 2131428539;


    public static int pb_progress = 2131428540;

    public static int percent = 2131428542;

    public static int percent_count = 2131428543;

    public static int permission_desc_tv = 2131428545;

    /**
     * permissionner_item_body is 2131428552, seven above permission_desc_tv (2131428545).
     */
    public static int permissionner_item_body = 2131428552;

    public static int permissionner_item_icon = 2131428553;

    public static int permissionner_item_title = 2131428554;

    public static int phone = 2131428555;

    public static int pi_input_phone = 2131428556;

    public static int pi_password = 2131428557;

    public static int picv_mobile_phone_input = 2131428558;

    public static int picv_password = 2131428559;

    public static int pin = 2131428560;

    public static int plugin_corner_mark = 2131428561;

    public static int plugin_icon_container = 2131428562;

    public static int plugin_name = 2131428563;

    public static int pmpi_mobile_phone_input = 2131428564;

    public static int position = 2131428566;


    public static int positive_button = 2131428568;


    /**
     * postLayout (2131428569) follows positive_button (2131428568) because s sorts before t at the
     * fourth letter.
     */
    public static int postLayout = 2131428569;

    /**
     * The twelve pre_ fields take 2131428570 to 2131428581 without a hole, and prefix_txt
     * continues at 2131428582.
     */
    public static int pre_check = 2131428570;

    public static int pre_check_confirm_btn = 2131428571;

    public static int pre_confirm_btn = 2131428572;

    public static int pre_divider_text = 2131428573;

    public static int pre_email_input = 2131428574;

    public static int pre_email_input_tips = 2131428575;

    public static int pre_facebook_btn = 2131428576;

    public static int pre_google_btn = 2131428577;

    public static int pre_sub_title = 2131428578;

    public static int pre_switch_btn = 2131428579;

    public static int pre_title = 2131428580;

    public static int pre_underline = 2131428581;

    public static int prefix_txt = 2131428582;

    public static int press_to_talk = 2131428583;

    public static int preview_parent_view = 2131428584;

    public static int privacy_check_view = 2131428592;

    public static int privacy_lin = 2131428593;

    public static int privacy_policy = 2131428595;

    public static int privacy_policy_desc = 2131428596;

    public static int privacy_tv = 2131428597;

    public static int product_image = 2131428600;

    public static int product_name = 2131428603;

    public static int production = 2131428605;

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

    public static int progress_pay_logo_loading = 2131428620;

    public static int progress_text = 2131428621;

    public static int promotion_detail_text = 2131428622;

    public static int promotion_festival = 2131428623;

    /**
     * The four pull names without underscores take 2131428624 to 2131428627, while the
     * pull_to_refresh_ fields start at 2131428630, because uppercase letters sort before the
     * underscore.
     */
    public static int pullDownFromTop = 2131428624;

    public static int pullFromEnd = 2131428625;

    public static int pullFromStart = 2131428626;

    public static int pullUpFromBottom = 2131428627;

    public static int pull_to_refresh_frame_image = 2131428630;

    public static int pull_to_refresh_image = 2131428631;

    public static int pull_to_refresh_progress = 2131428632;

    public static int pull_to_refresh_sub_text = 2131428633;

    public static int pull_to_refresh_text = 2131428634;


    public static int quick_reply_plugin = 2131428641;

    public static int radio = 2131428642;


    public static int rb_background = 2131428644;


    public static int rb_icon = 2131428646;

    public static int react_lx_id = 2131428647;

    public static int react_test_id = 2131428648;

    /**
     * The eight recce_ fields are consecutive, 2131428658 to 2131428665.
     */
    public static int recce_accessibility_actions = 2131428658;

    public static int recce_accessibility_hint = 2131428659;

    public static int recce_accessibility_label = 2131428660;

    public static int recce_accessibility_role = 2131428661;

    public static int recce_accessibility_state = 2131428662;

    public static int recce_accessibility_state_expanded = 2131428663;

    public static int recce_accessibility_value = 2131428664;

    public static int recce_labelled_by = 2131428665;

    public static int rectangle = 2131428669;

    public static int rectangles = 2131428670;

    public static int recycle_view = 2131428671;

    public static int redEye = 2131428674;


    public static int refresh_img = 2131428675;

    public static int refreshing_image = 2131428676;

    public static int refuse_tv = 2131428677;

    public static int register_title_tv = 2131428678;

    public static int relative = 2131428679;

    /**
     * The six remain_time_ fields hold 2131428680 to 2131428685, ordered hour, min, sec by text.
     * remaining_time_txt and remaining_time_value follow at 2131428686 and 2131428687.
     */
    public static int remain_time_hour1 = 2131428680;

    public static int remain_time_hour2 = 2131428681;

    public static int remain_time_min1 = 2131428682;

    public static int remain_time_min2 = 2131428683;

    public static int remain_time_sec1 = 2131428684;

    public static int remain_time_sec2 = 2131428685;

    public static int remaining_time_txt = 2131428686;

    public static int remaining_time_value = 2131428687;

    public static int restart = 2131428689;


    public static int retry = 2131428695;

    public static int reverse = 2131428696;

    public static int reverseSawtooth = 2131428697;

    public static int rf_biz_module = 2131428702;

    public static int rf_root_view = 2131428703;


    public static int right = 2131428704;

    public static int rightButton = 2131428705;

    public static int rightButtonContainer = 2131428706;

    public static int right_action_view = 2131428708;

    public static int right_icon = 2131428710;

    public static int right_side = 2131428711;

    public static int rl_main_root = 2131428721;

    public static int rl_preview = 2131428722;

    public static int rl_video_record = 2131428727;

    public static int rollingCircleDotView = 2131428730;

    public static int roo_stepper_layout = 2131428731;


    public static int root = 2131428732;

    public static int rootFrame = 2131428733;

    public static int root_container = 2131428734;

    public static int root_view = 2131428735;

    public static int root_view_xm_sdk_title_bar_left = 2131428736;

    public static int root_view_xm_sdk_title_bar_right = 2131428737;

    public static int rotate = 2131428738;

    public static int rounded = 2131428739;

    public static int row = 2131428740;

    public static int rowReverse = 2131428741;

    public static int rtl = 2131428743;


    /**
     * rvList sorts before rv_photos because L has a lower code than the underscore. rtl at
     * 2131428743 and rvList at 2131428744 are adjacent.
     */
    public static int rvList = 2131428744;

    public static int rv_photos = 2131428746;

    public static int rv_quick_reply = 2131428747;

    /**
     * The twelve safe_mode_ fields take 2131428750 to 2131428761 in a row.
     */
    public static int safe_mode_btn_exit = 2131428750;

    public static int safe_mode_btn_restart = 2131428751;

    public static int safe_mode_circle1 = 2131428752;

    public static int safe_mode_circle2 = 2131428753;

    public static int safe_mode_circle3 = 2131428754;

    public static int safe_mode_circle_container = 2131428755;

    public static int safe_mode_icon = 2131428756;

    public static int safe_mode_note = 2131428757;

    public static int safe_mode_solution1 = 2131428758;

    public static int safe_mode_solution2 = 2131428759;

    public static int safe_mode_text = 2131428760;

    public static int safe_mode_text_phone = 2131428761;

    public static int sales_promotion_container = 2131428763;

    public static int sandbox = 2131428764;

    public static int satellite = 2131428765;

    public static int save_non_transition_alpha = 2131428766;

    public static int sawtooth = 2131428768;

    public static int scale = 2131428769;

    public static int scan_button = 2131428770;

    public static int scan_line = 2131428771;

    public static int scan_tip = 2131428773;

    public static int scan_toast = 2131428774;

    public static int scan_view = 2131428775;

    public static int screen = 2131428776;

    public static int scroll = 2131428777;

    /**
     * scrollIndicatorDown (2131428782) is five above scroll (2131428777), leaving four numbers
     * unused.
     */
    public static int scrollIndicatorDown = 2131428782;

    public static int scrollIndicatorUp = 2131428783;

    public static int scrollView = 2131428784;

    public static int scroll_down = 2131428785;

    public static int scroll_left = 2131428786;

    public static int scroll_right = 2131428787;

    public static int scroll_up = 2131428788;

    public static int scroll_view = 2131428790;

    public static int scrollable = 2131428791;

    public static int scrollview = 2131428793;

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

    public static int second_input = 2131428812;

    public static int second_input_check_view = 2131428813;

    public static int seekbar = 2131428816;

    public static int select_dialog_listview = 2131428817;

    public static int select_iv = 2131428818;

    public static int select_layout = 2131428819;

    public static int selected = 2131428820;


    public static int selectionDetails = 2131428822;

    public static int send_again_code_tv = 2131428828;

    public static int send_btn = 2131428829;

    public static int send_email_tv = 2131428830;

    public static int send_plugin = 2131428831;

    /**
     * sharedValueSet and sharedValueUnset are adjacent, 2131428836 and 2131428837.
     */
    public static int sharedValueSet = 2131428836;

    public static int sharedValueUnset = 2131428837;

    public static int shortcut = 2131428839;

    public static int showCustom = 2131428840;

    public static int showHome = 2131428841;

    public static int showOrHide = 2131428842;

    public static int showTitle = 2131428843;

    public static int show_tips = 2131428844;

    public static int sign_up_with_email_tv = 2131428847;

    public static int sin = 2131428849;

    /**
     * skipped (2131428860) is 11 above sin (2131428849).
     */
    public static int skipped = 2131428860;

    public static int slide = 2131428861;

    public static int small = 2131428862;

    public static int smiley_icon = 2131428863;

    public static int smiley_name = 2131428864;

    public static int snackbar_action = 2131428865;

    public static int snackbar_text = 2131428866;

    public static int snap = 2131428867;

    public static int snapMargins = 2131428868;

    public static int snapshot_cache_view = 2131428869;

    /**
     * snapshot_item_view is 2131428871, skipping 2131428870 after snapshot_cache_view.
     */
    public static int snapshot_item_view = 2131428871;

    public static int snippet = 2131428872;

    public static int south = 2131428873;

    public static int spaceAround = 2131428874;

    public static int spaceBetween = 2131428875;

    public static int space_between_button = 2131428876;

    public static int spacer = 2131428878;

    public static int special_effects_controller_view_tag = 2131428879;

    public static int spline = 2131428885;

    public static int split_action_bar = 2131428886;

    public static int spread = 2131428890;

    public static int spread_inside = 2131428891;

    public static int spring = 2131428892;

    public static int square = 2131428894;

    public static int src_atop = 2131428895;

    public static int src_in = 2131428896;

    public static int src_over = 2131428897;

    public static int standard = 2131428898;

    /**
     * start, startHorizontal and startOrCancelBtn take 2131428900 to 2131428902, then
     * startVertical skips to 2131428904.
     */
    public static int start = 2131428900;

    public static int startHorizontal = 2131428901;

    public static int startOrCancelBtn = 2131428902;

    public static int startVertical = 2131428904;

    public static int state_tips = 2131428905;

    public static int staticLayout = 2131428906;

    public static int staticPostLayout = 2131428907;


    public static int status_bar_latest_event_content = 2131428908;

    public static int stepsDesc = 2131428910;

    public static int stop = 2131428913;

    public static int stretch = 2131428914;

    public static int strict_sandbox = 2131428915;


    /**
     * The five strong_wind_ fields are consecutive, 2131428916 to 2131428920.
     */
    public static int strong_wind_cloud_first = 2131428916;

    public static int strong_wind_cloud_second = 2131428917;

    public static int strong_wind_leaf_first = 2131428918;

    public static int strong_wind_leaf_second = 2131428919;

    public static int strong_wind_leaf_third = 2131428920;

    public static int stub_toolbar = 2131428926;

    public static int sub_message = 2131428929;

    public static int submenuarrow = 2131428930;

    public static int submit_area = 2131428931;


    /**
     * switch_dark_mode (2131428955) is 24 above submit_area (2131428931).
     */
    public static int switch_dark_mode = 2131428955;

    public static int switch_marker = 2131428956;


    public static int tabMode = 2131428957;

    public static int tab_content = 2131428958;

    public static int tab_layout = 2131428960;


    public static int tag_accessibility_actions = 2131428967;

    public static int tag_accessibility_clickable_spans = 2131428968;

    public static int tag_accessibility_heading = 2131428969;

    public static int tag_accessibility_pane_title = 2131428970;

    /**
     * The tag_ run breaks after tag_container (2131428971): tag_on_apply_window_listener jumps to
     * 2131428977, so values within one prefix need not be contiguous.
     */
    public static int tag_container = 2131428971;

    public static int tag_on_apply_window_listener = 2131428977;

    public static int tag_on_receive_content_listener = 2131428978;

    public static int tag_on_receive_content_mime_types = 2131428979;

    public static int tag_screen_reader_focusable = 2131428980;

    public static int tag_state_description = 2131428981;

    public static int tag_transition_group = 2131428982;

    public static int tag_unhandled_key_event_manager = 2131428983;

    public static int tag_unhandled_key_listeners = 2131428984;

    public static int tag_window_insets_animation_callback = 2131428985;


    public static int tencent = 2131428990;

    public static int terrain = 2131428991;

    public static int test = 2131428992;

    public static int test_i18n_cancel_btn = 2131428995;

    public static int test_i18n_start_btn = 2131428996;

    public static int text = 2131428999;

    /**
     * The count crosses from 2131428999 to 2131429000 between text and text2 with no hole.
     */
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

    /**
     * The fields from titans_badge_content to titans_webview_container take 2131429024 to
     * 2131429040 without a hole, and title continues at 2131429041.
     */
    public static int titans_badge_content = 2131429024;

    public static int titans_debug_bar = 2131429025;

    public static int titans_dynamic_style_tag = 2131429026;

    public static int titans_error_layout = 2131429027;

    public static int titans_loading_alert = 2131429028;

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

    /**
     * titleDividerNoCustom (2131429042) sorts before title_bar (2131429043) because D has a lower
     * code than the underscore.
     */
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

    public static int toolbar_view = 2131429063;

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

    public static int tv_address_guide_content = 2131429086;

    public static int tv_address_guide_title = 2131429087;

    public static int tv_address_text = 2131429088;

    public static int tv_album = 2131429089;

    public static int tv_bind_mobile_phone_subtitle = 2131429092;

    public static int tv_bind_mobile_phone_title = 2131429093;

    public static int tv_camera = 2131429100;

    public static int tv_cancel = 2131429101;

    public static int tv_chat_txt_msg = 2131429103;

    public static int tv_check_text = 2131429104;

    public static int tv_content = 2131429108;

    public static int tv_country_code = 2131429115;

    public static int tv_current_mode = 2131429116;

    public static int tv_dark_mode_label = 2131429118;

    public static int tv_delivery_method = 2131429120;

    public static int tv_dialog_message = 2131429122;

    public static int tv_dialog_split_line = 2131429123;

    public static int tv_dialog_title = 2131429124;

    public static int tv_forgot_password = 2131429132;

    public static int tv_left = 2131429141;

    public static int tv_location = 2131429142;

    public static int tv_login_email = 2131429143;

    public static int tv_login_with_email = 2131429144;

    public static int tv_merchant_name = 2131429145;

    public static int tv_message = 2131429146;

    public static int tv_msg_gps_subtitle = 2131429149;

    public static int tv_msg_gps_title = 2131429150;

    public static int tv_name = 2131429151;

    public static int tv_neutral_palette_label = 2131429154;

    public static int tv_note_desc = 2131429155;

    public static int tv_origin_image = 2131429157;

    public static int tv_origin_translate_switch = 2131429158;

    public static int tv_override_status = 2131429160;

    public static int tv_quick_reply = 2131429169;

    public static int tv_right = 2131429171;

    public static int tv_search_text = 2131429172;


    public static int tv_skip = 2131429175;


    public static int tv_sms = 2131429176;

    public static int tv_sub_title = 2131429183;

    public static int tv_system_message_title = 2131429184;

    public static int tv_tab1_text = 2131429185;

    public static int tv_tab2_text = 2131429186;

    public static int tv_tab_title = 2131429187;

    public static int tv_titans_title_content = 2131429189;

    public static int tv_title = 2131429190;

    public static int tv_title_bar = 2131429192;

    public static int tv_translate_by = 2131429193;

    public static int tv_translate_tip = 2131429194;

    public static int tv_user_address = 2131429196;

    public static int tv_whatsapp = 2131429200;

    public static int tv_yellow_palette_label = 2131429201;

    /**
     * Each txt_ name and its _title partner are adjacent, because a name sorts right before itself
     * plus a suffix. For example, txt_group is 2131429205 and txt_group_title 2131429206, and so
     * on up to txt_version_title at 2131429220.
     */
    public static int txt_foodCount_number = 2131429203;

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

    public static int ugc_segment_video_cursor = 2131429221;

    public static int ugc_select_frame_overlay = 2131429222;

    public static int ugc_select_frame_thumb_list = 2131429223;

    /**
     * unchecked, uniform, unknown, unlabeled, unspecific and up take 2131429224 to 2131429229 in a
     * row.
     */
    public static int unchecked = 2131429224;

    public static int uniform = 2131429225;

    public static int unknown = 2131429226;

    public static int unlabeled = 2131429227;

    public static int unspecific = 2131429228;

    public static int up = 2131429229;

    public static int update_content = 2131429230;

    public static int update_content_transition = 2131429231;

    public static int update_logo = 2131429232;

    public static int update_tips = 2131429233;

    public static int update_title = 2131429234;

    public static int update_version_name = 2131429235;

    /**
     * useLogo (2131429240) is five above update_version_name (2131429235).
     */
    public static int useLogo = 2131429240;

    public static int use_desc_tv = 2131429241;

    public static int userNumber = 2131429242;

    public static int username = 2131429243;

    public static int username_lin = 2131429244;

    public static int v_selected = 2131429246;

    public static int v_tab1_underline = 2131429247;

    public static int v_tab2_underline = 2131429248;

    public static int verification_check_view = 2131429249;

    public static int verification_code_tv = 2131429250;

    public static int verification_input_view = 2131429251;

    public static int vertical_only = 2131429253;

    public static int video_segment_left = 2131429254;

    public static int video_segment_right = 2131429255;

    public static int video_select_bottom_line = 2131429256;

    public static int video_select_left_margin = 2131429257;

    public static int video_select_right_margin = 2131429258;

    public static int video_select_segment_overlay = 2131429259;

    public static int video_select_top_line = 2131429260;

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

    public static int view_transition = 2131429275;

    public static int view_tree_lifecycle_owner = 2131429277;

    public static int view_tree_saved_state_registry_owner = 2131429279;

    public static int view_tree_view_model_store_owner = 2131429280;

    public static int visible = 2131429282;

    public static int visible_removing_fragment_view_tag = 2131429283;

    public static int voice_plugin = 2131429284;

    public static int vp_hint = 2131429285;

    public static int vp_indicate = 2131429286;

    public static int vp_photos = 2131429287;

    public static int weather_layout = 2131429289;

    public static int weather_view = 2131429290;

    public static int web_title_bar = 2131429291;

    public static int web_view = 2131429292;

    public static int webview = 2131429293;

    public static int west = 2131429294;

    public static int wide = 2131429295;

    public static int withText = 2131429296;

    public static int wm_action_bar = 2131429298;

    public static int wm_mach_pro_loadmore_anim = 2131429299;

    public static int wm_mach_pro_loadmore_bottom_space = 2131429300;

    public static int wm_mach_pro_loadmore_txt = 2131429301;

    public static int wrap = 2131429302;

    public static int wrap_content = 2131429303;

    public static int wrap_content_constrained = 2131429304;

    /**
     * x_left and x_right hold 2131429306 and 2131429307. The next value, 2131429308, starts the
     * long unbroken run that follows.
     */
    public static int x_left = 2131429306;

    public static int x_right = 2131429307;


    /**
     * From xm_sdk_banner at 2131429308, each following field adds one up to yoda_mark_view at
     * 2131429405. The first unused number after that is 2131429406, between yoda_mark_view and
     * yoda_statusBar_toolbar.
     */
    public static int xm_sdk_banner = 2131429308;

    public static int xm_sdk_btn_at = 2131429309;

    public static int xm_sdk_btn_del = 2131429310;

    public static int xm_sdk_btn_del_mask = 2131429311;

    public static int xm_sdk_btn_forward_container = 2131429312;

    public static int xm_sdk_btn_unread_bottom = 2131429313;

    public static int xm_sdk_chat_gif_view = 2131429314;

    public static int xm_sdk_chat_img_adaptive_view = 2131429315;

    public static int xm_sdk_chat_img_view = 2131429316;

    public static int xm_sdk_chat_message_fail_tip_text = 2131429317;

    public static int xm_sdk_chat_msg_bottom_side_container = 2131429318;


    public static int xm_sdk_chat_msg_inner_side_container = 2131429319;

    public static int xm_sdk_chat_msg_status = 2131429320;

    public static int xm_sdk_chat_msg_time = 2131429321;

    public static int xm_sdk_chat_msg_top_side_container = 2131429322;

    public static int xm_sdk_emotion_panel_top_divider = 2131429323;

    public static int xm_sdk_gif_icon = 2131429324;

    public static int xm_sdk_image_name = 2131429325;

    public static int xm_sdk_image_status = 2131429326;

    public static int xm_sdk_image_view = 2131429327;

    public static int xm_sdk_img_chat_msg_portrait = 2131429328;

    public static int xm_sdk_img_chat_msg_portrait_container = 2131429329;

    public static int xm_sdk_img_chat_msg_send_failed = 2131429330;

    public static int xm_sdk_img_chat_msg_voice = 2131429331;

    public static int xm_sdk_img_chat_single_link_container = 2131429332;

    public static int xm_sdk_img_chat_single_link_detail = 2131429333;

    public static int xm_sdk_img_chat_single_link_pic = 2131429334;

    public static int xm_sdk_indicator = 2131429335;

    public static int xm_sdk_item_list = 2131429336;

    public static int xm_sdk_iv_chat_emotion = 2131429337;

    public static int xm_sdk_iv_chat_file_pic = 2131429338;

    public static int xm_sdk_iv_chat_voice_unread = 2131429339;

    public static int xm_sdk_msg_check_box = 2131429340;

    public static int xm_sdk_msg_layout_tag = 2131429341;

    public static int xm_sdk_msg_list = 2131429342;

    public static int xm_sdk_msg_list_footer_panel = 2131429343;

    public static int xm_sdk_msg_list_top_divider = 2131429344;

    public static int xm_sdk_msg_list_wrapper = 2131429345;

    public static int xm_sdk_msg_nick_name = 2131429346;

    public static int xm_sdk_msg_progress = 2131429347;

    public static int xm_sdk_msg_side_view = 2131429348;

    public static int xm_sdk_msg_wrapper = 2131429349;

    public static int xm_sdk_msg_wrapper_stub = 2131429350;

    public static int xm_sdk_other_msg_kind = 2131429351;

    public static int xm_sdk_page_view = 2131429352;

    public static int xm_sdk_placeholder = 2131429353;

    public static int xm_sdk_progress_chat_msg_sending = 2131429354;

    public static int xm_sdk_recording_cancel_btn = 2131429355;

    public static int xm_sdk_recording_cancel_btn_circle = 2131429356;

    public static int xm_sdk_recording_cancel_btn_x = 2131429357;

    public static int xm_sdk_recording_cancel_tip = 2131429358;

    public static int xm_sdk_recording_press_btn = 2131429359;

    public static int xm_sdk_recording_press_btn_icon = 2131429360;

    public static int xm_sdk_recording_send_tip = 2131429361;

    public static int xm_sdk_recording_wave_text = 2131429362;

    public static int xm_sdk_rl_chatmsg_content = 2131429363;

    public static int xm_sdk_rl_chatmsg_content_stub = 2131429364;

    public static int xm_sdk_send_panel = 2131429365;

    public static int xm_sdk_send_panel_bottom_divider = 2131429366;

    public static int xm_sdk_send_panel_input_forbidden = 2131429367;

    public static int xm_sdk_send_panel_input_normal = 2131429368;

    public static int xm_sdk_send_panel_plugin_icon = 2131429369;

    public static int xm_sdk_send_panel_top_divider = 2131429370;

    public static int xm_sdk_session = 2131429371;

    public static int xm_sdk_session_ll = 2131429372;

    public static int xm_sdk_status_bar_util_translucent_view = 2131429373;

    public static int xm_sdk_status_text = 2131429374;

    public static int xm_sdk_tab_img = 2131429375;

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

    public static int xm_sdk_view_pager = 2131429391;

    public static int xm_sdk_view_tab = 2131429392;

    public static int xm_sdk_visibility_tag = 2131429393;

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

    /**
     * yoda_statusBar_toolbar is 2131429407, one of the holes near the end of the class.
     */
    public static int yoda_statusBar_toolbar = 2131429407;

    public static int yoda_toolbar_title = 2131429408;

    public static int yoda_voice_choose_other_type = 2131429409;

    /**
     * Holds the largest value in the class, 2131429410, which is 2082 above ALONG_EDGE at
     * 2131427328. Every value therefore lies within 2131427328 to 2131429410 and stays below
     * Integer.MAX_VALUE (2147483647) by 16054237, so none is negative as an int.
     */
    public static int yoda_webview_container = 2131429410;

}
