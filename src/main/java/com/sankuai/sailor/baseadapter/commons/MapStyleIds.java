/*
 * Holds a single static, non-final int id read by field name.
 */
package com.sankuai.sailor.baseadapter.commons;

public final class MapStyleIds {
  public static int map_style = 0x7f120003;
}
