/*
 * Copies a long list of int values into static fields of one final holder class, so other code can
 * read, for example, DeliveryViewIds.title instead of R.id.title. Each field is initialized from
 * the member of the same name under R.id, and nothing else happens to it in this class. All values
 * are taken when the class is first initialized: the first read of any field runs every
 * initializer in declaration order, from ALONG_EDGE down to zoomResultLayout, before that read
 * returns. The class has no methods and no state beyond these fields. The fields are public and
 * not final, so any code in the program can read or overwrite them.
 */
package com.sankuai.sailor.afooddelivery;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one; an instance carries no state, and every use goes through the static
 * fields. Because the fields are not final, they are not constant expressions. A reference such as
 * DeliveryViewIds.ALT is read at run time rather than inlined by the compiler, and it cannot
 * appear as a case label in a switch statement, so comparisons against these fields have to use ==
 * in if/else chains. The fields are not volatile and no access is synchronized, so if one thread
 * writes to a field, another thread is not guaranteed to see the new value.
 */
public final class DeliveryViewIds {
  /**
   * Java runs the initializers from here to the end of the class in textual order, once, when the
   * class is first initialized. If evaluating any of them throws, initialization fails. The first
   * access gets that throwable, wrapped in ExceptionInInitializerError unless it is already an
   * Error. Every later access in the same class loader gets NoClassDefFoundError, and no field
   * becomes readable after that.
   */
  public static int ALONG_EDGE = R.id.ALONG_EDGE;

  /**
   * Worked example: on a class that has not yet been initialized, reading DeliveryViewIds.ALT
   * first runs ALONG_EDGE's initializer, then ALT's, then every remaining one through
   * zoomResultLayout. Only then does it return the value stored in ALT. Later reads return the
   * stored field directly and do not consult R.id.ALT again. Changing either side afterwards is
   * not mirrored in the other.
   */
  public static int ALT = R.id.ALT;

  public static int BOTTOM_END = R.id.BOTTOM_END;

  public static int BOTTOM_START = R.id.BOTTOM_START;

  public static int CROSS_EDGE = R.id.CROSS_EDGE;

  public static int CTRL = R.id.CTRL;

  /**
   * Java identifiers are case-sensitive, so FILL and the lowercase fill declared further down are
   * two separate fields with two separate sources, R.id.FILL and R.id.fill. Renaming either one to
   * the other's spelling gives a duplicate-declaration compile error. A case-insensitive search
   * finds both fields, so check which one a caller actually reads.
   */
  public static int FILL = R.id.FILL;

  public static int FUNCTION = R.id.FUNCTION;

  public static int META = R.id.META;

  public static int NO_DEBUG = R.id.NO_DEBUG;

  public static int SHIFT = R.id.SHIFT;

  public static int SHOW_ALL = R.id.SHOW_ALL;

  public static int SHOW_PATH = R.id.SHOW_PATH;

  public static int SHOW_PROGRESS = R.id.SHOW_PROGRESS;

  public static int STROKE = R.id.STROKE;

  public static int SYM = R.id.SYM;

  public static int TOP_END = R.id.TOP_END;

  public static int TOP_START = R.id.TOP_START;

  /**
   * This is the first name that starts with a lowercase letter. The names follow plain
   * character-code order, and every uppercase letter (65 to 90) sorts before the underscore (95)
   * and the lowercase letters (97 to 122). So names such as TOP_START come before absolute. The
   * order has no effect other than deciding the sequence in which the initializers run. New fields
   * placed by the same rule keep the list searchable.
   */
  public static int absolute = R.id.absolute;

  public static int accelerate = R.id.accelerate;

  public static int acceptPictureButton = R.id.acceptPictureButton;

  public static int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

  public static int accessibility_actions = R.id.accessibility_actions;

  public static int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

  public static int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

  /**
   * The numbered names sort as text, not as numbers. Comparing character by character, _1 is a
   * prefix of _10, so _1 comes first, and _10 through _19 all precede _2 because '1' is less than
   * '2'. The full sequence runs 0, 1, 10–19, 2, 20–29, 3, 30, 31, 4–9. Suffixes 0 through 31 each
   * appear exactly once.
   */
  public static int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

  public static int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

  public static int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

  public static int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

  public static int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

  public static int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

  public static int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

  public static int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

  public static int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

  public static int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

  public static int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

  public static int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

  public static int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

  public static int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

  public static int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

  public static int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

  public static int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

  public static int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

  public static int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

  public static int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

  public static int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

  public static int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

  public static int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

  public static int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

  public static int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

  public static int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

  public static int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

  public static int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

  public static int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

  public static int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

  public static int accessibility_hint = R.id.accessibility_hint;

  public static int accessibility_label = R.id.accessibility_label;

  public static int accessibility_role = R.id.accessibility_role;

  public static int accessibility_state = R.id.accessibility_state;

  public static int accessibility_value = R.id.accessibility_value;

  /**
   * The characters after "action" decide the order: '0' (48) sorts before 'D' (68), 'D' before 'U'
   * (85), and 'U' before '_' (95). That gives action0, actionDown, actionDownUp, actionUp, and
   * then the action_ names. actionDown precedes actionDownUp because it is a prefix of it.
   */
  public static int action0 = R.id.action0;

  public static int actionDown = R.id.actionDown;

  public static int actionDownUp = R.id.actionDownUp;

  public static int actionUp = R.id.actionUp;

  public static int action_bar = R.id.action_bar;

  public static int action_bar_activity_content = R.id.action_bar_activity_content;

  public static int action_bar_container = R.id.action_bar_container;

  public static int action_bar_root = R.id.action_bar_root;

  public static int action_bar_spinner = R.id.action_bar_spinner;

  public static int action_bar_subtitle = R.id.action_bar_subtitle;

  public static int action_bar_title = R.id.action_bar_title;

  public static int action_container = R.id.action_container;

  public static int action_context_bar = R.id.action_context_bar;

  public static int action_divider = R.id.action_divider;

  public static int action_image = R.id.action_image;

  public static int action_menu_divider = R.id.action_menu_divider;

  public static int action_menu_presenter = R.id.action_menu_presenter;

  public static int action_mode_bar = R.id.action_mode_bar;

  public static int action_mode_bar_stub = R.id.action_mode_bar_stub;

  public static int action_mode_close_button = R.id.action_mode_close_button;

  public static int action_text = R.id.action_text;

  public static int actions = R.id.actions;

  public static int activityIndicatorImageView = R.id.activityIndicatorImageView;

  public static int activity_chooser_view_content = R.id.activity_chooser_view_content;

  public static int activity_gp_webview_tv_title = R.id.activity_gp_webview_tv_title;

  public static int activity_root = R.id.activity_root;

  public static int activity_toolbar = R.id.activity_toolbar;

  public static int add = R.id.add;

  public static int add_button_content = R.id.add_button_content;

  public static int add_icon = R.id.add_icon;

  public static int add_to_cart_button_container = R.id.add_to_cart_button_container;

  public static int add_to_cart_button_view = R.id.add_to_cart_button_view;

  public static int additionalReviewTagImageView = R.id.additionalReviewTagImageView;

  public static int additionalReviewTagLayout = R.id.additionalReviewTagLayout;

  public static int additionalReviewTagTextView = R.id.additionalReviewTagTextView;

  public static int address = R.id.address;

  public static int address_far_away = R.id.address_far_away;

  public static int adjust = R.id.adjust;

  public static int adjust_height = R.id.adjust_height;

  public static int adjust_width = R.id.adjust_width;

  public static int after_tv = R.id.after_tv;

  public static int agree_tv = R.id.agree_tv;

  public static int ai_subtitle = R.id.ai_subtitle;

  public static int aiv_home_loading = R.id.aiv_home_loading;

  public static int alertTitle = R.id.alertTitle;

  public static int alert_btn1 = R.id.alert_btn1;

  public static int alert_btn2 = R.id.alert_btn2;

  public static int alert_button_container = R.id.alert_button_container;

  public static int alert_close_icon = R.id.alert_close_icon;

  public static int alert_container = R.id.alert_container;

  public static int alert_content = R.id.alert_content;

  public static int alert_divider = R.id.alert_divider;

  public static int alert_divider_h = R.id.alert_divider_h;

  public static int alert_title = R.id.alert_title;

  public static int aligned = R.id.aligned;

  public static int all = R.id.all;

  public static int allStates = R.id.allStates;

  public static int all_guard_layout = R.id.all_guard_layout;

  public static int always = R.id.always;

  public static int amount_text_view = R.id.amount_text_view;

  public static int android_pay = R.id.android_pay;

  public static int android_pay_dark = R.id.android_pay_dark;

  public static int android_pay_light = R.id.android_pay_light;

  public static int android_pay_light_with_border = R.id.android_pay_light_with_border;

  public static int androidx_compose_ui_view_composition_context = R.id.androidx_compose_ui_view_composition_context;

  public static int anim_icon = R.id.anim_icon;

  public static int animateToEnd = R.id.animateToEnd;

  public static int animateToStart = R.id.animateToStart;

  public static int animatedArcView = R.id.animatedArcView;

  public static int animationBackgroundImageView = R.id.animationBackgroundImageView;

  public static int animationForegroundImageView = R.id.animationForegroundImageView;

  public static int animationFrameLayout = R.id.animationFrameLayout;

  public static int antiClockwise = R.id.antiClockwise;

  public static int anticipate = R.id.anticipate;

  public static int app_bar_layout = R.id.app_bar_layout;

  public static int arc = R.id.arc;

  public static int argHint = R.id.argHint;

  public static int argLabel = R.id.argLabel;

  public static int asConfigured = R.id.asConfigured;

  public static int async = R.id.async;

  public static int auto = R.id.auto;

  public static int autoComplete = R.id.autoComplete;

  public static int autoCompleteToEnd = R.id.autoCompleteToEnd;

  public static int autoCompleteToStart = R.id.autoCompleteToStart;

  public static int automatic = R.id.automatic;

  public static int available_time = R.id.available_time;

  public static int available_time_container = R.id.available_time_container;

  public static int available_time_icon = R.id.available_time_icon;

  public static int back = R.id.back;

  public static int backButton = R.id.backButton;

  public static int backIconImageView = R.id.backIconImageView;

  public static int back_button_container = R.id.back_button_container;

  public static int backgroundColor = R.id.backgroundColor;

  public static int backgroundCover = R.id.backgroundCover;

  public static int backgroundView = R.id.backgroundView;

  public static int background_frame_layout = R.id.background_frame_layout;

  public static int background_view = R.id.background_view;

  public static int baidu = R.id.baidu;

  public static int barContainer = R.id.barContainer;

  public static int barrier = R.id.barrier;

  public static int base_payment_append_view = R.id.base_payment_append_view;

  public static int baseline = R.id.baseline;

  public static int basic = R.id.basic;

  public static int basic_clear = R.id.basic_clear;

  public static int basic_title = R.id.basic_title;

  public static int before_tv = R.id.before_tv;

  public static int beginOnFirstDraw = R.id.beginOnFirstDraw;

  public static int beginning = R.id.beginning;

  public static int bestChoice = R.id.bestChoice;

  public static int big = R.id.big;

  public static int bind_mobile_phone = R.id.bind_mobile_phone;

  public static int blocking = R.id.blocking;

  public static int book_now = R.id.book_now;

  public static int borderCover = R.id.borderCover;

  public static int both = R.id.both;

  /**
   * bottom comes before bottomLayout because a prefix sorts first. bottomLayout comes before
   * bottom_divider because 'L' (76) is less than '_' (95). The same rule puts every camel-case
   * name ahead of the underscore names that share its stem.
   */
  public static int bottom = R.id.bottom;

  public static int bottomLayout = R.id.bottomLayout;

  public static int bottom_divider = R.id.bottom_divider;

  public static int bottom_holder = R.id.bottom_holder;

  public static int bottom_layout = R.id.bottom_layout;

  public static int bottom_line = R.id.bottom_line;

  public static int bottom_notification_bar = R.id.bottom_notification_bar;

  public static int bottom_overlay_container = R.id.bottom_overlay_container;

  public static int bottom_sheet = R.id.bottom_sheet;

  public static int bottom_side = R.id.bottom_side;

  public static int bottom_wrapper_2 = R.id.bottom_wrapper_2;

  public static int bounce = R.id.bounce;

  public static int bounceBoth = R.id.bounceBoth;

  public static int bounceEnd = R.id.bounceEnd;

  public static int bounceStart = R.id.bounceStart;

  public static int box_count = R.id.box_count;

  public static int brandingLogoBottom = R.id.brandingLogoBottom;

  public static int brandingLogoContainer = R.id.brandingLogoContainer;

  public static int browser_actions_header_text = R.id.browser_actions_header_text;

  public static int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;

  public static int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;

  public static int browser_actions_menu_items = R.id.browser_actions_menu_items;

  public static int browser_actions_menu_view = R.id.browser_actions_menu_view;

  public static int bt_bind_mobile_phone_confirm = R.id.bt_bind_mobile_phone_confirm;

  public static int bt_email_login_confirm = R.id.bt_email_login_confirm;

  public static int btnClose = R.id.btnClose;

  public static int btn_accept = R.id.btn_accept;

  public static int btn_back = R.id.btn_back;

  public static int btn_background = R.id.btn_background;

  public static int btn_call_edit = R.id.btn_call_edit;

  public static int btn_cancel = R.id.btn_cancel;

  public static int btn_change = R.id.btn_change;

  public static int btn_clear = R.id.btn_clear;

  public static int btn_close = R.id.btn_close;

  public static int btn_confirm = R.id.btn_confirm;

  public static int btn_continue = R.id.btn_continue;

  public static int btn_decline = R.id.btn_decline;

  public static int btn_dialog_left = R.id.btn_dialog_left;

  public static int btn_dialog_negative = R.id.btn_dialog_negative;

  public static int btn_dialog_positive = R.id.btn_dialog_positive;

  public static int btn_dialog_right = R.id.btn_dialog_right;

  public static int btn_edit_done = R.id.btn_edit_done;

  public static int btn_float_accept = R.id.btn_float_accept;

  public static int btn_float_decline = R.id.btn_float_decline;

  public static int btn_group_ok = R.id.btn_group_ok;

  public static int btn_join_call = R.id.btn_join_call;

  public static int btn_negative = R.id.btn_negative;

  public static int btn_next = R.id.btn_next;

  public static int btn_ok = R.id.btn_ok;

  public static int btn_permission_cancel = R.id.btn_permission_cancel;

  public static int btn_permission_setup = R.id.btn_permission_setup;

  public static int btn_positive = R.id.btn_positive;

  public static int btn_prev = R.id.btn_prev;

  public static int btn_refresh = R.id.btn_refresh;

  public static int btn_rescan = R.id.btn_rescan;

  public static int btn_reset_system_mode = R.id.btn_reset_system_mode;

  public static int btn_right_image_button = R.id.btn_right_image_button;

  public static int btn_right_image_button2 = R.id.btn_right_image_button2;

  public static int btn_right_text_button = R.id.btn_right_text_button;

  public static int btn_start_call = R.id.btn_start_call;

  public static int btn_start_verify = R.id.btn_start_verify;

  public static int btn_test1 = R.id.btn_test1;

  public static int btn_test2 = R.id.btn_test2;

  public static int btn_test3 = R.id.btn_test3;

  public static int btn_translate = R.id.btn_translate;

  public static int btn_video_record = R.id.btn_video_record;

  public static int btn_x = R.id.btn_x;

  public static int bu_name_tv = R.id.bu_name_tv;

  public static int bubble_icon = R.id.bubble_icon;

  public static int business_pre_check = R.id.business_pre_check;

  public static int button = R.id.button;

  public static int buttonPanel = R.id.buttonPanel;

  public static int button_container = R.id.button_container;

  public static int button_ll = R.id.button_ll;

  public static int button_lr = R.id.button_lr;

  public static int button_rl = R.id.button_rl;

  public static int button_rr = R.id.button_rr;

  public static int buyButton = R.id.buyButton;

  public static int buy_now = R.id.buy_now;

  public static int buy_with = R.id.buy_with;

  public static int buy_with_google = R.id.buy_with_google;

  public static int cache_measures = R.id.cache_measures;

  public static int callMeasure = R.id.callMeasure;

  public static int call_icon = R.id.call_icon;

  public static int call_media_type = R.id.call_media_type;

  public static int calorie_healthy_row = R.id.calorie_healthy_row;

  public static int calorie_text = R.id.calorie_text;

  public static int calorie_text_inline = R.id.calorie_text_inline;

  public static int cameraContainer = R.id.cameraContainer;

  public static int cameraLayout = R.id.cameraLayout;

  public static int cameraTransitionView = R.id.cameraTransitionView;

  public static int cameraView = R.id.cameraView;

  public static int cancel = R.id.cancel;

  public static int cancelButton = R.id.cancelButton;

  public static int cancelButtonSpacer = R.id.cancelButtonSpacer;

  public static int cancel_action = R.id.cancel_action;

  public static int cancel_button = R.id.cancel_button;

  public static int captureInstructionsText = R.id.captureInstructionsText;

  public static int card_dining_count_tag = R.id.card_dining_count_tag;

  public static int card_dining_count_tag_inline = R.id.card_dining_count_tag_inline;

  public static int card_root = R.id.card_root;

  public static int card_used_text_view = R.id.card_used_text_view;

  public static int carryVelocity = R.id.carryVelocity;

  public static int cart_count = R.id.cart_count;

  public static int category_name = R.id.category_name;

  public static int category_title = R.id.category_title;

  public static int cb_audio_device = R.id.cb_audio_device;

  public static int cb_background = R.id.cb_background;

  public static int cb_blur = R.id.cb_blur;

  public static int cb_call_select = R.id.cb_call_select;

  public static int cb_camera = R.id.cb_camera;

  public static int cb_cancel = R.id.cb_cancel;

  public static int cb_hangup = R.id.cb_hangup;

  public static int cb_icon = R.id.cb_icon;

  public static int cb_mic = R.id.cb_mic;

  public static int cb_microphone = R.id.cb_microphone;

  public static int cb_open_camera = R.id.cb_open_camera;

  public static int cb_speaker = R.id.cb_speaker;

  public static int cb_switch_camera = R.id.cb_switch_camera;

  public static int center = R.id.center;

  public static int centerContentFrameLayout = R.id.centerContentFrameLayout;

  public static int centerContentView = R.id.centerContentView;

  public static int centerCrop = R.id.centerCrop;

  public static int centerInside = R.id.centerInside;

  public static int center_horizontal = R.id.center_horizontal;

  public static int center_layout = R.id.center_layout;

  public static int center_vertical = R.id.center_vertical;

  public static int chain = R.id.chain;

  public static int chain2 = R.id.chain2;

  public static int chains = R.id.chains;

  public static int change_camera_view = R.id.change_camera_view;

  public static int check = R.id.check;

  public static int check_box_0 = R.id.check_box_0;

  public static int check_box_1 = R.id.check_box_1;

  public static int check_box_2 = R.id.check_box_2;

  public static int checkbox = R.id.checkbox;

  public static int checked = R.id.checked;

  public static int checkout_btn = R.id.checkout_btn;

  public static int chip = R.id.chip;

  public static int chip1 = R.id.chip1;

  public static int chip2 = R.id.chip2;

  public static int chip3 = R.id.chip3;

  public static int chip_group = R.id.chip_group;

  public static int choose_sending_method_title = R.id.choose_sending_method_title;

  public static int chronometer = R.id.chronometer;

  public static int circle1 = R.id.circle1;

  public static int circle2 = R.id.circle2;

  public static int circle_center = R.id.circle_center;

  public static int cl_consult_container = R.id.cl_consult_container;

  public static int cl_expand_view = R.id.cl_expand_view;

  public static int cl_group_user_title = R.id.cl_group_user_title;

  public static int cl_info = R.id.cl_info;

  public static int cl_info_layout = R.id.cl_info_layout;

  public static int cl_record_title = R.id.cl_record_title;

  public static int cl_root = R.id.cl_root;

  public static int cl_view_video = R.id.cl_view_video;

  public static int classic = R.id.classic;

  public static int clear_text = R.id.clear_text;

  public static int clear_title = R.id.clear_title;

  public static int click_handler = R.id.click_handler;

  public static int clip_horizontal = R.id.clip_horizontal;

  public static int clip_vertical = R.id.clip_vertical;

  public static int clockwise = R.id.clockwise;

  public static int close = R.id.close;

  public static int close_button = R.id.close_button;

  public static int closest = R.id.closest;

  public static int coil3_request_manager = R.id.coil3_request_manager;

  public static int collapseActionView = R.id.collapseActionView;

  public static int colon_between_hour_and_min = R.id.colon_between_hour_and_min;

  public static int color_name = R.id.color_name;

  public static int color_view = R.id.color_view;

  public static int column = R.id.column;

  public static int columnReverse = R.id.columnReverse;

  public static int com_facebook_body_frame = R.id.com_facebook_body_frame;

  public static int com_facebook_button_xout = R.id.com_facebook_button_xout;

  public static int com_facebook_device_auth_instructions = R.id.com_facebook_device_auth_instructions;

  public static int com_facebook_fragment_container = R.id.com_facebook_fragment_container;

  public static int com_facebook_login_fragment_progress_bar = R.id.com_facebook_login_fragment_progress_bar;

  public static int com_facebook_smart_instructions_0 = R.id.com_facebook_smart_instructions_0;

  public static int com_facebook_smart_instructions_or = R.id.com_facebook_smart_instructions_or;

  public static int com_facebook_tooltip_bubble_view_bottom_pointer = R.id.com_facebook_tooltip_bubble_view_bottom_pointer;

  public static int com_facebook_tooltip_bubble_view_text_body = R.id.com_facebook_tooltip_bubble_view_text_body;

  public static int com_facebook_tooltip_bubble_view_top_pointer = R.id.com_facebook_tooltip_bubble_view_top_pointer;

  public static int comment = R.id.comment;

  public static int common = R.id.common;

  public static int compatible = R.id.compatible;

  public static int component_click_listener = R.id.component_click_listener;

  public static int component_focus_change_listener = R.id.component_focus_change_listener;

  public static int component_long_click_listener = R.id.component_long_click_listener;

  public static int component_node_info = R.id.component_node_info;

  public static int component_touch_listener = R.id.component_touch_listener;

  public static int compose_prefetch_scheduler = R.id.compose_prefetch_scheduler;

  public static int compose_view_saveable_id_tag = R.id.compose_view_saveable_id_tag;

  public static int compress = R.id.compress;

  public static int confirm = R.id.confirm;

  /**
   * confirm, confirmButton and confirm_button are three distinct fields, each copied from its own
   * member under R.id. Nothing here makes two such fields equal. They hold the same number only if
   * their sources do.
   */
  public static int confirmButton = R.id.confirmButton;

  public static int confirm_button = R.id.confirm_button;

  public static int confirmation_code = R.id.confirmation_code;

  public static int constraint = R.id.constraint;

  public static int constraint_layout = R.id.constraint_layout;

  public static int consume_window_insets_tag = R.id.consume_window_insets_tag;

  public static int container = R.id.container;

  public static int container_button = R.id.container_button;

  public static int container_main_message = R.id.container_main_message;

  public static int container_sub_message = R.id.container_sub_message;

  public static int container_view = R.id.container_view;

  public static int content = R.id.content;

  public static int contentLayout = R.id.contentLayout;

  public static int contentPanel = R.id.contentPanel;

  public static int content_bottom_barrier = R.id.content_bottom_barrier;

  public static int content_container = R.id.content_container;

  public static int content_label = R.id.content_label;

  public static int content_layout = R.id.content_layout;

  public static int content_row = R.id.content_row;

  public static int contiguous = R.id.contiguous;

  public static int continueButton = R.id.continueButton;

  public static int continuousVelocity = R.id.continuousVelocity;

  public static int controlsFrame = R.id.controlsFrame;

  public static int coordinator = R.id.coordinator;

  public static int coordinator_layout = R.id.coordinator_layout;

  public static int copyResult = R.id.copyResult;

  public static int cos = R.id.cos;

  public static int count_down_timer = R.id.count_down_timer;

  public static int countdown_banner_plugin = R.id.countdown_banner_plugin;

  public static int counterclockwise = R.id.counterclockwise;

  public static int coupon = R.id.coupon;

  public static int cover_container = R.id.cover_container;

  public static int croppedFrame = R.id.croppedFrame;

  public static int currentState = R.id.currentState;

  public static int custom = R.id.custom;

  public static int customLocationBackButton = R.id.customLocationBackButton;

  public static int customNavigationBar = R.id.customNavigationBar;

  public static int customPanel = R.id.customPanel;

  public static int customizable_text = R.id.customizable_text;

  public static int cut = R.id.cut;

  public static int d_banner_layout = R.id.d_banner_layout;

  public static int dark = R.id.dark;

  public static int date_picker_actions = R.id.date_picker_actions;

  public static int debug_info_text = R.id.debug_info_text;

  public static int decelerate = R.id.decelerate;

  public static int decelerateAndComplete = R.id.decelerateAndComplete;

  public static int decor_content_parent = R.id.decor_content_parent;

  public static int default_activity_button = R.id.default_activity_button;

  public static int delivery_tag_slot = R.id.delivery_tag_slot;

  public static int delivery_tag_view = R.id.delivery_tag_view;

  public static int deltaRelative = R.id.deltaRelative;

  public static int demo_hybrid_btn = R.id.demo_hybrid_btn;

  public static int dependency_ordering = R.id.dependency_ordering;

  public static int design_bottom_sheet = R.id.design_bottom_sheet;

  public static int design_menu_item_action_area = R.id.design_menu_item_action_area;

  public static int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

  public static int design_menu_item_text = R.id.design_menu_item_text;

  public static int design_navigation_view = R.id.design_navigation_view;

  public static int devModeTagImageView = R.id.devModeTagImageView;

  public static int devModeTagLayout = R.id.devModeTagLayout;

  public static int devModeTagTextView = R.id.devModeTagTextView;

  public static int device = R.id.device;

  public static int diagnosticBar = R.id.diagnosticBar;

  public static int diagnosticDesc = R.id.diagnosticDesc;

  public static int diagnosticScoreDesc = R.id.diagnosticScoreDesc;

  public static int dialog_button = R.id.dialog_button;

  public static int dietary_arrow = R.id.dietary_arrow;

  public static int dietary_content = R.id.dietary_content;

  public static int dietary_details_container = R.id.dietary_details_container;

  public static int dietary_info_view = R.id.dietary_info_view;

  public static int dietary_title = R.id.dietary_title;

  public static int dietary_title_row = R.id.dietary_title_row;

  public static int dimensions = R.id.dimensions;

  public static int dining_count_inline = R.id.dining_count_inline;

  public static int dining_count_row = R.id.dining_count_row;

  public static int dining_icon = R.id.dining_icon;

  public static int dining_icon_inline = R.id.dining_icon_inline;

  public static int direct = R.id.direct;

  public static int disableHome = R.id.disableHome;

  public static int disableIntraAutoTransition = R.id.disableIntraAutoTransition;

  public static int disablePostScroll = R.id.disablePostScroll;

  public static int disableScroll = R.id.disableScroll;

  public static int disabled = R.id.disabled;

  public static int discount_tag_slot = R.id.discount_tag_slot;

  public static int disjoint = R.id.disjoint;

  public static int display_always = R.id.display_always;

  public static int divider = R.id.divider;

  public static int divider_line = R.id.divider_line;

  public static int dl_item_root = R.id.dl_item_root;

  public static int donate_with = R.id.donate_with;

  public static int donate_with_google = R.id.donate_with_google;

  public static int done = R.id.done;

  public static int double_row_container = R.id.double_row_container;

  public static int dragAnticlockwise = R.id.dragAnticlockwise;

  public static int dragClockwise = R.id.dragClockwise;

  public static int dragDown = R.id.dragDown;

  public static int dragEnd = R.id.dragEnd;

  public static int dragLeft = R.id.dragLeft;

  public static int dragRight = R.id.dragRight;

  public static int dragStart = R.id.dragStart;

  public static int dragUp = R.id.dragUp;

  public static int dropdown_editable = R.id.dropdown_editable;

  public static int dropdown_menu = R.id.dropdown_menu;

  public static int dropdown_noneditable = R.id.dropdown_noneditable;

  public static int duration = R.id.duration;

  public static int dynamicContentLayout = R.id.dynamicContentLayout;

  public static int dynamic_layout_loading_view = R.id.dynamic_layout_loading_view;

  public static int dynamic_layout_showing_view = R.id.dynamic_layout_showing_view;

  public static int dynamic_layout_tag = R.id.dynamic_layout_tag;

  public static int dynamic_layout_tag_data = R.id.dynamic_layout_tag_data;

  public static int dynamic_layout_trace_data = R.id.dynamic_layout_trace_data;

  public static int dynamic_layout_view_key = R.id.dynamic_layout_view_key;

  public static int easeIn = R.id.easeIn;

  public static int easeInOut = R.id.easeInOut;

  public static int easeOut = R.id.easeOut;

  public static int east = R.id.east;

  public static int edit = R.id.edit;

  public static int edit_query = R.id.edit_query;

  public static int edit_text = R.id.edit_text;

  public static int edit_text_id = R.id.edit_text_id;

  public static int editor_plugin = R.id.editor_plugin;

  public static int edittext_dropdown_editable = R.id.edittext_dropdown_editable;

  public static int edittext_dropdown_noneditable = R.id.edittext_dropdown_noneditable;

  public static int elastic = R.id.elastic;

  public static int email = R.id.email;

  public static int email_check_view = R.id.email_check_view;

  public static int email_input = R.id.email_input;

  public static int email_login = R.id.email_login;

  public static int email_login_container_activity = R.id.email_login_container_activity;

  public static int email_login_verify = R.id.email_login_verify;

  public static int email_register_verify = R.id.email_register_verify;

  public static int emotion_plugin = R.id.emotion_plugin;

  public static int empty = R.id.empty;

  public static int empty_text = R.id.empty_text;

  public static int enable_service_text = R.id.enable_service_text;

  public static int end = R.id.end;

  public static int endToStart = R.id.endToStart;

  public static int end_padder = R.id.end_padder;

  public static int enterAlways = R.id.enterAlways;

  public static int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;

  public static int error = R.id.error;

  public static int error_img = R.id.error_img;

  public static int error_message = R.id.error_message;

  public static int error_view = R.id.error_view;

  public static int et_input = R.id.et_input;

  public static int et_input_hint = R.id.et_input_hint;

  public static int et_simulate_ga4_data = R.id.et_simulate_ga4_data;

  public static int et_simulate_gms_data = R.id.et_simulate_gms_data;

  public static int et_trigger_fb_ddl_data = R.id.et_trigger_fb_ddl_data;

  public static int et_trigger_google_ddl_data = R.id.et_trigger_google_ddl_data;

  public static int exitUntilCollapsed = R.id.exitUntilCollapsed;

  public static int expand_activities_button = R.id.expand_activities_button;

  public static int expanded_menu = R.id.expanded_menu;

  public static int extra_panel_layout = R.id.extra_panel_layout;

  public static int extra_plugin = R.id.extra_plugin;

  public static int faceScanCameraContainer = R.id.faceScanCameraContainer;

  public static int faceScanCameraLayout = R.id.faceScanCameraLayout;

  public static int faceScanCameraTransitionView = R.id.faceScanCameraTransitionView;

  public static int faceScanSessionLayout = R.id.faceScanSessionLayout;

  public static int facebook_marker = R.id.facebook_marker;

  public static int fade = R.id.fade;

  public static int feedbackIconsHeader = R.id.feedbackIconsHeader;

  public static int feedbackIconsLayout = R.id.feedbackIconsLayout;

  public static int feedbackText = R.id.feedbackText;

  public static int ffp_fb_filter_view_type = R.id.ffp_fb_filter_view_type;

  public static int ffp_inspect_view = R.id.ffp_inspect_view;

  public static int ffp_inspect_view_gravity = R.id.ffp_inspect_view_gravity;

  public static int ffp_litho_view = R.id.ffp_litho_view;

  public static int ffp_mark_view = R.id.ffp_mark_view;

  public static int ffp_placeholder_view = R.id.ffp_placeholder_view;

  public static int ffp_root_virtual_node = R.id.ffp_root_virtual_node;

  public static int ffp_virtual_node_layout_monitor = R.id.ffp_virtual_node_layout_monitor;

  public static int ffp_virtual_node_tree = R.id.ffp_virtual_node_tree;

  /**
   * Separate from the uppercase FILL near the top of the class. This one copies R.id.fill. Because
   * the sort puts every uppercase name first, the two spellings end up far apart in the list.
   */
  public static int fill = R.id.fill;

  public static int fillCenter = R.id.fillCenter;

  public static int fillEnd = R.id.fillEnd;

  public static int fillStart = R.id.fillStart;

  public static int fill_horizontal = R.id.fill_horizontal;

  public static int fill_vertical = R.id.fill_vertical;

  public static int filled = R.id.filled;

  public static int filter_bone_1 = R.id.filter_bone_1;

  public static int filter_bone_2 = R.id.filter_bone_2;

  public static int filter_bone_3 = R.id.filter_bone_3;

  public static int filter_bone_4 = R.id.filter_bone_4;

  public static int final_price = R.id.final_price;

  public static int final_price_container = R.id.final_price_container;

  public static int final_price_tag = R.id.final_price_tag;

  public static int first_input = R.id.first_input;

  public static int first_input_check_view = R.id.first_input_check_view;

  public static int fitCenter = R.id.fitCenter;

  public static int fitEnd = R.id.fitEnd;

  public static int fitStart = R.id.fitStart;

  public static int fitToContents = R.id.fitToContents;

  public static int fitXY = R.id.fitXY;

  public static int fixed = R.id.fixed;

  public static int fl_bundle_above_title = R.id.fl_bundle_above_title;

  public static int fl_bundle_below_title = R.id.fl_bundle_below_title;

  public static int fl_bundle_container_above_title = R.id.fl_bundle_container_above_title;

  public static int fl_bundle_container_below_title = R.id.fl_bundle_container_below_title;

  public static int fl_bundle_top = R.id.fl_bundle_top;

  public static int fl_call_hint = R.id.fl_call_hint;

  public static int fl_container = R.id.fl_container;

  public static int fl_dynamic_container = R.id.fl_dynamic_container;

  public static int fl_inner = R.id.fl_inner;

  public static int fl_pop_root_view = R.id.fl_pop_root_view;

  public static int fl_strong_wind_root = R.id.fl_strong_wind_root;

  public static int fl_video = R.id.fl_video;

  public static int flashButton = R.id.flashButton;

  public static int flash_list_view = R.id.flash_list_view;

  public static int flash_sort_filter_bar = R.id.flash_sort_filter_bar;

  public static int flexEnd = R.id.flexEnd;

  public static int flexStart = R.id.flexStart;

  public static int flip = R.id.flip;

  public static int float_order_status = R.id.float_order_status;

  public static int floating = R.id.floating;

  public static int focusAnimationView = R.id.focusAnimationView;

  public static int focusMessageContainer = R.id.focusMessageContainer;

  public static int foldAll = R.id.foldAll;

  public static int foldHalf = R.id.foldHalf;

  public static int fold_arrow = R.id.fold_arrow;

  public static int fold_text = R.id.fold_text;

  public static int follow_system = R.id.follow_system;

  public static int footer_divider = R.id.footer_divider;

  public static int forever = R.id.forever;

  public static int fps_view = R.id.fps_view;

  public static int fragment_container = R.id.fragment_container;

  public static int fragment_container_view_tag = R.id.fragment_container_view_tag;

  public static int fragment_content = R.id.fragment_content;

  public static int frameShadowView = R.id.frameShadowView;

  public static int frame_layout = R.id.frame_layout;

  public static int front = R.id.front;

  public static int frontIconImageView = R.id.frontIconImageView;

  public static int frost = R.id.frost;

  public static int fsp_ignore_id = R.id.fsp_ignore_id;

  public static int ftMainLayout = R.id.ftMainLayout;

  public static int fullSize = R.id.fullSize;

  public static int full_screen = R.id.full_screen;

  public static int fullscreen_header = R.id.fullscreen_header;

  public static int gaode = R.id.gaode;

  public static int genericHeaderView = R.id.genericHeaderView;

  public static int ghost_view = R.id.ghost_view;

  public static int ghost_view_holder = R.id.ghost_view_holder;

  public static int gl_horizontal_top = R.id.gl_horizontal_top;

  public static int globalpay_component_skeleton = R.id.globalpay_component_skeleton;

  public static int gone = R.id.gone;

  public static int google = R.id.google;

  public static int googleMaterial2 = R.id.googleMaterial2;

  public static int google_marker = R.id.google_marker;

  public static int google_wallet_classic = R.id.google_wallet_classic;

  public static int google_wallet_grayscale = R.id.google_wallet_grayscale;

  public static int google_wallet_monochrome = R.id.google_wallet_monochrome;

  public static int gp_webview = R.id.gp_webview;

  public static int gradientDrawable = R.id.gradientDrawable;

  public static int graph = R.id.graph;

  public static int graph_wrap = R.id.graph_wrap;

  public static int grayscale = R.id.grayscale;

  public static int grid_layout = R.id.grid_layout;

  public static int grid_neutral_palette = R.id.grid_neutral_palette;

  public static int grid_yellow_palette = R.id.grid_yellow_palette;

  public static int gridview = R.id.gridview;

  public static int group_divider = R.id.group_divider;

  public static int group_user_avatar = R.id.group_user_avatar;

  public static int group_user_check_box = R.id.group_user_check_box;

  public static int group_user_hint = R.id.group_user_hint;

  public static int group_user_name = R.id.group_user_name;

  public static int grouping = R.id.grouping;

  public static int groups = R.id.groups;

  public static int guidanceTransitionView = R.id.guidanceTransitionView;

  public static int guideline = R.id.guideline;

  public static int guideline2 = R.id.guideline2;

  public static int headerAndSubheaderLayout = R.id.headerAndSubheaderLayout;

  public static int headerTextView = R.id.headerTextView;

  public static int header_background_view = R.id.header_background_view;

  public static int header_title = R.id.header_title;

  public static int healthy_info_icons_container = R.id.healthy_info_icons_container;

  public static int help_button = R.id.help_button;

  public static int help_button_container = R.id.help_button_container;

  public static int hide_graphics_layer_in_inspector_tag = R.id.hide_graphics_layer_in_inspector_tag;

  public static int hide_ime_id = R.id.hide_ime_id;

  public static int hide_in_inspector_tag = R.id.hide_in_inspector_tag;

  public static int hideable = R.id.hideable;

  public static int holo_dark = R.id.holo_dark;

  public static int holo_light = R.id.holo_light;

  public static int home = R.id.home;

  public static int homeAsUp = R.id.homeAsUp;

  public static int honorRequest = R.id.honorRequest;

  public static int horizontal_divider = R.id.horizontal_divider;

  public static int horizontal_only = R.id.horizontal_only;

  public static int hsv_bar_container_wrapper = R.id.hsv_bar_container_wrapper;

  public static int hybrid = R.id.hybrid;

  public static int icon = R.id.icon;

  public static int iconBackgroundImageView = R.id.iconBackgroundImageView;

  public static int iconForegroundImageView = R.id.iconForegroundImageView;

  public static int iconFrameLayout = R.id.iconFrameLayout;

  public static int iconImageContainer = R.id.iconImageContainer;

  public static int iconImageView = R.id.iconImageView;

  public static int iconLayout = R.id.iconLayout;

  public static int icon_bottom_left = R.id.icon_bottom_left;

  public static int icon_bottom_right = R.id.icon_bottom_right;

  public static int icon_code_arrow = R.id.icon_code_arrow;

  public static int icon_group = R.id.icon_group;

  public static int icon_line_1 = R.id.icon_line_1;

  public static int icon_line_2 = R.id.icon_line_2;

  public static int icon_name_layout = R.id.icon_name_layout;

  public static int icon_only = R.id.icon_only;

  public static int icon_state = R.id.icon_state;

  public static int icon_top_left = R.id.icon_top_left;

  public static int icon_top_right = R.id.icon_top_right;

  public static int icon_waiting = R.id.icon_waiting;

  public static int idCaptureFrameView = R.id.idCaptureFrameView;

  public static int idTypeLayout = R.id.idTypeLayout;

  public static int idTypeLayoutBackground = R.id.idTypeLayoutBackground;

  public static int idTypeLayoutContent = R.id.idTypeLayoutContent;

  public static int id_spacing_extra = R.id.id_spacing_extra;

  public static int idealImageSlideshowView = R.id.idealImageSlideshowView;

  public static int idealOval = R.id.idealOval;

  public static int idealZoomImage = R.id.idealZoomImage;

  public static int idealZoomImageBorder = R.id.idealZoomImageBorder;

  public static int idealZoomImageContainer = R.id.idealZoomImageContainer;

  public static int idealZoomLayout = R.id.idealZoomLayout;

  public static int idealZoomSubimageTextView = R.id.idealZoomSubimageTextView;

  public static int ifRoom = R.id.ifRoom;

  public static int ignore = R.id.ignore;

  public static int ignoreRequest = R.id.ignoreRequest;

  public static int im_msg_bottom_status = R.id.im_msg_bottom_status;

  public static int image = R.id.image;

  public static int image_back = R.id.image_back;

  public static int image_card = R.id.image_card;

  public static int image_container = R.id.image_container;

  public static int image_float_icon = R.id.image_float_icon;

  public static int image_float_icon_group = R.id.image_float_icon_group;

  public static int image_load = R.id.image_load;

  public static int image_select_indicator = R.id.image_select_indicator;

  public static int image_select_item_border = R.id.image_select_item_border;

  public static int image_select_item_image = R.id.image_select_item_image;

  public static int image_select_item_text = R.id.image_select_item_text;

  public static int image_select_view_pager = R.id.image_select_view_pager;

  public static int image_title = R.id.image_title;

  public static int img_back = R.id.img_back;

  public static int img_blur_background = R.id.img_blur_background;

  public static int img_call_delete = R.id.img_call_delete;

  public static int img_call_details = R.id.img_call_details;

  public static int img_close = R.id.img_close;

  public static int img_face_verified = R.id.img_face_verified;

  public static int img_float_avatar = R.id.img_float_avatar;

  public static int img_foodCount_add = R.id.img_foodCount_add;

  public static int img_foodCount_dec = R.id.img_foodCount_dec;

  public static int img_group_view_background = R.id.img_group_view_background;

  public static int img_head = R.id.img_head;

  public static int img_ic_expand = R.id.img_ic_expand;

  public static int img_incoming_avatar = R.id.img_incoming_avatar;

  public static int img_join_call_icon = R.id.img_join_call_icon;

  public static int img_loading = R.id.img_loading;

  public static int img_media_type = R.id.img_media_type;

  public static int img_multi_item = R.id.img_multi_item;

  public static int img_reject = R.id.img_reject;

  public static int img_tab = R.id.img_tab;

  public static int img_user_background = R.id.img_user_background;

  public static int img_video_background = R.id.img_video_background;

  public static int img_zoom_in = R.id.img_zoom_in;

  public static int img_zoom_out = R.id.img_zoom_out;

  public static int immediateStop = R.id.immediateStop;

  public static int included = R.id.included;

  public static int indicator = R.id.indicator;

  public static int indistinct_error_message = R.id.indistinct_error_message;

  public static int info = R.id.info;

  public static int info_list = R.id.info_list;

  public static int infowindow_description = R.id.infowindow_description;

  public static int infowindow_title = R.id.infowindow_title;

  public static int inherit = R.id.inherit;

  public static int inline = R.id.inline;

  public static int inner_side = R.id.inner_side;

  public static int input_bar_container = R.id.input_bar_container;

  public static int input_bar_forbidden_tv = R.id.input_bar_forbidden_tv;

  public static int inside_right_warning = R.id.inside_right_warning;

  public static int inspection_slot_table_set = R.id.inspection_slot_table_set;

  public static int instructionMessage1TextView = R.id.instructionMessage1TextView;

  public static int instructionMessage2TextView = R.id.instructionMessage2TextView;

  public static int instructionsBackground = R.id.instructionsBackground;

  public static int instructionsContainer = R.id.instructionsContainer;

  public static int interfaceButtonLayout = R.id.interfaceButtonLayout;

  public static int invisible = R.id.invisible;

  public static int inward = R.id.inward;

  public static int irmo_container = R.id.irmo_container;

  public static int is_flatList_item_viewgroup = R.id.is_flatList_item_viewgroup;

  public static int is_pooling_container_tag = R.id.is_pooling_container_tag;

  public static int italic = R.id.italic;

  public static int item_container = R.id.item_container;

  public static int item_coupon_view_bg = R.id.item_coupon_view_bg;

  public static int item_coupon_view_container = R.id.item_coupon_view_container;

  public static int item_coupon_view_content = R.id.item_coupon_view_content;

  public static int item_coupon_view_interval = R.id.item_coupon_view_interval;

  public static int item_coupon_view_placeholder = R.id.item_coupon_view_placeholder;

  public static int item_coupon_view_used_image = R.id.item_coupon_view_used_image;

  public static int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

  public static int item_transition = R.id.item_transition;

  public static int iv_address_1 = R.id.iv_address_1;

  public static int iv_address_2 = R.id.iv_address_2;

  public static int iv_address_3 = R.id.iv_address_3;

  public static int iv_address_icon = R.id.iv_address_icon;

  public static int iv_address_logo = R.id.iv_address_logo;

  public static int iv_arrow = R.id.iv_arrow;

  public static int iv_audio_input = R.id.iv_audio_input;

  public static int iv_audio_view = R.id.iv_audio_view;

  public static int iv_avatar = R.id.iv_avatar;

  public static int iv_back = R.id.iv_back;

  public static int iv_blur = R.id.iv_blur;

  public static int iv_change_camera = R.id.iv_change_camera;

  public static int iv_check_icon = R.id.iv_check_icon;

  public static int iv_clear = R.id.iv_clear;

  public static int iv_close = R.id.iv_close;

  public static int iv_countdown = R.id.iv_countdown;

  public static int iv_cover = R.id.iv_cover;

  public static int iv_element_image = R.id.iv_element_image;

  public static int iv_expanded = R.id.iv_expanded;

  public static int iv_facebook_third_party_verify = R.id.iv_facebook_third_party_verify;

  public static int iv_filter_discount_icon = R.id.iv_filter_discount_icon;

  public static int iv_filter_name_icon = R.id.iv_filter_name_icon;

  public static int iv_filter_pic = R.id.iv_filter_pic;

  public static int iv_float_audio_mark = R.id.iv_float_audio_mark;

  public static int iv_float_video_mark = R.id.iv_float_video_mark;

  public static int iv_function = R.id.iv_function;

  public static int iv_function_switch_camera = R.id.iv_function_switch_camera;

  public static int iv_google = R.id.iv_google;

  public static int iv_google_third_party_verify = R.id.iv_google_third_party_verify;

  public static int iv_hang_up = R.id.iv_hang_up;

  public static int iv_header_bg = R.id.iv_header_bg;

  public static int iv_header_bg_expand = R.id.iv_header_bg_expand;

  public static int iv_last_frame = R.id.iv_last_frame;

  public static int iv_loading = R.id.iv_loading;

  public static int iv_location = R.id.iv_location;

  public static int iv_network = R.id.iv_network;

  public static int iv_pager = R.id.iv_pager;

  public static int iv_photo = R.id.iv_photo;

  public static int iv_search_icon = R.id.iv_search_icon;

  public static int iv_security_check = R.id.iv_security_check;

  public static int iv_shop_filter = R.id.iv_shop_filter;

  public static int iv_splash_container = R.id.iv_splash_container;

  public static int iv_splash_default = R.id.iv_splash_default;

  public static int iv_switch_camera = R.id.iv_switch_camera;

  public static int iv_tag_icon = R.id.iv_tag_icon;

  public static int iv_take_picture = R.id.iv_take_picture;

  public static int iv_text_visible = R.id.iv_text_visible;

  public static int iv_titans_title_content = R.id.iv_titans_title_content;

  public static int iv_unread_im_msg_tips = R.id.iv_unread_im_msg_tips;

  public static int iv_user_avatar = R.id.iv_user_avatar;

  public static int iv_voice_call_icon = R.id.iv_voice_call_icon;

  public static int jumpToEnd = R.id.jumpToEnd;

  public static int jumpToStart = R.id.jumpToStart;

  public static int k3_filter_apply_btn = R.id.k3_filter_apply_btn;

  public static int k3_filter_bar_bg_container = R.id.k3_filter_bar_bg_container;

  public static int k3_filter_bar_bg_entrance = R.id.k3_filter_bar_bg_entrance;

  public static int k3_filter_bar_end_bottom_btn = R.id.k3_filter_bar_end_bottom_btn;

  public static int k3_filter_bar_end_icon = R.id.k3_filter_bar_end_icon;

  public static int k3_filter_bar_icon = R.id.k3_filter_bar_icon;

  public static int k3_filter_bar_item_icon = R.id.k3_filter_bar_item_icon;

  public static int k3_filter_bar_recyclerview = R.id.k3_filter_bar_recyclerview;

  public static int k3_filter_bar_root_view = R.id.k3_filter_bar_root_view;

  public static int k3_filter_bar_start_bottom_btn = R.id.k3_filter_bar_start_bottom_btn;

  public static int k3_filter_bar_start_icon = R.id.k3_filter_bar_start_icon;

  public static int k3_filter_bar_text = R.id.k3_filter_bar_text;

  public static int k3_filter_checkbox_checkbox_img = R.id.k3_filter_checkbox_checkbox_img;

  public static int k3_filter_checkbox_item_icon = R.id.k3_filter_checkbox_item_icon;

  public static int k3_filter_checkbox_line = R.id.k3_filter_checkbox_line;

  public static int k3_filter_checkbox_title = R.id.k3_filter_checkbox_title;

  public static int k3_filter_clear_btn = R.id.k3_filter_clear_btn;

  public static int k3_filter_multi_check_item_container = R.id.k3_filter_multi_check_item_container;

  public static int k3_filter_multi_check_title = R.id.k3_filter_multi_check_title;

  public static int k3_filter_multi_checkbox_icon = R.id.k3_filter_multi_checkbox_icon;

  public static int k3_filter_multi_checkbox_img = R.id.k3_filter_multi_checkbox_img;

  public static int k3_filter_multi_checkbox_item_icon = R.id.k3_filter_multi_checkbox_item_icon;

  public static int k3_filter_multi_checkbox_line = R.id.k3_filter_multi_checkbox_line;

  public static int k3_filter_multi_checkbox_text = R.id.k3_filter_multi_checkbox_text;

  public static int k3_filter_multi_checkbox_title = R.id.k3_filter_multi_checkbox_title;

  public static int k3_filter_multi_layout = R.id.k3_filter_multi_layout;

  public static int k3_filter_multi_selected_icon = R.id.k3_filter_multi_selected_icon;

  public static int k3_filter_panel_recyclerview = R.id.k3_filter_panel_recyclerview;

  public static int k3_filter_panel_title = R.id.k3_filter_panel_title;

  public static int k3_filter_slider = R.id.k3_filter_slider;

  public static int k3_filter_title_image = R.id.k3_filter_title_image;

  public static int k3_filter_title_text = R.id.k3_filter_title_text;

  public static int k3_filter_title_view = R.id.k3_filter_title_view;

  public static int k3_filter_top_divider = R.id.k3_filter_top_divider;

  public static int k3_panel_checkbox_group = R.id.k3_panel_checkbox_group;

  public static int keeta_loading_view = R.id.keeta_loading_view;

  public static int keeta_logo_iv = R.id.keeta_logo_iv;

  public static int keeta_logo_lin = R.id.keeta_logo_lin;

  public static int keeta_progress_view = R.id.keeta_progress_view;

  public static int keeta_state_button = R.id.keeta_state_button;

  public static int keeta_state_icon = R.id.keeta_state_icon;

  public static int keeta_state_subtitle = R.id.keeta_state_subtitle;

  public static int keeta_state_title = R.id.keeta_state_title;

  public static int keeta_title = R.id.keeta_title;

  public static int keyboard_top_view_ok_txt = R.id.keyboard_top_view_ok_txt;

  public static int keyword_pill_container = R.id.keyword_pill_container;

  public static int kingkong_double_row_container_stub = R.id.kingkong_double_row_container_stub;

  public static int kingkong_indicator = R.id.kingkong_indicator;

  public static int kingkong_recycler_view = R.id.kingkong_recycler_view;

  public static int kingkong_root_view = R.id.kingkong_root_view;

  public static int kingkong_single_row_container_stub = R.id.kingkong_single_row_container_stub;

  public static int knb_empty_view = R.id.knb_empty_view;

  public static int knb_end_area = R.id.knb_end_area;

  public static int knb_error_close_button = R.id.knb_error_close_button;

  public static int knb_error_image = R.id.knb_error_image;

  public static int knb_error_main_message = R.id.knb_error_main_message;

  public static int knb_error_sub_message = R.id.knb_error_sub_message;

  public static int knb_ll_button_container = R.id.knb_ll_button_container;

  public static int knb_lr_button_container = R.id.knb_lr_button_container;

  public static int knb_navigation_container = R.id.knb_navigation_container;

  public static int knb_rl_button_container = R.id.knb_rl_button_container;

  public static int knb_rr_button_container = R.id.knb_rr_button_container;

  public static int knb_start_area = R.id.knb_start_area;

  public static int knb_title_area = R.id.knb_title_area;

  public static int knb_title_bar = R.id.knb_title_bar;

  public static int knb_title_content = R.id.knb_title_content;

  public static int labeled = R.id.labeled;

  public static int large = R.id.large;

  public static int largetext = R.id.largetext;

  public static int lay_down = R.id.lay_down;

  public static int lay_title_bar = R.id.lay_title_bar;

  public static int layer_back = R.id.layer_back;

  public static int layer_continue = R.id.layer_continue;

  public static int layout = R.id.layout;

  public static int layout_bottom_labels = R.id.layout_bottom_labels;

  public static int layout_existing_user = R.id.layout_existing_user;

  public static int layout_marketing = R.id.layout_marketing;

  public static int layout_name_and_label = R.id.layout_name_and_label;

  public static int layout_new_user = R.id.layout_new_user;

  public static int left = R.id.left;

  public static int leftButton = R.id.leftButton;

  public static int leftButtonContainer = R.id.leftButtonContainer;

  public static int leftToRight = R.id.leftToRight;

  public static int left_action_view = R.id.left_action_view;

  public static int left_back_title_bar = R.id.left_back_title_bar;

  public static int left_right = R.id.left_right;

  public static int left_side = R.id.left_side;

  public static int legacy = R.id.legacy;

  public static int light = R.id.light;

  public static int line = R.id.line;

  public static int line1 = R.id.line1;

  public static int line3 = R.id.line3;

  public static int linear = R.id.linear;

  public static int listMode = R.id.listMode;

  public static int list_item = R.id.list_item;

  public static int ll_actions = R.id.ll_actions;

  public static int ll_answer = R.id.ll_answer;

  public static int ll_banner = R.id.ll_banner;

  public static int ll_body = R.id.ll_body;

  public static int ll_bottom = R.id.ll_bottom;

  public static int ll_bottom_tab_bar = R.id.ll_bottom_tab_bar;

  public static int ll_call_delete = R.id.ll_call_delete;

  public static int ll_call_item = R.id.ll_call_item;

  public static int ll_call_item_left = R.id.ll_call_item_left;

  public static int ll_callee_waiting_view = R.id.ll_callee_waiting_view;

  public static int ll_cancel = R.id.ll_cancel;

  public static int ll_country_code_selector = R.id.ll_country_code_selector;

  public static int ll_element_button_group = R.id.ll_element_button_group;

  public static int ll_element_image = R.id.ll_element_image;

  public static int ll_element_text = R.id.ll_element_text;

  public static int ll_email_suffix_container = R.id.ll_email_suffix_container;

  public static int ll_facebook_text_container = R.id.ll_facebook_text_container;

  public static int ll_filter_name_container = R.id.ll_filter_name_container;

  public static int ll_filter_text = R.id.ll_filter_text;

  public static int ll_google_text_container = R.id.ll_google_text_container;

  public static int ll_header = R.id.ll_header;

  public static int ll_image_container = R.id.ll_image_container;

  public static int ll_layout_avatar = R.id.ll_layout_avatar;

  public static int ll_main_container = R.id.ll_main_container;

  public static int ll_map_container = R.id.ll_map_container;

  public static int ll_msg_gps_container = R.id.ll_msg_gps_container;

  public static int ll_note = R.id.ll_note;

  public static int ll_or_third_party = R.id.ll_or_third_party;

  public static int ll_quick_reply_container = R.id.ll_quick_reply_container;

  public static int ll_reject = R.id.ll_reject;

  public static int ll_sms = R.id.ll_sms;

  public static int ll_splash_skip = R.id.ll_splash_skip;

  public static int ll_tab1 = R.id.ll_tab1;

  public static int ll_tab2 = R.id.ll_tab2;

  public static int ll_tag_container = R.id.ll_tag_container;

  public static int ll_whatsapp = R.id.ll_whatsapp;

  public static int load_image_flag = R.id.load_image_flag;

  public static int loading_anim = R.id.loading_anim;

  public static int loading_animation = R.id.loading_animation;

  public static int loading_message = R.id.loading_message;

  public static int loading_progress = R.id.loading_progress;

  public static int loading_progress_viewstub = R.id.loading_progress_viewstub;

  public static int loading_text = R.id.loading_text;

  public static int logo_iv = R.id.logo_iv;

  public static int logo_only = R.id.logo_only;

  public static int lottie_layer_name = R.id.lottie_layer_name;

  public static int ltr = R.id.ltr;

  public static int lv_email_suffix = R.id.lv_email_suffix;

  public static int ly_back_view = R.id.ly_back_view;

  public static int mach_image_loader_trancaction_key = R.id.mach_image_loader_trancaction_key;

  public static int main = R.id.main;

  public static int mainBackgroundView = R.id.mainBackgroundView;

  public static int mainBrandingImageView = R.id.mainBrandingImageView;

  public static int mainContainer = R.id.mainContainer;

  public static int mainContentScrollView = R.id.mainContentScrollView;

  public static int mainHeaderContainer = R.id.mainHeaderContainer;

  public static int mainHeaderDividerLineView = R.id.mainHeaderDividerLineView;

  public static int mainHeaderTextView = R.id.mainHeaderTextView;

  public static int mainLayout = R.id.mainLayout;

  public static int mainTransitionView = R.id.mainTransitionView;

  public static int main_layout = R.id.main_layout;

  public static int main_message = R.id.main_message;

  public static int manualOnly = R.id.manualOnly;

  public static int map_zoom = R.id.map_zoom;

  public static int map_zoom_container = R.id.map_zoom_container;

  public static int mask_weather_iv = R.id.mask_weather_iv;

  public static int masked = R.id.masked;

  public static int match_constraint = R.id.match_constraint;

  public static int match_parent = R.id.match_parent;

  public static int material = R.id.material;

  public static int material_clock_display = R.id.material_clock_display;

  public static int material_clock_face = R.id.material_clock_face;

  public static int material_clock_hand = R.id.material_clock_hand;

  public static int material_clock_period_am_button = R.id.material_clock_period_am_button;

  public static int material_clock_period_pm_button = R.id.material_clock_period_pm_button;

  public static int material_clock_period_toggle = R.id.material_clock_period_toggle;

  public static int material_hour_text_input = R.id.material_hour_text_input;

  public static int material_hour_tv = R.id.material_hour_tv;

  public static int material_label = R.id.material_label;

  public static int material_minute_text_input = R.id.material_minute_text_input;

  public static int material_minute_tv = R.id.material_minute_tv;

  public static int material_textinput_timepicker = R.id.material_textinput_timepicker;

  public static int material_timepicker_cancel_button = R.id.material_timepicker_cancel_button;

  public static int material_timepicker_container = R.id.material_timepicker_container;

  public static int material_timepicker_edit_text = R.id.material_timepicker_edit_text;

  public static int material_timepicker_mode_button = R.id.material_timepicker_mode_button;

  public static int material_timepicker_ok_button = R.id.material_timepicker_ok_button;

  public static int material_timepicker_view = R.id.material_timepicker_view;

  public static int material_value_index = R.id.material_value_index;

  public static int matrix = R.id.matrix;

  public static int mbar_anim_view = R.id.mbar_anim_view;

  public static int mbar_flashlight = R.id.mbar_flashlight;

  public static int mbar_icon_back = R.id.mbar_icon_back;

  public static int mbar_tip = R.id.mbar_tip;

  public static int media_actions = R.id.media_actions;

  public static int merchant_text_view = R.id.merchant_text_view;

  public static int message = R.id.message;

  public static int messageTextView = R.id.messageTextView;

  public static int messageView1 = R.id.messageView1;

  public static int messageView2 = R.id.messageView2;

  public static int message_dialog_bottom_container = R.id.message_dialog_bottom_container;

  public static int message_dialog_left_view = R.id.message_dialog_left_view;

  public static int message_dialog_message = R.id.message_dialog_message;

  public static int message_dialog_right_view = R.id.message_dialog_right_view;

  public static int message_dialog_title = R.id.message_dialog_title;

  public static int messenger_send_button = R.id.messenger_send_button;

  public static int middle = R.id.middle;

  public static int mini = R.id.mini;

  public static int minus_icon = R.id.minus_icon;

  public static int mobile_phone_verify = R.id.mobile_phone_verify;

  public static int module_container = R.id.module_container;

  public static int module_view = R.id.module_view;

  public static int money_symbol = R.id.money_symbol;

  public static int money_txt = R.id.money_txt;

  public static int monochrome = R.id.monochrome;

  public static int month_grid = R.id.month_grid;

  public static int month_navigation_bar = R.id.month_navigation_bar;

  public static int month_navigation_fragment_toggle = R.id.month_navigation_fragment_toggle;

  public static int month_navigation_next = R.id.month_navigation_next;

  public static int month_navigation_previous = R.id.month_navigation_previous;

  public static int month_title = R.id.month_title;

  public static int more = R.id.more;

  public static int more_banks_icon = R.id.more_banks_icon;

  public static int more_banks_text = R.id.more_banks_text;

  public static int motion_base = R.id.motion_base;

  public static int mp_container = R.id.mp_container;

  public static int mpay__payment_divider = R.id.mpay__payment_divider;

  public static int mrn_dev_kit_tag_id = R.id.mrn_dev_kit_tag_id;

  public static int mrn_dev_kit_tag_layout_change_listener = R.id.mrn_dev_kit_tag_layout_change_listener;

  public static int mrn_retry = R.id.mrn_retry;

  public static int msi_ll_pickers = R.id.msi_ll_pickers;

  public static int msi_picker_cancel = R.id.msi_picker_cancel;

  public static int msi_picker_ok = R.id.msi_picker_ok;

  public static int mt = R.id.mt;

  public static int mtibase__error_view = R.id.mtibase__error_view;

  public static int mtibase__fingerprint_divider = R.id.mtibase__fingerprint_divider;

  public static int mtibase__fingerprint_pay_container = R.id.mtibase__fingerprint_pay_container;

  public static int mtibase__gif_icon = R.id.mtibase__gif_icon;

  public static int mtibase__gif_layout = R.id.mtibase__gif_layout;

  public static int mtibase__gif_play_count = R.id.mtibase__gif_play_count;

  public static int mtibase__img = R.id.mtibase__img;

  public static int mtibase__recommend_label = R.id.mtibase__recommend_label;

  public static int mtibase__use_psw = R.id.mtibase__use_psw;

  public static int mtic_actionbar_back = R.id.mtic_actionbar_back;

  public static int mtic_actionbar_title = R.id.mtic_actionbar_title;

  public static int mtpicasso_view_target = R.id.mtpicasso_view_target;

  public static int mtrl_anchor_parent = R.id.mtrl_anchor_parent;

  public static int mtrl_calendar_day_selector_frame = R.id.mtrl_calendar_day_selector_frame;

  public static int mtrl_calendar_days_of_week = R.id.mtrl_calendar_days_of_week;

  public static int mtrl_calendar_frame = R.id.mtrl_calendar_frame;

  public static int mtrl_calendar_main_pane = R.id.mtrl_calendar_main_pane;

  public static int mtrl_calendar_months = R.id.mtrl_calendar_months;

  public static int mtrl_calendar_selection_frame = R.id.mtrl_calendar_selection_frame;

  public static int mtrl_calendar_text_input_frame = R.id.mtrl_calendar_text_input_frame;

  public static int mtrl_calendar_year_selector_frame = R.id.mtrl_calendar_year_selector_frame;

  public static int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;

  public static int mtrl_child_content_container = R.id.mtrl_child_content_container;

  public static int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

  public static int mtrl_motion_snapshot_view = R.id.mtrl_motion_snapshot_view;

  public static int mtrl_picker_fullscreen = R.id.mtrl_picker_fullscreen;

  public static int mtrl_picker_header = R.id.mtrl_picker_header;

  public static int mtrl_picker_header_selection_text = R.id.mtrl_picker_header_selection_text;

  public static int mtrl_picker_header_title_and_selection = R.id.mtrl_picker_header_title_and_selection;

  public static int mtrl_picker_header_toggle = R.id.mtrl_picker_header_toggle;

  public static int mtrl_picker_text_input_date = R.id.mtrl_picker_text_input_date;

  public static int mtrl_picker_text_input_range_end = R.id.mtrl_picker_text_input_range_end;

  public static int mtrl_picker_text_input_range_start = R.id.mtrl_picker_text_input_range_start;

  public static int mtrl_picker_title_text = R.id.mtrl_picker_title_text;

  public static int mtrl_view_tag_bottom_padding = R.id.mtrl_view_tag_bottom_padding;

  public static int mtwebview_same_layer_provider = R.id.mtwebview_same_layer_provider;

  public static int multiline = R.id.multiline;

  public static int multiline_all_hint = R.id.multiline_all_hint;

  public static int multiline_comment = R.id.multiline_comment;

  public static int multiline_hint = R.id.multiline_hint;

  public static int multiline_hint_border = R.id.multiline_hint_border;

  public static int multiply = R.id.multiply;

  public static int native_component_turbo_event_id = R.id.native_component_turbo_event_id;

  public static int native_component_turbo_node_tag = R.id.native_component_turbo_node_tag;

  public static int nav_bar = R.id.nav_bar;

  public static int nav_controller_view_tag = R.id.nav_controller_view_tag;

  public static int navigation_bar_item_active_indicator_view = R.id.navigation_bar_item_active_indicator_view;

  public static int navigation_bar_item_icon_container = R.id.navigation_bar_item_icon_container;

  public static int navigation_bar_item_icon_view = R.id.navigation_bar_item_icon_view;

  public static int navigation_bar_item_labels_group = R.id.navigation_bar_item_labels_group;

  public static int navigation_bar_item_large_label_view = R.id.navigation_bar_item_large_label_view;

  public static int navigation_bar_item_small_label_view = R.id.navigation_bar_item_small_label_view;

  public static int navigation_header_container = R.id.navigation_header_container;

  public static int negative_btn = R.id.negative_btn;

  public static int negative_button = R.id.negative_button;

  public static int neo_container = R.id.neo_container;

  public static int neo_loading_container = R.id.neo_loading_container;

  public static int neo_loading_img = R.id.neo_loading_img;

  public static int neo_loading_text = R.id.neo_loading_text;

  public static int neo_placeholder_container = R.id.neo_placeholder_container;

  public static int nestedscrollview = R.id.nestedscrollview;

  public static int never = R.id.never;

  public static int neverCompleteToEnd = R.id.neverCompleteToEnd;

  public static int neverCompleteToStart = R.id.neverCompleteToStart;

  public static int never_display = R.id.never_display;

  public static int new_user_animation_gif = R.id.new_user_animation_gif;

  public static int new_user_background_image = R.id.new_user_background_image;

  public static int new_user_benefit_container = R.id.new_user_benefit_container;

  public static int new_user_container = R.id.new_user_container;

  public static int new_user_coupon_list = R.id.new_user_coupon_list;

  public static int new_user_coupon_sub_title = R.id.new_user_coupon_sub_title;

  public static int new_user_coupon_title = R.id.new_user_coupon_title;

  public static int new_user_coupon_title_container = R.id.new_user_coupon_title_container;

  public static int new_user_login_btn = R.id.new_user_login_btn;

  public static int new_user_product_container = R.id.new_user_product_container;

  public static int new_user_title_container = R.id.new_user_title_container;

  public static int nfcBackButton = R.id.nfcBackButton;

  public static int nfcIcon = R.id.nfcIcon;

  public static int nfcIconFrame = R.id.nfcIconFrame;

  public static int nfcLayout = R.id.nfcLayout;

  public static int nfcSkipButton = R.id.nfcSkipButton;

  public static int nfcStatus = R.id.nfcStatus;

  public static int noFold = R.id.noFold;

  public static int noScroll = R.id.noScroll;

  public static int noState = R.id.noState;

  public static int no_more_container = R.id.no_more_container;

  public static int no_more_text = R.id.no_more_text;

  public static int no_single_container = R.id.no_single_container;

  public static int no_single_icon = R.id.no_single_icon;

  public static int no_single_text = R.id.no_single_text;

  public static int none = R.id.none;

  public static int normal = R.id.normal;

  public static int north = R.id.north;

  public static int notification_background = R.id.notification_background;

  public static int notification_icon = R.id.notification_icon;

  public static int notification_main_column = R.id.notification_main_column;

  public static int notification_main_column_container = R.id.notification_main_column_container;

  public static int nowrap = R.id.nowrap;

  public static int oauth_email_input = R.id.oauth_email_input;

  public static int oauth_email_input_tips = R.id.oauth_email_input_tips;

  public static int oauth_page_progressbar = R.id.oauth_page_progressbar;

  public static int oauth_passport_confirm_btn = R.id.oauth_passport_confirm_btn;

  public static int oauth_privacy_check_view = R.id.oauth_privacy_check_view;

  public static int oauth_register = R.id.oauth_register;

  public static int oauth_register_title_tv = R.id.oauth_register_title_tv;

  public static int oauth_register_verify = R.id.oauth_register_verify;

  public static int oauth_sign_up_with_email_tv = R.id.oauth_sign_up_with_email_tv;

  public static int oauth_user_check_view = R.id.oauth_user_check_view;

  public static int oauth_user_input = R.id.oauth_user_input;

  public static int ocr_flash = R.id.ocr_flash;

  public static int off = R.id.off;

  public static int offline_current = R.id.offline_current;

  public static int offline_global = R.id.offline_global;

  public static int on = R.id.on;

  public static int onInterceptTouchReturnSwipe = R.id.onInterceptTouchReturnSwipe;

  public static int open_graph = R.id.open_graph;

  public static int open_voice = R.id.open_voice;

  public static int option_view_pager = R.id.option_view_pager;

  public static int order = R.id.order;

  public static int order_cancel_timer = R.id.order_cancel_timer;

  public static int order_name = R.id.order_name;

  public static int orientationContainer = R.id.orientationContainer;

  public static int origin_price = R.id.origin_price;

  public static int origin_price_row = R.id.origin_price_row;

  public static int other_bg = R.id.other_bg;

  public static int outOfService = R.id.outOfService;

  public static int outerContainer = R.id.outerContainer;

  public static int outer_side = R.id.outer_side;

  public static int outline = R.id.outline;

  public static int outsetActionButtonLayout = R.id.outsetActionButtonLayout;

  public static int outside_right_warning = R.id.outside_right_warning;

  public static int outward = R.id.outward;

  public static int oval = R.id.oval;

  public static int overlayBackgroundView = R.id.overlayBackgroundView;

  public static int overshoot = R.id.overshoot;

  public static int packed = R.id.packed;

  public static int page = R.id.page;

  public static int parallax = R.id.parallax;

  public static int parent = R.id.parent;

  public static int parentInterfaceLayout = R.id.parentInterfaceLayout;

  public static int parentLayout = R.id.parentLayout;

  public static int parentPanel = R.id.parentPanel;

  public static int parentRelative = R.id.parentRelative;

  public static int parent_layout = R.id.parent_layout;

  public static int parent_matrix = R.id.parent_matrix;

  public static int passport_confirm_btn = R.id.passport_confirm_btn;

  public static int passport_loading_container = R.id.passport_loading_container;

  public static int passport_loading_icon = R.id.passport_loading_icon;

  public static int passport_loading_text = R.id.passport_loading_text;

  public static int passport_more_other = R.id.passport_more_other;

  public static int passport_progress_text = R.id.passport_progress_text;

  public static int password = R.id.password;

  public static int password_null_check_view = R.id.password_null_check_view;

  public static int password_toggle = R.id.password_toggle;

  public static int path = R.id.path;

  public static int pathRelative = R.id.pathRelative;

  public static int pay = R.id.pay;

  public static int pay_button_logo = R.id.pay_button_logo;

  public static int pay_button_view = R.id.pay_button_view;

  public static int payment_checkbox = R.id.payment_checkbox;

  public static int payment_icon = R.id.payment_icon;

  public static int payment_name = R.id.payment_name;

  public static int payment_view_container = R.id.payment_view_container;

  public static int payment_view_root = R.id.payment_view_root;

  public static int pb_progress = R.id.pb_progress;

  public static int peekHeight = R.id.peekHeight;

  public static int percent = R.id.percent;

  public static int percent_count = R.id.percent_count;

  public static int performance = R.id.performance;

  public static int permission_desc_tv = R.id.permission_desc_tv;

  public static int permission_icon = R.id.permission_icon;

  public static int permission_item_body = R.id.permission_item_body;

  public static int permission_item_icon = R.id.permission_item_icon;

  public static int permission_item_title = R.id.permission_item_title;

  public static int permission_reason = R.id.permission_reason;

  public static int permission_reason_title = R.id.permission_reason_title;

  public static int permissionner_item_body = R.id.permissionner_item_body;

  public static int permissionner_item_icon = R.id.permissionner_item_icon;

  public static int permissionner_item_title = R.id.permissionner_item_title;

  public static int phone = R.id.phone;

  public static int pi_input_phone = R.id.pi_input_phone;

  public static int pi_password = R.id.pi_password;

  public static int picv_mobile_phone_input = R.id.picv_mobile_phone_input;

  public static int picv_password = R.id.picv_password;

  public static int pin = R.id.pin;

  public static int plugin_corner_mark = R.id.plugin_corner_mark;

  public static int plugin_icon_container = R.id.plugin_icon_container;

  public static int plugin_name = R.id.plugin_name;

  public static int pmpi_mobile_phone_input = R.id.pmpi_mobile_phone_input;

  public static int pooling_container_listener_holder_tag = R.id.pooling_container_listener_holder_tag;

  public static int position = R.id.position;

  public static int positive_btn = R.id.positive_btn;

  public static int positive_button = R.id.positive_button;

  public static int postLayout = R.id.postLayout;

  public static int pre_check = R.id.pre_check;

  public static int pre_check_confirm_btn = R.id.pre_check_confirm_btn;

  public static int pre_confirm_btn = R.id.pre_confirm_btn;

  public static int pre_divider_text = R.id.pre_divider_text;

  public static int pre_email_input = R.id.pre_email_input;

  public static int pre_email_input_tips = R.id.pre_email_input_tips;

  public static int pre_facebook_btn = R.id.pre_facebook_btn;

  public static int pre_google_btn = R.id.pre_google_btn;

  public static int pre_sub_title = R.id.pre_sub_title;

  public static int pre_switch_btn = R.id.pre_switch_btn;

  public static int pre_title = R.id.pre_title;

  public static int pre_underline = R.id.pre_underline;

  public static int prefix_txt = R.id.prefix_txt;

  public static int press_to_talk = R.id.press_to_talk;

  public static int preview_parent_view = R.id.preview_parent_view;

  public static int price_block_view = R.id.price_block_view;

  public static int price_row_primary = R.id.price_row_primary;

  public static int price_tag_block_below = R.id.price_tag_block_below;

  public static int price_tag_block_top = R.id.price_tag_block_top;

  public static int price_tag_inline_container = R.id.price_tag_inline_container;

  public static int price_tag_view = R.id.price_tag_view;

  public static int primary_button = R.id.primary_button;

  public static int privacy_check_view = R.id.privacy_check_view;

  public static int privacy_lin = R.id.privacy_lin;

  public static int privacy_lin_activity = R.id.privacy_lin_activity;

  public static int privacy_policy = R.id.privacy_policy;

  public static int privacy_policy_desc = R.id.privacy_policy_desc;

  public static int privacy_tv = R.id.privacy_tv;

  public static int privacy_tv_activity = R.id.privacy_tv_activity;

  public static int product_description = R.id.product_description;

  public static int product_image = R.id.product_image;

  public static int product_image_card = R.id.product_image_card;

  public static int product_image_overlay = R.id.product_image_overlay;

  public static int product_name = R.id.product_name;

  public static int product_price = R.id.product_price;

  public static int production = R.id.production;

  public static int progress = R.id.progress;

  public static int progressBarLayout = R.id.progressBarLayout;

  public static int progressFill = R.id.progressFill;

  public static int progressGlow = R.id.progressGlow;

  public static int progressTextView = R.id.progressTextView;

  public static int progress_bar = R.id.progress_bar;

  public static int progress_bar_record_video = R.id.progress_bar_record_video;

  public static int progress_circular = R.id.progress_circular;

  public static int progress_container = R.id.progress_container;

  public static int progress_default_loading = R.id.progress_default_loading;

  public static int progress_default_loading_logo = R.id.progress_default_loading_logo;

  public static int progress_horizontal = R.id.progress_horizontal;

  public static int progress_logo = R.id.progress_logo;

  public static int progress_logo_loading = R.id.progress_logo_loading;

  public static int progress_pay_logo_loading = R.id.progress_pay_logo_loading;

  public static int progress_text = R.id.progress_text;

  public static int promotion_detail_text = R.id.promotion_detail_text;

  public static int promotion_festival = R.id.promotion_festival;

  public static int pullDownFromTop = R.id.pullDownFromTop;

  public static int pullFromEnd = R.id.pullFromEnd;

  public static int pullFromStart = R.id.pullFromStart;

  public static int pullUpFromBottom = R.id.pullUpFromBottom;

  public static int pull_out = R.id.pull_out;

  public static int pull_refresh_view = R.id.pull_refresh_view;

  public static int pull_to_refresh_frame_image = R.id.pull_to_refresh_frame_image;

  public static int pull_to_refresh_image = R.id.pull_to_refresh_image;

  public static int pull_to_refresh_progress = R.id.pull_to_refresh_progress;

  public static int pull_to_refresh_sub_text = R.id.pull_to_refresh_sub_text;

  public static int pull_to_refresh_text = R.id.pull_to_refresh_text;

  public static int push_panel_content = R.id.push_panel_content;

  public static int push_panel_icon = R.id.push_panel_icon;

  public static int push_panel_title = R.id.push_panel_title;

  public static int quick_action_item_icon = R.id.quick_action_item_icon;

  public static int quick_action_item_text = R.id.quick_action_item_text;

  public static int quick_action_plugin = R.id.quick_action_plugin;

  public static int quick_reply_plugin = R.id.quick_reply_plugin;

  public static int radio = R.id.radio;

  public static int ratio = R.id.ratio;

  public static int rb_background = R.id.rb_background;

  public static int rb_filter_name = R.id.rb_filter_name;

  public static int rb_icon = R.id.rb_icon;

  public static int react_lx_id = R.id.react_lx_id;

  public static int react_test_id = R.id.react_test_id;

  public static int readyScreenContent = R.id.readyScreenContent;

  public static int readyScreenHeader1 = R.id.readyScreenHeader1;

  public static int readyScreenHeader2 = R.id.readyScreenHeader2;

  public static int readyScreenHeaderInnerContainer = R.id.readyScreenHeaderInnerContainer;

  public static int readyScreenHeaderOuterContainer = R.id.readyScreenHeaderOuterContainer;

  public static int readyScreenSubtext1 = R.id.readyScreenSubtext1;

  public static int readyScreenSubtext2 = R.id.readyScreenSubtext2;

  public static int readyScreenSubtextInnerContainer = R.id.readyScreenSubtextInnerContainer;

  public static int readyScreenSubtextOuterContainer = R.id.readyScreenSubtextOuterContainer;

  public static int recce_accessibility_actions = R.id.recce_accessibility_actions;

  public static int recce_accessibility_hint = R.id.recce_accessibility_hint;

  public static int recce_accessibility_label = R.id.recce_accessibility_label;

  public static int recce_accessibility_role = R.id.recce_accessibility_role;

  public static int recce_accessibility_state = R.id.recce_accessibility_state;

  public static int recce_accessibility_state_expanded = R.id.recce_accessibility_state_expanded;

  public static int recce_accessibility_value = R.id.recce_accessibility_value;

  public static int recce_labelled_by = R.id.recce_labelled_by;

  public static int recommend_tag_container = R.id.recommend_tag_container;

  public static int recommend_tag_icon = R.id.recommend_tag_icon;

  public static int recommend_tag_text = R.id.recommend_tag_text;

  public static int rectangle = R.id.rectangle;

  public static int rectangles = R.id.rectangles;

  public static int recycle_view = R.id.recycle_view;

  public static int recycle_view_list = R.id.recycle_view_list;

  public static int recyclerview_child_info = R.id.recyclerview_child_info;

  public static int redEye = R.id.redEye;

  public static int refresh_img = R.id.refresh_img;

  public static int refreshing_image = R.id.refreshing_image;

  public static int refuse_tv = R.id.refuse_tv;

  public static int register_title_tv = R.id.register_title_tv;

  public static int relative = R.id.relative;

  public static int remain_time_hour1 = R.id.remain_time_hour1;

  public static int remain_time_hour2 = R.id.remain_time_hour2;

  public static int remain_time_min1 = R.id.remain_time_min1;

  public static int remain_time_min2 = R.id.remain_time_min2;

  public static int remain_time_sec1 = R.id.remain_time_sec1;

  public static int remain_time_sec2 = R.id.remain_time_sec2;

  public static int remaining_time_txt = R.id.remaining_time_txt;

  public static int remaining_time_value = R.id.remaining_time_value;

  public static int report_drawn = R.id.report_drawn;

  public static int restart = R.id.restart;

  public static int resultAnimationBackground = R.id.resultAnimationBackground;

  public static int resultAnimationForeground = R.id.resultAnimationForeground;

  public static int resultFrame = R.id.resultFrame;

  public static int resultTextView = R.id.resultTextView;

  public static int retakePictureButton = R.id.retakePictureButton;

  public static int retry = R.id.retry;

  public static int reverse = R.id.reverse;

  public static int reverseSawtooth = R.id.reverseSawtooth;

  public static int reviewButtonSeparator = R.id.reviewButtonSeparator;

  public static int reviewButtonsContainer = R.id.reviewButtonsContainer;

  public static int reviewImageView = R.id.reviewImageView;

  public static int reviewInstructionsText = R.id.reviewInstructionsText;

  public static int rf_biz_module = R.id.rf_biz_module;

  public static int rf_root_view = R.id.rf_root_view;

  public static int right = R.id.right;

  public static int rightButton = R.id.rightButton;

  public static int rightButtonContainer = R.id.rightButtonContainer;

  public static int rightToLeft = R.id.rightToLeft;

  public static int right_action_view = R.id.right_action_view;

  public static int right_column_container = R.id.right_column_container;

  public static int right_icon = R.id.right_icon;

  public static int right_side = R.id.right_side;

  public static int right_top_container = R.id.right_top_container;

  public static int rl_address_container = R.id.rl_address_container;

  public static int rl_facebook_third_party_verify = R.id.rl_facebook_third_party_verify;

  public static int rl_google_third_party_verify = R.id.rl_google_third_party_verify;

  public static int rl_layout_call_hint = R.id.rl_layout_call_hint;

  public static int rl_layout_call_time = R.id.rl_layout_call_time;

  public static int rl_layout_function = R.id.rl_layout_function;

  public static int rl_layout_invite_user = R.id.rl_layout_invite_user;

  public static int rl_layout_video_group = R.id.rl_layout_video_group;

  public static int rl_main_root = R.id.rl_main_root;

  public static int rl_preview = R.id.rl_preview;

  public static int rl_single_function = R.id.rl_single_function;

  public static int rl_single_time = R.id.rl_single_time;

  public static int rl_start_verify = R.id.rl_start_verify;

  public static int rl_video_big = R.id.rl_video_big;

  public static int rl_video_record = R.id.rl_video_record;

  public static int rl_video_small = R.id.rl_video_small;

  public static int rl_video_view = R.id.rl_video_view;

  public static int rollingCircleDotView = R.id.rollingCircleDotView;

  public static int roo_stepper_layout = R.id.roo_stepper_layout;

  public static int root = R.id.root;

  public static int rootFrame = R.id.rootFrame;

  public static int root_container = R.id.root_container;

  public static int root_view = R.id.root_view;

  public static int root_view_xm_sdk_title_bar_left = R.id.root_view_xm_sdk_title_bar_left;

  public static int root_view_xm_sdk_title_bar_right = R.id.root_view_xm_sdk_title_bar_right;

  public static int rotate = R.id.rotate;

  public static int rounded = R.id.rounded;

  public static int row = R.id.row;

  public static int rowReverse = R.id.rowReverse;

  public static int row_index_key = R.id.row_index_key;

  public static int rtl = R.id.rtl;

  public static int rvList = R.id.rvList;

  public static int rv_missing_items = R.id.rv_missing_items;

  public static int rv_photos = R.id.rv_photos;

  public static int rv_quick_reply = R.id.rv_quick_reply;

  public static int rv_shop_filter = R.id.rv_shop_filter;

  public static int rv_user_list = R.id.rv_user_list;

  public static int safe_mode_btn_exit = R.id.safe_mode_btn_exit;

  public static int safe_mode_btn_restart = R.id.safe_mode_btn_restart;

  public static int safe_mode_circle1 = R.id.safe_mode_circle1;

  public static int safe_mode_circle2 = R.id.safe_mode_circle2;

  public static int safe_mode_circle3 = R.id.safe_mode_circle3;

  public static int safe_mode_circle_container = R.id.safe_mode_circle_container;

  public static int safe_mode_icon = R.id.safe_mode_icon;

  public static int safe_mode_note = R.id.safe_mode_note;

  public static int safe_mode_solution1 = R.id.safe_mode_solution1;

  public static int safe_mode_solution2 = R.id.safe_mode_solution2;

  public static int safe_mode_text = R.id.safe_mode_text;

  public static int safe_mode_text_phone = R.id.safe_mode_text_phone;

  public static int sale_count_tag = R.id.sale_count_tag;

  public static int sales_promotion_container = R.id.sales_promotion_container;

  public static int sandbox = R.id.sandbox;

  public static int satellite = R.id.satellite;

  public static int save_non_transition_alpha = R.id.save_non_transition_alpha;

  public static int save_overlay_view = R.id.save_overlay_view;

  public static int sawtooth = R.id.sawtooth;

  public static int scale = R.id.scale;

  public static int scan_button = R.id.scan_button;

  public static int scan_line = R.id.scan_line;

  public static int scan_overlay_view = R.id.scan_overlay_view;

  public static int scan_tip = R.id.scan_tip;

  public static int scan_toast = R.id.scan_toast;

  public static int scan_view = R.id.scan_view;

  public static int screen = R.id.screen;

  public static int scroll = R.id.scroll;

  public static int scrollDownIndicatorContentLayout = R.id.scrollDownIndicatorContentLayout;

  public static int scrollDownIndicatorImageView = R.id.scrollDownIndicatorImageView;

  public static int scrollDownIndicatorLayout = R.id.scrollDownIndicatorLayout;

  public static int scrollDownIndicatorTextView = R.id.scrollDownIndicatorTextView;

  public static int scrollIndicatorDown = R.id.scrollIndicatorDown;

  public static int scrollIndicatorUp = R.id.scrollIndicatorUp;

  /**
   * scrollView, scroll_view and scrollview differ only in case and underscore and are three
   * independent fields. Character order places them apart. scrollView ('V', 86) sorts before
   * scroll_down ('_', 95). scroll_view follows scroll_up because 'v' (118) is greater than 'u'
   * (117). scrollview follows scrollable and scrollableContentLayout because 'v' is greater than
   * 'a'.
   */
  public static int scrollView = R.id.scrollView;

  public static int scroll_down = R.id.scroll_down;

  public static int scroll_left = R.id.scroll_left;

  public static int scroll_right = R.id.scroll_right;

  public static int scroll_up = R.id.scroll_up;

  public static int scroll_video_layout = R.id.scroll_video_layout;

  public static int scroll_view = R.id.scroll_view;

  public static int scrollable = R.id.scrollable;

  public static int scrollableContentLayout = R.id.scrollableContentLayout;

  public static int scrollview = R.id.scrollview;

  public static int sdk_sdk_btn_forward_by_one = R.id.sdk_sdk_btn_forward_by_one;

  public static int search_badge = R.id.search_badge;

  public static int search_bar = R.id.search_bar;

  public static int search_bar_container = R.id.search_bar_container;

  public static int search_bar_view = R.id.search_bar_view;

  public static int search_button = R.id.search_button;

  public static int search_close_btn = R.id.search_close_btn;

  public static int search_edit = R.id.search_edit;

  public static int search_edit_frame = R.id.search_edit_frame;

  public static int search_go_btn = R.id.search_go_btn;

  public static int search_icon = R.id.search_icon;

  public static int search_input = R.id.search_input;

  public static int search_mag_icon = R.id.search_mag_icon;

  public static int search_plate = R.id.search_plate;

  public static int search_src_text = R.id.search_src_text;

  public static int search_text = R.id.search_text;

  public static int search_title = R.id.search_title;

  public static int search_voice_btn = R.id.search_voice_btn;

  public static int second_input = R.id.second_input;

  public static int second_input_check_view = R.id.second_input_check_view;

  public static int securingCameraFragmentContainer = R.id.securingCameraFragmentContainer;

  public static int securityWatermark = R.id.securityWatermark;

  public static int seekbar = R.id.seekbar;

  public static int select_dialog_listview = R.id.select_dialog_listview;

  public static int select_iv = R.id.select_iv;

  public static int select_layout = R.id.select_layout;

  public static int selected = R.id.selected;

  public static int selectionButtonLayout = R.id.selectionButtonLayout;

  public static int selectionDetails = R.id.selectionDetails;

  public static int selectionDocumentImage = R.id.selectionDocumentImage;

  public static int selectionDocumentImageLayout = R.id.selectionDocumentImageLayout;

  public static int selectionHeader = R.id.selectionHeader;

  public static int selectionMainLayout = R.id.selectionMainLayout;

  public static int selection_type = R.id.selection_type;

  public static int send_again_code_tv = R.id.send_again_code_tv;

  public static int send_btn = R.id.send_btn;

  public static int send_email_tv = R.id.send_email_tv;

  public static int send_plugin = R.id.send_plugin;

  public static int separator_line = R.id.separator_line;

  public static int seperator = R.id.seperator;

  public static int service_info_column_container = R.id.service_info_column_container;

  public static int service_info_row_container = R.id.service_info_row_container;

  public static int sharedValueSet = R.id.sharedValueSet;

  public static int sharedValueUnset = R.id.sharedValueUnset;

  public static int shop_list = R.id.shop_list;

  public static int shortcut = R.id.shortcut;

  public static int showCustom = R.id.showCustom;

  public static int showHome = R.id.showHome;

  public static int showOrHide = R.id.showOrHide;

  public static int showTitle = R.id.showTitle;

  public static int show_tips = R.id.show_tips;

  public static int shutterEffectContainer = R.id.shutterEffectContainer;

  public static int sideBySideLayout = R.id.sideBySideLayout;

  public static int sign_up_with_email_tv = R.id.sign_up_with_email_tv;

  public static int signupContainer = R.id.signupContainer;

  public static int sin = R.id.sin;

  public static int single_row_container = R.id.single_row_container;

  public static int skeleton_banner = R.id.skeleton_banner;

  public static int skeleton_header_container = R.id.skeleton_header_container;

  public static int skeleton_icon_row = R.id.skeleton_icon_row;

  public static int skeleton_list_container = R.id.skeleton_list_container;

  public static int skeleton_loading_view = R.id.skeleton_loading_view;

  public static int skeleton_main_container = R.id.skeleton_main_container;

  public static int skeleton_root = R.id.skeleton_root;

  public static int skeleton_sweep_light = R.id.skeleton_sweep_light;

  public static int skipCollapsed = R.id.skipCollapsed;

  public static int skipped = R.id.skipped;

  public static int slide = R.id.slide;

  public static int small = R.id.small;

  public static int smiley_icon = R.id.smiley_icon;

  public static int smiley_name = R.id.smiley_name;

  public static int snackbar_action = R.id.snackbar_action;

  public static int snackbar_text = R.id.snackbar_text;

  public static int snap = R.id.snap;

  public static int snapMargins = R.id.snapMargins;

  public static int snapshot_cache_view = R.id.snapshot_cache_view;

  public static int snapshot_click_rect = R.id.snapshot_click_rect;

  public static int snapshot_item_view = R.id.snapshot_item_view;

  public static int snippet = R.id.snippet;

  public static int south = R.id.south;

  public static int spaceAround = R.id.spaceAround;

  public static int spaceBetween = R.id.spaceBetween;

  public static int space_between_button = R.id.space_between_button;

  public static int space_right_anchor = R.id.space_right_anchor;

  public static int spacer = R.id.spacer;

  public static int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;

  public static int special_sticky_header_container = R.id.special_sticky_header_container;

  public static int splash_gif_surface_view = R.id.splash_gif_surface_view;

  public static int splash_img = R.id.splash_img;

  public static int splash_lottie = R.id.splash_lottie;

  public static int splash_root = R.id.splash_root;

  public static int spline = R.id.spline;

  public static int split_action_bar = R.id.split_action_bar;

  public static int split_point = R.id.split_point;

  public static int split_point_1 = R.id.split_point_1;

  public static int split_point_2 = R.id.split_point_2;

  public static int spread = R.id.spread;

  public static int spread_inside = R.id.spread_inside;

  public static int spring = R.id.spring;

  public static int spu_info_tag_view = R.id.spu_info_tag_view;

  public static int square = R.id.square;

  public static int src_atop = R.id.src_atop;

  public static int src_in = R.id.src_in;

  public static int src_over = R.id.src_over;

  public static int standard = R.id.standard;

  public static int standard_knb_title_bar = R.id.standard_knb_title_bar;

  public static int start = R.id.start;

  public static int startHorizontal = R.id.startHorizontal;

  public static int startOrCancelBtn = R.id.startOrCancelBtn;

  public static int startToEnd = R.id.startToEnd;

  public static int startVertical = R.id.startVertical;

  public static int state_tips = R.id.state_tips;

  public static int staticLayout = R.id.staticLayout;

  public static int staticPostLayout = R.id.staticPostLayout;

  public static int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

  public static int status_bar_placeholder = R.id.status_bar_placeholder;

  public static int stepsDesc = R.id.stepsDesc;

  public static int sticky_header_container = R.id.sticky_header_container;

  public static int sticky_header_super_container = R.id.sticky_header_super_container;

  public static int stop = R.id.stop;

  public static int stretch = R.id.stretch;

  public static int strict_sandbox = R.id.strict_sandbox;

  public static int strong_wind_cloud_first = R.id.strong_wind_cloud_first;

  public static int strong_wind_cloud_second = R.id.strong_wind_cloud_second;

  public static int strong_wind_leaf_first = R.id.strong_wind_leaf_first;

  public static int strong_wind_leaf_second = R.id.strong_wind_leaf_second;

  public static int strong_wind_leaf_third = R.id.strong_wind_leaf_third;

  public static int stub_bottom_notification_bar = R.id.stub_bottom_notification_bar;

  public static int stub_bottom_overlay = R.id.stub_bottom_overlay;

  public static int stub_float_order_status = R.id.stub_float_order_status;

  public static int stub_task_bottom_banner = R.id.stub_task_bottom_banner;

  public static int stub_task_right_banner = R.id.stub_task_right_banner;

  public static int stub_toolbar = R.id.stub_toolbar;

  public static int subFrameInnerLayout = R.id.subFrameInnerLayout;

  public static int subFrameLayout = R.id.subFrameLayout;

  public static int sub_message = R.id.sub_message;

  public static int submenuarrow = R.id.submenuarrow;

  public static int submit_area = R.id.submit_area;

  public static int success_dialog = R.id.success_dialog;

  public static int success_icon = R.id.success_icon;

  public static int supplement_info_row = R.id.supplement_info_row;

  public static int supportScrollUp = R.id.supportScrollUp;

  public static int surface_view_camera = R.id.surface_view_camera;

  public static int sv_message = R.id.sv_message;

  public static int sw_bundle_load_opt = R.id.sw_bundle_load_opt;

  public static int sw_enable_fix_inner_url_converter = R.id.sw_enable_fix_inner_url_converter;

  public static int sw_enable_inner_url_add_args = R.id.sw_enable_inner_url_add_args;

  public static int sw_enable_kdoe_framework = R.id.sw_enable_kdoe_framework;

  public static int sw_home_continuous_request = R.id.sw_home_continuous_request;

  public static int sw_home_pop_direct_api_opt = R.id.sw_home_pop_direct_api_opt;

  public static int sw_home_pop_opt = R.id.sw_home_pop_opt;

  public static int sw_home_pop_v2 = R.id.sw_home_pop_v2;

  public static int sw_notify_cityid_changed = R.id.sw_notify_cityid_changed;

  public static int sw_notify_region_changed = R.id.sw_notify_region_changed;

  public static int sw_simulate_ga4 = R.id.sw_simulate_ga4;

  public static int sw_simulate_gms = R.id.sw_simulate_gms;

  public static int sw_simulate_new_user = R.id.sw_simulate_new_user;

  public static int sw_trigger_fb_ddl = R.id.sw_trigger_fb_ddl;

  public static int sw_trigger_google_ddl = R.id.sw_trigger_google_ddl;

  public static int swiper_text = R.id.swiper_text;

  public static int swiper_view = R.id.swiper_view;

  public static int switch_dark_mode = R.id.switch_dark_mode;

  public static int switch_marker = R.id.switch_marker;

  public static int tabMode = R.id.tabMode;

  public static int tab_content = R.id.tab_content;

  public static int tab_existing_user = R.id.tab_existing_user;

  public static int tab_layout = R.id.tab_layout;

  public static int tab_layout_bg = R.id.tab_layout_bg;

  public static int tab_layout_left_bg = R.id.tab_layout_left_bg;

  public static int tab_layout_middle_bg = R.id.tab_layout_middle_bg;

  public static int tab_layout_right_bg = R.id.tab_layout_right_bg;

  public static int tab_marketing = R.id.tab_marketing;

  public static int tab_new_user = R.id.tab_new_user;

  public static int tag_accessibility_actions = R.id.tag_accessibility_actions;

  public static int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

  public static int tag_accessibility_heading = R.id.tag_accessibility_heading;

  public static int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

  public static int tag_container = R.id.tag_container;

  public static int tag_item_icon = R.id.tag_item_icon;

  public static int tag_item_root = R.id.tag_item_root;

  public static int tag_item_sub_text = R.id.tag_item_sub_text;

  public static int tag_item_text = R.id.tag_item_text;

  public static int tag_item_text_line = R.id.tag_item_text_line;

  public static int tag_on_apply_window_listener = R.id.tag_on_apply_window_listener;

  public static int tag_on_receive_content_listener = R.id.tag_on_receive_content_listener;

  public static int tag_on_receive_content_mime_types = R.id.tag_on_receive_content_mime_types;

  public static int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

  public static int tag_state_description = R.id.tag_state_description;

  public static int tag_transition_group = R.id.tag_transition_group;

  public static int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

  public static int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

  public static int tag_window_insets_animation_callback = R.id.tag_window_insets_animation_callback;

  public static int takePictureButton = R.id.takePictureButton;

  public static int tapToFocusMessageText = R.id.tapToFocusMessageText;

  public static int task_bottom_banner = R.id.task_bottom_banner;

  public static int task_right_banner = R.id.task_right_banner;

  public static int tencent = R.id.tencent;

  public static int terrain = R.id.terrain;

  public static int test = R.id.test;

  public static int test_checkbox_android_button_tint = R.id.test_checkbox_android_button_tint;

  public static int test_checkbox_app_button_tint = R.id.test_checkbox_app_button_tint;

  public static int test_i18n_cancel_btn = R.id.test_i18n_cancel_btn;

  public static int test_i18n_start_btn = R.id.test_i18n_start_btn;

  public static int test_radiobutton_android_button_tint = R.id.test_radiobutton_android_button_tint;

  public static int test_radiobutton_app_button_tint = R.id.test_radiobutton_app_button_tint;

  public static int text = R.id.text;

  public static int text2 = R.id.text2;

  public static int textEnd = R.id.textEnd;

  public static int textSpacerNoButtons = R.id.textSpacerNoButtons;

  public static int textSpacerNoTitle = R.id.textSpacerNoTitle;

  public static int textStart = R.id.textStart;

  public static int textTop = R.id.textTop;

  public static int text_back = R.id.text_back;

  public static int text_close = R.id.text_close;

  public static int text_container = R.id.text_container;

  public static int text_input_end_icon = R.id.text_input_end_icon;

  public static int text_input_error_icon = R.id.text_input_error_icon;

  public static int text_input_start_icon = R.id.text_input_start_icon;

  public static int textinput_counter = R.id.textinput_counter;

  public static int textinput_error = R.id.textinput_error;

  public static int textinput_helper_text = R.id.textinput_helper_text;

  public static int textinput_placeholder = R.id.textinput_placeholder;

  public static int textinput_prefix_text = R.id.textinput_prefix_text;

  public static int textinput_suffix_text = R.id.textinput_suffix_text;

  public static int time = R.id.time;

  public static int tips = R.id.tips;

  public static int tips_content = R.id.tips_content;

  public static int tips_icons_layout = R.id.tips_icons_layout;

  public static int tips_label = R.id.tips_label;

  public static int tips_title = R.id.tips_title;

  public static int titans_badge_content = R.id.titans_badge_content;

  public static int titans_debug_bar = R.id.titans_debug_bar;

  public static int titans_dynamic_style_tag = R.id.titans_dynamic_style_tag;

  public static int titans_error_layout = R.id.titans_error_layout;

  public static int titans_loading_alert = R.id.titans_loading_alert;

  public static int titans_loading_view_container = R.id.titans_loading_view_container;

  public static int titans_loading_view_container_fullscreen = R.id.titans_loading_view_container_fullscreen;

  public static int titans_main_layout = R.id.titans_main_layout;

  public static int titans_preview_loading = R.id.titans_preview_loading;

  public static int titans_preview_pic_download = R.id.titans_preview_pic_download;

  public static int titans_preview_video_close = R.id.titans_preview_video_close;

  public static int titans_preview_video_float_p_p = R.id.titans_preview_video_float_p_p;

  public static int titans_preview_video_float_sound = R.id.titans_preview_video_float_sound;

  public static int titans_shadow_view = R.id.titans_shadow_view;

  public static int titans_titlebar_container = R.id.titans_titlebar_container;

  public static int titans_video_layout = R.id.titans_video_layout;

  public static int titans_webview_container = R.id.titans_webview_container;

  public static int title = R.id.title;

  public static int titleDividerNoCustom = R.id.titleDividerNoCustom;

  public static int title_bar = R.id.title_bar;

  public static int title_bar_container = R.id.title_bar_container;

  public static int title_bar_left_view = R.id.title_bar_left_view;

  public static int title_bar_left_view_container = R.id.title_bar_left_view_container;

  public static int title_bar_middle_view = R.id.title_bar_middle_view;

  public static int title_bar_right_view = R.id.title_bar_right_view;

  public static int title_bar_right_view_container = R.id.title_bar_right_view_container;

  public static int title_container = R.id.title_container;

  public static int title_label = R.id.title_label;

  public static int title_layout = R.id.title_layout;

  public static int title_template = R.id.title_template;

  public static int title_tv = R.id.title_tv;

  public static int titlebar = R.id.titlebar;

  public static int toast_icon = R.id.toast_icon;

  public static int toast_text = R.id.toast_text;

  public static int toggle = R.id.toggle;

  public static int toolbar = R.id.toolbar;

  public static int toolbar_container = R.id.toolbar_container;

  public static int toolbar_group = R.id.toolbar_group;

  public static int toolbar_placeholder = R.id.toolbar_placeholder;

  public static int toolbar_view = R.id.toolbar_view;

  public static int top = R.id.top;

  public static int topPanel = R.id.topPanel;

  public static int top_side = R.id.top_side;

  public static int top_update_tips = R.id.top_update_tips;

  public static int torch = R.id.torch;

  public static int touch_outside = R.id.touch_outside;

  public static int transaction_message = R.id.transaction_message;

  public static int transaction_success_text = R.id.transaction_success_text;

  public static int transitionToEnd = R.id.transitionToEnd;

  public static int transitionToStart = R.id.transitionToStart;

  public static int transitionView = R.id.transitionView;

  public static int transition_current_scene = R.id.transition_current_scene;

  public static int transition_layout_save = R.id.transition_layout_save;

  public static int transition_position = R.id.transition_position;

  public static int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

  public static int transition_transform = R.id.transition_transform;

  public static int triangle = R.id.triangle;

  public static int tuicore_permission_layout = R.id.tuicore_permission_layout;

  public static int tvInfo = R.id.tvInfo;

  public static int tv_action_button = R.id.tv_action_button;

  public static int tv_address = R.id.tv_address;

  public static int tv_address_far_away = R.id.tv_address_far_away;

  public static int tv_address_guide_content = R.id.tv_address_guide_content;

  public static int tv_address_guide_title = R.id.tv_address_guide_title;

  public static int tv_address_text = R.id.tv_address_text;

  public static int tv_album = R.id.tv_album;

  public static int tv_another_waymethod = R.id.tv_another_waymethod;

  public static int tv_answer = R.id.tv_answer;

  public static int tv_bind_mobile_phone_subtitle = R.id.tv_bind_mobile_phone_subtitle;

  public static int tv_bind_mobile_phone_title = R.id.tv_bind_mobile_phone_title;

  public static int tv_button_text = R.id.tv_button_text;

  public static int tv_call_delete = R.id.tv_call_delete;

  public static int tv_call_status = R.id.tv_call_status;

  public static int tv_call_time = R.id.tv_call_time;

  public static int tv_call_title = R.id.tv_call_title;

  public static int tv_call_user_id = R.id.tv_call_user_id;

  public static int tv_camera = R.id.tv_camera;

  public static int tv_cancel = R.id.tv_cancel;

  public static int tv_card_number = R.id.tv_card_number;

  public static int tv_chat_txt_msg = R.id.tv_chat_txt_msg;

  public static int tv_check_text = R.id.tv_check_text;

  public static int tv_clear_call_history = R.id.tv_clear_call_history;

  public static int tv_clear_cancel = R.id.tv_clear_cancel;

  public static int tv_confirm_message = R.id.tv_confirm_message;

  public static int tv_content = R.id.tv_content;

  public static int tv_content_first = R.id.tv_content_first;

  public static int tv_content_second = R.id.tv_content_second;

  public static int tv_continue = R.id.tv_continue;

  public static int tv_countdown = R.id.tv_countdown;

  public static int tv_countdown_banner_text = R.id.tv_countdown_banner_text;

  public static int tv_countdown_banner_timer = R.id.tv_countdown_banner_timer;

  public static int tv_country_code = R.id.tv_country_code;

  public static int tv_current_mode = R.id.tv_current_mode;

  public static int tv_custom_card_button = R.id.tv_custom_card_button;

  public static int tv_dark_mode_label = R.id.tv_dark_mode_label;

  public static int tv_debug_current_url = R.id.tv_debug_current_url;

  public static int tv_delivery_method = R.id.tv_delivery_method;

  public static int tv_desc = R.id.tv_desc;

  public static int tv_dialog_message = R.id.tv_dialog_message;

  public static int tv_dialog_split_line = R.id.tv_dialog_split_line;

  public static int tv_dialog_title = R.id.tv_dialog_title;

  public static int tv_element_text = R.id.tv_element_text;

  public static int tv_face_detection_tip = R.id.tv_face_detection_tip;

  public static int tv_facebook_third_party = R.id.tv_facebook_third_party;

  public static int tv_facebook_username_third_party = R.id.tv_facebook_username_third_party;

  public static int tv_float_call_status = R.id.tv_float_call_status;

  public static int tv_float_desc = R.id.tv_float_desc;

  public static int tv_float_title = R.id.tv_float_title;

  public static int tv_forgot_password = R.id.tv_forgot_password;

  public static int tv_function = R.id.tv_function;

  public static int tv_google_third_party = R.id.tv_google_third_party;

  public static int tv_google_username_third_party = R.id.tv_google_username_third_party;

  public static int tv_header = R.id.tv_header;

  public static int tv_home_default_message = R.id.tv_home_default_message;

  public static int tv_home_default_title = R.id.tv_home_default_title;

  public static int tv_incoming_title = R.id.tv_incoming_title;

  public static int tv_keyword = R.id.tv_keyword;

  public static int tv_left = R.id.tv_left;

  public static int tv_location = R.id.tv_location;

  public static int tv_login_email = R.id.tv_login_email;

  public static int tv_login_with_email = R.id.tv_login_with_email;

  public static int tv_merchant_name = R.id.tv_merchant_name;

  public static int tv_message = R.id.tv_message;

  public static int tv_message_2 = R.id.tv_message_2;

  public static int tv_missing_tips = R.id.tv_missing_tips;

  public static int tv_msg_gps_subtitle = R.id.tv_msg_gps_subtitle;

  public static int tv_msg_gps_title = R.id.tv_msg_gps_title;

  public static int tv_name = R.id.tv_name;

  public static int tv_nested_name = R.id.tv_nested_name;

  public static int tv_nested_quantity = R.id.tv_nested_quantity;

  public static int tv_neutral_palette_label = R.id.tv_neutral_palette_label;

  public static int tv_note_desc = R.id.tv_note_desc;

  public static int tv_or_third = R.id.tv_or_third;

  public static int tv_origin_image = R.id.tv_origin_image;

  public static int tv_origin_translate_switch = R.id.tv_origin_translate_switch;

  public static int tv_original_text = R.id.tv_original_text;

  public static int tv_override_status = R.id.tv_override_status;

  public static int tv_party_title = R.id.tv_party_title;

  public static int tv_permission_message = R.id.tv_permission_message;

  public static int tv_permission_title = R.id.tv_permission_title;

  public static int tv_privacy_policy = R.id.tv_privacy_policy;

  public static int tv_privacy_tip = R.id.tv_privacy_tip;

  public static int tv_product_desc = R.id.tv_product_desc;

  public static int tv_product_name = R.id.tv_product_name;

  public static int tv_product_quantity = R.id.tv_product_quantity;

  public static int tv_quick_reply = R.id.tv_quick_reply;

  public static int tv_reject = R.id.tv_reject;

  public static int tv_right = R.id.tv_right;

  public static int tv_search_text = R.id.tv_search_text;

  public static int tv_security_text = R.id.tv_security_text;

  public static int tv_shop_filter_name = R.id.tv_shop_filter_name;

  public static int tv_skip = R.id.tv_skip;

  public static int tv_sms = R.id.tv_sms;

  public static int tv_splash_skip = R.id.tv_splash_skip;

  public static int tv_splash_skip_second = R.id.tv_splash_skip_second;

  public static int tv_start_verify = R.id.tv_start_verify;

  public static int tv_step1 = R.id.tv_step1;

  public static int tv_step2 = R.id.tv_step2;

  public static int tv_step3 = R.id.tv_step3;

  public static int tv_sub_title = R.id.tv_sub_title;

  public static int tv_system_message_title = R.id.tv_system_message_title;

  public static int tv_tab1_text = R.id.tv_tab1_text;

  public static int tv_tab2_text = R.id.tv_tab2_text;

  public static int tv_tab_title = R.id.tv_tab_title;

  public static int tv_tag_text = R.id.tv_tag_text;

  public static int tv_titans_title_content = R.id.tv_titans_title_content;

  public static int tv_title = R.id.tv_title;

  public static int tv_title2 = R.id.tv_title2;

  public static int tv_title_bar = R.id.tv_title_bar;

  public static int tv_translate_by = R.id.tv_translate_by;

  public static int tv_translate_tip = R.id.tv_translate_tip;

  public static int tv_translated_text = R.id.tv_translated_text;

  public static int tv_user_address = R.id.tv_user_address;

  public static int tv_user_hint = R.id.tv_user_hint;

  public static int tv_user_name = R.id.tv_user_name;

  public static int tv_voice_call_text = R.id.tv_voice_call_text;

  public static int tv_whatsapp = R.id.tv_whatsapp;

  public static int tv_yellow_palette_label = R.id.tv_yellow_palette_label;

  public static int tx_cloud_view = R.id.tx_cloud_view;

  public static int txt_foodCount_number = R.id.txt_foodCount_number;

  public static int txt_global_switch = R.id.txt_global_switch;

  public static int txt_group = R.id.txt_group;

  public static int txt_group_title = R.id.txt_group_title;

  public static int txt_hash = R.id.txt_hash;

  public static int txt_hash_title = R.id.txt_hash_title;

  public static int txt_name = R.id.txt_name;

  public static int txt_name_title = R.id.txt_name_title;

  public static int txt_preset = R.id.txt_preset;

  public static int txt_preset_title = R.id.txt_preset_title;

  public static int txt_scope = R.id.txt_scope;

  public static int txt_scope_title = R.id.txt_scope_title;

  public static int txt_time = R.id.txt_time;

  public static int txt_time_title = R.id.txt_time_title;

  public static int txt_url = R.id.txt_url;

  public static int txt_url_title = R.id.txt_url_title;

  public static int txt_version = R.id.txt_version;

  public static int txt_version_title = R.id.txt_version_title;

  public static int ugc_segment_video_cursor = R.id.ugc_segment_video_cursor;

  public static int ugc_select_frame_overlay = R.id.ugc_select_frame_overlay;

  public static int ugc_select_frame_thumb_list = R.id.ugc_select_frame_thumb_list;

  public static int unchecked = R.id.unchecked;

  public static int uniform = R.id.uniform;

  public static int unknown = R.id.unknown;

  public static int unlabeled = R.id.unlabeled;

  public static int unspecific = R.id.unspecific;

  public static int up = R.id.up;

  public static int update_content = R.id.update_content;

  public static int update_content_transition = R.id.update_content_transition;

  public static int update_logo = R.id.update_logo;

  public static int update_tips = R.id.update_tips;

  public static int update_title = R.id.update_title;

  public static int update_version_name = R.id.update_version_name;

  public static int uploadProgressBar = R.id.uploadProgressBar;

  public static int urCodeButtonsContainer = R.id.urCodeButtonsContainer;

  public static int urCodeCopyrightFooterContainer = R.id.urCodeCopyrightFooterContainer;

  public static int urCodeCopyrightFooterTextView = R.id.urCodeCopyrightFooterTextView;

  public static int useLogo = R.id.useLogo;

  public static int use_desc_tv = R.id.use_desc_tv;

  public static int userNumber = R.id.userNumber;

  public static int username = R.id.username;

  public static int username_lin = R.id.username_lin;

  public static int v_background = R.id.v_background;

  public static int v_selected = R.id.v_selected;

  public static int v_tab1_underline = R.id.v_tab1_underline;

  public static int v_tab2_underline = R.id.v_tab2_underline;

  public static int verification_check_view = R.id.verification_check_view;

  public static int verification_code_tv = R.id.verification_code_tv;

  public static int verification_input_view = R.id.verification_input_view;

  public static int vertical_divider = R.id.vertical_divider;

  public static int vertical_only = R.id.vertical_only;

  public static int video_segment_left = R.id.video_segment_left;

  public static int video_segment_right = R.id.video_segment_right;

  public static int video_select_bottom_line = R.id.video_select_bottom_line;

  public static int video_select_left_margin = R.id.video_select_left_margin;

  public static int video_select_right_margin = R.id.video_select_right_margin;

  public static int video_select_segment_overlay = R.id.video_select_segment_overlay;

  public static int video_select_top_line = R.id.video_select_top_line;

  public static int videolib_rl_play_video = R.id.videolib_rl_play_video;

  public static int videolib_surface_record = R.id.videolib_surface_record;

  public static int videolib_tv_play_touch = R.id.videolib_tv_play_touch;

  public static int videolib_tv_record_remind = R.id.videolib_tv_record_remind;

  public static int videolib_tv_video_record_return = R.id.videolib_tv_video_record_return;

  public static int videolib_videoview_play_video = R.id.videolib_videoview_play_video;

  public static int view = R.id.view;

  public static int view_line = R.id.view_line;

  public static int view_more_tv = R.id.view_more_tv;

  public static int view_offset_helper = R.id.view_offset_helper;

  public static int view_pager = R.id.view_pager;

  public static int view_separate = R.id.view_separate;

  public static int view_tag_instance_handle = R.id.view_tag_instance_handle;

  public static int view_tag_native_id = R.id.view_tag_native_id;

  public static int view_transition = R.id.view_transition;

  public static int view_tree_disjoint_parent = R.id.view_tree_disjoint_parent;

  public static int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;

  public static int view_tree_on_back_pressed_dispatcher_owner = R.id.view_tree_on_back_pressed_dispatcher_owner;

  public static int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;

  public static int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;

  public static int viewgroup_drawed = R.id.viewgroup_drawed;

  public static int visible = R.id.visible;

  public static int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;

  public static int voice_plugin = R.id.voice_plugin;

  public static int vp_hint = R.id.vp_hint;

  public static int vp_indicate = R.id.vp_indicate;

  public static int vp_photos = R.id.vp_photos;

  public static int weak_vision_iv = R.id.weak_vision_iv;

  public static int weather_layout = R.id.weather_layout;

  public static int weather_view = R.id.weather_view;

  public static int web_title_bar = R.id.web_title_bar;

  /**
   * web_view and webview are separate fields with separate sources. web_view sorts first because
   * '_' (95) is less than 'v' (118).
   */
  public static int web_view = R.id.web_view;

  public static int webview = R.id.webview;

  public static int west = R.id.west;

  public static int wide = R.id.wide;

  public static int withText = R.id.withText;

  public static int withinBounds = R.id.withinBounds;

  public static int wm_action_bar = R.id.wm_action_bar;

  public static int wm_mach_pro_loadmore_anim = R.id.wm_mach_pro_loadmore_anim;

  public static int wm_mach_pro_loadmore_bottom_space = R.id.wm_mach_pro_loadmore_bottom_space;

  public static int wm_mach_pro_loadmore_txt = R.id.wm_mach_pro_loadmore_txt;

  public static int wrap = R.id.wrap;

  public static int wrap_content = R.id.wrap_content;

  public static int wrap_content_constrained = R.id.wrap_content_constrained;

  public static int wrapped_composition_tag = R.id.wrapped_composition_tag;

  public static int x_left = R.id.x_left;

  public static int x_right = R.id.x_right;

  public static int xm_sdk_banner = R.id.xm_sdk_banner;

  public static int xm_sdk_btn_at = R.id.xm_sdk_btn_at;

  public static int xm_sdk_btn_del = R.id.xm_sdk_btn_del;

  public static int xm_sdk_btn_del_mask = R.id.xm_sdk_btn_del_mask;

  public static int xm_sdk_btn_forward_container = R.id.xm_sdk_btn_forward_container;

  public static int xm_sdk_btn_unread_bottom = R.id.xm_sdk_btn_unread_bottom;

  public static int xm_sdk_chat_gif_view = R.id.xm_sdk_chat_gif_view;

  public static int xm_sdk_chat_img_adaptive_view = R.id.xm_sdk_chat_img_adaptive_view;

  public static int xm_sdk_chat_img_view = R.id.xm_sdk_chat_img_view;

  public static int xm_sdk_chat_message_fail_tip_text = R.id.xm_sdk_chat_message_fail_tip_text;

  public static int xm_sdk_chat_msg_bottom_side_container = R.id.xm_sdk_chat_msg_bottom_side_container;

  public static int xm_sdk_chat_msg_inner_side_container = R.id.xm_sdk_chat_msg_inner_side_container;

  public static int xm_sdk_chat_msg_status = R.id.xm_sdk_chat_msg_status;

  public static int xm_sdk_chat_msg_time = R.id.xm_sdk_chat_msg_time;

  public static int xm_sdk_chat_msg_top_side_container = R.id.xm_sdk_chat_msg_top_side_container;

  public static int xm_sdk_emotion_panel_top_divider = R.id.xm_sdk_emotion_panel_top_divider;

  public static int xm_sdk_gif_icon = R.id.xm_sdk_gif_icon;

  public static int xm_sdk_image_name = R.id.xm_sdk_image_name;

  public static int xm_sdk_image_status = R.id.xm_sdk_image_status;

  public static int xm_sdk_image_view = R.id.xm_sdk_image_view;

  public static int xm_sdk_img_chat_msg_portrait = R.id.xm_sdk_img_chat_msg_portrait;

  public static int xm_sdk_img_chat_msg_portrait_container = R.id.xm_sdk_img_chat_msg_portrait_container;

  public static int xm_sdk_img_chat_msg_send_failed = R.id.xm_sdk_img_chat_msg_send_failed;

  public static int xm_sdk_img_chat_msg_voice = R.id.xm_sdk_img_chat_msg_voice;

  public static int xm_sdk_img_chat_single_link_container = R.id.xm_sdk_img_chat_single_link_container;

  public static int xm_sdk_img_chat_single_link_detail = R.id.xm_sdk_img_chat_single_link_detail;

  public static int xm_sdk_img_chat_single_link_pic = R.id.xm_sdk_img_chat_single_link_pic;

  public static int xm_sdk_indicator = R.id.xm_sdk_indicator;

  public static int xm_sdk_item_list = R.id.xm_sdk_item_list;

  public static int xm_sdk_iv_chat_emotion = R.id.xm_sdk_iv_chat_emotion;

  public static int xm_sdk_iv_chat_file_pic = R.id.xm_sdk_iv_chat_file_pic;

  public static int xm_sdk_iv_chat_voice_unread = R.id.xm_sdk_iv_chat_voice_unread;

  public static int xm_sdk_msg_check_box = R.id.xm_sdk_msg_check_box;

  public static int xm_sdk_msg_layout_tag = R.id.xm_sdk_msg_layout_tag;

  public static int xm_sdk_msg_list = R.id.xm_sdk_msg_list;

  public static int xm_sdk_msg_list_footer_panel = R.id.xm_sdk_msg_list_footer_panel;

  public static int xm_sdk_msg_list_top_divider = R.id.xm_sdk_msg_list_top_divider;

  public static int xm_sdk_msg_list_wrapper = R.id.xm_sdk_msg_list_wrapper;

  public static int xm_sdk_msg_nick_name = R.id.xm_sdk_msg_nick_name;

  public static int xm_sdk_msg_progress = R.id.xm_sdk_msg_progress;

  public static int xm_sdk_msg_side_view = R.id.xm_sdk_msg_side_view;

  public static int xm_sdk_msg_wrapper = R.id.xm_sdk_msg_wrapper;

  public static int xm_sdk_msg_wrapper_stub = R.id.xm_sdk_msg_wrapper_stub;

  public static int xm_sdk_other_msg_kind = R.id.xm_sdk_other_msg_kind;

  public static int xm_sdk_page_view = R.id.xm_sdk_page_view;

  public static int xm_sdk_placeholder = R.id.xm_sdk_placeholder;

  public static int xm_sdk_progress_chat_msg_sending = R.id.xm_sdk_progress_chat_msg_sending;

  public static int xm_sdk_recording_cancel_btn = R.id.xm_sdk_recording_cancel_btn;

  public static int xm_sdk_recording_cancel_btn_circle = R.id.xm_sdk_recording_cancel_btn_circle;

  public static int xm_sdk_recording_cancel_btn_x = R.id.xm_sdk_recording_cancel_btn_x;

  public static int xm_sdk_recording_cancel_tip = R.id.xm_sdk_recording_cancel_tip;

  public static int xm_sdk_recording_press_btn = R.id.xm_sdk_recording_press_btn;

  public static int xm_sdk_recording_press_btn_icon = R.id.xm_sdk_recording_press_btn_icon;

  public static int xm_sdk_recording_send_tip = R.id.xm_sdk_recording_send_tip;

  public static int xm_sdk_recording_wave_text = R.id.xm_sdk_recording_wave_text;

  public static int xm_sdk_rl_chatmsg_content = R.id.xm_sdk_rl_chatmsg_content;

  public static int xm_sdk_rl_chatmsg_content_stub = R.id.xm_sdk_rl_chatmsg_content_stub;

  public static int xm_sdk_send_panel = R.id.xm_sdk_send_panel;

  public static int xm_sdk_send_panel_bottom_divider = R.id.xm_sdk_send_panel_bottom_divider;

  public static int xm_sdk_send_panel_input_forbidden = R.id.xm_sdk_send_panel_input_forbidden;

  public static int xm_sdk_send_panel_input_normal = R.id.xm_sdk_send_panel_input_normal;

  public static int xm_sdk_send_panel_plugin_icon = R.id.xm_sdk_send_panel_plugin_icon;

  public static int xm_sdk_send_panel_top_divider = R.id.xm_sdk_send_panel_top_divider;

  public static int xm_sdk_session = R.id.xm_sdk_session;

  public static int xm_sdk_session_ll = R.id.xm_sdk_session_ll;

  public static int xm_sdk_status_bar_util_translucent_view = R.id.xm_sdk_status_bar_util_translucent_view;

  public static int xm_sdk_status_text = R.id.xm_sdk_status_text;

  public static int xm_sdk_tab_img = R.id.xm_sdk_tab_img;

  public static int xm_sdk_title_bar = R.id.xm_sdk_title_bar;

  public static int xm_sdk_tv_chat_emotion_default = R.id.xm_sdk_tv_chat_emotion_default;

  public static int xm_sdk_tv_chat_file_name = R.id.xm_sdk_tv_chat_file_name;

  public static int xm_sdk_tv_chat_file_size = R.id.xm_sdk_tv_chat_file_size;

  public static int xm_sdk_tv_chat_long_text_describe = R.id.xm_sdk_tv_chat_long_text_describe;

  public static int xm_sdk_tv_chat_long_text_link = R.id.xm_sdk_tv_chat_long_text_link;

  public static int xm_sdk_tv_chat_long_text_more = R.id.xm_sdk_tv_chat_long_text_more;

  public static int xm_sdk_tv_chat_msg_time = R.id.xm_sdk_tv_chat_msg_time;

  public static int xm_sdk_tv_chat_single_link_title = R.id.xm_sdk_tv_chat_single_link_title;

  public static int xm_sdk_tv_chat_txt_msg = R.id.xm_sdk_tv_chat_txt_msg;

  public static int xm_sdk_tv_chat_voice_dur = R.id.xm_sdk_tv_chat_voice_dur;

  public static int xm_sdk_video_msg_iv_icon = R.id.xm_sdk_video_msg_iv_icon;

  public static int xm_sdk_video_msg_iv_screenshot = R.id.xm_sdk_video_msg_iv_screenshot;

  public static int xm_sdk_video_msg_progress = R.id.xm_sdk_video_msg_progress;

  public static int xm_sdk_video_msg_tv_dur = R.id.xm_sdk_video_msg_tv_dur;

  public static int xm_sdk_view_pager = R.id.xm_sdk_view_pager;

  public static int xm_sdk_view_tab = R.id.xm_sdk_view_tab;

  public static int xm_sdk_visibility_tag = R.id.xm_sdk_visibility_tag;

  public static int yoda_activity_rootView = R.id.yoda_activity_rootView;

  public static int yoda_change_verify = R.id.yoda_change_verify;

  public static int yoda_error_choose_other_type = R.id.yoda_error_choose_other_type;

  public static int yoda_error_img = R.id.yoda_error_img;

  public static int yoda_error_textView0 = R.id.yoda_error_textView0;

  public static int yoda_error_textView1 = R.id.yoda_error_textView1;

  public static int yoda_facedetection_choose_other_type = R.id.yoda_facedetection_choose_other_type;

  public static int yoda_facedetection_guide_content = R.id.yoda_facedetection_guide_content;

  public static int yoda_facedetection_guide_img = R.id.yoda_facedetection_guide_img;

  public static int yoda_facedetection_guide_title = R.id.yoda_facedetection_guide_title;

  public static int yoda_help = R.id.yoda_help;

  public static int yoda_mark_view = R.id.yoda_mark_view;

  public static int yoda_progress_text = R.id.yoda_progress_text;

  public static int yoda_statusBar_toolbar = R.id.yoda_statusBar_toolbar;

  public static int yoda_toolbar_title = R.id.yoda_toolbar_title;

  public static int yoda_voice_choose_other_type = R.id.yoda_voice_choose_other_type;

  public static int yoda_webview_container = R.id.yoda_webview_container;

  public static int yourZoomImage = R.id.yourZoomImage;

  public static int yourZoomImageBorder = R.id.yourZoomImageBorder;

  public static int yourZoomImageContainer = R.id.yourZoomImageContainer;

  public static int yourZoomLayout = R.id.yourZoomLayout;

  public static int yourZoomSubimageTextView = R.id.yourZoomSubimageTextView;

  public static int zero_corner_chip = R.id.zero_corner_chip;

  public static int zoomDialogActionButton = R.id.zoomDialogActionButton;

  public static int zoomDialogBackground = R.id.zoomDialogBackground;

  public static int zoomDialogForeground = R.id.zoomDialogForeground;

  public static int zoomDialogHeader = R.id.zoomDialogHeader;

  public static int zoomDialogIconSubtext = R.id.zoomDialogIconSubtext;

  public static int zoomDialogText3 = R.id.zoomDialogText3;

  public static int zoomDialogText4 = R.id.zoomDialogText4;

  public static int zoomFeedbackContainer = R.id.zoomFeedbackContainer;

  public static int zoomLogoContainer = R.id.zoomLogoContainer;

  public static int zoomLogoText = R.id.zoomLogoText;

  public static int zoomOval = R.id.zoomOval;

  public static int zoomProgressBar = R.id.zoomProgressBar;

  public static int zoomResultBackground = R.id.zoomResultBackground;

  public static int zoomResultContainer = R.id.zoomResultContainer;

  /**
   * This is the last initializer. Class initialization is complete only after it runs. Under
   * Java's class-initialization rules, any other thread that touches DeliveryViewIds while
   * initialization is in progress blocks until this point, and then sees every field set.
   */
  public static int zoomResultLayout = R.id.zoomResultLayout;
}
