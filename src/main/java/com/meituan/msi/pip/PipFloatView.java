/*
 * Shows a view as an overlay window that the user can drag, tap or release to a side. One touch
 * listener drives it: a down records the start point and each move shifts the window by the
 * raw-pointer delta. An up either fires the click listener, if it lands near the down point, or
 * animates the window to the nearer left or right screen edge. Touches do nothing while attached
 * is false.
 */
package com.meituan.msi.pip;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.util.DisplayUtils;

class PipFloatView implements View.OnTouchListener {

    View floatView;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    private Context context;

    private int lastX;
    private int lastY;
    private float downX;
    private float downY;
    private final float touchSlop = 15;

    private View.OnClickListener clickListener;

    private int viewWidth;

    boolean attached;

    public PipFloatView(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        // The window is not focusable, so keys stay with the app, and not touch-modal, so touches
        // outside it pass to the windows beneath.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager
                .LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Below API 26 the overlay uses TYPE_SYSTEM_ALERT; from 26 on it uses
        // TYPE_APPLICATION_OVERLAY.
        this.layoutParams.type = Build.VERSION.SDK_INT < 26 ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT :
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!attached) {
            return false;
        }
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = rawX;
                downX = rawX;
                lastY = rawY;
                downY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas come from the previous event, not the down point; e.g. pointer at 100
                // then 130 moves the window 30 px right.
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                if (windowManager != null && floatView != null && layoutParams != null && attached) {
                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up within 15 px of the down point on each axis; a drag that ends
                // back near its start also counts as a tap.
                if (rawX >= downX - touchSlop && rawX <= downX + touchSlop && rawY >= downY - touchSlop && rawY
                        <= downY + touchSlop) {
                    if (attached) {
                        if (clickListener != null) {
                            clickListener.onClick(floatView);
                        }
                        MsiLogger.logInfo("PipFloatViewclick inner");
                    }
                } else {
                    // snap to the nearer horizontal screen edge
                    float startX = layoutParams.x;
                    float startY = layoutParams.y;
                    ValueAnimator animator;
                    // Compares the view's centre with the screen's: on a 1080 px screen with
                    // viewWidth 200, x 300 gives 400 ≤ 540 and snaps to 0, while x 500 gives 600
                    // and snaps to 880.
                    if (layoutParams.x + viewWidth / 2 <= DisplayUtils.getScreenWidth() / 2) {
                        animator = ValueAnimator.ofObject(new PointEvaluator(), new Point((int) startX, (int) startY),
                                new Point(0, (int) startY));
                    } else {
                        animator = ValueAnimator.ofObject(new PointEvaluator(), new Point((int) startX, (int) startY),
                                new Point(DisplayUtils.getScreenWidth() - viewWidth, (int) startY)
                        );
                    }
                    animator.addUpdateListener(new PipFloatView$1(this));
                    // Only x changes over the 160 ms snap; y keeps its release value.
                    animator.setDuration(160);
                    animator.start();
                }
                break;
        }
        return false;
    }

    static final class PointEvaluator implements TypeEvaluator {
        private PointEvaluator() {}

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Point startPoint = (Point) startValue;
            Point endPoint = (Point) endValue;

            // Linear interpolation on each axis, truncated to int.
            float x = startPoint.x + fraction * (endPoint.x - startPoint.x);
            float y = startPoint.y + fraction * (endPoint.y - startPoint.y);

            return new Point((int) x, (int) y);
        }
    }
}
