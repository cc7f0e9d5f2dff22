/*
 * Wraps one swappable inner drawable, which may be the placeholder, the error image or loaded
 * content, and presents it as a single Drawable with clipping, scale matrices, rounded corners,
 * tint and a border. swapDrawable installs new content: it reapplies recorded attributes and the
 * wrapper's bounds, level and state, tints it, recomputes bounds and transforms and, for loaded
 * content, stores it in a static weak-reference cache keyed by cacheKey. prepare and the first
 * draw consult that cache before falling back to the placeholder. The instance lock guards the
 * current drawable, while the shared cache is guarded by the class monitor.
 */
package com.sankuai.litho.drawable;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.DrawableMatrix;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.image.ImageDrawableState;
import com.meituan.android.dynamiclayout.exception.TemplateException;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.squareup.picasso.o;
import com.squareup.picasso.s;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DelegateDrawable extends Drawable implements Drawable.Callback {
  /**
   * Matrix concatenated before loaded content is drawn, built by updateTransforms from scaleType;
   * it is skipped while the placeholder or error drawable is current and never built for FIT_XY.
   */
  @Nullable
  public Matrix drawableMatrix;
  /**
   * Built by updateTransforms only while still null, so it reflects the wrapper bounds at that
   * first call and is not rebuilt when bounds change later; errorTransform behaves the same way.
   */
  @Nullable
  public DrawableMatrix placeholderTransform;
  @Nullable
  public DrawableMatrix errorTransform;

  /**
   * Maps cacheKey to a WeakReference of drawn content, shared by every instance; an entry stays
   * after its drawable is collected until WeakCacheCleaner removes it.
   */
  public static final HashMap DRAWABLE_CACHE = new HashMap<>(30); // writes guarded by DelegateDrawable.class
  /**
   * Keeps at most one cleaner pending: cacheDrawable sets it when posting and the cleaner resets
   * it when it finishes.
   */
  public static boolean isCleanScheduled = false; // guarded by DelegateDrawable.class

  /**
   * Monitor for swapping and for forwarding calls to currentDrawable, separate from the class
   * monitor that guards the cache.
   */
  public final Object lock = new Object();
  /**
   * Lets prepare run prepareDrawable on the placeholder and error drawable on its first call only.
   */
  public boolean firstLayout = true;

  /**
   * Volatile so draw and the getters see a drawable swapped in on another thread; compared by
   * identity with placeholder and errorDrawable to tell what is showing.
   */
  @Nullable
  public volatile Drawable currentDrawable;
  @Nullable
  public volatile Drawable placeholder;
  @Nullable
  public volatile Drawable errorDrawable;

  @Nullable
  public final String cacheKey;

  /**
   * The constructor overwrites this default with its argument, which may be null.
   */
  public MatrixScaleType matrixScaleType = MatrixScaleType.HEIGHT_FIX;

  /**
   * While false, the next draw tries the cache before drawing; prepare sets it and
   * resetToPlaceholder clears it.
   */
  public volatile boolean initialized = false;
  public boolean released;
  @NonNull
  public final DrawableAttributes attributes;
  /**
   * Set by showError; draw then replaces a current placeholder with the error drawable.
   */
  public volatile boolean showingError;

  @Nullable
  public final ImageView.ScaleType scaleType;

  public final float[] cornerRadii;
  public final int borderWidth;
  public final int borderColor;
  public int tintColor;
  public final Paint borderPaint;
  /**
   * Clip flags computed in updateTransforms alongside each matrix; draw clips to the wrapper
   * bounds for whichever of content, placeholder or error is current.
   */
  public boolean needsClip;
  public boolean placeholderNeedsClip;
  public boolean errorNeedsClip;
  public final ImageDrawableState imageController;

  public final WeakReference<TraceManager.TraceContext> traceReference;

  /**
   * When true, getCachedDrawable, loadFromCache and cacheDrawable all skip the shared cache.
   */
  public boolean cacheDisabled;
  /**
   * Last arguments passed to setVisible, replayed onto content when swapDrawable caches it.
   */
  public boolean visible;
  public boolean restartFlag;

  /**
   * Passed through to ScaleMatrix.createScaleMatrix for the MATRIX and CENTER_INSIDE scale types.
   */
  public final boolean fitMatrixFlag;

  public DelegateDrawable(@Nullable Drawable placeholder, @Nullable Drawable errorDrawable, @Nullable String cacheKey,
      @Nullable ImageView.ScaleType scaleType, @Nullable MatrixScaleType matrixScaleType,
      @Nullable float[] cornerRadii, int borderWidth, int borderColor, int tintColor,
      @Nullable ImageDrawableState imageController, @Nullable TraceManager.TraceContext traceContext,
      boolean fitMatrixFlag) {
    this.attributes = new DrawableAttributes();
    // Placeholder and error are tinted with the argument because the tintColor field is only
    // assigned further down.
    setPlaceholder(placeholder, tintColor);
    setErrorDrawable(errorDrawable, tintColor);
    this.cacheKey = cacheKey;
    this.scaleType = scaleType;
    this.matrixScaleType = matrixScaleType;
    this.cornerRadii = cornerRadii;
    this.borderWidth = borderWidth;
    this.borderColor = borderColor;
    this.tintColor = tintColor;
    this.borderPaint = new Paint(1);
    this.borderPaint.setAntiAlias(true);
    this.imageController = imageController;
    // Held weakly; drawContent checks for a collected context before reporting or logging.
    this.traceReference = new WeakReference<>(traceContext);
    this.fitMatrixFlag = fitMatrixFlag;
  }

  /**
   * Strokes a rounded rectangle inside contentBounds, which it insets in place, using SRC_ATOP so
   * the border only paints over pixels already drawn. Nothing happens for a zero or negative width
   * or a zero color, and a null paint is replaced by a new one. The stroke is centred on the inset
   * edge so it stays within the original rect: for width 6 and radius 20 the rect shrinks by 3 on
   * each side and the radius becomes 20 - 3 - 1 = 16.
   */
  public static void drawBorder(Canvas canvas, RectF contentBounds, int borderColor, int width,
      float rx, float ry, Paint borderPaint) {
    if (width > 0 && borderColor != 0) {
      Paint tempPaint = borderPaint;
      if (borderPaint == null) {
        tempPaint = new Paint(1);
      }

      final int halfWidth = width / 2;

      tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
      tempPaint.setStyle(Paint.Style.STROKE);
      tempPaint.setColor(borderColor);
      tempPaint.setStrokeWidth((float) width);
      contentBounds.inset((float) halfWidth, (float) halfWidth);
      canvas.drawRoundRect(contentBounds, rx - (float) halfWidth - 1.0F,
          ry - (float) halfWidth - 1.0F, tempPaint);
    }
  }

  /**
   * Stores a weak reference to the content under cacheKey unless caching is off. When
   * DynamicLayoutConfig asks for it and a constant state exists, a mutated copy with its own state
   * is stored instead. Once the map holds more than 15 keys, for example on the 16th distinct key,
   * a WeakCacheCleaner is posted to a Handler on the calling thread's looper unless one is already
   * pending.
   */
  public static void cacheDrawable(boolean cacheDisabled, String cacheKey,
      Drawable targetDrawable) {
    if (cacheDisabled) {
      return;
    }
    if (DynamicLayoutConfig.shouldCopyCachedDrawable()) {
      final ConstantState constantState = targetDrawable.getConstantState();
      if (constantState != null) {
        targetDrawable = constantState.newDrawable().mutate();
      }
    }
    synchronized (DelegateDrawable.class) {
      DelegateDrawable.DRAWABLE_CACHE.put(cacheKey, new WeakReference(targetDrawable));
    }
    synchronized (DelegateDrawable.class) {
      if (DelegateDrawable.DRAWABLE_CACHE.size() > 15 && !DelegateDrawable.isCleanScheduled) {
        DelegateDrawable.isCleanScheduled = true;
        new Handler().post(new WeakCacheCleaner());
      }
    }
  }

  /**
   * Returns the drawable it was given, so prepare replaces placeholder or errorDrawable with the
   * same object, and only when it is non-null.
   */
  @Nullable
  public static Drawable prepareDrawable (@Nullable final Context context, @Nullable final Drawable drawable, final int width, final int height) {
    if (drawable instanceof o) {
      ((o) drawable).c();
    } else if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap();
    }
    return drawable;
  }

  /**
   * Wraps the drawable through DrawableCompat and sets the tint when tintColor is non-zero; a null
   * drawable or a zero color returns the argument unchanged, so 0 means no tint.
   */
  public static Drawable tintDrawable(Drawable drawable, int tintColor) {
    if (drawable != null && tintColor != 0) {
      drawable = DrawableCompat.wrap(drawable);
      DrawableCompat.setTint((Drawable) drawable, tintColor);
    }
    return drawable;
  }

  /**
   * Checks the current bitmap size for reporting before drawing: a 12 MB bitmap (12582912 bytes)
   * is reported but not as huge, a 120 MB one as huge. Any throwable while measuring is logged
   * with the template details and drawing still goes ahead.
   */
  public final void drawContent(Canvas canvas) {
    if (currentDrawable != null) {
      final Drawable drawable = currentDrawable;
      final Reference<TraceManager.TraceContext> reference = traceReference;
      try {
        // Report bitmaps above 10 MB; above 100 MB they are flagged as huge
        final int bitmapSize;
        if (drawable instanceof BitmapDrawable) {
          bitmapSize = ((BitmapDrawable) drawable).getBitmap().getByteCount();
        } else if (drawable instanceof o) {
          bitmapSize = ((o) drawable).c().getByteCount();
        } else {
          bitmapSize = 0;
        }
        if (bitmapSize > 10485760) {
          final TraceManager.TraceContext traceContext = reference.get();
          if (traceContext != null) {
            traceContext.reportLargeImage(bitmapSize, cacheKey, bitmapSize > 104857600);
          }
        }
      } catch (Throwable e) {
        String key = "UN_KNOW";
        String url = "UN_KNOW";
        final TraceManager.TraceContext traceContext = reference.get();
        if (traceContext != null) {
          key = traceContext.getTemplateUrl();
          url = traceContext.getTemplateName();
        }
        Logger2.logException("DelegateDrawable", new TemplateException(url, key, e));
      }
      // If drawing the current drawable throws, the error drawable, when present, is drawn in its
      // place and the throwable is not rethrown.
      try {
        currentDrawable.draw(canvas);
      } catch (Throwable ignored) {
        if (errorDrawable != null) {
          errorDrawable.draw(canvas);
        }
      }
    }
  }

  /**
   * Only sets the flag; afterwards resetToPlaceholder does nothing.
   */
  public final void release() {
    this.released = true;
  }

  /**
   * Returns null when caching is off, when no entry exists for the key, or when the entry's
   * drawable has been collected.
   */
  @Nullable
  public final Drawable getCachedDrawable(String cacheKey) {
    if (cacheDisabled) {
      return null;
    }
    final Reference<Drawable> reference;
    synchronized (DelegateDrawable.class) {
      reference = (Reference<Drawable>) DelegateDrawable.DRAWABLE_CACHE.get((Object) cacheKey);
    }
    if (reference != null) {
      return reference.get();
    }
    return null;
  }

  /**
   * Order of steps: a cache check on the first draw, then clips and matrices for content or for
   * placeholder and error, then either a rounded-corner clip with border, a layered rectangular
   * border, or a plain draw.
   */
  @Override
  public void draw(@Nullable Canvas canvas) {
    if (!initialized) {
      loadFromCache();
      initialized = true;
    }
    synchronized (lock) {
      if (currentDrawable != null) {
        final Rect bounds = getBounds();

        // Computed before the placeholder-to-error switch below; the result holds either way,
        // since both count as placeholder or error.
        final boolean isPlaceholderOrError = isShowingPlaceholderOrError();
        if (needsClip && !isPlaceholderOrError) {
          canvas.clipRect(0, 0, bounds.width(), bounds.height());
        }

        if (drawableMatrix != null && !isPlaceholderOrError) {
          canvas.concat(drawableMatrix);
        }

        // Covers an error flagged while the placeholder is current, for example after
        // resetToPlaceholder; the field is set directly, so no callback, bounds or transform
        // update follows.
        if (currentDrawable == placeholder && showingError && errorDrawable != null) {
          currentDrawable = errorDrawable;
        }
        // Under FIT_XY, updateBounds stretches placeholder and error to the wrapper bounds, so no
        // transform is applied.
        if (isPlaceholderOrError && scaleType != ImageView.ScaleType.FIT_XY) {
          if (currentDrawable == errorDrawable) {
            if (errorNeedsClip) {
              canvas.clipRect(0, 0, bounds.width(), bounds.height());
            }
            if (errorTransform != null) {
              canvas.concat(errorTransform);
            }
          } else if (currentDrawable == placeholder) {
            if (placeholderNeedsClip) {
              canvas.clipRect(0, 0, bounds.width(), bounds.height());
            }
            if (placeholderTransform != null) {
              canvas.concat(placeholderTransform);
            }
          }
        }

        // Rounded corners apply only when the radii sum exceeds 1: eight radii of 0.2 sum to 1.6
        // and clip, all zeros fall through. The array goes to Path.addRoundRect, which reads
        // per-corner x and y pairs, while the border reuses the first radius for both axes.
        if (cornerRadii != null && cornerRadii.length > 0) {
          float cornerRadiiSum = 0.0F;
          for (float radius : cornerRadii) {
            cornerRadiiSum += radius;
          }

          if (cornerRadiiSum - 0.0F > 1.0F) {
            final RectF contentBounds = new RectF(bounds);
            Path path = new Path();
            path.addRoundRect(contentBounds, cornerRadii, Path.Direction.CW);
            canvas.clipPath(path);
            drawContent(canvas);
            drawBorder(canvas, contentBounds, this.borderColor, this.borderWidth, this.cornerRadii[0], this.cornerRadii[0], this.borderPaint);
            // Returns here, so the rectangular border branch below does not also run.
            return;
          }
        }

        // The border is drawn into a separate layer so SRC_ATOP composites against this content
        // alone; restoreToCount then merges the layer back.
        if (borderWidth > 0 && borderColor != 0) {
          RectF contentBounds = new RectF(bounds);
          int saveCount = canvas.saveLayer(contentBounds, (Paint) null, 31);
          if (currentDrawable != null) {
            final Rect innerBounds = getBounds();
            canvas.save();
            canvas.translate(innerBounds.left, innerBounds.top);
            drawContent(canvas);
            canvas.restore();
          }
          drawBorder(canvas, contentBounds, borderColor, borderWidth, 0f, 0f, borderPaint);
          canvas.restoreToCount(saveCount);
        } else {
          drawContent(canvas);
        }
      }
    }
  }

  @Nullable
  public final Drawable getCurrentDrawable() {
    return currentDrawable;
  }

  /**
   * Compares by identity. When currentDrawable is null this is also true if placeholder or
   * errorDrawable is null, so a wrapper with no content and no placeholder counts as showing one.
   */
  public final boolean isShowingPlaceholderOrError() {
    final Drawable drawable = currentDrawable;
    return (drawable == placeholder) || (drawable == errorDrawable);
  }

  public final boolean isReleased() {
    return released;
  }

  /**
   * Exposes the inner drawable's state, so newDrawable on it produces the inner drawable's type
   * rather than a DelegateDrawable.
   */
  @Override
  @Nullable
  final public ConstantState getConstantState() {
    synchronized (lock) {
      if (currentDrawable != null) {
        return currentDrawable.getConstantState();
      }
    }
    return null;
  }

  /**
   * Returns the wrapper itself rather than the inner drawable.
   */
  @Override
  final public Drawable getCurrent() {
    return this;
  }

  /**
   * Intrinsic size, opacity and padding come from the current drawable and fall back to 0 or false
   * when there is none.
   */
  @Override
  final public int getIntrinsicHeight() {
    synchronized (lock) {
      if (currentDrawable != null) {
        return currentDrawable.getIntrinsicHeight();
      }
    }
    return 0;
  }

  @Override
  final public int getIntrinsicWidth() {
    synchronized (lock) {
      if (currentDrawable != null) {
        return currentDrawable.getIntrinsicWidth();
      }
    }
    return 0;
  }

  @Override
  final public int getOpacity() {
    synchronized (lock) {
      if (currentDrawable != null) {
        return currentDrawable.getOpacity();
      }
    }
    return 0;
  }

  @Override
  final public boolean getPadding(@Nullable Rect padding) {
    synchronized (lock) {
      return currentDrawable != null && currentDrawable.getPadding(padding);
    }
  }

  public final boolean isInitialized() {
    return initialized;
  }

  /**
   * Sets bounds only when both dimensions are positive, so a zero-sized layout keeps the previous
   * bounds. Marking initialized here means draw skips its own cache lookup. The cache is consulted
   * before the placeholder, so a cached image for the key shows at once and the placeholder is
   * swapped in only when nothing is current.
   */
  public void prepare(@Nullable final ComponentContext context, final int width, final int height) {
    initialized = true;
    visible = true;
    if (width > 0 && height > 0) {
      this.setBounds(0, 0, width, height);
    }

    if (firstLayout) {
      Drawable prepared = prepareDrawable(context, placeholder, width, height);
      if (prepared != null) {
        placeholder = prepared;
      }

      prepared = prepareDrawable(context, errorDrawable, width, height);
      if (prepared != null) {
        errorDrawable = prepared;
      }

      firstLayout = false;
    }

    this.loadFromCache();
    if (currentDrawable == null && placeholder != null) {
      this.swapDrawable(placeholder);
    }
  }

  @Override
  final public void invalidateDrawable(@Nullable Drawable who) {
    this.invalidateSelf();
  }

  /**
   * Calls from other threads are dropped; swapDrawable can run on any thread and calls this.
   */
  @Override
  final public void invalidateSelf() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.invalidateSelf();
    }
  }

  @Override
  final public boolean isStateful() {
    synchronized (lock) {
      return (currentDrawable != null && currentDrawable.isStateful());
    }
  }

  /**
   * Replaces the current drawable only when nothing is shown or the placeholder or error is, so
   * this method never overrides loaded content. Each wrapper gets its own instance from the cached
   * entry's constant state, and an entry without one is ignored. drawableMatrix is cleared first
   * so no old matrix remains for FIT_XY, where updateTransforms builds none.
   */
  public final void loadFromCache() {
    if (cacheDisabled) {
      return;
    }
    final Reference<Drawable> cachedDrawable = (Reference<Drawable>) DelegateDrawable.DRAWABLE_CACHE.get(this.cacheKey);
    if (cachedDrawable != null && (currentDrawable == null || this.isShowingPlaceholderOrError())) {
      Drawable drawable = cachedDrawable.get();
      if (drawable != null) {
        final ConstantState constantState = drawable.getConstantState();
        if (constantState != null) {
          drawableMatrix = null;
          swapDrawable(constantState.newDrawable());
        }
      }
    }
  }

  /**
   * Tinting wraps the drawable, so the stored placeholder may be a different object from the
   * argument; identity checks elsewhere use the stored one.
   */
  final public void setPlaceholder(@Nullable Drawable drawable, int tintColor) {
    this.placeholder = tintDrawable(drawable, tintColor);
  }

  /**
   * Mutates the inner drawable and returns the wrapper itself.
   */
  @Override
  final public Drawable mutate() {
    synchronized (lock) {
      if (this.currentDrawable != null) {
        this.currentDrawable.mutate();
      }
    }
    return this;
  }

  final public void setErrorDrawable(@Nullable Drawable drawable, int tintColor) {
    this.errorDrawable = tintDrawable(drawable, tintColor);
  }

  /**
   * Installs newDrawable as current and returns the previous one, whose callback is cleared so it
   * stops invalidating this wrapper. Recorded attributes and the wrapper's bounds, level, state
   * and visibility are copied on first; with a non-zero tint the current drawable becomes a
   * DrawableCompat wrapper and may differ from newDrawable. Bounds are then recomputed, and
   * transforms are computed from the unwrapped newDrawable.
   */
  public Drawable swapDrawable(Drawable newDrawable) {
    Drawable oldDrawable;
    synchronized (lock) {
      oldDrawable = this.currentDrawable;
      if (oldDrawable != null) {
        oldDrawable.setCallback(null);
      }

      DrawableAttributes.applyAttributes(newDrawable, this.attributes);
      DrawableAttributes.copyDrawableState(newDrawable, this);
      if (this.tintColor == 0) {
        this.currentDrawable = newDrawable;
      } else {
        final Drawable tinted = DrawableCompat.wrap(newDrawable);
        DrawableCompat.setTint(tinted, this.tintColor);
        this.currentDrawable = tinted;
      }
      if (this.currentDrawable != null) {
        this.currentDrawable.setCallback(this);
      }

      this.updateBounds();
      updateTransforms(newDrawable);

      this.invalidateSelf();
      // Only content is cached, never placeholder or error. When the write is skipped, the replay
      // of visible and restartFlag below is skipped as well.
      if (this.currentDrawable != null && !this.isShowingPlaceholderOrError()) {
        // Off the main thread a still-alive cache entry is kept as it is
        final boolean alreadyCached = Looper.getMainLooper().getThread() != Thread.currentThread()
            && getCachedDrawable(this.cacheKey) != null;
        if (!alreadyCached) {
          cacheDrawable(cacheDisabled, this.cacheKey, this.currentDrawable);
          if (this.currentDrawable != null) {
            currentDrawable.setVisible(visible, restartFlag);
          }
        }
      }

      if (this.currentDrawable instanceof s) {
        if (!((s) this.currentDrawable).isRunning()) {
          ((s) this.currentDrawable).start();
        }
      }
    }
    return oldDrawable;
  }

  @Override
  final public boolean onLevelChange(int level) {
    synchronized (lock) {
      return (currentDrawable != null && currentDrawable.setLevel(level));
    }
  }

  @Override
  final public boolean onStateChange(@Nullable int[] state) {
    synchronized (lock) {
      return (currentDrawable != null && currentDrawable.setState(state));
    }
  }

  /**
   * 对比该DelegateDrawable和另一个DelegateDrawable的差异，如果有差异就更新;
   */
  public boolean needsUpdate(DelegateDrawable oldDrawable, DelegateDrawable newDrawable) {
    // 引用相同不更新
    if (oldDrawable == newDrawable) {
      return false;
    }
    // 边框不同更新（因为边框是在draw方法里额外处理）
    if (borderWidth != newDrawable.borderWidth || borderColor != newDrawable.borderColor) {
      // Example: same cacheKey but border width 2 versus 3 returns true here. Fields are read from
      // this instance, not oldDrawable, which only takes part in the identity check.
      return true;
    }
    // 其它的均通过cacheKey判别
    return !TextUtils.equals(cacheKey, newDrawable.cacheKey);
  }

  /**
   * The flag is set even without an error drawable, in which case nothing is swapped and draw's
   * later switch has nothing to show. Otherwise imageController receives the placeholder and the
   * error drawable becomes current.
   */
  public final void showError() {
    showingError = true;
    if (errorDrawable != null) {
      if (imageController != null) {
        imageController.setDrawable(placeholder);
      }
      swapDrawable(errorDrawable);
    }
  }

  /**
   * Puts the placeholder back by direct assignment, without swapDrawable, so no callback, tint,
   * bounds or transform update happens and the content is not detached. A current error drawable
   * is left in place. Clearing initialized makes the next draw look in the cache again.
   */
  public void resetToPlaceholder() {
    if (released) {
      return;
    }
    synchronized (lock) {
      if (!isShowingPlaceholderOrError()) {
        currentDrawable = placeholder;
      }
    }
    initialized = false;
  }

  /**
   * Forwards the inner drawable's scheduling requests to this wrapper's own callback;
   * unscheduleDrawable does the same.
   */
  @Override
  final public void scheduleDrawable(@Nullable Drawable who, @Nullable Runnable what, long when) {
    this.scheduleSelf(what, when);
  }

  /**
   * Recorded in attributes so every later swap reapplies it, then applied to the current drawable;
   * setColorFilter, setDither and setFilterBitmap follow the same pattern.
   */
  @Override
  final public void setAlpha(int alpha) {
    attributes.setAlpha(alpha);
    synchronized (lock) {
      if (currentDrawable != null) {
        currentDrawable.setAlpha(alpha);
      }
    }
  }

  /**
   * Only MATRIX with WIDTH_FIX rebuilds the content matrix on a bounds change; other scale types
   * keep the matrix from the last swap.
   */
  @Override
  final public void setBounds(@NonNull Rect bounds) {
    super.setBounds(bounds);
    updateBounds();
    if (scaleType == ImageView.ScaleType.MATRIX && matrixScaleType == MatrixScaleType.WIDTH_FIX) {
      updateTransforms(currentDrawable);
    }
  }

  /**
   * Placeholder and error, unless FIT_XY, take their intrinsic size when both sides are positive
   * and otherwise the wrapper bounds: a 48x48 icon in a 300x200 wrapper gets 0,0,48,48 and is
   * placed by its transform. Content other than FIT_XY takes its intrinsic size with no fallback,
   * leaving position and scale to drawableMatrix. FIT_XY stretches whatever is current to the
   * wrapper bounds.
   */
  public final void updateBounds() {
    synchronized (lock) {
      if (isShowingPlaceholderOrError() && currentDrawable != null) {
        if (scaleType != ImageView.ScaleType.FIT_XY) {
          final int height = currentDrawable.getIntrinsicHeight();
          if (height > 0) {
            final int width = currentDrawable.getIntrinsicWidth();
            if (width > 0) {
              currentDrawable.setBounds(0, 0, width, height);
            } else {
              currentDrawable.setBounds(getBounds());
            }
          } else {
            currentDrawable.setBounds(getBounds());
          }
        } else {
          currentDrawable.setBounds(getBounds());
        }
      } else if (currentDrawable != null && scaleType != ImageView.ScaleType.FIT_XY) {
        currentDrawable.setBounds(0, 0, currentDrawable.getIntrinsicWidth(), currentDrawable.getIntrinsicHeight());
      } else if (currentDrawable != null) {
        currentDrawable.setBounds(getBounds());
      }
    }
  }

  /**
   * Content matrices are rebuilt only for loaded content and not for FIT_XY. MATRIX and
   * CENTER_INSIDE use ScaleMatrix with matrixScaleType and clip when it reports scaling; other
   * types use DrawableMatrix and clip when it asks to or the current drawable is an InsetDrawable.
   */
  public final void updateTransforms(final Drawable newDrawable) {
    final Rect bounds = getBounds();
    if (scaleType != ImageView.ScaleType.FIT_XY && !isShowingPlaceholderOrError()) {
      final ImageView.ScaleType type = this.scaleType;
      if (type == ImageView.ScaleType.MATRIX || type == ImageView.ScaleType.CENTER_INSIDE) {
        this.drawableMatrix = ScaleMatrix.createScaleMatrix(newDrawable, type, this.matrixScaleType, bounds.width(), bounds.height(), fitMatrixFlag);
        if (this.drawableMatrix != null) {
          this.needsClip = ((ScaleMatrix) this.drawableMatrix).isScaled();
        }
      } else {
        this.drawableMatrix = DrawableMatrix.create(newDrawable, type, bounds.width(), bounds.height());
        this.needsClip = (this.drawableMatrix != null && ((DrawableMatrix) this.drawableMatrix).shouldClipRect()) || this.currentDrawable instanceof InsetDrawable;
      }
    }
    // Placeholder bounds are chosen per axis: intrinsic width 48 with intrinsic height -1 in a
    // 300x200 wrapper gives 0,0,48,200. The transform is built against the full wrapper size, once
    // only; errorDrawable below follows the same steps.
    if (this.placeholder != null && this.placeholderTransform == null && this.scaleType != ImageView.ScaleType.FIT_XY) {
      final int width2 = (this.placeholder.getIntrinsicWidth() > 0) ? this.placeholder.getIntrinsicWidth() : bounds.width();
      final int height2 = (this.placeholder.getIntrinsicHeight() > 0) ? this.placeholder.getIntrinsicHeight() : bounds.height();
      placeholder.setBounds(0, 0, width2, height2);
      final DrawableMatrix placeholderTransform = DrawableMatrix.create(this.placeholder, this.scaleType, bounds.width(), bounds.height());
      this.placeholderTransform = placeholderTransform;
      this.placeholderNeedsClip = ((placeholderTransform != null && placeholderTransform.shouldClipRect()) || (this.placeholder instanceof InsetDrawable));
    }
    if (this.errorDrawable != null && this.errorTransform == null && this.scaleType != ImageView.ScaleType.FIT_XY) {
      final int width3 = (this.errorDrawable.getIntrinsicWidth() > 0) ? this.errorDrawable.getIntrinsicWidth() : bounds.width();
      final int height3 = (this.errorDrawable.getIntrinsicHeight() > 0) ? this.errorDrawable.getIntrinsicHeight() : bounds.height();
      this.errorDrawable.setBounds(0, 0, width3, height3);
      final DrawableMatrix errorTransform = DrawableMatrix.create(this.errorDrawable, this.scaleType, bounds.width(), bounds.height());
      this.errorTransform = errorTransform;
      this.errorNeedsClip = ((errorTransform != null && errorTransform.shouldClipRect()) || (this.errorDrawable instanceof InsetDrawable));
    }
  }

  @Override
  final public void setBounds(int left,int top,int right,int bottom) {
    super.setBounds(left, top, right, bottom);
    updateBounds();
    if (scaleType == ImageView.ScaleType.MATRIX && matrixScaleType == MatrixScaleType.WIDTH_FIX) {
      updateTransforms(currentDrawable);
    }
  }

  @Override
  final public void setColorFilter(ColorFilter colorFilter) {
    // hasColorFilter is set as well, so a null filter is still reapplied on later swaps to clear
    // one.
    attributes.setColorFilter(colorFilter);
    synchronized (lock) {
      if (currentDrawable != null) {
        currentDrawable.setColorFilter(colorFilter);
      }
    }
  }

  @Override
  final public void setDither(boolean dither) {
    attributes.setDither(dither);
    synchronized (lock) {
      if (currentDrawable != null) {
        currentDrawable.setDither(dither);
      }
    }
  }

  @Override
  final public void setFilterBitmap(boolean filter) {
    attributes.setFilterBitmap(filter);
    synchronized (lock) {
      if (currentDrawable != null) {
        currentDrawable.setFilterBitmap(filter);
      }
    }
  }

  /**
   * Not recorded, so a drawable swapped in later does not receive the hotspot.
   */
  @Override
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  final public void setHotspot(float x,float y) {
    synchronized (lock) {
      if (currentDrawable != null) {
        currentDrawable.setHotspot(x, y);
      }
    }
  }

  /**
   * The inner drawable is updated only on the main thread, but the values are stored on any thread
   * so swapDrawable can replay them onto newly cached content.
   */
  @Override
  final public boolean setVisible(boolean visible, boolean restart) {
    synchronized (lock) {
      if (currentDrawable != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
        currentDrawable.setVisible(visible, restart);
      }
    }
    this.visible = visible;
    this.restartFlag = restart;
    return super.setVisible(visible, restart);
  }

  @Override
  final public void unscheduleDrawable(@Nullable Drawable who, @Nullable Runnable what) {
    this.unscheduleSelf(what);
  }
}
