/*
 * Uses the same lazy background drawable wiring as RecceViewBackground, but installs it through
 * RecceViewGroup.updateBackgroundDrawable and sets the drawable's layout direction once at
 * creation. Every setter creates the drawable if needed, so even a transparent background color
 * allocates it. Widths and radii always pass through PlayerUtils.dpToPx, with no NaN check before
 * the call.
 */
package com.meituan.android.recce.views.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.PlayerUtils;
import com.google.i18n.phonenumbers.a_2;
import com.meituan.android.recce.views.base.viewmanager.ICommonViewStyle;

public class RecceViewStateBackground implements ICommonViewStyle {

  private RecceViewGroup mRecceViewGroup;
  @Nullable private RecceViewBackgroundDrawable mRecceViewBackgroundListDrawable;


  public RecceViewStateBackground(RecceViewGroup recceViewGroup){
   mRecceViewGroup = recceViewGroup;
  }

  public RecceViewBackgroundDrawable getOrCreateRecceViewBackground() {
    // Builds the drawable only once, and only when a group is attached; after that the cached
    // drawable is returned.
    if (mRecceViewBackgroundListDrawable == null && mRecceViewGroup != null) {
      Context context = mRecceViewGroup.getContext();
      mRecceViewBackgroundListDrawable = new RecceViewBackgroundDrawable(context);
      Drawable backgroundDrawable = mRecceViewGroup.getBackground();
      mRecceViewGroup.updateBackgroundDrawable(null);

      if (backgroundDrawable == null) {
        mRecceViewGroup.updateBackgroundDrawable(mRecceViewBackgroundListDrawable);
      } else {
        // Keep the existing background as a layer underneath the recce drawable
        Drawable[] layers = new Drawable[2];
        layers[0] = mRecceViewBackgroundListDrawable;
        layers[1] = backgroundDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        mRecceViewGroup.updateBackgroundDrawable(layerDrawable);
      }

      // The value returned by a_2.j().l for the group's context is applied only here and is not
      // refreshed on later calls.
      int direction = a_2.j().l(mRecceViewGroup.getContext());
      mRecceViewBackgroundListDrawable.setResolvedLayoutDirection(direction);
    }
    return mRecceViewBackgroundListDrawable;
  }

  @Override
  public void setBackgroundColor(int color) {
    getOrCreateRecceViewBackground().setColor(color);
  }

  @Override
  public void setBorderColor(int position, @Nullable Integer color) {
    // Uses the same split as the plain background: the low 24 bits give the RGB part and the top 8
    // bits give the alpha. For example, 0xFF00FF00 gives 65280 and 255. A null color gives NaN for
    // both.
    float red = color == null ? Float.NaN : (float) (color & 0x00FFFFFF);
    float alpha = color == null ? Float.NaN : (float) (color >>> 24);
    getOrCreateRecceViewBackground().setBorderColor(position, red, alpha);
  }

  @Override
  @SuppressLint("WrongConstant")
  public void setBorderRadius(float borderRadius, int position) {
    // Converted unconditionally, unlike RecceViewBackground, which leaves NaN unconverted.
    borderRadius = PlayerUtils.dpToPx(borderRadius);
    getOrCreateRecceViewBackground().setRadius(borderRadius, position);
  }

  @Override
  public void setBorderStyle(@Nullable String style) {
    getOrCreateRecceViewBackground().setBorderStyle(style);
  }

  @Override
  public void setBorderWidth(int position, float width) {
    getOrCreateRecceViewBackground().setBorderWidth(position, PlayerUtils.dpToPx(width));
  }

  @Override
  @SuppressLint("WrongConstant")
  public void setBorderRadius(float mBorderRadius) {
    getOrCreateRecceViewBackground().setRadius(PlayerUtils.dpToPx(mBorderRadius));
  }
}
