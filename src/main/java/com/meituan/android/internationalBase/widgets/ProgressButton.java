/*
 * Extends the AppCompat button with a guard against repeated taps: each click while clickable
 * queues a message that turns clicking off and another that turns it back on a second later. A
 * static Handler holding only a weak reference to the button applies both changes. Attaching
 * builds an endlessly repeating 0-to-1 animator and a clearing paint; detaching recycles any held
 * bitmap.
 */
package com.meituan.android.internationalBase.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.meituan.android.internationalBase.ResourceIds;
import com.meituan.android.internationalBase.screen.ScreenHelper;

import java.lang.ref.WeakReference;

/**
 * MTPay通用进度条按钮
 */
public class ProgressButton extends AppCompatButton {

    public static final int STATE_IDLE = 0;
    // 连续点击的屏蔽时间
    private static final int INTERVAL_TIME = 1000;

    // 动画
    public ValueAnimator animator;
    // 按钮画布
    public Canvas canvas;
    // 绘制用位图
    public Bitmap bitmap;
    // 透明擦除画笔
    public Paint bgPaint;
    public ClickHandler handler = null;

    /**
     * The handler is built with the no-argument Handler constructor, so it binds to the Looper of
     * the thread that creates the button.
     */
    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ClickHandler clickHandler = new ClickHandler();
        clickHandler.buttonRef = new WeakReference<>(this);
        handler = clickHandler;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ProgressUpdateListener(ProgressButton.this));

        ScreenHelper.getInstance().dpToPx(4);
        new Paint().setAntiAlias(true);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(getResources().getColor(ResourceIds.mtibase__transparent));
        bgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (canvas != null) {
            canvas = null;
        }
        // Only a live bitmap is recycled, and the field is cleared so later code sees null rather
        // than a recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final boolean performClick() {
        // Message 1 disables clicking once the handler runs it and message 2, delayed by
        // INTERVAL_TIME, re-enables it; a tap at 0 ms keeps the button unclickable until about
        // 1000 ms.
        if (handler != null && isClickable()) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessageDelayed(2, INTERVAL_TIME);
        }
        return super.performClick();
    }

    // 用于开启或关闭按钮连续点击
    public static final class ClickHandler extends Handler {

        public WeakReference<ProgressButton> buttonRef;

        @Override
        public final void handleMessage(Message msg) {
            // A collected button makes late messages no-ops.
            if (buttonRef.get() != null) {
                int i = msg.what;
                if (i == 2) {
                    buttonRef.get().setClickable(true);
                } else if (i == 1) {
                    buttonRef.get().setClickable(false);
                }
            }
        }
    }
}
