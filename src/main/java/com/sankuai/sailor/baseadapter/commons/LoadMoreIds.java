/*
 * Repeats three ViewIds fields by name and value, as independent static ints.
 */
package com.sankuai.sailor.baseadapter.commons;

public final class LoadMoreIds {
  public static int wm_mach_pro_loadmore_anim = 0x7f0b07b3;
  public static int wm_mach_pro_loadmore_bottom_space = 0x7f0b07b4;
  public static int wm_mach_pro_loadmore_txt = 0x7f0b07b5;
}
