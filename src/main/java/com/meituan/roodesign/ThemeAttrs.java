package com.meituan.roodesign;

import com.sankuai.sailor.afooddelivery.R;

/**
 * The theme attributes the roodesign widgets read their default colors and styles from.
 */
public final class ThemeAttrs {
  public static int colorControlActivated = R.attr.colorControlActivated;

  public static int colorSurface = R.attr.colorSurface;

  public static int rooGray = R.attr.rooGray;

  public static int rooSwitchStyle = R.attr.rooSwitchStyle;
}
