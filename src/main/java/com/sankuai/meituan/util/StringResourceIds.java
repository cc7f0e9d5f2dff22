/*
 * Maps names to int ids through public static fields. Nothing here computes or checks the values;
 * callers just read the fields.
 */
package com.sankuai.meituan.util;

/**
 * The fields are static but not final, so other classes read the current value at run time instead
 * of a constant fixed when they were built. Any code can reassign a field, and every read after
 * that write sees the new id.
 */
public final class StringResourceIds {
  /**
   * Values rise in field order but leave gaps. For example, abc_capital_on is 2131952072 and the
   * next field, abc_search_hint, is 2131952083, so an id can't be found by adding an offset to a
   * neighbour.
   */
  public static int abc_action_bar_home_description = 2131952065;
  public static int abc_action_bar_up_description = 2131952066;
  public static int abc_action_menu_overflow_description = 2131952067;
  public static int abc_action_mode_done = 2131952068;
  public static int abc_activity_chooser_view_see_all = 2131952069;
  public static int abc_activitychooserview_choose_application = 2131952070;
  public static int abc_capital_off = 2131952071;
  public static int abc_capital_on = 2131952072;
  public static int abc_search_hint = 2131952083;
  public static int abc_searchview_description_clear = 2131952084;
  public static int abc_searchview_description_query = 2131952085;
  public static int abc_searchview_description_search = 2131952086;
  public static int abc_searchview_description_submit = 2131952087;
  public static int abc_searchview_description_voice = 2131952088;
  public static int abc_shareactionprovider_share_with = 2131952089;
  public static int abc_shareactionprovider_share_with_application = 2131952090;
  public static int abc_toolbar_collapse_description = 2131952091;
  public static int app_name = 2131952132;
  public static int appbar_scrolling_view_behavior = 2131952133;
  public static int bottom_sheet_behavior = 2131952216;
  public static int character_counter_pattern = 2131952362;
  /**
   * The commonutil_ fields from here to commonutil_zhou take the consecutive values 2131952465
   * through 2131952489, one step apart in field order.
   */
  public static int commonutil_aftertomorrow = 2131952465;
  public static int commonutil_complete = 2131952466;
  public static int commonutil_confirm = 2131952467;
  public static int commonutil_data_loading = 2131952468;
  public static int commonutil_day = 2131952469;
  public static int commonutil_friday = 2131952470;
  public static int commonutil_hour = 2131952471;
  public static int commonutil_hr = 2131952472;
  public static int commonutil_min = 2131952473;
  public static int commonutil_minute = 2131952474;
  public static int commonutil_monday = 2131952475;
  public static int commonutil_month = 2131952476;
  public static int commonutil_noupdatelasttime = 2131952477;
  public static int commonutil_saturday = 2131952478;
  public static int commonutil_second = 2131952479;
  public static int commonutil_sunday = 2131952480;
  public static int commonutil_thursday = 2131952481;
  public static int commonutil_today = 2131952482;
  public static int commonutil_tomorrow = 2131952483;
  public static int commonutil_tuesday = 2131952484;
  public static int commonutil_wednesday = 2131952485;
  public static int commonutil_week = 2131952486;
  public static int commonutil_year = 2131952487;
  public static int commonutil_yesterday = 2131952488;
  public static int commonutil_zhou = 2131952489;
  /**
   * complete and data_loading have ids of their own, distinct from commonutil_complete and
   * commonutil_data_loading, so swapping one name for the other changes which resource is used.
   */
  public static int complete = 2131952490;
  public static int data_loading = 2131952536;
  public static int ga_action_call_phone = 2131952648;
  public static int password_toggle_content_description = 2131953514;
  public static int path_password_eye = 2131953515;
  public static int path_password_eye_mask_strike_through = 2131953516;
  public static int path_password_eye_mask_visible = 2131953517;
  public static int path_password_strike_through = 2131953518;
  public static int qrcode_decode_cancel = 2131953623;
  public static int qrcode_decode_fail = 2131953624;
  public static int search_menu_title = 2131953720;
  /**
   * The four settings_service_ ids are consecutive, 2131953726 to 2131953729.
   */
  public static int settings_service_nophone = 2131953726;
  public static int settings_service_telphone = 2131953727;
  public static int settings_service_telphone_only_num = 2131953728;
  public static int settings_service_time = 2131953729;
  public static int status_bar_notification_info_overflow = 2131953787;
  public static int telephone = 2131953820;
}
