/*
 * Shows a page's skeleton picture, decoded from a bundle file, and sweeps a light band across it
 * while the view is attached, visible, not disabled and allowed to animate. One animator drives
 * the sweep: startSweep makes it, stopSweep cancels and drops it, and onDraw paints the band only
 * while it exists, at the offset it last set.
 */
package com.meituan.android.mrn.component.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.facebook.common.logging.FLog;
import com.meituan.dio.easy.DioFile;

/**
 * Skeleton screen of an MRN page: the page's skeleton picture from its bundle, shown while the
 * page loads, with a light band sweeping across it unless the open animation is turned off. A
 * page without a readable picture has a disabled skeleton, which the container never shows.
 */
public class SkeletonView extends ImageView {
    /**
     * Milliseconds for one pass of the band from off the left edge to off the right edge; the pass
     * repeats without end.
     */
    private static final long SWEEP_DURATION = 1200L;

    public final boolean disabled;
    private boolean openAnim = true;
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator sweepAnimator;
    private float sweepOffset;

    public SkeletonView(Context context, String moduleName, DioFile bgFile) {
        super(context);
        Bitmap bitmap = readPicture(moduleName, bgFile);
        this.disabled = bitmap == null;
        setScaleType(ScaleType.FIT_START);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    private static Bitmap readPicture(String moduleName, DioFile file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            byte[] bytes = file.readBytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            FLog.d("SkeletonView@readPicture", moduleName, e);
            return null;
        }
    }

    public void setOpenAnim(boolean openAnim) {
        this.openAnim = openAnim;
        // Turning the animation back on starts nothing by itself; the sweep waits for the next
        // attach or setVisibility(VISIBLE).
        if (!openAnim) {
            stopSweep();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (openAnim && !disabled && getVisibility() == VISIBLE) {
            startSweep();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before detaching, since an endless animator would otherwise keep running and
        // redrawing a view no longer on screen.
        stopSweep();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            stopSweep();
        } else if (openAnim && !disabled && isAttachedToWindow()) {
            startSweep();
        }
    }

    private void startSweep() {
        // Both attach and visibility changes call this, and the check stops a second animator from
        // starting over the first.
        if (sweepAnimator != null) {
            return;
        }
        sweepAnimator = ValueAnimator.ofFloat(-1.0f, 1.0f).setDuration(SWEEP_DURATION);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(animation -> {
            sweepOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        sweepAnimator.start();
    }

    private void stopSweep() {
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
            // Redraws once more so that onDraw, now finding no animator, paints the picture
            // without the last band.
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        if (sweepAnimator == null || width == 0) {
            return;
        }
        // The band is one view width wide and starts at offset times width, so offset -1 puts it
        // fully off the left and 1 fully off the right. With width 400 and offset 0 it spans
        // 0..400 and is brightest at x 200, and CLAMP leaves the rest transparent.
        float start = sweepOffset * width;
        sweepPaint.setShader(new LinearGradient(start, 0, start + width, 0,
                new int[] {Color.TRANSPARENT, 0x66FFFFFF, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, getHeight(), sweepPaint);
    }
}
