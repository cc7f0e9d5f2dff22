/*
 * Static, non-final int ids keyed by field name. mach_pro_list_loadmore_view holds the same value
 * as the field of that name in LoadMoreLayoutIds; they are separate fields, so changing one leaves
 * the other as it was.
 */
package com.sankuai.sailor.baseadapter;

public final class LayoutIds {
  public static int activity_k_n_b_web_view_t = 0x7f0e0023;
  public static int activity_web_view = 0x7f0e002f;
  public static int common_view_progress_round = 0x7f0e005e;
  public static int common_view_progress_round_new = 0x7f0e005f;
  public static int dialog_upgrade_remind = 0x7f0e0081;
  public static int fragment_mp_titans = 0x7f0e009f;
  public static int layout_dynamic_container = 0x7f0e00dc;
  public static int layout_keeta_titans_net_error = 0x7f0e00e2;
  public static int layout_pop_root_view = 0x7f0e00e8;
  public static int layout_sailor_weather = 0x7f0e00ea;
  public static int layout_sailor_weather_strong_wind = 0x7f0e00eb;
  public static int mach_pro_list_loadmore_view = 0x7f0e00f9;
  public static int scan_layout = 0x7f0e01be;
}
