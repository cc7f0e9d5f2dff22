/*
 * Supplies a SwitchCompat whose track gets a default tint list built from theme colors when the
 * widget is attached and no track tint is set. The constructors route through the theme's switch
 * style attribute. The tint list is built at most once per instance, cached, and matched against
 * the four enabled and checked combinations in COLOR_STATES.
 */
package com.meituan.roodesign.widgets.rooswitch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.meituan.roodesign.ThemeAttrs;

public class RooSwitch extends SwitchCompat {

  /**
   * Rows pair by index with the colors array built below. A ColorStateList takes the first row
   * that matches, so a disabled unchecked switch skips rows 0 to 2 and gets colors[3].
   */
  public static final int[][] COLOR_STATES =
      new int[][] {
        // Enabled and checked.
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        // Enabled and not checked.
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        // Disabled and checked.
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        // Disabled and not checked.
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
      };

  /**
   * Stays null until the first attach that finds no track tint. After that it holds the list
   * reused on later attaches.
   */
  @Nullable public ColorStateList cachedTrackTintList;

  public RooSwitch(@NonNull Context context) {
    this(context, null);
  }

  public RooSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, ThemeAttrs.rooSwitchStyle);
  }

  public RooSwitch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Only fills a missing tint, so a tint set in XML or by code before attach is kept.
    if (getTrackTintList() == null) {
      setTrackTintList(getMaterialThemeColorsTrackTintList());
    }
  }

  // Builds the track tints once by blending theme colors over the surface color.
  private ColorStateList getMaterialThemeColorsTrackTintList() {
    if (cachedTrackTintList == null) {
      int[] colors = new int[4];

      int colorSurface = com.meituan.roodesign.widgets.internal.RooColors.getColor(this, ThemeAttrs.colorSurface);
      int colorControlActivated =
          com.meituan.roodesign.widgets.internal.RooColors.getColor(this, ThemeAttrs.colorControlActivated);
      int colorSurfaceInverse = com.meituan.roodesign.widgets.internal.RooColors.getColor(this, ThemeAttrs.rooGray);
      // Indexes 0 and 1 match the enabled rows and use factor 1.00; indexes 2 and 3 match the
      // disabled rows and use 0.50. Each pair uses the activated color for checked and the gray
      // for unchecked.
      colors[0] = com.meituan.roodesign.widgets.internal.RooColors.blend(colorSurface, colorControlActivated, 1.00f);
      colors[1] = com.meituan.roodesign.widgets.internal.RooColors.blend(colorSurface, colorSurfaceInverse, 1.00f);
      colors[2] = com.meituan.roodesign.widgets.internal.RooColors.blend(colorSurface, colorControlActivated, 0.50f);
      colors[3] = com.meituan.roodesign.widgets.internal.RooColors.blend(colorSurface, colorSurfaceInverse, 0.50f);

      cachedTrackTintList = new ColorStateList(COLOR_STATES, colors);
    }
    return cachedTrackTintList;
  }
}
