/*
 * Five static int ids; not final, so read at run time and unusable as switch case labels.
 */
package com.sankuai.sailor.baseadapter;

public final class AnimationIds {
  public static int no_animation = 0x7f010047;
  public static int slide_in_left = 0x7f010055;
  public static int slide_in_right = 0x7f010056;
  public static int slide_out_left = 0x7f01005a;
  public static int slide_out_right = 0x7f01005b;
}
