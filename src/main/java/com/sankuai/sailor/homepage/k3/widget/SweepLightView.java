/*
 * Draws a soft white band that sweeps across the view and lightens whatever lies beneath it, used
 * as the shimmer on the loading skeleton. The paint holds a horizontal gradient that is
 * transparent, then opaque white, then transparent, blended in SCREEN mode. onDraw shifts that
 * band by sweepPosition, and an infinitely repeating animator moves sweepPosition from off-screen
 * left to off-screen right. SweepUpdateListener also pushes each frame's value through
 * setSweepPosition, which triggers the redraw.
 */
package com.sankuai.sailor.homepage.k3.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import com.sankuai.sailor.baseadapter.utils.DeviceUtils;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;

public class SweepLightView extends View {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public Paint gradientPaint;
    /**
     * Left edge of the band in pixels; -100 until the first animation frame updates it.
     */
    public float sweepPosition = -100f;
    public ObjectAnimator sweepAnimator;

    public SweepLightView(Context context) {
        super(context);
        initPaint();
    }

    public SweepLightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SweepLightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SCREEN blending brightens the pixels already drawn underneath, and a transparent color
        // leaves them unchanged.
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        // The band is 100dp wide. At density 3 that is 300 px, fully opaque at 150 px, and CLAMP
        // keeps everything outside the band transparent.
        float gradientWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f,
                getContext().getResources().getDisplayMetrics());
        int[] colors2 = new int[]{
                0x00FFFFFF,
                0xFFFFFFFF,
                0x00FFFFFF
        } ;

        float[] positions2 = {0f, 0.5f, 1f};

        LinearGradient lightGradient = new LinearGradient(
                DEFAULT_VALUE * 1.0f, DEFAULT_VALUE * 1.0f, gradientWidth, DEFAULT_VALUE * 1.0f,
                colors2, positions2, Shader.TileMode.CLAMP
        ) ;

        gradientPaint.setShader(lightGradient);
    }

    /**
     * 启动扫光动画
     * @param delay 是否延迟
     */
    public final void startSweep(boolean delay) {
        // 启动优化开启且非高端设备时不播放动画
        if (HomePageOptFlags.isHomePageStartupOptEnabled(getContext()) && !DeviceUtils.isHighEndDevice(getContext())) {
            return;
        }
        float width = getContext().getResources().getDisplayMetrics().widthPixels;
        // At a screen width of 1080 this offset is 324, so one pass runs from -324 to 1404 in 800
        // ms.
        float gradientWidth = width * 0.3f; // 屏幕宽度的30%作为屏幕外的起止偏移

        // 动画从屏幕左侧以外开始，到屏幕右侧以外结束
        sweepAnimator = ObjectAnimator.ofFloat(this, "sweepPosition", -gradientWidth, width + gradientWidth);
        sweepAnimator.setDuration(800);
        if (delay) {
            sweepAnimator.setStartDelay(100);
        }
        sweepAnimator.setInterpolator(new AccelerateInterpolator());
        // Repeats until stopSweep or a cancel, restarting from the left edge each time.
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
        sweepAnimator.setInterpolator(new AccelerateInterpolator());

        sweepAnimator.addUpdateListener(new SweepUpdateListener(this));
        sweepAnimator.start();
    }

    /**
     * 停止扫光动画
     */
    public final void stopSweep() {
        // Does nothing when the sweep was never started, including when it was skipped on a
        // low-end device.
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Saving the canvas lets the rotation and translation below be undone, so later drawing is
        // unaffected.
        canvas.save();
        // 设置倾斜角度（2度）- 正值表示顺时针旋转
        float skewAngle = 2f;

        // 旋转画布
        canvas.rotate(skewAngle);

        // 绘制扫光效果
        canvas.translate(sweepPosition, 0);
        // The shader is in canvas coordinates, so the translate moves the gradient band along with
        // the rectangle.
        canvas.drawRect(0, 0, getWidth(), getHeight(), gradientPaint);

        // 恢复画布
        canvas.restore();
    }

    public void setSweepPosition(float position) {
        this.sweepPosition = position;
        // Redraws at once so each animation frame shows the new position.
        invalidate();
    }
}
