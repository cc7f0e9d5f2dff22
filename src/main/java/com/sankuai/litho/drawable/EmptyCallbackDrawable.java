/*
 * A Drawable that paints nothing and ignores alpha and color filters. It also acts as a
 * Drawable.Callback, passing each invalidate, schedule and unschedule request from a drawable
 * attached to it on to its own callback. Attached content can therefore request redraws and timed
 * frames while this drawable itself shows nothing.
 */
package com.sankuai.litho.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 其中约束内容绘制过程中，是不进行任何绘制的
 */
public final class EmptyCallbackDrawable extends Drawable implements Drawable.Callback {

  @Override
  public void draw(@NonNull Canvas canvas) {
    return;
  }

  @Override
  public void setAlpha(int alpha) {
    return;
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
    return;
  }

  @Override
  public int getOpacity() {
    // UNKNOWN is reported because nothing is drawn; the opacity of any relayed content is not
    // taken into account.
    return PixelFormat.UNKNOWN;
  }

  @Override
  public void invalidateDrawable(@NonNull Drawable who) {
    invalidateSelf();
  }

  @Override
  public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
    scheduleSelf(what, when);
  }

  @Override
  public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
    unscheduleSelf(what);
  }
}
