/*
 * Static int ids, one per field, looked up by name. The fields are public and not final, so any
 * class can reassign them and every read sees the current value; none is a compile-time constant.
 */
package com.sankuai.sailor.baseadapter;

public final class DrawableIds {
  public static int bg_upgrade = 0x7f0800c8;
  public static int common_progress_rotate = 0x7f08014f;
  public static int icon_common_bg_progress_round = 0x7f080229;
  public static int icon_common_progress_rotate = 0x7f08022a;
  public static int icon_home_net_error = 0x7f080234;
  public static int icon_notification_small = 0x7f080244;
  public static int layout_sailor_weather_mask = 0x7f0802b2;
  public static int scan_area = 0x7f0803e7;
  public static int scan_arrow = 0x7f0803e8;
  public static int scan_toast_shape = 0x7f0803e9;
  public static int upgrade_dialog_button_sure = 0x7f080422;
  public static int weather_heavy_rain1 = 0x7f080460;
  public static int weather_heavy_rain2 = 0x7f080461;
  public static int weather_strong_wind_cloud_1080 = 0x7f080462;
  public static int weather_strong_wind_cloud_320 = 0x7f080463;
  /**
   * The three leaf ids hold consecutive values, as do the two cloud ids just before them.
   */
  public static int weather_strong_wind_leaf_1 = 0x7f080464;
  public static int weather_strong_wind_leaf_2 = 0x7f080465;
  public static int weather_strong_wind_leaf_3 = 0x7f080466;
  public static int web_view_black_back_arrow = 0x7f080467;
}
