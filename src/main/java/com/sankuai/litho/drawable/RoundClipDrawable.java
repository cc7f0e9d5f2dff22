/*
 * Wraps a DynamicImageDrawable and draws it clipped to a rounded rectangle built from the radii
 * array, optionally flipped horizontally. Every bounds change rebuilds the clip path from the new
 * bounds. setContent swaps the wrapped drawable and routes its callback through this wrapper. Most
 * Drawable setters and queries are forwarded to the content and fall back to -1, null or false
 * when there is none. Touch events from the host only move the content's hotspot and are never
 * consumed.
 */
package com.sankuai.litho.drawable;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.facebook.litho.ComponentHost;
import com.facebook.litho.y1;

/**
 * 裁剪图片为圆角
 */
public final class RoundClipDrawable extends Drawable implements Drawable.Callback, y1 {
  public DynamicImageDrawable content;
  public boolean mirrored;
  /**
   * Corner radii in the eight-value form Path.addRoundRect takes, an x and y pair per corner. Null
   * means the content is drawn without clipping.
   */
  public float[] radii;
  public final Path clipPath;
  /**
   * Float copy of the bounds from the last setBounds call. The clip path is built from it, so it
   * must be updated before updateClipPath runs; it stays at zero size until the first setBounds.
   */
  public RectF bounds = new RectF(0, 0, 0, 0);
  public final Paint paint;

  public RoundClipDrawable() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    clipPath = new Path();
  }

  @Override
  public boolean a(MotionEvent event) {
    return false;
  }

  /**
   * Converts the touch position into coordinates relative to the drawable's top-left corner and
   * sets that as the content's hotspot. For example, a touch at x=150 with bounds.left=100 gives
   * offsetX 50. Returning false leaves the event unconsumed.
   */
  @Override
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public boolean b(MotionEvent event, ComponentHost host) {
    Rect bounds = getBounds();
    int offsetX = (int) event.getX() - bounds.left;
    int offsetY = (int) event.getY() - bounds.top;
    content.setHotspot(offsetX, offsetY);
    return false;
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // Without radii there is no rounded shape, so the content is drawn unclipped.
    if (clipPath == null || paint == null || radii == null) {
      drawContent(canvas);
      return;
    }
    // Restoring to the saved count keeps the clip from affecting later drawing on the same canvas.
    int saveCount = canvas.save();
    canvas.clipPath(clipPath);
    drawContent(canvas);
    canvas.restoreToCount(saveCount);
  }

  public void drawContent(Canvas canvas) {
    if (content == null) return;
    Rect bounds = getBounds();
    canvas.save();
    // The content draws from the origin, so the canvas is first shifted to this drawable's
    // top-left corner.
    canvas.translate(bounds.left, bounds.top);
    if (mirrored) {
      // The flip pivots on the centre of the bounds after the translate, so the image stays in
      // place. For example, a width of 200 mirrors around x=100.
      canvas.scale(-1f, 1f, bounds.width() / 2f, bounds.height() / 2f);
    }
    content.draw(canvas);
    canvas.restore();
  }

  @Override
  public void invalidateDrawable(Drawable d) {
    invalidateSelf();
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    scheduleSelf(what, when);
  }

  @Override
  public void unscheduleDrawable(Drawable who, Runnable what) {
    unscheduleSelf(what);
  }

  @Override
  public void setAlpha(int alpha) {
    if (content != null) {
      content.setAlpha(alpha);
    }
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    if (content != null) content.setColorFilter(cf);
  }

  @Override
  public void setDither(boolean dither) {
    if (content != null) content.setDither(dither);
  }

  @Override
  public void setFilterBitmap(boolean filter) {
    if (content != null) {
      content.setFilterBitmap(filter);
    }
  }

  @Override
  public boolean onLevelChange(int level) {
    return content != null && content.setLevel(level);
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    // The wrapper's own visibility is recorded and its changed flag returned. The content is only
    // toggled when its visibility differs.
    boolean changed = super.setVisible(visible, restart);
    setContentVisible(visible, restart);
    return changed;
  }

  @Override
  public int getOpacity() {
    if (content != null) {
      return content.getOpacity();
    }
    return -1;
  }

  @Override
  public Region getTransparentRegion() {
    Drawable current = content;
    return current != null ? current.getTransparentRegion() : null;
  }

  @Override
  public boolean setState(int[] state) {
    if (content != null) {
      return content.setState(state);
    }
    return false;
  }

  @Override
  public boolean isStateful() {
    return content != null && content.isStateful();
  }

  @Override
  public int getIntrinsicWidth() {
    return content != null ? content.getIntrinsicWidth() : -1;
  }

  @Override
  public int getIntrinsicHeight() {
    return content != null ? content.getIntrinsicHeight() : -1;
  }

  @Override
  public int getMinimumWidth() {
    return content != null ? content.getMinimumWidth() : -1;
  }

  @Override
  public int getMinimumHeight() {
    return content != null ? content.getMinimumHeight() : -1;
  }

  @Override
  public boolean getPadding(Rect padding) {
    return content != null && content.getPadding(padding);
  }

  @Override
  public void setChangingConfigurations(int configs) {
    if (content != null) {
      content.setChangingConfigurations(configs);
    }
  }

  @Override
  public int getChangingConfigurations() {
    return content != null ? content.getChangingConfigurations() : -1;
  }

  @Override
  public int[] getState() {
    return content != null ? content.getState() : null;
  }

  @Override
  public Drawable getCurrent() {
    return content;
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    // The float bounds and clip path are rebuilt on every call, even when the bounds are
    // unchanged.
    bounds = new RectF(left, top, right, bottom);
    updateClipPath();
    super.setBounds(left, top, right, bottom);
  }

  @Override
  public void setBounds(@NonNull Rect bounds) {
    this.bounds = new RectF(bounds);
    updateClipPath();
    super.setBounds(bounds);
  }

  public void setContentVisible(boolean isVisible, boolean restart) {
    // setVisible is only called when the content's state differs, and a NullPointerException
    // thrown from it is swallowed.
    if (content != null && content.isVisible() != isVisible) {
      try {
        content.setVisible(isVisible, restart);
      } catch (NullPointerException ign) {
      }
    }
  }

  public void updateClipPath() {
    clipPath.reset();
    // With null radii the path stays empty, which matches the unclipped branch in draw.
    if (radii != null) clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
  }

  public void clearContent() {
    if (content != null) {
      setContentVisible(false, false);
      // Detaching the callback stops the old content from invalidating or scheduling through this
      // wrapper.
      content.setCallback(null);
    }
    content = null;
  }

  public void setContent(DynamicImageDrawable content, float[] radii, boolean mirrored) {
    // Passing the same content returns at once, so new radii or a new mirroring flag are ignored
    // unless the content also changes.
    if (this.content == content) return;
    this.mirrored = mirrored;
    this.radii = radii;
    updateClipPath();
    if (this.content != null) {
      setContentVisible(false, false);
      this.content.setCallback(null);
    }
    this.content = content;
    if (content != null) {
      // The new content takes on this wrapper's current visibility, then sends its invalidations
      // through this wrapper's callback methods.
      setContentVisible(isVisible(), false);
      this.content.setCallback(this);
    }
  }
}
