/*
 * Static, non-final int ids, one per field, referenced by name. Values rise with the field order,
 * which is alphabetical. Because the fields are not final they are read at run time, can be
 * reassigned by any class, and cannot serve as switch case labels.
 */
package com.sankuai.sailor.baseadapter;

public final class ViewIds {
  public static int animatedArcView = 0x7f0b0080;
  public static int btn_close = 0x7f0b00d0;
  public static int btn_ok = 0x7f0b00df;
  public static int button = 0x7f0b00f5;
  public static int center_layout = 0x7f0b012c;
  public static int container_button = 0x7f0b0179;
  public static int content_layout = 0x7f0b0183;
  public static int error_view = 0x7f0b0201;
  public static int fl_dynamic_container = 0x7f0b023c;
  public static int fl_pop_root_view = 0x7f0b023e;
  public static int fl_strong_wind_root = 0x7f0b023f;
  public static int fragment_content = 0x7f0b0255;
  public static int image = 0x7f0b02b7;
  public static int image_back = 0x7f0b02b8;
  public static int main = 0x7f0b03c4;
  public static int main_message = 0x7f0b03cf;
  public static int mask_weather_iv = 0x7f0b03d3;
  public static int progress = 0x7f0b04fe;
  public static int scan_button = 0x7f0b05a2;
  public static int scan_line = 0x7f0b05a3;
  public static int scan_tip = 0x7f0b05a5;
  public static int scan_toast = 0x7f0b05a6;
  public static int scan_view = 0x7f0b05a7;
  /**
   * The four scroll_ ids take consecutive values in down, left, right, up order.
   */
  public static int scroll_down = 0x7f0b05b1;
  public static int scroll_left = 0x7f0b05b2;
  public static int scroll_right = 0x7f0b05b3;
  public static int scroll_up = 0x7f0b05b4;
  /**
   * The five strong_wind_ ids are also consecutive: two cloud ids, then three leaf ids.
   */
  public static int strong_wind_cloud_first = 0x7f0b0634;
  public static int strong_wind_cloud_second = 0x7f0b0635;
  public static int strong_wind_leaf_first = 0x7f0b0636;
  public static int strong_wind_leaf_second = 0x7f0b0637;
  public static int strong_wind_leaf_third = 0x7f0b0638;
  public static int sub_message = 0x7f0b0641;
  public static int title_layout = 0x7f0b06bc;
  public static int title_tv = 0x7f0b06be;
  public static int update_content = 0x7f0b076e;
  public static int update_content_transition = 0x7f0b076f;
  public static int update_title = 0x7f0b0772;
  public static int update_version_name = 0x7f0b0773;
  public static int weather_layout = 0x7f0b07a9;
  public static int weather_view = 0x7f0b07aa;
  public static int web_view = 0x7f0b07ac;
  /**
   * These three share names and values with LoadMoreIds, as separate fields that do not track each
   * other.
   */
  public static int wm_mach_pro_loadmore_anim = 0x7f0b07b3;
  public static int wm_mach_pro_loadmore_bottom_space = 0x7f0b07b4;
  public static int wm_mach_pro_loadmore_txt = 0x7f0b07b5;
}
