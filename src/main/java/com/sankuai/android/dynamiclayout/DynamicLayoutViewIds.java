/*
 * Copies 761 view ID resource values from R.id into public static int fields with the same names,
 * so callers can read all of those IDs through one class. Each field is filled once, when the
 * class is initialized, as a plain copy with no lookup or logic behind it. None of the fields is
 * final, so any class may overwrite one. The class has no methods and no instance state. Callers
 * only read a field and pass the int to Android calls that take a view ID.
 */
package com.sankuai.android.dynamiclayout;

/**
 *  动态布局，自动生成的View ID。
 */
public final class DynamicLayoutViewIds {

  /**
   * Reading this or any other field from outside the class first runs the class's static
   * initialization. That step evaluates every initializer here, top to bottom, before the read
   * returns. Each initializer reads only the R.id member of the same name and never another field
   * of this class. So a field's position has no effect on its value, and inserting, deleting or
   * moving a line changes no other field.
   */
  public static int ALONG_EDGE = R.id.ALONG_EDGE;
  public static int ALT = R.id.ALT;
  /**
   * If the R.id members are final constant variables, each initializer here is a constant
   * expression whose number is fixed when this class is compiled. If they are plain static fields,
   * the number is copied when this class initializes. Either way, a field here that has already
   * been set does not follow any later change to its R.id source.
   */
  public static int BOTTOM_END = R.id.BOTTOM_END;
  public static int BOTTOM_START = R.id.BOTTOM_START;
  public static int CROSS_EDGE = R.id.CROSS_EDGE;
  /**
   * ALT, CTRL, FUNCTION, META, SHIFT and SYM hold ID numbers, not KeyEvent modifier masks such as
   * KeyEvent.META_SHIFT_ON (1) or KeyEvent.META_CTRL_ON (0x1000). Testing KeyEvent.getMetaState()
   * against one of these fields would check bits unrelated to any modifier key, and the compiler
   * cannot catch it because both sides are int.
   */
  public static int CTRL = R.id.CTRL;
  /**
   * FILL and the lowercase fill further down are two separate fields, because Java names are
   * case-sensitive. Each copies its own R.id member, so nothing links their values. The uppercase
   * names come first because uppercase letters sort before lowercase ones in the ordering used
   * here.
   */
  public static int FILL = R.id.FILL;
  public static int FUNCTION = R.id.FUNCTION;
  public static int META = R.id.META;
  public static int SHIFT = R.id.SHIFT;
  public static int STROKE = R.id.STROKE;
  public static int SYM = R.id.SYM;
  public static int TOP_END = R.id.TOP_END;
  public static int TOP_START = R.id.TOP_START;
  public static int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
  public static int accessibility_actions = R.id.accessibility_actions;
  /**
   * The numbered accessibility_custom_action fields are listed in text order, not numeric order.
   * For example, accessibility_custom_action_10 through _19 come right after _1, and _2 only
   * follows _19. No array here maps an index to its field, so code that needs the ID for index n
   * must hold its own table or switch on n rather than rely on field order.
   */
  public static int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
  public static int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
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
  /**
   * The highest index in the accessibility_custom_action run is 31 and the lowest is 0. The run
   * holds 32 fields with no index skipped, so any index outside 0 to 31 has no field here to
   * resolve to.
   */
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
   * action0 has its digit directly after the word, with no underscore. So it is a different name
   * from every action_ field. It sorts ahead of them because '0' has code 48 and '_' has code 95.
   */
  public static int action0 = R.id.action0;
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
  public static int activity_chooser_view_content = R.id.activity_chooser_view_content;
  public static int activity_root = R.id.activity_root;
  public static int add = R.id.add;
  public static int address = R.id.address;
  public static int adjust = R.id.adjust;
  public static int agree_tv = R.id.agree_tv;
  public static int alertTitle = R.id.alertTitle;
  public static int alert_btn1 = R.id.alert_btn1;
  public static int alert_btn2 = R.id.alert_btn2;
  public static int alert_button_container = R.id.alert_button_container;
  public static int alert_container = R.id.alert_container;
  public static int alert_content = R.id.alert_content;
  public static int alert_divider = R.id.alert_divider;
  public static int alert_divider_h = R.id.alert_divider_h;
  public static int alert_title = R.id.alert_title;
  public static int all = R.id.all;
  public static int all_guard_layout = R.id.all_guard_layout;
  public static int always = R.id.always;
  public static int anim_icon = R.id.anim_icon;
  public static int async = R.id.async;
  public static int auto = R.id.auto;
  public static int back = R.id.back;
  public static int baidu = R.id.baidu;
  public static int barrier = R.id.barrier;
  public static int basic = R.id.basic;
  public static int basic_clear = R.id.basic_clear;
  public static int basic_title = R.id.basic_title;
  public static int beginning = R.id.beginning;
  public static int big = R.id.big;
  public static int blocking = R.id.blocking;
  public static int both = R.id.both;
  public static int bottom = R.id.bottom;
  public static int bottom_layout = R.id.bottom_layout;
  public static int bottom_line = R.id.bottom_line;
  public static int bottom_sheet = R.id.bottom_sheet;
  public static int bottom_side = R.id.bottom_side;
  /**
   * btnClose and btn_close are separate fields with separate R.id sources. Passing one where the
   * other was meant looks up a different ID. View.findViewById returns null when no view in the
   * searched tree carries that ID, so the mix-up shows up as a null view rather than a compile
   * error.
   */
  public static int btnClose = R.id.btnClose;
  public static int btn_back = R.id.btn_back;
  public static int btn_cancel = R.id.btn_cancel;
  public static int btn_clear = R.id.btn_clear;
  public static int btn_close = R.id.btn_close;
  public static int btn_confirm = R.id.btn_confirm;
  public static int btn_ok = R.id.btn_ok;
  public static int btn_refresh = R.id.btn_refresh;
  public static int btn_right_image_button = R.id.btn_right_image_button;
  public static int btn_right_image_button2 = R.id.btn_right_image_button2;
  public static int btn_right_text_button = R.id.btn_right_text_button;
  public static int btn_start_verify = R.id.btn_start_verify;
  public static int btn_video_record = R.id.btn_video_record;
  public static int bu_name_tv = R.id.bu_name_tv;
  public static int button = R.id.button;
  /**
   * The names follow character-code order. Worked example: buttonPanel comes before
   * button_container because 'P' (80) is below '_' (95). button_container comes before button_ll
   * because, after the shared underscore, 'c' is below 'l'. A new field placed by the same rule
   * keeps the list searchable, though its position does not affect any value.
   */
  public static int buttonPanel = R.id.buttonPanel;
  public static int button_container = R.id.button_container;
  public static int button_ll = R.id.button_ll;
  public static int button_lr = R.id.button_lr;
  public static int button_rl = R.id.button_rl;
  public static int button_rr = R.id.button_rr;
  public static int cameraView = R.id.cameraView;
  public static int cancel = R.id.cancel;
  public static int cancel_action = R.id.cancel_action;
  public static int cb_background = R.id.cb_background;
  public static int cb_icon = R.id.cb_icon;
  /**
   * center, center_horizontal and center_vertical are ID numbers, not Gravity constants such as
   * Gravity.CENTER (17). setGravity takes an int, so passing one of these fields compiles without
   * complaint and applies an unrelated bit pattern as gravity.
   */
  public static int center = R.id.center;
  /**
   * centerCrop, centerInside and the fit names nearby are ints, not ImageView.ScaleType enum
   * values. Because setScaleType takes that enum, handing it one of these fields is a type error
   * that the compiler reports.
   */
  public static int centerCrop = R.id.centerCrop;
  public static int centerInside = R.id.centerInside;
  public static int center_horizontal = R.id.center_horizontal;
  public static int center_vertical = R.id.center_vertical;
  public static int chains = R.id.chains;
  public static int check = R.id.check;
  public static int check_box_0 = R.id.check_box_0;
  public static int check_box_1 = R.id.check_box_1;
  public static int check_box_2 = R.id.check_box_2;
  public static int checkbox = R.id.checkbox;
  public static int checked = R.id.checked;
  public static int chronometer = R.id.chronometer;
  public static int clear_title = R.id.clear_title;
  public static int click_handler = R.id.click_handler;
  public static int clip_horizontal = R.id.clip_horizontal;
  public static int clip_vertical = R.id.clip_vertical;
  public static int close = R.id.close;
  public static int close_button = R.id.close_button;
  public static int collapseActionView = R.id.collapseActionView;
  public static int colon_between_hour_and_min = R.id.colon_between_hour_and_min;
  public static int comment = R.id.comment;
  public static int confirm = R.id.confirm;
  public static int container = R.id.container;
  public static int container_button = R.id.container_button;
  public static int container_main_message = R.id.container_main_message;
  public static int container_sub_message = R.id.container_sub_message;
  /**
   * This is the ID from the R class this file resolves, which is a different member from the
   * platform's android.R.id.content. The two should not be assumed to hold the same number. Code
   * that looks up the activity's content frame and code that looks up a layout's own content view
   * therefore need different sources.
   */
  public static int content = R.id.content;
  public static int contentPanel = R.id.contentPanel;
  public static int content_container = R.id.content_container;
  public static int content_layout = R.id.content_layout;
  public static int coordinator = R.id.coordinator;
  public static int coordinator_layout = R.id.coordinator_layout;
  public static int custom = R.id.custom;
  public static int customNavigationBar = R.id.customNavigationBar;
  public static int customPanel = R.id.customPanel;
  public static int cut = R.id.cut;
  public static int decor_content_parent = R.id.decor_content_parent;
  public static int default_activity_button = R.id.default_activity_button;
  public static int design_bottom_sheet = R.id.design_bottom_sheet;
  public static int design_menu_item_action_area = R.id.design_menu_item_action_area;
  public static int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
  public static int design_menu_item_text = R.id.design_menu_item_text;
  public static int design_navigation_view = R.id.design_navigation_view;
  public static int device = R.id.device;
  public static int dialog_button = R.id.dialog_button;
  public static int dimensions = R.id.dimensions;
  public static int direct = R.id.direct;
  public static int disableHome = R.id.disableHome;
  public static int disabled = R.id.disabled;
  public static int divider = R.id.divider;
  public static int divider_line = R.id.divider_line;
  public static int done = R.id.done;
  public static int duration = R.id.duration;
  /**
   * The six fields that start with dynamic_layout_ each copy a separate R.id member. Sharing the
   * prefix makes their values neither related nor consecutive. So no field's ID should be computed
   * from another's by arithmetic such as adding 1.
   */
  public static int dynamic_layout_loading_view = R.id.dynamic_layout_loading_view;
  public static int dynamic_layout_showing_view = R.id.dynamic_layout_showing_view;
  /**
   * If this value is used as a key for View.setTag(int, Object), it meets that method's rule that
   * keys be resource IDs. The method rejects any key whose top byte, key >>> 24, is below 2. A
   * literal key of 1 has a top byte of 0 and throws IllegalArgumentException, which is why a field
   * from here rather than a small literal belongs in such a call.
   */
  public static int dynamic_layout_tag = R.id.dynamic_layout_tag;
  public static int dynamic_layout_tag_data = R.id.dynamic_layout_tag_data;
  public static int dynamic_layout_trace_data = R.id.dynamic_layout_trace_data;
  public static int dynamic_layout_view_key = R.id.dynamic_layout_view_key;
  public static int edit = R.id.edit;
  public static int edit_query = R.id.edit_query;
  public static int edit_text = R.id.edit_text;
  public static int editor_plugin = R.id.editor_plugin;
  public static int email = R.id.email;
  public static int emotion_plugin = R.id.emotion_plugin;
  public static int empty = R.id.empty;
  public static int empty_text = R.id.empty_text;
  public static int end = R.id.end;
  public static int end_padder = R.id.end_padder;
  /**
   * enterAlways, enterAlwaysCollapsed, exitUntilCollapsed, scroll and snap hold ID numbers. They
   * are not the AppBarLayout scroll flags, which run SCROLL_FLAG_SCROLL 1, EXIT_UNTIL_COLLAPSED 2,
   * ENTER_ALWAYS 4, ENTER_ALWAYS_COLLAPSED 8 and SNAP 16. ORing these fields together gives
   * neither a flag set nor a usable ID.
   */
  public static int enterAlways = R.id.enterAlways;
  public static int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;
  public static int error = R.id.error;
  public static int error_message = R.id.error_message;
  public static int exitUntilCollapsed = R.id.exitUntilCollapsed;
  public static int expand_activities_button = R.id.expand_activities_button;
  public static int expanded_menu = R.id.expanded_menu;
  public static int extra_panel_layout = R.id.extra_panel_layout;
  public static int extra_plugin = R.id.extra_plugin;
  public static int fill = R.id.fill;
  public static int fill_horizontal = R.id.fill_horizontal;
  public static int fill_vertical = R.id.fill_vertical;
  public static int filled = R.id.filled;
  public static int fitCenter = R.id.fitCenter;
  public static int fitEnd = R.id.fitEnd;
  public static int fitStart = R.id.fitStart;
  public static int fitXY = R.id.fitXY;
  public static int fixed = R.id.fixed;
  public static int fl_container = R.id.fl_container;
  public static int fl_inner = R.id.fl_inner;
  public static int fl_strong_wind_root = R.id.fl_strong_wind_root;
  public static int flip = R.id.flip;
  public static int foldAll = R.id.foldAll;
  public static int foldHalf = R.id.foldHalf;
  public static int forever = R.id.forever;
  public static int fps_view = R.id.fps_view;
  public static int fragment_container = R.id.fragment_container;
  public static int front = R.id.front;
  public static int fsp_ignore_id = R.id.fsp_ignore_id;
  public static int fullSize = R.id.fullSize;
  public static int full_screen = R.id.full_screen;
  public static int gaode = R.id.gaode;
  public static int ghost_view = R.id.ghost_view;
  /**
   * gone, invisible and visible are ID numbers, not View.GONE (8), View.INVISIBLE (4) or
   * View.VISIBLE (0). setVisibility takes an int, so passing one of these fields compiles but
   * hands it a value that is none of those three.
   */
  public static int gone = R.id.gone;
  public static int grid_layout = R.id.grid_layout;
  public static int gridview = R.id.gridview;
  public static int group_divider = R.id.group_divider;
  public static int groups = R.id.groups;
  public static int home = R.id.home;
  public static int homeAsUp = R.id.homeAsUp;
  public static int icon = R.id.icon;
  public static int icon_bottom_left = R.id.icon_bottom_left;
  public static int icon_bottom_right = R.id.icon_bottom_right;
  public static int icon_group = R.id.icon_group;
  public static int icon_line_1 = R.id.icon_line_1;
  public static int icon_line_2 = R.id.icon_line_2;
  public static int icon_top_left = R.id.icon_top_left;
  public static int icon_top_right = R.id.icon_top_right;
  public static int id_spacing_extra = R.id.id_spacing_extra;
  /**
   * ifRoom, always, never, withText and collapseActionView are ID numbers, not the
   * MenuItem.SHOW_AS_ACTION_ flags. Those flags are NEVER 0, IF_ROOM 1, ALWAYS 2, WITH_TEXT 4 and
   * COLLAPSE_ACTION_VIEW 8. setShowAsAction takes an int, so handing it one of these fields
   * compiles and passes an unrelated number.
   */
  public static int ifRoom = R.id.ifRoom;
  public static int image = R.id.image;
  public static int image_container = R.id.image_container;
  public static int image_title = R.id.image_title;
  public static int img_back = R.id.img_back;
  public static int img_close = R.id.img_close;
  public static int img_foodCount_add = R.id.img_foodCount_add;
  public static int img_foodCount_dec = R.id.img_foodCount_dec;
  public static int img_multi_item = R.id.img_multi_item;
  public static int img_zoom_in = R.id.img_zoom_in;
  public static int img_zoom_out = R.id.img_zoom_out;
  public static int indicator = R.id.indicator;
  public static int indistinct_error_message = R.id.indistinct_error_message;
  public static int info = R.id.info;
  public static int info_list = R.id.info_list;
  public static int infowindow_description = R.id.infowindow_description;
  public static int infowindow_title = R.id.infowindow_title;
  public static int inner_side = R.id.inner_side;
  public static int input_bar_container = R.id.input_bar_container;
  public static int input_bar_forbidden_tv = R.id.input_bar_forbidden_tv;
  public static int inside_right_warning = R.id.inside_right_warning;
  public static int invisible = R.id.invisible;
  public static int italic = R.id.italic;
  public static int item_container = R.id.item_container;
  public static int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
  public static int iv_address_icon = R.id.iv_address_icon;
  public static int iv_arrow = R.id.iv_arrow;
  public static int iv_back = R.id.iv_back;
  public static int iv_close = R.id.iv_close;
  public static int iv_location = R.id.iv_location;
  public static int iv_pager = R.id.iv_pager;
  public static int iv_photo = R.id.iv_photo;
  public static int iv_search_icon = R.id.iv_search_icon;
  public static int iv_tag_icon = R.id.iv_tag_icon;
  public static int iv_titans_title_content = R.id.iv_titans_title_content;
  public static int keyboard_top_view_ok_txt = R.id.keyboard_top_view_ok_txt;
  public static int labeled = R.id.labeled;
  public static int largetext = R.id.largetext;
  public static int lay_title_bar = R.id.lay_title_bar;
  public static int left = R.id.left;
  public static int leftButton = R.id.leftButton;
  public static int leftButtonContainer = R.id.leftButtonContainer;
  public static int left_action_view = R.id.left_action_view;
  public static int left_side = R.id.left_side;
  public static int line = R.id.line;
  public static int line1 = R.id.line1;
  public static int line3 = R.id.line3;
  public static int linear = R.id.linear;
  /**
   * listMode, tabMode and standard hold ID numbers, not ActionBar.NAVIGATION_MODE_LIST (1),
   * NAVIGATION_MODE_TABS (2) or NAVIGATION_MODE_STANDARD (0). They must not be passed where a
   * navigation mode is expected.
   */
  public static int listMode = R.id.listMode;
  public static int list_item = R.id.list_item;
  public static int ll_tab1 = R.id.ll_tab1;
  public static int ll_tab2 = R.id.ll_tab2;
  public static int load_image_flag = R.id.load_image_flag;
  public static int loading_message = R.id.loading_message;
  public static int loading_progress = R.id.loading_progress;
  public static int logo_iv = R.id.logo_iv;
  public static int lottie_layer_name = R.id.lottie_layer_name;
  public static int ly_back_view = R.id.ly_back_view;
  /**
   * The field name repeats the R.id member name character for character. If the resource is
   * renamed, R.id gains the new name and this initializer names a member that no longer exists.
   * The class then fails to compile until this line is changed to match, and every reader of the
   * old field name must change with it.
   */
  public static int mach_image_loader_trancaction_key = R.id.mach_image_loader_trancaction_key;
  public static int main = R.id.main;
  public static int main_message = R.id.main_message;
  public static int manualOnly = R.id.manualOnly;
  public static int map_zoom = R.id.map_zoom;
  public static int map_zoom_container = R.id.map_zoom_container;
  public static int mask_weather_iv = R.id.mask_weather_iv;
  public static int masked = R.id.masked;
  public static int matrix = R.id.matrix;
  public static int mbar_anim_view = R.id.mbar_anim_view;
  public static int mbar_flashlight = R.id.mbar_flashlight;
  public static int mbar_icon_back = R.id.mbar_icon_back;
  public static int mbar_tip = R.id.mbar_tip;
  public static int media_actions = R.id.media_actions;
  public static int message = R.id.message;
  public static int middle = R.id.middle;
  public static int mini = R.id.mini;
  public static int module_container = R.id.module_container;
  public static int module_view = R.id.module_view;
  public static int more = R.id.more;
  public static int mrn_dev_kit_tag_id = R.id.mrn_dev_kit_tag_id;
  public static int mrn_dev_kit_tag_layout_change_listener = R.id.mrn_dev_kit_tag_layout_change_listener;
  public static int mrn_retry = R.id.mrn_retry;
  public static int msi_ll_pickers = R.id.msi_ll_pickers;
  public static int msi_picker_cancel = R.id.msi_picker_cancel;
  public static int msi_picker_ok = R.id.msi_picker_ok;
  public static int mt = R.id.mt;
  public static int mtpicasso_view_target = R.id.mtpicasso_view_target;
  public static int mtrl_child_content_container = R.id.mtrl_child_content_container;
  public static int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
  public static int mtwebview_same_layer_provider = R.id.mtwebview_same_layer_provider;
  public static int multiline = R.id.multiline;
  public static int multiline_all_hint = R.id.multiline_all_hint;
  public static int multiline_comment = R.id.multiline_comment;
  public static int multiline_hint = R.id.multiline_hint;
  public static int multiline_hint_border = R.id.multiline_hint_border;
  public static int multiply = R.id.multiply;
  public static int native_component_turbo_event_id = R.id.native_component_turbo_event_id;
  public static int native_component_turbo_node_tag = R.id.native_component_turbo_node_tag;
  public static int nav_controller_view_tag = R.id.nav_controller_view_tag;
  public static int navigation_header_container = R.id.navigation_header_container;
  public static int negative_button = R.id.negative_button;
  public static int nestedscrollview = R.id.nestedscrollview;
  public static int never = R.id.never;
  public static int noFold = R.id.noFold;
  public static int none = R.id.none;
  public static int normal = R.id.normal;
  public static int notification_background = R.id.notification_background;
  public static int notification_icon = R.id.notification_icon;
  public static int notification_main_column = R.id.notification_main_column;
  public static int notification_main_column_container = R.id.notification_main_column_container;
  public static int oauth_page_progressbar = R.id.oauth_page_progressbar;
  public static int off = R.id.off;
  public static int on = R.id.on;
  public static int open_voice = R.id.open_voice;
  public static int option_view_pager = R.id.option_view_pager;
  public static int origin_price = R.id.origin_price;
  public static int outer_side = R.id.outer_side;
  public static int outline = R.id.outline;
  public static int outside_right_warning = R.id.outside_right_warning;
  public static int oval = R.id.oval;
  public static int packed = R.id.packed;
  public static int parallax = R.id.parallax;
  public static int parent = R.id.parent;
  public static int parentPanel = R.id.parentPanel;
  public static int parent_layout = R.id.parent_layout;
  public static int parent_matrix = R.id.parent_matrix;
  public static int passport_more_other = R.id.passport_more_other;
  public static int passport_progress_text = R.id.passport_progress_text;
  public static int password = R.id.password;
  public static int pay = R.id.pay;
  public static int pb_progress = R.id.pb_progress;
  public static int percent = R.id.percent;
  public static int percent_count = R.id.percent_count;
  public static int permission_desc_tv = R.id.permission_desc_tv;
  public static int permissionner_item_body = R.id.permissionner_item_body;
  public static int permissionner_item_icon = R.id.permissionner_item_icon;
  public static int permissionner_item_title = R.id.permissionner_item_title;
  public static int phone = R.id.phone;
  public static int pin = R.id.pin;
  public static int plugin_corner_mark = R.id.plugin_corner_mark;
  public static int plugin_icon_container = R.id.plugin_icon_container;
  public static int plugin_name = R.id.plugin_name;
  public static int position = R.id.position;
  public static int positive_button = R.id.positive_button;
  public static int press_to_talk = R.id.press_to_talk;
  public static int preview_parent_view = R.id.preview_parent_view;
  public static int product_name = R.id.product_name;
  public static int progress = R.id.progress;
  public static int progress_bar = R.id.progress_bar;
  public static int progress_bar_record_video = R.id.progress_bar_record_video;
  public static int progress_circular = R.id.progress_circular;
  public static int progress_container = R.id.progress_container;
  public static int progress_default_loading = R.id.progress_default_loading;
  public static int progress_default_loading_logo = R.id.progress_default_loading_logo;
  public static int progress_horizontal = R.id.progress_horizontal;
  public static int progress_logo = R.id.progress_logo;
  public static int progress_logo_loading = R.id.progress_logo_loading;
  public static int progress_text = R.id.progress_text;
  public static int promotion_detail_text = R.id.promotion_detail_text;
  public static int promotion_festival = R.id.promotion_festival;
  public static int pullDownFromTop = R.id.pullDownFromTop;
  public static int pullFromEnd = R.id.pullFromEnd;
  public static int pullFromStart = R.id.pullFromStart;
  public static int pullUpFromBottom = R.id.pullUpFromBottom;
  public static int pull_to_refresh_frame_image = R.id.pull_to_refresh_frame_image;
  public static int pull_to_refresh_image = R.id.pull_to_refresh_image;
  public static int pull_to_refresh_progress = R.id.pull_to_refresh_progress;
  public static int pull_to_refresh_sub_text = R.id.pull_to_refresh_sub_text;
  public static int pull_to_refresh_text = R.id.pull_to_refresh_text;
  public static int radio = R.id.radio;
  public static int rb_background = R.id.rb_background;
  public static int rb_icon = R.id.rb_icon;
  public static int react_lx_id = R.id.react_lx_id;
  public static int react_test_id = R.id.react_test_id;
  /**
   * rectangle and oval are ID numbers, not GradientDrawable.RECTANGLE (0) or GradientDrawable.OVAL
   * (1). setShape takes an int, so passing a field from here compiles but hands it neither shape
   * code.
   */
  public static int rectangle = R.id.rectangle;
  public static int recycle_view = R.id.recycle_view;
  public static int redEye = R.id.redEye;
  public static int refresh_img = R.id.refresh_img;
  public static int refreshing_image = R.id.refreshing_image;
  public static int refuse_tv = R.id.refuse_tv;
  /**
   * The six remain_time fields pair each of hour, min and sec with the suffixes 1 and 2. The digit
   * is only part of the identifier. A caller that picks a field by a computed position, for
   * example position 2 of the hour, must map that position to remain_time_hour2 through its own
   * table or switch.
   */
  public static int remain_time_hour1 = R.id.remain_time_hour1;
  public static int remain_time_hour2 = R.id.remain_time_hour2;
  public static int remain_time_min1 = R.id.remain_time_min1;
  public static int remain_time_min2 = R.id.remain_time_min2;
  public static int remain_time_sec1 = R.id.remain_time_sec1;
  public static int remain_time_sec2 = R.id.remain_time_sec2;
  public static int restart = R.id.restart;
  public static int retry = R.id.retry;
  public static int reverse = R.id.reverse;
  public static int right = R.id.right;
  public static int rightButton = R.id.rightButton;
  public static int rightButtonContainer = R.id.rightButtonContainer;
  public static int right_action_view = R.id.right_action_view;
  public static int right_icon = R.id.right_icon;
  public static int right_side = R.id.right_side;
  public static int rl_video_record = R.id.rl_video_record;
  public static int rollingCircleDotView = R.id.rollingCircleDotView;
  public static int roo_stepper_layout = R.id.roo_stepper_layout;
  public static int root = R.id.root;
  public static int root_container = R.id.root_container;
  public static int root_view = R.id.root_view;
  public static int root_view_xm_sdk_title_bar_left = R.id.root_view_xm_sdk_title_bar_left;
  public static int root_view_xm_sdk_title_bar_right = R.id.root_view_xm_sdk_title_bar_right;
  public static int rotate = R.id.rotate;
  public static int rounded = R.id.rounded;
  public static int rv_photos = R.id.rv_photos;
  public static int sales_promotion_container = R.id.sales_promotion_container;
  public static int save_non_transition_alpha = R.id.save_non_transition_alpha;
  public static int screen = R.id.screen;
  public static int scroll = R.id.scroll;
  public static int scrollIndicatorDown = R.id.scrollIndicatorDown;
  public static int scrollIndicatorUp = R.id.scrollIndicatorUp;
  /**
   * scrollView, scroll_view and scrollview are three distinct fields read from three R.id members,
   * since case and underscores are significant in Java names. A caller must use the one whose ID
   * its layout actually assigns. The others find nothing in that layout.
   */
  public static int scrollView = R.id.scrollView;
  public static int scroll_down = R.id.scroll_down;
  public static int scroll_left = R.id.scroll_left;
  public static int scroll_right = R.id.scroll_right;
  public static int scroll_up = R.id.scroll_up;
  public static int scroll_view = R.id.scroll_view;
  public static int scrollable = R.id.scrollable;
  public static int scrollview = R.id.scrollview;
  public static int sdk_sdk_btn_forward_by_one = R.id.sdk_sdk_btn_forward_by_one;
  public static int search_badge = R.id.search_badge;
  public static int search_bar = R.id.search_bar;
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
  public static int seekbar = R.id.seekbar;
  public static int select_dialog_listview = R.id.select_dialog_listview;
  public static int select_iv = R.id.select_iv;
  public static int select_layout = R.id.select_layout;
  public static int submit_area = R.id.submit_area;
  public static int tabMode = R.id.tabMode;
  public static int selected = R.id.selected;
  public static int shortcut = R.id.shortcut;
  public static int showCustom = R.id.showCustom;
  /**
   * showHome, showTitle, showCustom, homeAsUp, useLogo and disableHome are ID numbers, not
   * ActionBar display flags such as DISPLAY_USE_LOGO (1), DISPLAY_SHOW_HOME (2),
   * DISPLAY_HOME_AS_UP (4), DISPLAY_SHOW_TITLE (8) or DISPLAY_SHOW_CUSTOM (16). ORing several of
   * these fields together, as the real flags are combined, yields a number with no meaning to
   * setDisplayOptions.
   */
  public static int showHome = R.id.showHome;
  public static int showTitle = R.id.showTitle;
  public static int show_tips = R.id.show_tips;
  public static int small = R.id.small;
  public static int smiley_icon = R.id.smiley_icon;
  public static int smiley_name = R.id.smiley_name;
  public static int send_btn = R.id.send_btn;
  public static int send_plugin = R.id.send_plugin;
  public static int snackbar_action = R.id.snackbar_action;
  public static int snackbar_text = R.id.snackbar_text;
  public static int snap = R.id.snap;
  public static int snippet = R.id.snippet;
  public static int spacer = R.id.spacer;
  public static int split_action_bar = R.id.split_action_bar;
  public static int spread = R.id.spread;
  public static int spread_inside = R.id.spread_inside;
  /**
   * src_atop, src_in, src_over and multiply are ints, not PorterDuff.Mode enum values. Calls that
   * take that enum, such as setColorFilter with a mode, reject them at compile time.
   */
  public static int src_atop = R.id.src_atop;
  public static int src_in = R.id.src_in;
  public static int src_over = R.id.src_over;
  public static int standard = R.id.standard;
  public static int start = R.id.start;
  public static int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
  public static int stretch = R.id.stretch;
  public static int strong_wind_cloud_first = R.id.strong_wind_cloud_first;
  public static int strong_wind_cloud_second = R.id.strong_wind_cloud_second;
  public static int strong_wind_leaf_first = R.id.strong_wind_leaf_first;
  public static int strong_wind_leaf_second = R.id.strong_wind_leaf_second;
  public static int strong_wind_leaf_third = R.id.strong_wind_leaf_third;
  public static int stub_toolbar = R.id.stub_toolbar;
  public static int sub_message = R.id.sub_message;
  public static int submenuarrow = R.id.submenuarrow;
  public static int tab_layout = R.id.tab_layout;
  /**
   * These fields are not volatile, and no code here synchronizes writes to them. A value assigned
   * by one thread after initialization may stay unseen by another thread unless some other
   * happens-before edge links the two. The values set by the initializers are visible to every
   * thread, because class initialization completes under the JVM's own lock before any reader
   * proceeds.
   */
  public static int tag_accessibility_actions = R.id.tag_accessibility_actions;
  public static int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
  public static int tag_accessibility_heading = R.id.tag_accessibility_heading;
  public static int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
  public static int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
  public static int tag_transition_group = R.id.tag_transition_group;
  public static int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
  public static int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
  public static int tencent = R.id.tencent;
  public static int text = R.id.text;
  public static int text2 = R.id.text2;
  public static int textEnd = R.id.textEnd;
  public static int textSpacerNoButtons = R.id.textSpacerNoButtons;
  public static int textSpacerNoTitle = R.id.textSpacerNoTitle;
  public static int textStart = R.id.textStart;
  public static int text_back = R.id.text_back;
  public static int text_close = R.id.text_close;
  public static int text_container = R.id.text_container;
  public static int textinput_counter = R.id.textinput_counter;
  public static int textinput_error = R.id.textinput_error;
  public static int textinput_helper_text = R.id.textinput_helper_text;
  public static int time = R.id.time;
  public static int tips = R.id.tips;
  public static int tips_content = R.id.tips_content;
  public static int tips_icons_layout = R.id.tips_icons_layout;
  public static int titans_badge_content = R.id.titans_badge_content;
  public static int titans_debug_bar = R.id.titans_debug_bar;
  public static int titans_dynamic_style_tag = R.id.titans_dynamic_style_tag;
  public static int titans_error_layout = R.id.titans_error_layout;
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
  public static int title_bar_left_view = R.id.title_bar_left_view;
  public static int title_bar_left_view_container = R.id.title_bar_left_view_container;
  public static int title_bar_middle_view = R.id.title_bar_middle_view;
  public static int title_bar_right_view = R.id.title_bar_right_view;
  public static int title_bar_right_view_container = R.id.title_bar_right_view_container;
  public static int title_container = R.id.title_container;
  public static int title_layout = R.id.title_layout;
  public static int title_template = R.id.title_template;
  public static int title_tv = R.id.title_tv;
  public static int toast_icon = R.id.toast_icon;
  public static int toast_text = R.id.toast_text;
  public static int toggle = R.id.toggle;
  public static int toolbar = R.id.toolbar;
  public static int top = R.id.top;
  public static int topPanel = R.id.topPanel;
  public static int top_side = R.id.top_side;
  public static int torch = R.id.torch;
  public static int touch_outside = R.id.touch_outside;
  public static int transition_current_scene = R.id.transition_current_scene;
  public static int transition_layout_save = R.id.transition_layout_save;
  public static int transition_position = R.id.transition_position;
  public static int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
  public static int transition_transform = R.id.transition_transform;
  public static int triangle = R.id.triangle;
  public static int tv_address_text = R.id.tv_address_text;
  public static int tv_cancel = R.id.tv_cancel;
  public static int tv_content = R.id.tv_content;
  public static int tv_desc = R.id.tv_desc;
  public static int tv_dialog_title = R.id.tv_dialog_title;
  public static int tv_location = R.id.tv_location;
  public static int tv_name = R.id.tv_name;
  public static int tv_search_text = R.id.tv_search_text;
  public static int tv_sub_title = R.id.tv_sub_title;
  public static int tv_tab1_text = R.id.tv_tab1_text;
  public static int tv_tab2_text = R.id.tv_tab2_text;
  public static int tv_tab_title = R.id.tv_tab_title;
  public static int tv_titans_title_content = R.id.tv_titans_title_content;
  public static int tv_title = R.id.tv_title;
  public static int txt_foodCount_number = R.id.txt_foodCount_number;
  public static int txt_global_switch = R.id.txt_global_switch;
  public static int txt_group = R.id.txt_group;
  public static int txt_group_title = R.id.txt_group_title;
  public static int txt_hash = R.id.txt_hash;
  public static int txt_hash_title = R.id.txt_hash_title;
  public static int txt_scope = R.id.txt_scope;
  public static int txt_scope_title = R.id.txt_scope_title;
  public static int txt_time = R.id.txt_time;
  public static int txt_time_title = R.id.txt_time_title;
  public static int txt_url = R.id.txt_url;
  public static int txt_url_title = R.id.txt_url_title;
  public static int uniform = R.id.uniform;
  public static int unlabeled = R.id.unlabeled;
  public static int unspecific = R.id.unspecific;
  public static int up = R.id.up;
  public static int useLogo = R.id.useLogo;
  public static int use_desc_tv = R.id.use_desc_tv;
  public static int username = R.id.username;
  public static int v_selected = R.id.v_selected;
  public static int v_tab1_underline = R.id.v_tab1_underline;
  public static int v_tab2_underline = R.id.v_tab2_underline;
  public static int videolib_rl_play_video = R.id.videolib_rl_play_video;
  public static int videolib_surface_record = R.id.videolib_surface_record;
  public static int videolib_tv_play_touch = R.id.videolib_tv_play_touch;
  public static int videolib_tv_record_remind = R.id.videolib_tv_record_remind;
  public static int videolib_tv_video_record_return = R.id.videolib_tv_video_record_return;
  public static int videolib_videoview_play_video = R.id.videolib_videoview_play_video;
  /**
   * No field here is a constant variable, so a class that reads this one compiles to a field read
   * rather than an embedded number. Changing an initializer in this class therefore reaches
   * callers without recompiling them, and a runtime reassignment is seen by every later read.
   */
  public static int view = R.id.view;
  public static int view_offset_helper = R.id.view_offset_helper;
  public static int view_pager = R.id.view_pager;
  public static int view_tag_instance_handle = R.id.view_tag_instance_handle;
  public static int view_tag_native_id = R.id.view_tag_native_id;
  public static int visible = R.id.visible;
  public static int voice_plugin = R.id.voice_plugin;
  public static int vp_hint = R.id.vp_hint;
  public static int vp_indicate = R.id.vp_indicate;
  public static int vp_photos = R.id.vp_photos;
  public static int weather_layout = R.id.weather_layout;
  public static int weather_view = R.id.weather_view;
  public static int web_title_bar = R.id.web_title_bar;
  public static int web_view = R.id.web_view;
  public static int webview = R.id.webview;
  public static int withText = R.id.withText;
  public static int wm_action_bar = R.id.wm_action_bar;
  public static int wm_mach_pro_loadmore_anim = R.id.wm_mach_pro_loadmore_anim;
  public static int wm_mach_pro_loadmore_txt = R.id.wm_mach_pro_loadmore_txt;
  /**
   * wrap_content and wrap here are resource ID numbers, not ViewGroup.LayoutParams.WRAP_CONTENT
   * (-2). Assigning one of these fields to a LayoutParams width or height would request a fixed
   * size equal to the ID's number instead of sizing to content.
   */
  public static int wrap = R.id.wrap;
  public static int wrap_content = R.id.wrap_content;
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
  /**
   * A name ending in _tag does not make this field different from any other here. It is one more
   * int copied from R.id. Only the call it is passed to decides whether it acts as a view ID or as
   * a tag key.
   */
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
  public static int yoda_statusBar_toolbar = R.id.yoda_statusBar_toolbar;
  public static int yoda_toolbar_title = R.id.yoda_toolbar_title;
  public static int yoda_voice_choose_other_type = R.id.yoda_voice_choose_other_type;
  /**
   * This is the last initializer, so once it runs the class is fully initialized and every field
   * holds its R.id copy. If reading any R.id member threw during initialization, the first access
   * would raise ExceptionInInitializerError. Every later access would then throw
   * NoClassDefFoundError, and no field would become readable.
   */
  public static int yoda_webview_container = R.id.yoda_webview_container;
}
