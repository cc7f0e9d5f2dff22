/*
 * Lazily installs a RecceViewBackgroundDrawable as a plain View's background and forwards color,
 * radius, width and border style settings to it. The first setter that needs the drawable creates
 * it. If the view already had a background, both are combined in a LayerDrawable. Dimension values
 * arrive in dp and are converted with PlayerUtils.dpToPx unless they are NaN, so NaN still reaches
 * the drawable unchanged.
 */
package com.meituan.android.recce.views.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.android.meituan.multiprocess.PlayerUtils;
import com.meituan.android.recce.views.base.viewmanager.ICommonViewStyle;

public class RecceViewBackground implements ICommonViewStyle {

  private View mView;
  @Nullable private RecceViewBackgroundDrawable mRecceBackgroundDrawable;


  public RecceViewBackground(View viewGroup){
    mView = viewGroup;
  }

  /**
   * Creates the drawable at most once; later calls return the same instance. The existing
   * background is read before the view's background is cleared, so it can be reused as the second
   * layer.
   */
  public RecceViewBackgroundDrawable getOrCreateReactViewBackground() {
    if (mRecceBackgroundDrawable == null) {
      Context context = mView.getContext();
      mRecceBackgroundDrawable = new RecceViewBackgroundDrawable(context);
      Drawable backgroundDrawable = mView.getBackground();
      ViewCompat.setBackground(mView, null);

      if (backgroundDrawable == null) {
        ViewCompat.setBackground(mView, mRecceBackgroundDrawable);
      } else {
        // Keep the existing background as a layer underneath the recce drawable
        Drawable[] layers = new Drawable[2];
        layers[0] = mRecceBackgroundDrawable;
        layers[1] = backgroundDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        ViewCompat.setBackground(mView, layerDrawable);
      }
    }

    return mRecceBackgroundDrawable;
  }

  @Override
  public void setBackgroundColor(int color) {
    if (color == Color.TRANSPARENT && mRecceBackgroundDrawable == null) {
      // don't do anything, no need to allocate ReactViewBackgroundDrawable for transparent color
    } else {
      getOrCreateReactViewBackground().setColor(color);
    }
  }

  /**
   * Passes the color and alpha straight through with no splitting, unlike the Integer overload
   * below.
   */
  public void setBorderColor(int position, float color, float alpha) {
    getOrCreateReactViewBackground().setBorderColor(position, color, alpha);
  }

  /**
   * Values for which Float.isNaN returns false are converted from dp to px. Other values are passed
   * through unchanged.
   */
  @Override
  public void setBorderRadius(float mBorderRadius) {
    if (!Float.isNaN(mBorderRadius)) {
      mBorderRadius = PlayerUtils.dpToPx(mBorderRadius);
    }

    getOrCreateReactViewBackground().setRadius(mBorderRadius);
  }

  @Override
  public void setBorderStyle(@Nullable String style) {
    getOrCreateReactViewBackground().setBorderStyle(style);
  }

  @Override
  public void setBorderWidth(int position, float width) {
    if (!Float.isNaN(width)) {
      width = PlayerUtils.dpToPx(width);
    }

    getOrCreateReactViewBackground().setBorderWidth(position, width);
  }

  @Override
  public void setBorderColor(int position, @Nullable Integer color) {
    // Splits an ARGB int: the low 24 bits give the RGB part and the top 8 bits give the alpha. For
    // example, 0x80FF0000 gives 16711680 and 128. A 24-bit value fits a float exactly. A null
    // color sends NaN for both.
    float red = color == null ? Float.NaN : (float) (color & 0x00FFFFFF);
    float alpha = color == null ? Float.NaN : (float) (color >>> 24);
    getOrCreateReactViewBackground().setBorderColor(position, red, alpha);
  }

  @Override
  public void setBorderRadius(float mBorderRadius, int position) {
    if (!Float.isNaN(mBorderRadius)) {
      mBorderRadius = PlayerUtils.dpToPx(mBorderRadius);
    }

    getOrCreateReactViewBackground().setRadius(mBorderRadius, position);
  }
}
