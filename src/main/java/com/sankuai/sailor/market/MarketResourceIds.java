/*
 * Maps view and tag names to fixed int identifiers. Each one is a public static int field marked
 * @IdRes, and the class has no methods or other logic. A reader takes a field and passes its int
 * to any framework call that accepts an ID, such as View.findViewById, View.setId or
 * View.setTag(int, Object). Two uses refer to the same thing only when the ints are equal. The
 * fields are static and not final, so all code that loads the class shares one copy, and each use
 * reads the current field value instead of a value folded in as a constant. Names are declared in
 * character-code order, and the values rise with them.
 */
package com.sankuai.sailor.market;

import androidx.annotation.IdRes;

/**
 * Because the class is final, it cannot be extended, so no subclass can shadow one of these names
 * with another value. It declares no constructor, so the language gives it a public no-argument
 * one, but an instance would hold nothing because every member is static. The class has 1,559
 * fields, running from 2131427328 to 2131429431. That span covers 2,104 integers, of which 545
 * belong to no name here. Since the fields are not final they are not constant expressions, so
 * none of them can serve as a switch case label; comparing them takes if/else or a map lookup.
 */
public final class MarketResourceIds {

    @IdRes
    public static int ALONG_EDGE = 2131427328;
    @IdRes
    public static int ALT = 2131427329;
    @IdRes
    public static int BOTTOM_END = 2131427330;
    @IdRes
    public static int BOTTOM_START = 2131427331;
    @IdRes
    public static int CROSS_EDGE = 2131427332;
    @IdRes
    public static int CTRL = 2131427333;
    /**
     * FILL (2131427334) and the later field fill (2131427871) are two separate fields with
     * different values, because Java names are case-sensitive. A view tagged or identified by one
     * will not match a lookup by the other.
     */
    @IdRes
    public static int FILL = 2131427334;
    @IdRes
    public static int FUNCTION = 2131427335;
    @IdRes
    public static int META = 2131427336;
    @IdRes
    public static int NO_DEBUG = 2131427337;
    @IdRes
    public static int SHIFT = 2131427338;
    @IdRes
    public static int SHOW_ALL = 2131427339;
    @IdRes
    public static int SHOW_PATH = 2131427340;
    @IdRes
    public static int SHOW_PROGRESS = 2131427341;
    @IdRes
    public static int STROKE = 2131427342;
    @IdRes
    public static int SYM = 2131427343;
    @IdRes
    public static int TOP_END = 2131427344;
    @IdRes
    public static int TOP_START = 2131427345;
    /**
     * The small-letter names start here at 2131427346, exactly one above TOP_START. The capital
     * and small-letter groups therefore form one unbroken run at this boundary.
     */
    @IdRes
    public static int absolute = 2131427346;
    @IdRes
    public static int accelerate = 2131427347;
    @IdRes
    public static int acceptPictureButton = 2131427348;
    @IdRes
    public static int accessibility_action_clickable_span = 2131427349;
    @IdRes
    public static int accessibility_actions = 2131427350;
    /**
     * The 32 fields _0 through _31 fill the unbroken run 2131427351 to 2131427382, but in
     * character order rather than numeric order. So _0 plus n gives the field for suffix n only
     * when n is 0 or 1. For example, _2 is _0 plus 12 (2131427363) and _31 is _0 plus 25
     * (2131427376).
     */
    @IdRes
    public static int accessibility_custom_action_0 = 2131427351;
    @IdRes
    public static int accessibility_custom_action_1 = 2131427352;
    /**
     * _10 (2131427353) comes directly after _1 (2131427352). Names are compared one character at a
     * time, and "_1" is a prefix of "_10", so the shorter name sorts first. All of _10 through _19
     * then follow before _2.
     */
    @IdRes
    public static int accessibility_custom_action_10 = 2131427353;
    @IdRes
    public static int accessibility_custom_action_11 = 2131427354;
    @IdRes
    public static int accessibility_custom_action_12 = 2131427355;
    @IdRes
    public static int accessibility_custom_action_13 = 2131427356;
    @IdRes
    public static int accessibility_custom_action_14 = 2131427357;
    @IdRes
    public static int accessibility_custom_action_15 = 2131427358;
    @IdRes
    public static int accessibility_custom_action_16 = 2131427359;
    @IdRes
    public static int accessibility_custom_action_17 = 2131427360;
    @IdRes
    public static int accessibility_custom_action_18 = 2131427361;
    @IdRes
    public static int accessibility_custom_action_19 = 2131427362;
    /**
     * _2 (2131427363) follows _19 (2131427362). The first differing character, '2' against '1',
     * decides the order before suffix length matters.
     */
    @IdRes
    public static int accessibility_custom_action_2 = 2131427363;
    @IdRes
    public static int accessibility_custom_action_20 = 2131427364;
    @IdRes
    public static int accessibility_custom_action_21 = 2131427365;
    @IdRes
    public static int accessibility_custom_action_22 = 2131427366;
    @IdRes
    public static int accessibility_custom_action_23 = 2131427367;
    @IdRes
    public static int accessibility_custom_action_24 = 2131427368;
    @IdRes
    public static int accessibility_custom_action_25 = 2131427369;
    @IdRes
    public static int accessibility_custom_action_26 = 2131427370;
    @IdRes
    public static int accessibility_custom_action_27 = 2131427371;
    @IdRes
    public static int accessibility_custom_action_28 = 2131427372;
    @IdRes
    public static int accessibility_custom_action_29 = 2131427373;
    /**
     * _3 holds 2131427374. It comes after _29 and before _30 and _31, which take 2131427375 and
     * 2131427376. Then _4 through _9 take 2131427377 to 2131427382.
     */
    @IdRes
    public static int accessibility_custom_action_3 = 2131427374;
    @IdRes
    public static int accessibility_custom_action_30 = 2131427375;
    @IdRes
    public static int accessibility_custom_action_31 = 2131427376;
    @IdRes
    public static int accessibility_custom_action_4 = 2131427377;
    @IdRes
    public static int accessibility_custom_action_5 = 2131427378;
    @IdRes
    public static int accessibility_custom_action_6 = 2131427379;
    @IdRes
    public static int accessibility_custom_action_7 = 2131427380;
    @IdRes
    public static int accessibility_custom_action_8 = 2131427381;
    @IdRes
    public static int accessibility_custom_action_9 = 2131427382;
    /**
     * accessibility_hint (2131427383), recce_accessibility_hint (2131428659) and the
     * tag_accessibility_ names further down differ only in prefix but have unrelated values. Code
     * reading one of them will not see data stored under another.
     */
    @IdRes
    public static int accessibility_hint = 2131427383;
    @IdRes
    public static int accessibility_label = 2131427384;
    @IdRes
    public static int accessibility_role = 2131427385;
    @IdRes
    public static int accessibility_state = 2131427386;
    @IdRes
    public static int accessibility_value = 2131427387;
    /**
     * action0 (2131427388) precedes actionDown (2131427389), which precedes action_bar
     * (2131427392). The digit 0 has a lower code than any capital letter, and capitals are below
     * the underscore. So, after a shared stem, names continuing with a digit sort first, then a
     * capital, then an underscore.
     */
    @IdRes
    public static int action0 = 2131427388;
    @IdRes
    public static int actionDown = 2131427389;
    @IdRes
    public static int actionDownUp = 2131427390;
    @IdRes
    public static int actionUp = 2131427391;
    @IdRes
    public static int action_bar = 2131427392;
    @IdRes
    public static int action_bar_activity_content = 2131427393;
    @IdRes
    public static int action_bar_container = 2131427394;
    @IdRes
    public static int action_bar_root = 2131427395;
    @IdRes
    public static int action_bar_spinner = 2131427396;
    @IdRes
    public static int action_bar_subtitle = 2131427397;
    @IdRes
    public static int action_bar_title = 2131427398;
    @IdRes
    public static int action_container = 2131427399;
    @IdRes
    public static int action_context_bar = 2131427400;
    @IdRes
    public static int action_divider = 2131427401;
    @IdRes
    public static int action_image = 2131427402;
    @IdRes
    public static int action_menu_divider = 2131427403;
    @IdRes
    public static int action_menu_presenter = 2131427404;
    @IdRes
    public static int action_mode_bar = 2131427405;
    /**
     * action_mode_bar_stub (2131427406) is exactly one above action_mode_bar (2131427405). The
     * same +1 step holds for design_menu_item_action_area_stub, xm_sdk_msg_wrapper_stub and
     * xm_sdk_rl_chatmsg_content_stub against their base names. That follows only from the base
     * name sorting directly before its _stub form, not from any rule that links the two values.
     */
    @IdRes
    public static int action_mode_bar_stub = 2131427406;
    @IdRes
    public static int action_mode_close_button = 2131427407;
    @IdRes
    public static int action_text = 2131427408;
    @IdRes
    public static int actions = 2131427409;
    @IdRes
    public static int activityIndicatorImageView = 2131427410;
    @IdRes
    public static int activity_chooser_view_content = 2131427411;
    /**
     * 2131427412 is skipped: activity_chooser_view_content holds 2131427411 and activity_root
     * holds 2131427413. Gaps like this appear throughout the list, so no field's value can be
     * found by counting declarations from another field.
     */
    @IdRes
    public static int activity_root = 2131427413;
    @IdRes
    public static int activity_toolbar = 2131427414;
    @IdRes
    public static int add = 2131427415;
    /**
     * The four values 2131427416 to 2131427419, between add (2131427415) and this field
     * (2131427420), belong to no name here. A lookup with one of those ints matches none of these
     * fields.
     */
    @IdRes
    public static int additionalReviewTagImageView = 2131427420;
    @IdRes
    public static int additionalReviewTagLayout = 2131427421;
    @IdRes
    public static int additionalReviewTagTextView = 2131427422;
    @IdRes
    public static int address = 2131427423;
    @IdRes
    public static int adjust = 2131427425;
    @IdRes
    public static int adjust_height = 2131427426;
    @IdRes
    public static int adjust_width = 2131427427;
    @IdRes
    public static int after_tv = 2131427428;
    @IdRes
    public static int agree_tv = 2131427429;
    /**
     * alertTitle (2131427432) and alert_title (2131427441) are different IDs. The capital T sorts
     * before the underscore, which puts eight other alert_ fields between them.
     */
    @IdRes
    public static int alertTitle = 2131427432;
    @IdRes
    public static int alert_btn1 = 2131427433;
    @IdRes
    public static int alert_btn2 = 2131427434;
    @IdRes
    public static int alert_button_container = 2131427435;
    @IdRes
    public static int alert_close_icon = 2131427436;
    @IdRes
    public static int alert_container = 2131427437;
    @IdRes
    public static int alert_content = 2131427438;
    @IdRes
    public static int alert_divider = 2131427439;
    @IdRes
    public static int alert_divider_h = 2131427440;
    @IdRes
    public static int alert_title = 2131427441;
    @IdRes
    public static int aligned = 2131427442;
    @IdRes
    public static int all = 2131427443;
    @IdRes
    public static int allStates = 2131427444;
    @IdRes
    public static int all_guard_layout = 2131427445;
    @IdRes
    public static int always = 2131427446;
    @IdRes
    public static int android_pay = 2131427448;
    @IdRes
    public static int android_pay_dark = 2131427449;
    @IdRes
    public static int android_pay_light = 2131427450;
    @IdRes
    public static int android_pay_light_with_border = 2131427451;
    @IdRes
    public static int anim_icon = 2131427453;
    @IdRes
    public static int animateToEnd = 2131427454;
    @IdRes
    public static int animateToStart = 2131427455;
    @IdRes
    public static int animatedArcView = 2131427456;
    @IdRes
    public static int animationBackgroundImageView = 2131427457;
    @IdRes
    public static int animationForegroundImageView = 2131427458;
    @IdRes
    public static int animationFrameLayout = 2131427459;
    @IdRes
    public static int antiClockwise = 2131427460;
    @IdRes
    public static int anticipate = 2131427461;
    @IdRes
    public static int arc = 2131427463;
    @IdRes
    public static int argHint = 2131427464;
    @IdRes
    public static int argLabel = 2131427465;
    @IdRes
    public static int asConfigured = 2131427466;
    @IdRes
    public static int async = 2131427467;
    @IdRes
    public static int auto = 2131427468;
    @IdRes
    public static int autoComplete = 2131427469;
    @IdRes
    public static int autoCompleteToEnd = 2131427470;
    @IdRes
    public static int autoCompleteToStart = 2131427471;
    @IdRes
    public static int automatic = 2131427472;
    @IdRes
    public static int back = 2131427476;
    @IdRes
    public static int backButton = 2131427477;
    @IdRes
    public static int backIconImageView = 2131427478;
    @IdRes
    public static int backgroundColor = 2131427480;
    @IdRes
    public static int backgroundCover = 2131427481;
    @IdRes
    public static int backgroundView = 2131427482;
    @IdRes
    public static int baidu = 2131427485;
    @IdRes
    public static int barrier = 2131427487;
    @IdRes
    public static int base_payment_append_view = 2131427488;
    @IdRes
    public static int baseline = 2131427489;
    @IdRes
    public static int basic = 2131427490;
    @IdRes
    public static int basic_clear = 2131427491;
    @IdRes
    public static int basic_title = 2131427492;
    @IdRes
    public static int before_tv = 2131427493;
    @IdRes
    public static int beginning = 2131427495;
    @IdRes
    public static int bestChoice = 2131427496;
    @IdRes
    public static int big = 2131427497;
    @IdRes
    public static int bind_mobile_phone = 2131427498;
    @IdRes
    public static int blocking = 2131427499;
    @IdRes
    public static int book_now = 2131427500;
    @IdRes
    public static int borderCover = 2131427501;
    @IdRes
    public static int both = 2131427502;
    /**
     * bottom holds 2131427503, a view ID. It is not Gravity.BOTTOM (80) and has no relation to any
     * layout gravity value.
     */
    @IdRes
    public static int bottom = 2131427503;
    /**
     * bottomLayout (2131427504) and bottom_layout (2131427507) are distinct IDs. The capital L
     * (code 76) sorts before the underscore (code 95), so the camel-case name comes first and the
     * two are three apart.
     */
    @IdRes
    public static int bottomLayout = 2131427504;
    @IdRes
    public static int bottom_layout = 2131427507;
    @IdRes
    public static int bottom_line = 2131427508;
    @IdRes
    public static int bottom_sheet = 2131427511;
    @IdRes
    public static int bottom_side = 2131427512;
    @IdRes
    public static int bounce = 2131427514;
    @IdRes
    public static int box_count = 2131427518;
    @IdRes
    public static int brandingLogoBottom = 2131427519;
    @IdRes
    public static int brandingLogoContainer = 2131427520;
    @IdRes
    public static int browser_actions_header_text = 2131427521;
    @IdRes
    public static int browser_actions_menu_item_icon = 2131427522;
    @IdRes
    public static int browser_actions_menu_item_text = 2131427523;
    @IdRes
    public static int browser_actions_menu_items = 2131427524;
    @IdRes
    public static int browser_actions_menu_view = 2131427525;
    @IdRes
    public static int bt_bind_mobile_phone_confirm = 2131427526;
    @IdRes
    public static int bt_email_login_confirm = 2131427527;
    /**
     * Several close-like names hold separate values: btnClose 2131427528, btn_close 2131427536,
     * close 2131427666, close_button 2131427667, img_close 2131428040, iv_close 2131428108 and
     * text_close 2131429007. Finding a view needs the exact one its layout or setId call used.
     */
    @IdRes
    public static int btnClose = 2131427528;
    @IdRes
    public static int btn_back = 2131427530;
    @IdRes
    public static int btn_background = 2131427531;
    @IdRes
    public static int btn_cancel = 2131427533;
    @IdRes
    public static int btn_clear = 2131427535;
    @IdRes
    public static int btn_close = 2131427536;
    @IdRes
    public static int btn_confirm = 2131427537;
    @IdRes
    public static int btn_dialog_negative = 2131427541;
    @IdRes
    public static int btn_dialog_positive = 2131427542;
    @IdRes
    public static int btn_negative = 2131427549;
    @IdRes
    public static int btn_ok = 2131427551;
    @IdRes
    public static int btn_positive = 2131427554;
    @IdRes
    public static int btn_refresh = 2131427556;
    @IdRes
    public static int btn_reset_system_mode = 2131427558;
    @IdRes
    public static int btn_right_image_button = 2131427559;
    @IdRes
    public static int btn_right_image_button2 = 2131427560;
    @IdRes
    public static int btn_right_text_button = 2131427561;
    @IdRes
    public static int btn_start_verify = 2131427563;
    @IdRes
    public static int btn_test1 = 2131427564;
    @IdRes
    public static int btn_test2 = 2131427565;
    @IdRes
    public static int btn_test3 = 2131427566;
    @IdRes
    public static int btn_translate = 2131427567;
    @IdRes
    public static int btn_video_record = 2131427568;
    @IdRes
    public static int bu_name_tv = 2131427570;
    @IdRes
    public static int business_pre_check = 2131427572;
    @IdRes
    public static int button = 2131427573;
    @IdRes
    public static int buttonPanel = 2131427574;
    @IdRes
    public static int button_container = 2131427575;
    @IdRes
    public static int button_ll = 2131427576;
    @IdRes
    public static int button_lr = 2131427577;
    @IdRes
    public static int button_rl = 2131427578;
    @IdRes
    public static int button_rr = 2131427579;
    @IdRes
    public static int buyButton = 2131427580;
    @IdRes
    public static int buy_now = 2131427581;
    @IdRes
    public static int buy_with = 2131427582;
    @IdRes
    public static int buy_with_google = 2131427583;
    @IdRes
    public static int callMeasure = 2131427585;
    @IdRes
    public static int cameraContainer = 2131427591;
    @IdRes
    public static int cameraLayout = 2131427592;
    @IdRes
    public static int cameraTransitionView = 2131427593;
    @IdRes
    public static int cameraView = 2131427594;
    /**
     * cancel, cancelButton, cancelButtonSpacer, cancel_action and cancel_button take the
     * consecutive values 2131427595 to 2131427599. btn_cancel (2131427533), ll_cancel (2131428252)
     * and tv_cancel (2131429101) sit elsewhere because their prefixes sort them apart.
     */
    @IdRes
    public static int cancel = 2131427595;
    @IdRes
    public static int cancelButton = 2131427596;
    @IdRes
    public static int cancelButtonSpacer = 2131427597;
    @IdRes
    public static int cancel_action = 2131427598;
    @IdRes
    public static int cancel_button = 2131427599;
    @IdRes
    public static int captureInstructionsText = 2131427600;
    @IdRes
    public static int carryVelocity = 2131427605;
    @IdRes
    public static int cb_background = 2131427610;
    @IdRes
    public static int cb_icon = 2131427616;
    /**
     * The center group runs 2131427622 to 2131427629 with no gap. center comes first, then
     * centerContentFrameLayout, centerContentView, centerCrop and centerInside because of their
     * capital letters, and then center_horizontal, center_layout and center_vertical. center
     * itself is not Gravity.CENTER (17).
     */
    @IdRes
    public static int center = 2131427622;
    @IdRes
    public static int centerContentFrameLayout = 2131427623;
    @IdRes
    public static int centerContentView = 2131427624;
    @IdRes
    public static int centerCrop = 2131427625;
    @IdRes
    public static int centerInside = 2131427626;
    @IdRes
    public static int center_horizontal = 2131427627;
    @IdRes
    public static int center_layout = 2131427628;
    @IdRes
    public static int center_vertical = 2131427629;
    @IdRes
    public static int chain = 2131427630;
    @IdRes
    public static int chain2 = 2131427631;
    @IdRes
    public static int chains = 2131427632;
    @IdRes
    public static int change_camera_view = 2131427633;
    @IdRes
    public static int check = 2131427634;
    /**
     * check_box_0, check_box_1 and check_box_2 are consecutive (2131427635 to 2131427637), and
     * checkbox (2131427638) and checked (2131427639) follow directly. The run ends there:
     * 2131427640 is unassigned before chip.
     */
    @IdRes
    public static int check_box_0 = 2131427635;
    @IdRes
    public static int check_box_1 = 2131427636;
    @IdRes
    public static int check_box_2 = 2131427637;
    @IdRes
    public static int checkbox = 2131427638;
    @IdRes
    public static int checked = 2131427639;
    /**
     * chip holds 2131427641, and chip1, chip2 and chip3 follow at 2131427642 to 2131427644. Here
     * the digit suffix and the value step line up, unlike the accessibility_custom_action_ run,
     * because no suffix has more than one digit.
     */
    @IdRes
    public static int chip = 2131427641;
    @IdRes
    public static int chip1 = 2131427642;
    @IdRes
    public static int chip2 = 2131427643;
    @IdRes
    public static int chip3 = 2131427644;
    @IdRes
    public static int chip_group = 2131427645;
    @IdRes
    public static int choose_sending_method_title = 2131427646;
    @IdRes
    public static int chronometer = 2131427647;
    @IdRes
    public static int circle1 = 2131427648;
    @IdRes
    public static int circle2 = 2131427649;
    @IdRes
    public static int circle_center = 2131427650;
    @IdRes
    public static int cl_consult_container = 2131427651;
    @IdRes
    public static int classic = 2131427659;
    @IdRes
    public static int clear_text = 2131427660;
    @IdRes
    public static int clear_title = 2131427661;
    @IdRes
    public static int click_handler = 2131427662;
    @IdRes
    public static int clip_horizontal = 2131427663;
    @IdRes
    public static int clip_vertical = 2131427664;
    @IdRes
    public static int clockwise = 2131427665;
    @IdRes
    public static int close = 2131427666;
    @IdRes
    public static int close_button = 2131427667;
    @IdRes
    public static int closest = 2131427668;
    @IdRes
    public static int collapseActionView = 2131427670;
    @IdRes
    public static int colon_between_hour_and_min = 2131427671;
    @IdRes
    public static int color_name = 2131427672;
    @IdRes
    public static int color_view = 2131427673;
    @IdRes
    public static int column = 2131427674;
    @IdRes
    public static int columnReverse = 2131427675;
    @IdRes
    public static int com_facebook_body_frame = 2131427676;
    @IdRes
    public static int com_facebook_button_xout = 2131427677;
    @IdRes
    public static int com_facebook_device_auth_instructions = 2131427678;
    @IdRes
    public static int com_facebook_fragment_container = 2131427679;
    @IdRes
    public static int com_facebook_login_fragment_progress_bar = 2131427680;
    @IdRes
    public static int com_facebook_smart_instructions_0 = 2131427681;
    @IdRes
    public static int com_facebook_smart_instructions_or = 2131427682;
    @IdRes
    public static int com_facebook_tooltip_bubble_view_bottom_pointer = 2131427683;
    @IdRes
    public static int com_facebook_tooltip_bubble_view_text_body = 2131427684;
    @IdRes
    public static int com_facebook_tooltip_bubble_view_top_pointer = 2131427685;
    @IdRes
    public static int comment = 2131427686;
    @IdRes
    public static int common = 2131427687;
    @IdRes
    public static int component_click_listener = 2131427689;
    @IdRes
    public static int component_focus_change_listener = 2131427690;
    @IdRes
    public static int component_long_click_listener = 2131427691;
    @IdRes
    public static int component_node_info = 2131427692;
    @IdRes
    public static int component_touch_listener = 2131427693;
    @IdRes
    public static int compress = 2131427696;
    /**
     * confirm (2131427697), confirmButton (2131427698) and confirm_button (2131427699) are three
     * different IDs. btn_confirm (2131427537) is a fourth.
     */
    @IdRes
    public static int confirm = 2131427697;
    @IdRes
    public static int confirmButton = 2131427698;
    @IdRes
    public static int confirm_button = 2131427699;
    @IdRes
    public static int confirmation_code = 2131427700;
    @IdRes
    public static int constraint = 2131427701;
    @IdRes
    public static int container = 2131427704;
    @IdRes
    public static int container_button = 2131427705;
    @IdRes
    public static int container_main_message = 2131427706;
    @IdRes
    public static int container_sub_message = 2131427707;
    /**
     * content holds 2131427709. contentLayout (2131427710) and contentPanel (2131427711) follow
     * directly, while content_container (2131427713) and content_layout (2131427715) come after
     * unassigned values 2131427712 and 2131427714.
     */
    @IdRes
    public static int content = 2131427709;
    @IdRes
    public static int contentLayout = 2131427710;
    @IdRes
    public static int contentPanel = 2131427711;
    @IdRes
    public static int content_container = 2131427713;
    @IdRes
    public static int content_layout = 2131427715;
    @IdRes
    public static int contiguous = 2131427717;
    @IdRes
    public static int continueButton = 2131427718;
    @IdRes
    public static int continuousVelocity = 2131427719;
    @IdRes
    public static int controlsFrame = 2131427720;
    @IdRes
    public static int coordinator = 2131427721;
    @IdRes
    public static int coordinator_layout = 2131427722;
    @IdRes
    public static int copyResult = 2131427723;
    @IdRes
    public static int cos = 2131427724;
    @IdRes
    public static int counterclockwise = 2131427727;
    @IdRes
    public static int coupon = 2131427728;
    @IdRes
    public static int croppedFrame = 2131427730;
    @IdRes
    public static int currentState = 2131427731;
    @IdRes
    public static int custom = 2131427732;
    @IdRes
    public static int customLocationBackButton = 2131427733;
    @IdRes
    public static int customNavigationBar = 2131427734;
    @IdRes
    public static int customPanel = 2131427735;
    @IdRes
    public static int cut = 2131427737;
    @IdRes
    public static int d_banner_layout = 2131427738;
    @IdRes
    public static int dark = 2131427739;
    @IdRes
    public static int date_picker_actions = 2131427740;
    @IdRes
    public static int decelerate = 2131427742;
    @IdRes
    public static int decelerateAndComplete = 2131427743;
    @IdRes
    public static int decor_content_parent = 2131427744;
    @IdRes
    public static int default_activity_button = 2131427745;
    @IdRes
    public static int deltaRelative = 2131427748;
    @IdRes
    public static int demo_hybrid_btn = 2131427749;
    @IdRes
    public static int design_bottom_sheet = 2131427751;
    @IdRes
    public static int design_menu_item_action_area = 2131427752;
    @IdRes
    public static int design_menu_item_action_area_stub = 2131427753;
    @IdRes
    public static int design_menu_item_text = 2131427754;
    @IdRes
    public static int design_navigation_view = 2131427755;
    @IdRes
    public static int devModeTagImageView = 2131427756;
    @IdRes
    public static int devModeTagLayout = 2131427757;
    @IdRes
    public static int devModeTagTextView = 2131427758;
    @IdRes
    public static int device = 2131427759;
    @IdRes
    public static int diagnosticBar = 2131427760;
    @IdRes
    public static int diagnosticDesc = 2131427761;
    @IdRes
    public static int diagnosticScoreDesc = 2131427762;
    @IdRes
    public static int dialog_button = 2131427763;
    @IdRes
    public static int dimensions = 2131427770;
    @IdRes
    public static int direct = 2131427775;
    @IdRes
    public static int disableHome = 2131427776;
    @IdRes
    public static int disabled = 2131427780;
    @IdRes
    public static int disjoint = 2131427782;
    @IdRes
    public static int display_always = 2131427783;
    @IdRes
    public static int divider = 2131427784;
    @IdRes
    public static int divider_line = 2131427785;
    @IdRes
    public static int donate_with = 2131427787;
    @IdRes
    public static int donate_with_google = 2131427788;
    @IdRes
    public static int done = 2131427789;
    @IdRes
    public static int dragAnticlockwise = 2131427791;
    @IdRes
    public static int dragClockwise = 2131427792;
    @IdRes
    public static int dragDown = 2131427793;
    @IdRes
    public static int dragEnd = 2131427794;
    @IdRes
    public static int dragLeft = 2131427795;
    @IdRes
    public static int dragRight = 2131427796;
    @IdRes
    public static int dragStart = 2131427797;
    @IdRes
    public static int dragUp = 2131427798;
    @IdRes
    public static int dropdown_editable = 2131427799;
    @IdRes
    public static int dropdown_menu = 2131427800;
    @IdRes
    public static int dropdown_noneditable = 2131427801;
    @IdRes
    public static int duration = 2131427802;
    @IdRes
    public static int dynamicContentLayout = 2131427803;
    @IdRes
    public static int dynamic_layout_loading_view = 2131427804;
    @IdRes
    public static int dynamic_layout_showing_view = 2131427805;
    @IdRes
    public static int dynamic_layout_tag_data = 2131427807;
    @IdRes
    public static int dynamic_layout_view_key = 2131427809;
    @IdRes
    public static int easeIn = 2131427810;
    @IdRes
    public static int easeInOut = 2131427811;
    @IdRes
    public static int easeOut = 2131427812;
    @IdRes
    public static int east = 2131427813;
    @IdRes
    public static int edit = 2131427814;
    @IdRes
    public static int edit_query = 2131427815;
    @IdRes
    public static int edit_text = 2131427816;
    @IdRes
    public static int edit_text_id = 2131427817;
    @IdRes
    public static int editor_plugin = 2131427818;
    @IdRes
    public static int edittext_dropdown_editable = 2131427819;
    @IdRes
    public static int edittext_dropdown_noneditable = 2131427820;
    @IdRes
    public static int elastic = 2131427821;
    /**
     * email_check_view (2131427823) comes before email_input (2131427824) because "check" sorts
     * before "input". So an "_check_view" name is not always one above its input field; compare
     * first_input and second_input further down.
     */
    @IdRes
    public static int email = 2131427822;
    @IdRes
    public static int email_check_view = 2131427823;
    @IdRes
    public static int email_input = 2131427824;
    @IdRes
    public static int email_login = 2131427825;
    @IdRes
    public static int email_login_verify = 2131427827;
    @IdRes
    public static int email_register_verify = 2131427828;
    @IdRes
    public static int emotion_plugin = 2131427829;
    @IdRes
    public static int empty = 2131427830;
    @IdRes
    public static int empty_text = 2131427831;
    @IdRes
    public static int enable_service_text = 2131427832;
    @IdRes
    public static int end = 2131427833;
    @IdRes
    public static int endToStart = 2131427834;
    @IdRes
    public static int end_padder = 2131427835;
    @IdRes
    public static int enterAlways = 2131427836;
    @IdRes
    public static int enterAlwaysCollapsed = 2131427837;
    @IdRes
    public static int error = 2131427838;
    @IdRes
    public static int error_img = 2131427839;
    @IdRes
    public static int error_message = 2131427840;
    @IdRes
    public static int error_view = 2131427841;
    @IdRes
    public static int et_input = 2131427842;
    @IdRes
    public static int et_input_hint = 2131427843;
    @IdRes
    public static int et_simulate_ga4_data = 2131427844;
    @IdRes
    public static int et_simulate_gms_data = 2131427845;
    @IdRes
    public static int et_trigger_fb_ddl_data = 2131427846;
    @IdRes
    public static int et_trigger_google_ddl_data = 2131427847;
    @IdRes
    public static int exitUntilCollapsed = 2131427848;
    @IdRes
    public static int expand_activities_button = 2131427849;
    @IdRes
    public static int expanded_menu = 2131427850;
    @IdRes
    public static int extra_panel_layout = 2131427851;
    @IdRes
    public static int extra_plugin = 2131427852;
    @IdRes
    public static int faceScanCameraContainer = 2131427853;
    @IdRes
    public static int faceScanCameraLayout = 2131427854;
    @IdRes
    public static int faceScanCameraTransitionView = 2131427855;
    @IdRes
    public static int faceScanSessionLayout = 2131427856;
    @IdRes
    public static int facebook_marker = 2131427857;
    @IdRes
    public static int fade = 2131427858;
    @IdRes
    public static int feedbackIconsHeader = 2131427859;
    @IdRes
    public static int feedbackIconsLayout = 2131427860;
    @IdRes
    public static int feedbackText = 2131427861;
    @IdRes
    public static int ffp_inspect_view = 2131427863;
    @IdRes
    public static int ffp_inspect_view_gravity = 2131427864;
    @IdRes
    public static int ffp_placeholder_view = 2131427867;
    /**
     * fill holds 2131427871. The values 2131427872 to 2131427874 are unassigned, and
     * fill_horizontal and fill_vertical follow at 2131427875 and 2131427876, with filled at
     * 2131427877.
     */
    @IdRes
    public static int fill = 2131427871;
    @IdRes
    public static int fill_horizontal = 2131427875;
    @IdRes
    public static int fill_vertical = 2131427876;
    @IdRes
    public static int filled = 2131427877;
    @IdRes
    public static int final_price = 2131427882;
    /**
     * first_input_check_view (2131427886) is exactly one above first_input (2131427885), because
     * the two names sort next to each other. By contrast, email_check_view sorted before
     * email_input.
     */
    @IdRes
    public static int first_input = 2131427885;
    @IdRes
    public static int first_input_check_view = 2131427886;
    @IdRes
    public static int fitCenter = 2131427887;
    @IdRes
    public static int fitEnd = 2131427888;
    @IdRes
    public static int fitStart = 2131427889;
    /**
     * fitXY holds 2131427891, after fitStart at 2131427889, with 2131427890 unassigned. These ints
     * are view IDs, not ImageView.ScaleType values, which are enum constants and not ints at all.
     */
    @IdRes
    public static int fitXY = 2131427891;
    @IdRes
    public static int fixed = 2131427892;
    @IdRes
    public static int fl_bundle_below_title = 2131427894;
    @IdRes
    public static int fl_bundle_top = 2131427897;
    @IdRes
    public static int fl_container = 2131427899;
    @IdRes
    public static int fl_dynamic_container = 2131427900;
    @IdRes
    public static int fl_inner = 2131427901;
    @IdRes
    public static int fl_pop_root_view = 2131427902;
    @IdRes
    public static int fl_strong_wind_root = 2131427903;
    @IdRes
    public static int flashButton = 2131427905;
    @IdRes
    public static int flexEnd = 2131427908;
    @IdRes
    public static int flexStart = 2131427909;
    @IdRes
    public static int flip = 2131427910;
    @IdRes
    public static int floating = 2131427912;
    @IdRes
    public static int focusAnimationView = 2131427913;
    @IdRes
    public static int focusMessageContainer = 2131427914;
    @IdRes
    public static int foldAll = 2131427915;
    @IdRes
    public static int foldHalf = 2131427916;
    @IdRes
    public static int follow_system = 2131427919;
    @IdRes
    public static int forever = 2131427921;
    @IdRes
    public static int fps_view = 2131427922;
    @IdRes
    public static int fragment_container = 2131427923;
    @IdRes
    public static int fragment_container_view_tag = 2131427924;
    @IdRes
    public static int fragment_content = 2131427925;
    @IdRes
    public static int frameShadowView = 2131427926;
    @IdRes
    public static int front = 2131427928;
    @IdRes
    public static int frontIconImageView = 2131427929;
    @IdRes
    public static int frost = 2131427930;
    @IdRes
    public static int fsp_ignore_id = 2131427931;
    @IdRes
    public static int ftMainLayout = 2131427932;
    @IdRes
    public static int fullSize = 2131427933;
    @IdRes
    public static int full_screen = 2131427934;
    @IdRes
    public static int fullscreen_header = 2131427935;
    @IdRes
    public static int gaode = 2131427936;
    @IdRes
    public static int genericHeaderView = 2131427937;
    @IdRes
    public static int ghost_view = 2131427938;
    @IdRes
    public static int ghost_view_holder = 2131427939;
    /**
     * gone is the view ID 2131427942. It is not View.GONE (8), so passing it to View.setVisibility
     * does not mean gone.
     */
    @IdRes
    public static int gone = 2131427942;
    @IdRes
    public static int google = 2131427943;
    @IdRes
    public static int googleMaterial2 = 2131427944;
    @IdRes
    public static int google_marker = 2131427945;
    @IdRes
    public static int google_wallet_classic = 2131427946;
    @IdRes
    public static int google_wallet_grayscale = 2131427947;
    @IdRes
    public static int google_wallet_monochrome = 2131427948;
    @IdRes
    public static int gradientDrawable = 2131427950;
    @IdRes
    public static int grayscale = 2131427953;
    @IdRes
    public static int grid_layout = 2131427954;
    @IdRes
    public static int grid_neutral_palette = 2131427955;
    @IdRes
    public static int grid_yellow_palette = 2131427956;
    @IdRes
    public static int gridview = 2131427957;
    @IdRes
    public static int group_divider = 2131427958;
    @IdRes
    public static int groups = 2131427964;
    @IdRes
    public static int guidanceTransitionView = 2131427965;
    @IdRes
    public static int guideline = 2131427966;
    @IdRes
    public static int headerAndSubheaderLayout = 2131427968;
    @IdRes
    public static int headerTextView = 2131427969;
    @IdRes
    public static int header_title = 2131427971;
    @IdRes
    public static int help_button = 2131427973;
    @IdRes
    public static int hide_ime_id = 2131427976;
    @IdRes
    public static int holo_dark = 2131427979;
    @IdRes
    public static int holo_light = 2131427980;
    @IdRes
    public static int home = 2131427981;
    @IdRes
    public static int homeAsUp = 2131427982;
    @IdRes
    public static int honorRequest = 2131427983;
    @IdRes
    public static int horizontal_only = 2131427985;
    @IdRes
    public static int hybrid = 2131427987;
    @IdRes
    public static int icon = 2131427988;
    @IdRes
    public static int iconBackgroundImageView = 2131427989;
    @IdRes
    public static int iconForegroundImageView = 2131427990;
    @IdRes
    public static int iconFrameLayout = 2131427991;
    @IdRes
    public static int iconImageContainer = 2131427992;
    @IdRes
    public static int iconImageView = 2131427993;
    @IdRes
    public static int iconLayout = 2131427994;
    @IdRes
    public static int icon_bottom_left = 2131427995;
    @IdRes
    public static int icon_bottom_right = 2131427996;
    @IdRes
    public static int icon_code_arrow = 2131427997;
    @IdRes
    public static int icon_group = 2131427998;
    @IdRes
    public static int icon_line_1 = 2131427999;
    @IdRes
    public static int icon_line_2 = 2131428000;
    @IdRes
    public static int icon_name_layout = 2131428001;
    @IdRes
    public static int icon_only = 2131428002;
    @IdRes
    public static int icon_state = 2131428003;
    @IdRes
    public static int icon_top_left = 2131428004;
    @IdRes
    public static int icon_top_right = 2131428005;
    @IdRes
    public static int icon_waiting = 2131428006;
    @IdRes
    public static int idCaptureFrameView = 2131428007;
    @IdRes
    public static int idTypeLayout = 2131428008;
    @IdRes
    public static int idTypeLayoutBackground = 2131428009;
    @IdRes
    public static int idTypeLayoutContent = 2131428010;
    @IdRes
    public static int id_spacing_extra = 2131428011;
    @IdRes
    public static int idealImageSlideshowView = 2131428012;
    @IdRes
    public static int idealOval = 2131428013;
    @IdRes
    public static int idealZoomImage = 2131428014;
    @IdRes
    public static int idealZoomImageBorder = 2131428015;
    @IdRes
    public static int idealZoomImageContainer = 2131428016;
    @IdRes
    public static int idealZoomLayout = 2131428017;
    @IdRes
    public static int idealZoomSubimageTextView = 2131428018;
    @IdRes
    public static int ifRoom = 2131428019;
    @IdRes
    public static int ignore = 2131428020;
    @IdRes
    public static int ignoreRequest = 2131428021;
    @IdRes
    public static int im_msg_bottom_status = 2131428022;
    @IdRes
    public static int image = 2131428023;
    @IdRes
    public static int image_back = 2131428024;
    @IdRes
    public static int image_container = 2131428026;
    @IdRes
    public static int image_title = 2131428035;
    @IdRes
    public static int img_back = 2131428036;
    @IdRes
    public static int img_close = 2131428040;
    @IdRes
    public static int img_face_verified = 2131428041;
    @IdRes
    public static int img_foodCount_add = 2131428043;
    @IdRes
    public static int img_foodCount_dec = 2131428044;
    @IdRes
    public static int img_loading = 2131428050;
    @IdRes
    public static int img_multi_item = 2131428052;
    @IdRes
    public static int img_zoom_in = 2131428057;
    @IdRes
    public static int img_zoom_out = 2131428058;
    @IdRes
    public static int immediateStop = 2131428059;
    @IdRes
    public static int included = 2131428060;
    @IdRes
    public static int indicator = 2131428061;
    @IdRes
    public static int indistinct_error_message = 2131428062;
    @IdRes
    public static int info = 2131428063;
    @IdRes
    public static int info_list = 2131428064;
    @IdRes
    public static int infowindow_description = 2131428065;
    @IdRes
    public static int infowindow_title = 2131428066;
    @IdRes
    public static int inherit = 2131428067;
    @IdRes
    public static int inline = 2131428068;
    @IdRes
    public static int inner_side = 2131428069;
    @IdRes
    public static int input_bar_container = 2131428070;
    @IdRes
    public static int input_bar_forbidden_tv = 2131428071;
    @IdRes
    public static int inside_right_warning = 2131428072;
    @IdRes
    public static int instructionMessage1TextView = 2131428074;
    @IdRes
    public static int instructionMessage2TextView = 2131428075;
    @IdRes
    public static int instructionsBackground = 2131428076;
    @IdRes
    public static int instructionsContainer = 2131428077;
    @IdRes
    public static int interfaceButtonLayout = 2131428078;
    /**
     * invisible is the view ID 2131428079, not View.INVISIBLE (4).
     */
    @IdRes
    public static int invisible = 2131428079;
    @IdRes
    public static int inward = 2131428080;
    @IdRes
    public static int italic = 2131428084;
    @IdRes
    public static int item_container = 2131428085;
    @IdRes
    public static int item_touch_helper_previous_elevation = 2131428092;
    @IdRes
    public static int iv_address_1 = 2131428094;
    @IdRes
    public static int iv_address_2 = 2131428095;
    @IdRes
    public static int iv_address_3 = 2131428096;
    @IdRes
    public static int iv_address_icon = 2131428097;
    @IdRes
    public static int iv_arrow = 2131428099;
    @IdRes
    public static int iv_avatar = 2131428102;
    @IdRes
    public static int iv_back = 2131428103;
    @IdRes
    public static int iv_change_camera = 2131428105;
    @IdRes
    public static int iv_check_icon = 2131428106;
    @IdRes
    public static int iv_clear = 2131428107;
    @IdRes
    public static int iv_close = 2131428108;
    @IdRes
    public static int iv_google = 2131428121;
    @IdRes
    public static int iv_loading = 2131428127;
    @IdRes
    public static int iv_location = 2131428128;
    @IdRes
    public static int iv_pager = 2131428130;
    @IdRes
    public static int iv_photo = 2131428131;
    @IdRes
    public static int iv_search_icon = 2131428132;
    @IdRes
    public static int iv_tag_icon = 2131428138;
    @IdRes
    public static int iv_take_picture = 2131428139;
    @IdRes
    public static int iv_text_visible = 2131428140;
    @IdRes
    public static int iv_titans_title_content = 2131428141;
    @IdRes
    public static int jumpToEnd = 2131428145;
    @IdRes
    public static int jumpToStart = 2131428146;
    /**
     * The field below holds 2131428182, while jumpToStart just above holds 2131428146. The 35
     * values between them belong to no name here, one of the widest skips in the list.
     */
    @IdRes
    public static int keeta_loading_view = 2131428182;
    @IdRes
    public static int keeta_progress_view = 2131428185;
    @IdRes
    public static int keeta_state_button = 2131428186;
    @IdRes
    public static int keeta_state_icon = 2131428187;
    @IdRes
    public static int keeta_state_subtitle = 2131428188;
    @IdRes
    public static int keeta_state_title = 2131428189;
    @IdRes
    public static int keeta_title = 2131428190;
    @IdRes
    public static int keyboard_top_view_ok_txt = 2131428191;
    /**
     * labeled holds 2131428213, while keyboard_top_view_ok_txt before it holds 2131428191. That
     * leaves 21 unassigned values in between.
     */
    @IdRes
    public static int labeled = 2131428213;
    @IdRes
    public static int large = 2131428214;
    @IdRes
    public static int largetext = 2131428215;
    @IdRes
    public static int lay_title_bar = 2131428217;
    @IdRes
    public static int layout = 2131428220;
    @IdRes
    public static int layout_bottom_labels = 2131428221;
    @IdRes
    public static int layout_existing_user = 2131428222;
    @IdRes
    public static int layout_marketing = 2131428223;
    @IdRes
    public static int layout_name_and_label = 2131428224;
    @IdRes
    public static int layout_new_user = 2131428225;
    /**
     * left is the view ID 2131428226. It is not Gravity.LEFT (3), and it is unrelated to
     * leftToRight (2131428229) or ltr (2131428288) apart from where the names sort.
     */
    @IdRes
    public static int left = 2131428226;
    @IdRes
    public static int leftButton = 2131428227;
    @IdRes
    public static int leftButtonContainer = 2131428228;
    @IdRes
    public static int leftToRight = 2131428229;
    @IdRes
    public static int left_action_view = 2131428230;
    @IdRes
    public static int left_back_title_bar = 2131428231;
    @IdRes
    public static int left_right = 2131428232;
    @IdRes
    public static int left_side = 2131428233;
    @IdRes
    public static int light = 2131428235;
    @IdRes
    public static int line = 2131428236;
    /**
     * line1 (2131428237) and line3 (2131428238) are adjacent even though no line2 field exists. So
     * a missing name in a visible numeric series does not leave a gap in the values.
     */
    @IdRes
    public static int line1 = 2131428237;
    @IdRes
    public static int line3 = 2131428238;
    @IdRes
    public static int linear = 2131428239;
    @IdRes
    public static int listMode = 2131428240;
    @IdRes
    public static int list_item = 2131428241;
    @IdRes
    public static int ll_banner = 2131428244;
    @IdRes
    public static int ll_bottom = 2131428246;
    @IdRes
    public static int ll_cancel = 2131428252;
    @IdRes
    public static int ll_country_code_selector = 2131428253;
    @IdRes
    public static int ll_email_suffix_container = 2131428257;
    @IdRes
    public static int ll_map_container = 2131428266;
    @IdRes
    public static int ll_msg_gps_container = 2131428267;
    @IdRes
    public static int ll_note = 2131428268;
    @IdRes
    public static int ll_quick_reply_container = 2131428270;
    @IdRes
    public static int ll_sms = 2131428272;
    @IdRes
    public static int ll_tab1 = 2131428274;
    @IdRes
    public static int ll_tab2 = 2131428275;
    @IdRes
    public static int ll_whatsapp = 2131428277;
    @IdRes
    public static int load_image_flag = 2131428278;
    @IdRes
    public static int loading_anim = 2131428279;
    @IdRes
    public static int loading_message = 2131428281;
    @IdRes
    public static int loading_progress = 2131428282;
    @IdRes
    public static int loading_text = 2131428284;
    @IdRes
    public static int logo_iv = 2131428285;
    @IdRes
    public static int logo_only = 2131428286;
    @IdRes
    public static int lottie_layer_name = 2131428287;
    /**
     * ltr (2131428288) and rtl (2131428743) are view IDs. They are not View.LAYOUT_DIRECTION_LTR
     * (0) or View.LAYOUT_DIRECTION_RTL (1).
     */
    @IdRes
    public static int ltr = 2131428288;
    @IdRes
    public static int lv_email_suffix = 2131428289;
    @IdRes
    public static int ly_back_view = 2131428290;
    @IdRes
    public static int mach_image_loader_trancaction_key = 2131428291;
    @IdRes
    public static int main = 2131428292;
    @IdRes
    public static int mainBackgroundView = 2131428293;
    @IdRes
    public static int mainBrandingImageView = 2131428294;
    @IdRes
    public static int mainContainer = 2131428295;
    @IdRes
    public static int mainContentScrollView = 2131428296;
    @IdRes
    public static int mainHeaderContainer = 2131428297;
    @IdRes
    public static int mainHeaderDividerLineView = 2131428298;
    @IdRes
    public static int mainHeaderTextView = 2131428299;
    /**
     * mainLayout (2131428300) and main_layout (2131428302) are separate IDs, with
     * mainTransitionView (2131428301) sorting between them because of its capital T.
     */
    @IdRes
    public static int mainLayout = 2131428300;
    @IdRes
    public static int mainTransitionView = 2131428301;
    @IdRes
    public static int main_layout = 2131428302;
    @IdRes
    public static int main_message = 2131428303;
    @IdRes
    public static int manualOnly = 2131428304;
    @IdRes
    public static int map_zoom = 2131428305;
    @IdRes
    public static int map_zoom_container = 2131428306;
    @IdRes
    public static int mask_weather_iv = 2131428307;
    @IdRes
    public static int masked = 2131428308;
    /**
     * match_constraint (2131428309) and match_parent (2131428310) are view IDs. match_parent is
     * not ViewGroup.LayoutParams.MATCH_PARENT (-1), so the two ints are unrelated.
     */
    @IdRes
    public static int match_constraint = 2131428309;
    @IdRes
    public static int match_parent = 2131428310;
    /**
     * material (2131428311) is followed by the material_ fields in an unbroken run up to
     * material_value_index at 2131428330, then matrix at 2131428331.
     */
    @IdRes
    public static int material = 2131428311;
    @IdRes
    public static int material_clock_display = 2131428312;
    @IdRes
    public static int material_clock_face = 2131428313;
    @IdRes
    public static int material_clock_hand = 2131428314;
    @IdRes
    public static int material_clock_period_am_button = 2131428315;
    @IdRes
    public static int material_clock_period_pm_button = 2131428316;
    @IdRes
    public static int material_clock_period_toggle = 2131428317;
    @IdRes
    public static int material_hour_text_input = 2131428318;
    @IdRes
    public static int material_hour_tv = 2131428319;
    @IdRes
    public static int material_label = 2131428320;
    @IdRes
    public static int material_minute_text_input = 2131428321;
    @IdRes
    public static int material_minute_tv = 2131428322;
    @IdRes
    public static int material_textinput_timepicker = 2131428323;
    @IdRes
    public static int material_timepicker_cancel_button = 2131428324;
    @IdRes
    public static int material_timepicker_container = 2131428325;
    @IdRes
    public static int material_timepicker_edit_text = 2131428326;
    @IdRes
    public static int material_timepicker_mode_button = 2131428327;
    @IdRes
    public static int material_timepicker_ok_button = 2131428328;
    @IdRes
    public static int material_timepicker_view = 2131428329;
    @IdRes
    public static int material_value_index = 2131428330;
    @IdRes
    public static int matrix = 2131428331;
    @IdRes
    public static int mbar_anim_view = 2131428332;
    @IdRes
    public static int mbar_flashlight = 2131428333;
    @IdRes
    public static int mbar_icon_back = 2131428334;
    @IdRes
    public static int mbar_tip = 2131428335;
    @IdRes
    public static int media_actions = 2131428336;
    @IdRes
    public static int message = 2131428338;
    @IdRes
    public static int messageTextView = 2131428339;
    @IdRes
    public static int messageView1 = 2131428340;
    @IdRes
    public static int messageView2 = 2131428341;
    @IdRes
    public static int message_dialog_bottom_container = 2131428342;
    @IdRes
    public static int message_dialog_left_view = 2131428343;
    @IdRes
    public static int message_dialog_message = 2131428344;
    @IdRes
    public static int message_dialog_right_view = 2131428345;
    @IdRes
    public static int message_dialog_title = 2131428346;
    @IdRes
    public static int messenger_send_button = 2131428347;
    @IdRes
    public static int middle = 2131428348;
    @IdRes
    public static int mini = 2131428349;
    @IdRes
    public static int mobile_phone_verify = 2131428351;
    @IdRes
    public static int module_container = 2131428352;
    @IdRes
    public static int module_view = 2131428353;
    @IdRes
    public static int money_symbol = 2131428354;
    @IdRes
    public static int money_txt = 2131428355;
    @IdRes
    public static int monochrome = 2131428356;
    @IdRes
    public static int month_grid = 2131428357;
    @IdRes
    public static int month_navigation_bar = 2131428358;
    @IdRes
    public static int month_navigation_fragment_toggle = 2131428359;
    @IdRes
    public static int month_navigation_next = 2131428360;
    @IdRes
    public static int month_navigation_previous = 2131428361;
    @IdRes
    public static int month_title = 2131428362;
    @IdRes
    public static int more = 2131428363;
    @IdRes
    public static int more_banks_icon = 2131428364;
    @IdRes
    public static int more_banks_text = 2131428365;
    @IdRes
    public static int motion_base = 2131428366;
    @IdRes
    public static int mpay__payment_divider = 2131428368;
    @IdRes
    public static int mrn_dev_kit_tag_id = 2131428369;
    @IdRes
    public static int mrn_dev_kit_tag_layout_change_listener = 2131428370;
    @IdRes
    public static int mrn_retry = 2131428371;
    @IdRes
    public static int msi_ll_pickers = 2131428372;
    @IdRes
    public static int msi_picker_cancel = 2131428373;
    @IdRes
    public static int msi_picker_ok = 2131428374;
    @IdRes
    public static int mt = 2131428375;
    @IdRes
    public static int mtibase__error_view = 2131428376;
    @IdRes
    public static int mtibase__fingerprint_divider = 2131428377;
    @IdRes
    public static int mtibase__fingerprint_pay_container = 2131428378;
    @IdRes
    public static int mtibase__gif_icon = 2131428379;
    @IdRes
    public static int mtibase__gif_layout = 2131428380;
    @IdRes
    public static int mtibase__gif_play_count = 2131428381;
    @IdRes
    public static int mtibase__img = 2131428382;
    @IdRes
    public static int mtibase__recommend_label = 2131428383;
    @IdRes
    public static int mtibase__use_psw = 2131428384;
    @IdRes
    public static int mtic_actionbar_back = 2131428385;
    @IdRes
    public static int mtic_actionbar_title = 2131428386;
    @IdRes
    public static int mtpicasso_view_target = 2131428387;
    /**
     * The 23 mtrl_ fields fill the unbroken run 2131428388 to 2131428410, ordered by name from
     * mtrl_anchor_parent to mtrl_view_tag_bottom_padding.
     */
    @IdRes
    public static int mtrl_anchor_parent = 2131428388;
    @IdRes
    public static int mtrl_calendar_day_selector_frame = 2131428389;
    @IdRes
    public static int mtrl_calendar_days_of_week = 2131428390;
    @IdRes
    public static int mtrl_calendar_frame = 2131428391;
    @IdRes
    public static int mtrl_calendar_main_pane = 2131428392;
    @IdRes
    public static int mtrl_calendar_months = 2131428393;
    @IdRes
    public static int mtrl_calendar_selection_frame = 2131428394;
    @IdRes
    public static int mtrl_calendar_text_input_frame = 2131428395;
    @IdRes
    public static int mtrl_calendar_year_selector_frame = 2131428396;
    @IdRes
    public static int mtrl_card_checked_layer_id = 2131428397;
    @IdRes
    public static int mtrl_child_content_container = 2131428398;
    @IdRes
    public static int mtrl_internal_children_alpha_tag = 2131428399;
    @IdRes
    public static int mtrl_motion_snapshot_view = 2131428400;
    @IdRes
    public static int mtrl_picker_fullscreen = 2131428401;
    @IdRes
    public static int mtrl_picker_header = 2131428402;
    @IdRes
    public static int mtrl_picker_header_selection_text = 2131428403;
    @IdRes
    public static int mtrl_picker_header_title_and_selection = 2131428404;
    @IdRes
    public static int mtrl_picker_header_toggle = 2131428405;
    @IdRes
    public static int mtrl_picker_text_input_date = 2131428406;
    @IdRes
    public static int mtrl_picker_text_input_range_end = 2131428407;
    @IdRes
    public static int mtrl_picker_text_input_range_start = 2131428408;
    @IdRes
    public static int mtrl_picker_title_text = 2131428409;
    @IdRes
    public static int mtrl_view_tag_bottom_padding = 2131428410;
    @IdRes
    public static int mtwebview_same_layer_provider = 2131428411;
    @IdRes
    public static int multiline = 2131428412;
    @IdRes
    public static int multiline_all_hint = 2131428413;
    @IdRes
    public static int multiline_comment = 2131428414;
    @IdRes
    public static int multiline_hint = 2131428415;
    @IdRes
    public static int multiline_hint_border = 2131428416;
    @IdRes
    public static int multiply = 2131428417;
    @IdRes
    public static int native_component_turbo_event_id = 2131428418;
    @IdRes
    public static int native_component_turbo_node_tag = 2131428419;
    @IdRes
    public static int nav_controller_view_tag = 2131428421;
    /**
     * The six navigation_bar_item_ fields are consecutive from 2131428422 to 2131428427.
     * navigation_header_container follows at 2131428428 because "header" sorts after "bar".
     */
    @IdRes
    public static int navigation_bar_item_active_indicator_view = 2131428422;
    @IdRes
    public static int navigation_bar_item_icon_container = 2131428423;
    @IdRes
    public static int navigation_bar_item_icon_view = 2131428424;
    @IdRes
    public static int navigation_bar_item_labels_group = 2131428425;
    @IdRes
    public static int navigation_bar_item_large_label_view = 2131428426;
    @IdRes
    public static int navigation_bar_item_small_label_view = 2131428427;
    @IdRes
    public static int navigation_header_container = 2131428428;
    @IdRes
    public static int negative_button = 2131428430;
    @IdRes
    public static int neo_container = 2131428431;
    @IdRes
    public static int neo_loading_container = 2131428432;
    @IdRes
    public static int neo_loading_img = 2131428433;
    @IdRes
    public static int neo_loading_text = 2131428434;
    @IdRes
    public static int neo_placeholder_container = 2131428435;
    @IdRes
    public static int nestedscrollview = 2131428436;
    @IdRes
    public static int never = 2131428437;
    @IdRes
    public static int neverCompleteToEnd = 2131428438;
    @IdRes
    public static int neverCompleteToStart = 2131428439;
    @IdRes
    public static int never_display = 2131428440;
    /**
     * nfcBackButton holds 2131428452, while never_display before it holds 2131428440. That leaves
     * eleven values unassigned.
     */
    @IdRes
    public static int nfcBackButton = 2131428452;
    @IdRes
    public static int nfcIcon = 2131428453;
    @IdRes
    public static int nfcIconFrame = 2131428454;
    @IdRes
    public static int nfcLayout = 2131428455;
    @IdRes
    public static int nfcSkipButton = 2131428456;
    @IdRes
    public static int nfcStatus = 2131428457;
    @IdRes
    public static int noFold = 2131428458;
    @IdRes
    public static int noState = 2131428460;
    /**
     * none holds 2131428466, a positive int like every value here. View.NO_ID is -1, so none is a
     * real ID and not a marker for a missing one. The same is true of empty (2131427830) and
     * unknown (2131429226).
     */
    @IdRes
    public static int none = 2131428466;
    @IdRes
    public static int normal = 2131428467;
    @IdRes
    public static int north = 2131428468;
    @IdRes
    public static int notification_background = 2131428469;
    @IdRes
    public static int notification_icon = 2131428470;
    @IdRes
    public static int notification_main_column = 2131428471;
    @IdRes
    public static int notification_main_column_container = 2131428472;
    @IdRes
    public static int nowrap = 2131428473;
    @IdRes
    public static int oauth_email_input = 2131428474;
    @IdRes
    public static int oauth_email_input_tips = 2131428475;
    @IdRes
    public static int oauth_page_progressbar = 2131428476;
    @IdRes
    public static int oauth_passport_confirm_btn = 2131428477;
    @IdRes
    public static int oauth_privacy_check_view = 2131428478;
    @IdRes
    public static int oauth_register = 2131428479;
    @IdRes
    public static int oauth_register_title_tv = 2131428480;
    @IdRes
    public static int oauth_register_verify = 2131428481;
    @IdRes
    public static int oauth_sign_up_with_email_tv = 2131428482;
    @IdRes
    public static int oauth_user_check_view = 2131428483;
    @IdRes
    public static int oauth_user_input = 2131428484;
    @IdRes
    public static int off = 2131428486;
    @IdRes
    public static int offline_current = 2131428487;
    @IdRes
    public static int offline_global = 2131428488;
    @IdRes
    public static int on = 2131428489;
    @IdRes
    public static int open_graph = 2131428491;
    @IdRes
    public static int open_voice = 2131428492;
    @IdRes
    public static int option_view_pager = 2131428493;
    @IdRes
    public static int order = 2131428494;
    @IdRes
    public static int order_cancel_timer = 2131428495;
    @IdRes
    public static int order_name = 2131428496;
    @IdRes
    public static int orientationContainer = 2131428497;
    @IdRes
    public static int origin_price = 2131428498;
    @IdRes
    public static int other_bg = 2131428500;
    @IdRes
    public static int outOfService = 2131428501;
    @IdRes
    public static int outerContainer = 2131428502;
    @IdRes
    public static int outer_side = 2131428503;
    @IdRes
    public static int outline = 2131428504;
    @IdRes
    public static int outsetActionButtonLayout = 2131428505;
    @IdRes
    public static int outside_right_warning = 2131428506;
    @IdRes
    public static int outward = 2131428507;
    @IdRes
    public static int oval = 2131428508;
    @IdRes
    public static int overlayBackgroundView = 2131428509;
    @IdRes
    public static int overshoot = 2131428510;
    @IdRes
    public static int packed = 2131428511;
    @IdRes
    public static int page = 2131428512;
    @IdRes
    public static int parallax = 2131428513;
    @IdRes
    public static int parent = 2131428514;
    @IdRes
    public static int parentInterfaceLayout = 2131428515;
    /**
     * parentLayout (2131428516) and parent_layout (2131428519) differ. parentPanel and
     * parentRelative, both with capitals, sort between them.
     */
    @IdRes
    public static int parentLayout = 2131428516;
    @IdRes
    public static int parentPanel = 2131428517;
    @IdRes
    public static int parentRelative = 2131428518;
    @IdRes
    public static int parent_layout = 2131428519;
    @IdRes
    public static int parent_matrix = 2131428520;
    @IdRes
    public static int passport_confirm_btn = 2131428521;
    @IdRes
    public static int passport_loading_container = 2131428522;
    @IdRes
    public static int passport_loading_icon = 2131428523;
    @IdRes
    public static int passport_loading_text = 2131428524;
    @IdRes
    public static int passport_more_other = 2131428525;
    @IdRes
    public static int passport_progress_text = 2131428526;
    @IdRes
    public static int password = 2131428527;
    @IdRes
    public static int password_null_check_view = 2131428528;
    @IdRes
    public static int password_toggle = 2131428529;
    @IdRes
    public static int path = 2131428530;
    @IdRes
    public static int pathRelative = 2131428531;
    @IdRes
    public static int pay = 2131428532;
    @IdRes
    public static int payment_checkbox = 2131428535;
    @IdRes
    public static int payment_icon = 2131428536;
    @IdRes
    public static int payment_name = 2131428537;
    @IdRes
    public static int payment_view_container = 2131428538;
    @IdRes
    public static int payment_view_root = 2131428539;
    @IdRes
    public static int pb_progress = 2131428540;
    @IdRes
    public static int percent = 2131428542;
    @IdRes
    public static int percent_count = 2131428543;
    @IdRes
    public static int permission_desc_tv = 2131428545;
    @IdRes
    public static int permissionner_item_body = 2131428552;
    @IdRes
    public static int permissionner_item_icon = 2131428553;
    @IdRes
    public static int permissionner_item_title = 2131428554;
    @IdRes
    public static int phone = 2131428555;
    @IdRes
    public static int pi_input_phone = 2131428556;
    @IdRes
    public static int pi_password = 2131428557;
    @IdRes
    public static int picv_mobile_phone_input = 2131428558;
    @IdRes
    public static int picv_password = 2131428559;
    @IdRes
    public static int pin = 2131428560;
    @IdRes
    public static int plugin_corner_mark = 2131428561;
    @IdRes
    public static int plugin_icon_container = 2131428562;
    @IdRes
    public static int plugin_name = 2131428563;
    @IdRes
    public static int pmpi_mobile_phone_input = 2131428564;
    @IdRes
    public static int position = 2131428566;
    @IdRes
    public static int positive_button = 2131428568;
    @IdRes
    public static int postLayout = 2131428569;
    @IdRes
    public static int pre_check = 2131428570;
    @IdRes
    public static int pre_check_confirm_btn = 2131428571;
    @IdRes
    public static int pre_confirm_btn = 2131428572;
    @IdRes
    public static int pre_divider_text = 2131428573;
    @IdRes
    public static int pre_email_input = 2131428574;
    @IdRes
    public static int pre_email_input_tips = 2131428575;
    @IdRes
    public static int pre_facebook_btn = 2131428576;
    @IdRes
    public static int pre_google_btn = 2131428577;
    @IdRes
    public static int pre_sub_title = 2131428578;
    @IdRes
    public static int pre_switch_btn = 2131428579;
    @IdRes
    public static int pre_title = 2131428580;
    @IdRes
    public static int pre_underline = 2131428581;
    @IdRes
    public static int prefix_txt = 2131428582;
    @IdRes
    public static int press_to_talk = 2131428583;
    @IdRes
    public static int preview_parent_view = 2131428584;
    @IdRes
    public static int privacy_check_view = 2131428592;
    @IdRes
    public static int privacy_lin = 2131428593;
    @IdRes
    public static int privacy_policy = 2131428595;
    @IdRes
    public static int privacy_policy_desc = 2131428596;
    @IdRes
    public static int privacy_tv = 2131428597;
    @IdRes
    public static int product_image = 2131428600;
    @IdRes
    public static int product_name = 2131428603;
    @IdRes
    public static int production = 2131428605;
    @IdRes
    public static int progress = 2131428606;
    @IdRes
    public static int progressBarLayout = 2131428607;
    @IdRes
    public static int progressFill = 2131428608;
    @IdRes
    public static int progressGlow = 2131428609;
    @IdRes
    public static int progressTextView = 2131428610;
    @IdRes
    public static int progress_bar = 2131428611;
    @IdRes
    public static int progress_bar_record_video = 2131428612;
    @IdRes
    public static int progress_circular = 2131428613;
    @IdRes
    public static int progress_container = 2131428614;
    @IdRes
    public static int progress_default_loading = 2131428615;
    @IdRes
    public static int progress_default_loading_logo = 2131428616;
    @IdRes
    public static int progress_horizontal = 2131428617;
    @IdRes
    public static int progress_logo = 2131428618;
    @IdRes
    public static int progress_logo_loading = 2131428619;
    @IdRes
    public static int progress_pay_logo_loading = 2131428620;
    @IdRes
    public static int progress_text = 2131428621;
    @IdRes
    public static int promotion_detail_text = 2131428622;
    @IdRes
    public static int promotion_festival = 2131428623;
    @IdRes
    public static int pullDownFromTop = 2131428624;
    @IdRes
    public static int pullFromEnd = 2131428625;
    @IdRes
    public static int pullFromStart = 2131428626;
    @IdRes
    public static int pullUpFromBottom = 2131428627;
    @IdRes
    public static int pull_to_refresh_frame_image = 2131428630;
    @IdRes
    public static int pull_to_refresh_image = 2131428631;
    @IdRes
    public static int pull_to_refresh_progress = 2131428632;
    @IdRes
    public static int pull_to_refresh_sub_text = 2131428633;
    @IdRes
    public static int pull_to_refresh_text = 2131428634;
    @IdRes
    public static int quick_reply_plugin = 2131428641;
    @IdRes
    public static int radio = 2131428642;
    @IdRes
    public static int rb_background = 2131428644;
    @IdRes
    public static int rb_icon = 2131428646;
    @IdRes
    public static int react_lx_id = 2131428647;
    @IdRes
    public static int react_test_id = 2131428648;
    @IdRes
    public static int readyScreenContent = 2131428649;
    @IdRes
    public static int readyScreenHeader1 = 2131428650;
    @IdRes
    public static int readyScreenHeader2 = 2131428651;
    @IdRes
    public static int readyScreenHeaderInnerContainer = 2131428652;
    @IdRes
    public static int readyScreenHeaderOuterContainer = 2131428653;
    @IdRes
    public static int readyScreenSubtext1 = 2131428654;
    @IdRes
    public static int readyScreenSubtext2 = 2131428655;
    @IdRes
    public static int readyScreenSubtextInnerContainer = 2131428656;
    @IdRes
    public static int readyScreenSubtextOuterContainer = 2131428657;
    @IdRes
    public static int recce_accessibility_actions = 2131428658;
    @IdRes
    public static int recce_accessibility_hint = 2131428659;
    @IdRes
    public static int recce_accessibility_label = 2131428660;
    @IdRes
    public static int recce_accessibility_role = 2131428661;
    @IdRes
    public static int recce_accessibility_state = 2131428662;
    @IdRes
    public static int recce_accessibility_state_expanded = 2131428663;
    @IdRes
    public static int recce_accessibility_value = 2131428664;
    @IdRes
    public static int recce_labelled_by = 2131428665;
    @IdRes
    public static int rectangle = 2131428669;
    @IdRes
    public static int rectangles = 2131428670;
    @IdRes
    public static int recycle_view = 2131428671;
    @IdRes
    public static int redEye = 2131428674;
    @IdRes
    public static int refresh_img = 2131428675;
    @IdRes
    public static int refreshing_image = 2131428676;
    @IdRes
    public static int refuse_tv = 2131428677;
    @IdRes
    public static int register_title_tv = 2131428678;
    @IdRes
    public static int relative = 2131428679;
    /**
     * The six remain_time_ fields run from hour1 at 2131428680 to sec2 at 2131428685 with no gap.
     * The names happen to sort hour, min, sec, so the values rise in clock order: hour1, hour2,
     * min1, min2, sec1, sec2.
     */
    @IdRes
    public static int remain_time_hour1 = 2131428680;
    @IdRes
    public static int remain_time_hour2 = 2131428681;
    @IdRes
    public static int remain_time_min1 = 2131428682;
    @IdRes
    public static int remain_time_min2 = 2131428683;
    @IdRes
    public static int remain_time_sec1 = 2131428684;
    @IdRes
    public static int remain_time_sec2 = 2131428685;
    @IdRes
    public static int remaining_time_txt = 2131428686;
    @IdRes
    public static int remaining_time_value = 2131428687;
    @IdRes
    public static int restart = 2131428689;
    @IdRes
    public static int resultAnimationBackground = 2131428690;
    @IdRes
    public static int resultAnimationForeground = 2131428691;
    @IdRes
    public static int resultFrame = 2131428692;
    @IdRes
    public static int resultTextView = 2131428693;
    @IdRes
    public static int retakePictureButton = 2131428694;
    @IdRes
    public static int retry = 2131428695;
    @IdRes
    public static int reverse = 2131428696;
    @IdRes
    public static int reverseSawtooth = 2131428697;
    @IdRes
    public static int reviewButtonSeparator = 2131428698;
    @IdRes
    public static int reviewButtonsContainer = 2131428699;
    @IdRes
    public static int reviewImageView = 2131428700;
    @IdRes
    public static int reviewInstructionsText = 2131428701;
    @IdRes
    public static int rf_biz_module = 2131428702;
    @IdRes
    public static int rf_root_view = 2131428703;
    /**
     * right is the view ID 2131428704. It is not Gravity.RIGHT (5).
     */
    @IdRes
    public static int right = 2131428704;
    @IdRes
    public static int rightButton = 2131428705;
    @IdRes
    public static int rightButtonContainer = 2131428706;
    @IdRes
    public static int rightToLeft = 2131428707;
    @IdRes
    public static int right_action_view = 2131428708;
    @IdRes
    public static int right_icon = 2131428710;
    @IdRes
    public static int right_side = 2131428711;
    @IdRes
    public static int rl_main_root = 2131428721;
    @IdRes
    public static int rl_preview = 2131428722;
    @IdRes
    public static int rl_start_verify = 2131428725;
    @IdRes
    public static int rl_video_record = 2131428727;
    @IdRes
    public static int rollingCircleDotView = 2131428730;
    @IdRes
    public static int roo_stepper_layout = 2131428731;
    @IdRes
    public static int root = 2131428732;
    @IdRes
    public static int rootFrame = 2131428733;
    @IdRes
    public static int root_container = 2131428734;
    @IdRes
    public static int root_view = 2131428735;
    @IdRes
    public static int root_view_xm_sdk_title_bar_left = 2131428736;
    @IdRes
    public static int root_view_xm_sdk_title_bar_right = 2131428737;
    @IdRes
    public static int rotate = 2131428738;
    @IdRes
    public static int rounded = 2131428739;
    @IdRes
    public static int row = 2131428740;
    @IdRes
    public static int rowReverse = 2131428741;
    @IdRes
    public static int row_index_key = 2131428742;
    @IdRes
    public static int rtl = 2131428743;
    @IdRes
    public static int rvList = 2131428744;
    @IdRes
    public static int rv_photos = 2131428746;
    @IdRes
    public static int rv_quick_reply = 2131428747;
    /**
     * The twelve safe_mode_ fields take 2131428750 to 2131428761 without a gap. safe_mode_circle3
     * (2131428754) comes before safe_mode_circle_container (2131428755) because '3' has a lower
     * code than '_'.
     */
    @IdRes
    public static int safe_mode_btn_exit = 2131428750;
    @IdRes
    public static int safe_mode_btn_restart = 2131428751;
    @IdRes
    public static int safe_mode_circle1 = 2131428752;
    @IdRes
    public static int safe_mode_circle2 = 2131428753;
    @IdRes
    public static int safe_mode_circle3 = 2131428754;
    @IdRes
    public static int safe_mode_circle_container = 2131428755;
    @IdRes
    public static int safe_mode_icon = 2131428756;
    @IdRes
    public static int safe_mode_note = 2131428757;
    @IdRes
    public static int safe_mode_solution1 = 2131428758;
    @IdRes
    public static int safe_mode_solution2 = 2131428759;
    @IdRes
    public static int safe_mode_text = 2131428760;
    @IdRes
    public static int safe_mode_text_phone = 2131428761;
    @IdRes
    public static int sales_promotion_container = 2131428763;
    @IdRes
    public static int sandbox = 2131428764;
    @IdRes
    public static int satellite = 2131428765;
    @IdRes
    public static int save_non_transition_alpha = 2131428766;
    @IdRes
    public static int save_overlay_view = 2131428767;
    @IdRes
    public static int sawtooth = 2131428768;
    @IdRes
    public static int scale = 2131428769;
    @IdRes
    public static int scan_button = 2131428770;
    @IdRes
    public static int scan_line = 2131428771;
    @IdRes
    public static int scan_tip = 2131428773;
    @IdRes
    public static int scan_toast = 2131428774;
    @IdRes
    public static int scan_view = 2131428775;
    @IdRes
    public static int screen = 2131428776;
    @IdRes
    public static int scroll = 2131428777;
    @IdRes
    public static int scrollDownIndicatorContentLayout = 2131428778;
    @IdRes
    public static int scrollDownIndicatorImageView = 2131428779;
    @IdRes
    public static int scrollDownIndicatorLayout = 2131428780;
    @IdRes
    public static int scrollDownIndicatorTextView = 2131428781;
    @IdRes
    public static int scrollIndicatorDown = 2131428782;
    @IdRes
    public static int scrollIndicatorUp = 2131428783;
    /**
     * scrollView (2131428784), scroll_view (2131428790) and scrollview (2131428793) are three
     * different IDs that differ only in a capital or an underscore. A view found under one will
     * not answer to the others.
     */
    @IdRes
    public static int scrollView = 2131428784;
    @IdRes
    public static int scroll_down = 2131428785;
    @IdRes
    public static int scroll_left = 2131428786;
    @IdRes
    public static int scroll_right = 2131428787;
    @IdRes
    public static int scroll_up = 2131428788;
    @IdRes
    public static int scroll_view = 2131428790;
    @IdRes
    public static int scrollable = 2131428791;
    @IdRes
    public static int scrollableContentLayout = 2131428792;
    @IdRes
    public static int scrollview = 2131428793;
    @IdRes
    public static int sdk_sdk_btn_forward_by_one = 2131428794;
    @IdRes
    public static int search_badge = 2131428795;
    @IdRes
    public static int search_bar = 2131428796;
    @IdRes
    public static int search_button = 2131428799;
    @IdRes
    public static int search_close_btn = 2131428800;
    @IdRes
    public static int search_edit = 2131428801;
    @IdRes
    public static int search_edit_frame = 2131428802;
    @IdRes
    public static int search_go_btn = 2131428803;
    @IdRes
    public static int search_icon = 2131428804;
    @IdRes
    public static int search_input = 2131428805;
    @IdRes
    public static int search_mag_icon = 2131428806;
    @IdRes
    public static int search_plate = 2131428807;
    @IdRes
    public static int search_src_text = 2131428808;
    @IdRes
    public static int search_text = 2131428809;
    @IdRes
    public static int search_title = 2131428810;
    @IdRes
    public static int search_voice_btn = 2131428811;
    /**
     * second_input (2131428812) and second_input_check_view (2131428813) are adjacent, matching
     * the first_input pair. email_input and its check view, however, are in the opposite order.
     */
    @IdRes
    public static int second_input = 2131428812;
    @IdRes
    public static int second_input_check_view = 2131428813;
    @IdRes
    public static int securingCameraFragmentContainer = 2131428814;
    @IdRes
    public static int securityWatermark = 2131428815;
    @IdRes
    public static int seekbar = 2131428816;
    @IdRes
    public static int select_dialog_listview = 2131428817;
    @IdRes
    public static int select_iv = 2131428818;
    @IdRes
    public static int select_layout = 2131428819;
    @IdRes
    public static int selected = 2131428820;
    @IdRes
    public static int selectionButtonLayout = 2131428821;
    @IdRes
    public static int selectionDetails = 2131428822;
    @IdRes
    public static int selectionDocumentImage = 2131428823;
    @IdRes
    public static int selectionDocumentImageLayout = 2131428824;
    @IdRes
    public static int selectionHeader = 2131428825;
    @IdRes
    public static int selectionMainLayout = 2131428826;
    @IdRes
    public static int selection_type = 2131428827;
    @IdRes
    public static int send_again_code_tv = 2131428828;
    @IdRes
    public static int send_btn = 2131428829;
    @IdRes
    public static int send_email_tv = 2131428830;
    @IdRes
    public static int send_plugin = 2131428831;
    @IdRes
    public static int sharedValueSet = 2131428836;
    @IdRes
    public static int sharedValueUnset = 2131428837;
    @IdRes
    public static int shortcut = 2131428839;
    @IdRes
    public static int showCustom = 2131428840;
    @IdRes
    public static int showHome = 2131428841;
    @IdRes
    public static int showOrHide = 2131428842;
    @IdRes
    public static int showTitle = 2131428843;
    @IdRes
    public static int show_tips = 2131428844;
    @IdRes
    public static int shutterEffectContainer = 2131428845;
    @IdRes
    public static int sideBySideLayout = 2131428846;
    @IdRes
    public static int sign_up_with_email_tv = 2131428847;
    @IdRes
    public static int signupContainer = 2131428848;
    @IdRes
    public static int sin = 2131428849;
    @IdRes
    public static int skipped = 2131428860;
    @IdRes
    public static int slide = 2131428861;
    @IdRes
    public static int small = 2131428862;
    @IdRes
    public static int smiley_icon = 2131428863;
    @IdRes
    public static int smiley_name = 2131428864;
    @IdRes
    public static int snackbar_action = 2131428865;
    @IdRes
    public static int snackbar_text = 2131428866;
    @IdRes
    public static int snap = 2131428867;
    @IdRes
    public static int snapMargins = 2131428868;
    @IdRes
    public static int snapshot_cache_view = 2131428869;
    @IdRes
    public static int snapshot_item_view = 2131428871;
    @IdRes
    public static int snippet = 2131428872;
    @IdRes
    public static int south = 2131428873;
    @IdRes
    public static int spaceAround = 2131428874;
    @IdRes
    public static int spaceBetween = 2131428875;
    @IdRes
    public static int space_between_button = 2131428876;
    @IdRes
    public static int spacer = 2131428878;
    @IdRes
    public static int special_effects_controller_view_tag = 2131428879;
    @IdRes
    public static int spline = 2131428885;
    @IdRes
    public static int split_action_bar = 2131428886;
    @IdRes
    public static int spread = 2131428890;
    @IdRes
    public static int spread_inside = 2131428891;
    @IdRes
    public static int spring = 2131428892;
    @IdRes
    public static int square = 2131428894;
    @IdRes
    public static int src_atop = 2131428895;
    @IdRes
    public static int src_in = 2131428896;
    @IdRes
    public static int src_over = 2131428897;
    @IdRes
    public static int standard = 2131428898;
    /**
     * start holds 2131428900, with 2131428899 unassigned after standard (2131428898).
     * startHorizontal, startOrCancelBtn, startToEnd and startVertical then follow at 2131428901 to
     * 2131428904.
     */
    @IdRes
    public static int start = 2131428900;
    @IdRes
    public static int startHorizontal = 2131428901;
    @IdRes
    public static int startOrCancelBtn = 2131428902;
    @IdRes
    public static int startToEnd = 2131428903;
    @IdRes
    public static int startVertical = 2131428904;
    @IdRes
    public static int state_tips = 2131428905;
    @IdRes
    public static int staticLayout = 2131428906;
    @IdRes
    public static int staticPostLayout = 2131428907;
    @IdRes
    public static int status_bar_latest_event_content = 2131428908;
    @IdRes
    public static int status_bar_placeholder = 2131428909;
    @IdRes
    public static int stepsDesc = 2131428910;
    @IdRes
    public static int stop = 2131428913;
    @IdRes
    public static int stretch = 2131428914;
    @IdRes
    public static int strict_sandbox = 2131428915;
    @IdRes
    public static int strong_wind_cloud_first = 2131428916;
    @IdRes
    public static int strong_wind_cloud_second = 2131428917;
    @IdRes
    public static int strong_wind_leaf_first = 2131428918;
    @IdRes
    public static int strong_wind_leaf_second = 2131428919;
    @IdRes
    public static int strong_wind_leaf_third = 2131428920;
    @IdRes
    public static int stub_toolbar = 2131428926;
    @IdRes
    public static int subFrameInnerLayout = 2131428927;
    @IdRes
    public static int subFrameLayout = 2131428928;
    @IdRes
    public static int sub_message = 2131428929;
    @IdRes
    public static int submenuarrow = 2131428930;
    @IdRes
    public static int submit_area = 2131428931;
    /**
     * The fifteen sw_ fields run unbroken from 2131428938 to 2131428952. switch_dark_mode comes
     * after them at 2131428955, leaving 2131428953 and 2131428954 unassigned.
     */
    @IdRes
    public static int sw_bundle_load_opt = 2131428938;
    @IdRes
    public static int sw_enable_fix_inner_url_converter = 2131428939;
    @IdRes
    public static int sw_enable_inner_url_add_args = 2131428940;
    @IdRes
    public static int sw_enable_kdoe_framework = 2131428941;
    @IdRes
    public static int sw_home_continuous_request = 2131428942;
    @IdRes
    public static int sw_home_pop_direct_api_opt = 2131428943;
    @IdRes
    public static int sw_home_pop_opt = 2131428944;
    @IdRes
    public static int sw_home_pop_v2 = 2131428945;
    @IdRes
    public static int sw_notify_cityid_changed = 2131428946;
    @IdRes
    public static int sw_notify_region_changed = 2131428947;
    @IdRes
    public static int sw_simulate_ga4 = 2131428948;
    @IdRes
    public static int sw_simulate_gms = 2131428949;
    @IdRes
    public static int sw_simulate_new_user = 2131428950;
    @IdRes
    public static int sw_trigger_fb_ddl = 2131428951;
    @IdRes
    public static int sw_trigger_google_ddl = 2131428952;
    @IdRes
    public static int switch_dark_mode = 2131428955;
    @IdRes
    public static int switch_marker = 2131428956;
    /**
     * tabMode (2131428957) sorts before tab_content (2131428958) because the capital M is below
     * the underscore.
     */
    @IdRes
    public static int tabMode = 2131428957;
    @IdRes
    public static int tab_content = 2131428958;
    @IdRes
    public static int tab_existing_user = 2131428959;
    @IdRes
    public static int tab_layout = 2131428960;
    @IdRes
    public static int tab_marketing = 2131428965;
    @IdRes
    public static int tab_new_user = 2131428966;
    /**
     * The tag_ fields run from tag_accessibility_actions (2131428967) to tag_container
     * (2131428971). tag_on_apply_window_listener then skips ahead to 2131428977, and the run
     * continues unbroken through tag_window_insets_animation_callback at 2131428985.
     */
    @IdRes
    public static int tag_accessibility_actions = 2131428967;
    @IdRes
    public static int tag_accessibility_clickable_spans = 2131428968;
    @IdRes
    public static int tag_accessibility_heading = 2131428969;
    @IdRes
    public static int tag_accessibility_pane_title = 2131428970;
    @IdRes
    public static int tag_container = 2131428971;
    @IdRes
    public static int tag_on_apply_window_listener = 2131428977;
    @IdRes
    public static int tag_on_receive_content_listener = 2131428978;
    @IdRes
    public static int tag_on_receive_content_mime_types = 2131428979;
    @IdRes
    public static int tag_screen_reader_focusable = 2131428980;
    @IdRes
    public static int tag_state_description = 2131428981;
    @IdRes
    public static int tag_transition_group = 2131428982;
    @IdRes
    public static int tag_unhandled_key_event_manager = 2131428983;
    @IdRes
    public static int tag_unhandled_key_listeners = 2131428984;
    @IdRes
    public static int tag_window_insets_animation_callback = 2131428985;
    @IdRes
    public static int takePictureButton = 2131428986;
    @IdRes
    public static int tapToFocusMessageText = 2131428987;
    @IdRes
    public static int tencent = 2131428990;
    @IdRes
    public static int terrain = 2131428991;
    @IdRes
    public static int test = 2131428992;
    @IdRes
    public static int test_checkbox_android_button_tint = 2131428993;
    @IdRes
    public static int test_checkbox_app_button_tint = 2131428994;
    @IdRes
    public static int test_i18n_cancel_btn = 2131428995;
    @IdRes
    public static int test_i18n_start_btn = 2131428996;
    @IdRes
    public static int test_radiobutton_android_button_tint = 2131428997;
    @IdRes
    public static int test_radiobutton_app_button_tint = 2131428998;
    /**
     * text (2131428999) and text2 (2131429000) are adjacent. The decimal form crosses a round
     * number here, but the step is still one.
     */
    @IdRes
    public static int text = 2131428999;
    @IdRes
    public static int text2 = 2131429000;
    @IdRes
    public static int textEnd = 2131429001;
    @IdRes
    public static int textSpacerNoButtons = 2131429002;
    @IdRes
    public static int textSpacerNoTitle = 2131429003;
    @IdRes
    public static int textStart = 2131429004;
    @IdRes
    public static int text_back = 2131429006;
    @IdRes
    public static int text_close = 2131429007;
    @IdRes
    public static int text_container = 2131429008;
    @IdRes
    public static int text_input_end_icon = 2131429009;
    @IdRes
    public static int text_input_error_icon = 2131429010;
    @IdRes
    public static int text_input_start_icon = 2131429011;
    @IdRes
    public static int textinput_counter = 2131429012;
    @IdRes
    public static int textinput_error = 2131429013;
    @IdRes
    public static int textinput_helper_text = 2131429014;
    @IdRes
    public static int textinput_placeholder = 2131429015;
    @IdRes
    public static int textinput_prefix_text = 2131429016;
    @IdRes
    public static int textinput_suffix_text = 2131429017;
    @IdRes
    public static int time = 2131429018;
    @IdRes
    public static int tips = 2131429019;
    @IdRes
    public static int tips_content = 2131429020;
    @IdRes
    public static int tips_icons_layout = 2131429021;
    @IdRes
    public static int titans_badge_content = 2131429024;
    @IdRes
    public static int titans_debug_bar = 2131429025;
    @IdRes
    public static int titans_dynamic_style_tag = 2131429026;
    @IdRes
    public static int titans_error_layout = 2131429027;
    @IdRes
    public static int titans_loading_alert = 2131429028;
    @IdRes
    public static int titans_loading_view_container = 2131429029;
    @IdRes
    public static int titans_loading_view_container_fullscreen = 2131429030;
    @IdRes
    public static int titans_main_layout = 2131429031;
    @IdRes
    public static int titans_preview_loading = 2131429032;
    @IdRes
    public static int titans_preview_pic_download = 2131429033;
    @IdRes
    public static int titans_preview_video_close = 2131429034;
    @IdRes
    public static int titans_preview_video_float_p_p = 2131429035;
    @IdRes
    public static int titans_preview_video_float_sound = 2131429036;
    @IdRes
    public static int titans_shadow_view = 2131429037;
    @IdRes
    public static int titans_titlebar_container = 2131429038;
    @IdRes
    public static int titans_video_layout = 2131429039;
    @IdRes
    public static int titans_webview_container = 2131429040;
    /**
     * title (2131429041), tv_title (2131429190), title_tv (2131429054), header_title (2131427971)
     * and alert_title (2131427441) are all distinct. Each matches only the view set up with that
     * exact value.
     */
    @IdRes
    public static int title = 2131429041;
    @IdRes
    public static int titleDividerNoCustom = 2131429042;
    @IdRes
    public static int title_bar = 2131429043;
    @IdRes
    public static int title_bar_container = 2131429044;
    @IdRes
    public static int title_bar_left_view = 2131429045;
    @IdRes
    public static int title_bar_left_view_container = 2131429046;
    @IdRes
    public static int title_bar_middle_view = 2131429047;
    @IdRes
    public static int title_bar_right_view = 2131429048;
    @IdRes
    public static int title_bar_right_view_container = 2131429049;
    @IdRes
    public static int title_container = 2131429050;
    @IdRes
    public static int title_layout = 2131429052;
    @IdRes
    public static int title_template = 2131429053;
    @IdRes
    public static int title_tv = 2131429054;
    @IdRes
    public static int toast_icon = 2131429056;
    @IdRes
    public static int toast_text = 2131429057;
    @IdRes
    public static int toggle = 2131429058;
    @IdRes
    public static int toolbar = 2131429059;
    @IdRes
    public static int toolbar_view = 2131429063;
    /**
     * top is the view ID 2131429064, not Gravity.TOP (48).
     */
    @IdRes
    public static int top = 2131429064;
    @IdRes
    public static int topPanel = 2131429065;
    @IdRes
    public static int top_side = 2131429066;
    @IdRes
    public static int top_update_tips = 2131429067;
    @IdRes
    public static int torch = 2131429068;
    @IdRes
    public static int touch_outside = 2131429069;
    /**
     * transitionView (2131429074) precedes the transition_ fields, which follow without a gap from
     * transition_current_scene (2131429075) to transition_transform (2131429079).
     */
    @IdRes
    public static int transitionView = 2131429074;
    @IdRes
    public static int transition_current_scene = 2131429075;
    @IdRes
    public static int transition_layout_save = 2131429076;
    @IdRes
    public static int transition_position = 2131429077;
    @IdRes
    public static int transition_scene_layoutid_cache = 2131429078;
    @IdRes
    public static int transition_transform = 2131429079;
    @IdRes
    public static int triangle = 2131429080;
    @IdRes
    public static int tv_address = 2131429084;
    @IdRes
    public static int tv_address_guide_content = 2131429086;
    @IdRes
    public static int tv_address_guide_title = 2131429087;
    @IdRes
    public static int tv_address_text = 2131429088;
    @IdRes
    public static int tv_album = 2131429089;
    @IdRes
    public static int tv_bind_mobile_phone_subtitle = 2131429092;
    @IdRes
    public static int tv_bind_mobile_phone_title = 2131429093;
    @IdRes
    public static int tv_camera = 2131429100;
    @IdRes
    public static int tv_cancel = 2131429101;
    @IdRes
    public static int tv_chat_txt_msg = 2131429103;
    @IdRes
    public static int tv_check_text = 2131429104;
    @IdRes
    public static int tv_content = 2131429108;
    @IdRes
    public static int tv_country_code = 2131429115;
    @IdRes
    public static int tv_current_mode = 2131429116;
    @IdRes
    public static int tv_dark_mode_label = 2131429118;
    @IdRes
    public static int tv_delivery_method = 2131429120;
    @IdRes
    public static int tv_desc = 2131429121;
    @IdRes
    public static int tv_dialog_message = 2131429122;
    @IdRes
    public static int tv_dialog_split_line = 2131429123;
    @IdRes
    public static int tv_dialog_title = 2131429124;
    @IdRes
    public static int tv_face_detection_tip = 2131429126;
    @IdRes
    public static int tv_forgot_password = 2131429132;
    @IdRes
    public static int tv_left = 2131429141;
    @IdRes
    public static int tv_location = 2131429142;
    @IdRes
    public static int tv_login_email = 2131429143;
    @IdRes
    public static int tv_login_with_email = 2131429144;
    @IdRes
    public static int tv_merchant_name = 2131429145;
    @IdRes
    public static int tv_message = 2131429146;
    @IdRes
    public static int tv_msg_gps_subtitle = 2131429149;
    @IdRes
    public static int tv_msg_gps_title = 2131429150;
    @IdRes
    public static int tv_name = 2131429151;
    @IdRes
    public static int tv_neutral_palette_label = 2131429154;
    @IdRes
    public static int tv_note_desc = 2131429155;
    @IdRes
    public static int tv_origin_image = 2131429157;
    @IdRes
    public static int tv_origin_translate_switch = 2131429158;
    @IdRes
    public static int tv_override_status = 2131429160;
    @IdRes
    public static int tv_quick_reply = 2131429169;
    @IdRes
    public static int tv_right = 2131429171;
    @IdRes
    public static int tv_search_text = 2131429172;
    @IdRes
    public static int tv_skip = 2131429175;
    @IdRes
    public static int tv_sms = 2131429176;
    @IdRes
    public static int tv_start_verify = 2131429179;
    @IdRes
    public static int tv_sub_title = 2131429183;
    @IdRes
    public static int tv_system_message_title = 2131429184;
    @IdRes
    public static int tv_tab1_text = 2131429185;
    @IdRes
    public static int tv_tab2_text = 2131429186;
    @IdRes
    public static int tv_tab_title = 2131429187;
    @IdRes
    public static int tv_titans_title_content = 2131429189;
    @IdRes
    public static int tv_title = 2131429190;
    @IdRes
    public static int tv_title_bar = 2131429192;
    @IdRes
    public static int tv_translate_by = 2131429193;
    @IdRes
    public static int tv_translate_tip = 2131429194;
    @IdRes
    public static int tv_user_address = 2131429196;
    @IdRes
    public static int tv_whatsapp = 2131429200;
    @IdRes
    public static int tv_yellow_palette_label = 2131429201;
    /**
     * For each of group, hash, name, preset, scope, time, url and version, the txt_ field is
     * immediately followed by its _title field at one higher. For example, txt_url is 2131429217
     * and txt_url_title is 2131429218. This eight-pair block runs unbroken from 2131429205 to
     * 2131429220.
     */
    @IdRes
    public static int txt_foodCount_number = 2131429203;
    @IdRes
    public static int txt_global_switch = 2131429204;
    @IdRes
    public static int txt_group = 2131429205;
    @IdRes
    public static int txt_group_title = 2131429206;
    @IdRes
    public static int txt_hash = 2131429207;
    @IdRes
    public static int txt_hash_title = 2131429208;
    @IdRes
    public static int txt_name = 2131429209;
    @IdRes
    public static int txt_name_title = 2131429210;
    @IdRes
    public static int txt_preset = 2131429211;
    @IdRes
    public static int txt_preset_title = 2131429212;
    @IdRes
    public static int txt_scope = 2131429213;
    @IdRes
    public static int txt_scope_title = 2131429214;
    @IdRes
    public static int txt_time = 2131429215;
    @IdRes
    public static int txt_time_title = 2131429216;
    @IdRes
    public static int txt_url = 2131429217;
    @IdRes
    public static int txt_url_title = 2131429218;
    @IdRes
    public static int txt_version = 2131429219;
    @IdRes
    public static int txt_version_title = 2131429220;
    @IdRes
    public static int ugc_segment_video_cursor = 2131429221;
    @IdRes
    public static int ugc_select_frame_overlay = 2131429222;
    @IdRes
    public static int ugc_select_frame_thumb_list = 2131429223;
    @IdRes
    public static int unchecked = 2131429224;
    @IdRes
    public static int uniform = 2131429225;
    @IdRes
    public static int unknown = 2131429226;
    @IdRes
    public static int unlabeled = 2131429227;
    @IdRes
    public static int unspecific = 2131429228;
    @IdRes
    public static int up = 2131429229;
    @IdRes
    public static int update_content = 2131429230;
    @IdRes
    public static int update_content_transition = 2131429231;
    @IdRes
    public static int update_logo = 2131429232;
    @IdRes
    public static int update_tips = 2131429233;
    @IdRes
    public static int update_title = 2131429234;
    @IdRes
    public static int update_version_name = 2131429235;
    @IdRes
    public static int uploadProgressBar = 2131429236;
    @IdRes
    public static int urCodeButtonsContainer = 2131429237;
    @IdRes
    public static int urCodeCopyrightFooterContainer = 2131429238;
    @IdRes
    public static int urCodeCopyrightFooterTextView = 2131429239;
    @IdRes
    public static int useLogo = 2131429240;
    @IdRes
    public static int use_desc_tv = 2131429241;
    @IdRes
    public static int userNumber = 2131429242;
    @IdRes
    public static int username = 2131429243;
    @IdRes
    public static int username_lin = 2131429244;
    @IdRes
    public static int v_selected = 2131429246;
    @IdRes
    public static int v_tab1_underline = 2131429247;
    @IdRes
    public static int v_tab2_underline = 2131429248;
    @IdRes
    public static int verification_check_view = 2131429249;
    @IdRes
    public static int verification_code_tv = 2131429250;
    @IdRes
    public static int verification_input_view = 2131429251;
    @IdRes
    public static int vertical_only = 2131429253;
    @IdRes
    public static int video_segment_left = 2131429254;
    @IdRes
    public static int video_segment_right = 2131429255;
    @IdRes
    public static int video_select_bottom_line = 2131429256;
    @IdRes
    public static int video_select_left_margin = 2131429257;
    @IdRes
    public static int video_select_right_margin = 2131429258;
    @IdRes
    public static int video_select_segment_overlay = 2131429259;
    @IdRes
    public static int video_select_top_line = 2131429260;
    /**
     * The six videolib_ fields are consecutive from 2131429261 to 2131429266.
     * videolib_tv_play_touch, videolib_tv_record_remind and videolib_tv_video_record_return sit
     * between the surface and videoview entries because of name order.
     */
    @IdRes
    public static int videolib_rl_play_video = 2131429261;
    @IdRes
    public static int videolib_surface_record = 2131429262;
    @IdRes
    public static int videolib_tv_play_touch = 2131429263;
    @IdRes
    public static int videolib_tv_record_remind = 2131429264;
    @IdRes
    public static int videolib_tv_video_record_return = 2131429265;
    @IdRes
    public static int videolib_videoview_play_video = 2131429266;
    @IdRes
    public static int view = 2131429267;
    @IdRes
    public static int view_offset_helper = 2131429270;
    @IdRes
    public static int view_pager = 2131429271;
    @IdRes
    public static int view_tag_instance_handle = 2131429273;
    @IdRes
    public static int view_tag_native_id = 2131429274;
    @IdRes
    public static int view_transition = 2131429275;
    /**
     * The four view_tree_ fields run 2131429277 to 2131429280. 2131429276 is unassigned after
     * view_transition (2131429275).
     */
    @IdRes
    public static int view_tree_lifecycle_owner = 2131429277;
    @IdRes
    public static int view_tree_on_back_pressed_dispatcher_owner = 2131429278;
    @IdRes
    public static int view_tree_saved_state_registry_owner = 2131429279;
    @IdRes
    public static int view_tree_view_model_store_owner = 2131429280;
    /**
     * visible is the view ID 2131429282, not View.VISIBLE (0), so it cannot stand in for a
     * visibility state.
     */
    @IdRes
    public static int visible = 2131429282;
    @IdRes
    public static int visible_removing_fragment_view_tag = 2131429283;
    @IdRes
    public static int voice_plugin = 2131429284;
    @IdRes
    public static int vp_hint = 2131429285;
    @IdRes
    public static int vp_indicate = 2131429286;
    @IdRes
    public static int vp_photos = 2131429287;
    @IdRes
    public static int weather_layout = 2131429289;
    @IdRes
    public static int weather_view = 2131429290;
    @IdRes
    public static int web_title_bar = 2131429291;
    /**
     * web_view (2131429292) sorts before webview (2131429293) because '_' has a lower code than
     * 'v'. They are adjacent but distinct IDs.
     */
    @IdRes
    public static int web_view = 2131429292;
    @IdRes
    public static int webview = 2131429293;
    @IdRes
    public static int west = 2131429294;
    @IdRes
    public static int wide = 2131429295;
    @IdRes
    public static int withText = 2131429296;
    @IdRes
    public static int withinBounds = 2131429297;
    @IdRes
    public static int wm_action_bar = 2131429298;
    @IdRes
    public static int wm_mach_pro_loadmore_anim = 2131429299;
    @IdRes
    public static int wm_mach_pro_loadmore_bottom_space = 2131429300;
    @IdRes
    public static int wm_mach_pro_loadmore_txt = 2131429301;
    @IdRes
    public static int wrap = 2131429302;
    /**
     * wrap_content is the view ID 2131429303. It is not ViewGroup.LayoutParams.WRAP_CONTENT (-2).
     * wrap_content_constrained follows at 2131429304.
     */
    @IdRes
    public static int wrap_content = 2131429303;
    @IdRes
    public static int wrap_content_constrained = 2131429304;
    @IdRes
    public static int x_left = 2131429306;
    @IdRes
    public static int x_right = 2131429307;
    /**
     * The 86 xm_sdk_ fields fill the unbroken run 2131429308 to 2131429393, ordered by name from
     * xm_sdk_banner to xm_sdk_visibility_tag.
     */
    @IdRes
    public static int xm_sdk_banner = 2131429308;
    @IdRes
    public static int xm_sdk_btn_at = 2131429309;
    @IdRes
    public static int xm_sdk_btn_del = 2131429310;
    @IdRes
    public static int xm_sdk_btn_del_mask = 2131429311;
    @IdRes
    public static int xm_sdk_btn_forward_container = 2131429312;
    @IdRes
    public static int xm_sdk_btn_unread_bottom = 2131429313;
    @IdRes
    public static int xm_sdk_chat_gif_view = 2131429314;
    @IdRes
    public static int xm_sdk_chat_img_adaptive_view = 2131429315;
    @IdRes
    public static int xm_sdk_chat_img_view = 2131429316;
    @IdRes
    public static int xm_sdk_chat_message_fail_tip_text = 2131429317;
    @IdRes
    public static int xm_sdk_chat_msg_bottom_side_container = 2131429318;
    @IdRes
    public static int xm_sdk_chat_msg_inner_side_container = 2131429319;
    @IdRes
    public static int xm_sdk_chat_msg_status = 2131429320;
    @IdRes
    public static int xm_sdk_chat_msg_time = 2131429321;
    @IdRes
    public static int xm_sdk_chat_msg_top_side_container = 2131429322;
    @IdRes
    public static int xm_sdk_emotion_panel_top_divider = 2131429323;
    @IdRes
    public static int xm_sdk_gif_icon = 2131429324;
    @IdRes
    public static int xm_sdk_image_name = 2131429325;
    @IdRes
    public static int xm_sdk_image_status = 2131429326;
    @IdRes
    public static int xm_sdk_image_view = 2131429327;
    @IdRes
    public static int xm_sdk_img_chat_msg_portrait = 2131429328;
    @IdRes
    public static int xm_sdk_img_chat_msg_portrait_container = 2131429329;
    @IdRes
    public static int xm_sdk_img_chat_msg_send_failed = 2131429330;
    @IdRes
    public static int xm_sdk_img_chat_msg_voice = 2131429331;
    @IdRes
    public static int xm_sdk_img_chat_single_link_container = 2131429332;
    @IdRes
    public static int xm_sdk_img_chat_single_link_detail = 2131429333;
    @IdRes
    public static int xm_sdk_img_chat_single_link_pic = 2131429334;
    @IdRes
    public static int xm_sdk_indicator = 2131429335;
    @IdRes
    public static int xm_sdk_item_list = 2131429336;
    @IdRes
    public static int xm_sdk_iv_chat_emotion = 2131429337;
    @IdRes
    public static int xm_sdk_iv_chat_file_pic = 2131429338;
    @IdRes
    public static int xm_sdk_iv_chat_voice_unread = 2131429339;
    @IdRes
    public static int xm_sdk_msg_check_box = 2131429340;
    @IdRes
    public static int xm_sdk_msg_layout_tag = 2131429341;
    @IdRes
    public static int xm_sdk_msg_list = 2131429342;
    @IdRes
    public static int xm_sdk_msg_list_footer_panel = 2131429343;
    @IdRes
    public static int xm_sdk_msg_list_top_divider = 2131429344;
    @IdRes
    public static int xm_sdk_msg_list_wrapper = 2131429345;
    @IdRes
    public static int xm_sdk_msg_nick_name = 2131429346;
    @IdRes
    public static int xm_sdk_msg_progress = 2131429347;
    @IdRes
    public static int xm_sdk_msg_side_view = 2131429348;
    @IdRes
    public static int xm_sdk_msg_wrapper = 2131429349;
    @IdRes
    public static int xm_sdk_msg_wrapper_stub = 2131429350;
    @IdRes
    public static int xm_sdk_other_msg_kind = 2131429351;
    @IdRes
    public static int xm_sdk_page_view = 2131429352;
    @IdRes
    public static int xm_sdk_placeholder = 2131429353;
    @IdRes
    public static int xm_sdk_progress_chat_msg_sending = 2131429354;
    @IdRes
    public static int xm_sdk_recording_cancel_btn = 2131429355;
    @IdRes
    public static int xm_sdk_recording_cancel_btn_circle = 2131429356;
    @IdRes
    public static int xm_sdk_recording_cancel_btn_x = 2131429357;
    @IdRes
    public static int xm_sdk_recording_cancel_tip = 2131429358;
    @IdRes
    public static int xm_sdk_recording_press_btn = 2131429359;
    @IdRes
    public static int xm_sdk_recording_press_btn_icon = 2131429360;
    @IdRes
    public static int xm_sdk_recording_send_tip = 2131429361;
    @IdRes
    public static int xm_sdk_recording_wave_text = 2131429362;
    @IdRes
    public static int xm_sdk_rl_chatmsg_content = 2131429363;
    @IdRes
    public static int xm_sdk_rl_chatmsg_content_stub = 2131429364;
    @IdRes
    public static int xm_sdk_send_panel = 2131429365;
    @IdRes
    public static int xm_sdk_send_panel_bottom_divider = 2131429366;
    @IdRes
    public static int xm_sdk_send_panel_input_forbidden = 2131429367;
    @IdRes
    public static int xm_sdk_send_panel_input_normal = 2131429368;
    @IdRes
    public static int xm_sdk_send_panel_plugin_icon = 2131429369;
    @IdRes
    public static int xm_sdk_send_panel_top_divider = 2131429370;
    @IdRes
    public static int xm_sdk_session = 2131429371;
    @IdRes
    public static int xm_sdk_session_ll = 2131429372;
    @IdRes
    public static int xm_sdk_status_bar_util_translucent_view = 2131429373;
    @IdRes
    public static int xm_sdk_status_text = 2131429374;
    @IdRes
    public static int xm_sdk_tab_img = 2131429375;
    @IdRes
    public static int xm_sdk_title_bar = 2131429376;
    @IdRes
    public static int xm_sdk_tv_chat_emotion_default = 2131429377;
    @IdRes
    public static int xm_sdk_tv_chat_file_name = 2131429378;
    @IdRes
    public static int xm_sdk_tv_chat_file_size = 2131429379;
    @IdRes
    public static int xm_sdk_tv_chat_long_text_describe = 2131429380;
    @IdRes
    public static int xm_sdk_tv_chat_long_text_link = 2131429381;
    @IdRes
    public static int xm_sdk_tv_chat_long_text_more = 2131429382;
    @IdRes
    public static int xm_sdk_tv_chat_msg_time = 2131429383;
    @IdRes
    public static int xm_sdk_tv_chat_single_link_title = 2131429384;
    @IdRes
    public static int xm_sdk_tv_chat_txt_msg = 2131429385;
    @IdRes
    public static int xm_sdk_tv_chat_voice_dur = 2131429386;
    @IdRes
    public static int xm_sdk_video_msg_iv_icon = 2131429387;
    @IdRes
    public static int xm_sdk_video_msg_iv_screenshot = 2131429388;
    @IdRes
    public static int xm_sdk_video_msg_progress = 2131429389;
    @IdRes
    public static int xm_sdk_video_msg_tv_dur = 2131429390;
    @IdRes
    public static int xm_sdk_view_pager = 2131429391;
    @IdRes
    public static int xm_sdk_view_tab = 2131429392;
    @IdRes
    public static int xm_sdk_visibility_tag = 2131429393;
    @IdRes
    public static int yoda_activity_rootView = 2131429394;
    @IdRes
    public static int yoda_change_verify = 2131429395;
    @IdRes
    public static int yoda_error_choose_other_type = 2131429396;
    @IdRes
    public static int yoda_error_img = 2131429397;
    @IdRes
    public static int yoda_error_textView0 = 2131429398;
    @IdRes
    public static int yoda_error_textView1 = 2131429399;
    @IdRes
    public static int yoda_facedetection_choose_other_type = 2131429400;
    @IdRes
    public static int yoda_facedetection_guide_content = 2131429401;
    @IdRes
    public static int yoda_facedetection_guide_img = 2131429402;
    @IdRes
    public static int yoda_facedetection_guide_title = 2131429403;
    @IdRes
    public static int yoda_help = 2131429404;
    @IdRes
    public static int yoda_mark_view = 2131429405;
    @IdRes
    public static int yoda_statusBar_toolbar = 2131429407;
    @IdRes
    public static int yoda_toolbar_title = 2131429408;
    @IdRes
    public static int yoda_voice_choose_other_type = 2131429409;
    @IdRes
    public static int yoda_webview_container = 2131429410;
    /**
     * The yourZoom group uses the same five suffixes as the idealZoom group earlier: Image,
     * ImageBorder, ImageContainer, Layout and SubimageTextView. Each group is an unbroken run of
     * five, and matching members differ by 1397. For example, idealZoomImage is 2131428014 and
     * yourZoomImage is 2131429411.
     */
    @IdRes
    public static int yourZoomImage = 2131429411;
    @IdRes
    public static int yourZoomImageBorder = 2131429412;
    @IdRes
    public static int yourZoomImageContainer = 2131429413;
    @IdRes
    public static int yourZoomLayout = 2131429414;
    @IdRes
    public static int yourZoomSubimageTextView = 2131429415;
    @IdRes
    public static int zero_corner_chip = 2131429416;
    @IdRes
    public static int zoomDialogActionButton = 2131429417;
    @IdRes
    public static int zoomDialogBackground = 2131429418;
    @IdRes
    public static int zoomDialogForeground = 2131429419;
    @IdRes
    public static int zoomDialogHeader = 2131429420;
    @IdRes
    public static int zoomDialogIconSubtext = 2131429421;
    @IdRes
    public static int zoomDialogText3 = 2131429422;
    @IdRes
    public static int zoomDialogText4 = 2131429423;
    @IdRes
    public static int zoomFeedbackContainer = 2131429424;
    @IdRes
    public static int zoomLogoContainer = 2131429425;
    @IdRes
    public static int zoomLogoText = 2131429426;
    @IdRes
    public static int zoomOval = 2131429427;
    @IdRes
    public static int zoomProgressBar = 2131429428;
    @IdRes
    public static int zoomResultBackground = 2131429429;
    @IdRes
    public static int zoomResultContainer = 2131429430;
    /**
     * zoomResultLayout holds 2131429431, the highest value here. Integer.MAX_VALUE is 2147483647,
     * which leaves 16054216 of headroom, so adding a small offset to any field here cannot
     * overflow an int.
     */
    @IdRes
    public static int zoomResultLayout = 2131429431;

}
