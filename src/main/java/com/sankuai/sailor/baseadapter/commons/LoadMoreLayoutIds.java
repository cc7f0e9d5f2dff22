/*
 * One static int id, equal in value to the LayoutIds field of the same name.
 */
package com.sankuai.sailor.baseadapter.commons;

public final class LoadMoreLayoutIds {
  public static int mach_pro_list_loadmore_view = 0x7f0e00f9;
}
