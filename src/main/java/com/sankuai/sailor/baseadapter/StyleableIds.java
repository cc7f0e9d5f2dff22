/*
 * Each int array lists attribute ids, and each int field prefixed with that array's name is a
 * position in it, so I18n_textKey = 2 selects I18n's third entry.
 */
package com.sankuai.sailor.baseadapter;

public final class StyleableIds {
  public static int[] AnimateImageView = { 0x7f04020d };
  public static int AnimateImageView_drawableRes = 0;
  public static int[] I18n = { 0x7f0404a7, 0x7f040556, 0x7f0405f0 };
  public static int I18n_projectId = 0;
  public static int I18n_spaceId = 1;
  public static int I18n_textKey = 2;
  public static int[] ScrollImageView = { 0x7f040522, 0x7f040523 };
  public static int ScrollImageView_scroll_direction = 0;
  public static int ScrollImageView_scroll_drawable = 1;
}
