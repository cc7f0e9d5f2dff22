package com.sankuai.meituan.android.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A short message in a bar over its parent. It is shown through the SnackbarManager queue by its
 * callback, or directly, and removed from the parent when it is dismissed or times out.
 */
public final class Snackbar {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public Context context;
    public ViewGroup parent;
    public SnackbarLayout layout;
    public SnackbarCallback callback;
    public int duration;
    public int displayMode;
    public int[] margins;
    public int gravity;

    public final Runnable hideRunnable = this::hideView;

    /**
     * Places the bar in its parent; only a parent that takes gravity (a FrameLayout) moves it.
     */
    public final void setGravity(int gravity) {
        this.gravity = gravity;
        if (this.layout != null && this.layout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.layout.getLayoutParams();
            params.gravity = gravity;
            this.layout.setLayoutParams(params);
        }
    }

    public final void showView() {
        if (this.layout.getParent() == null) {
            this.parent.addView(this.layout);
        }
    }

    public final void hideView() {
        handler.removeCallbacks(this.hideRunnable);
        ViewGroup current = (ViewGroup) this.layout.getParent();
        if (current != null) {
            current.removeView(this.layout);
        }
    }

    /**
     * Shows the bar without the queue, and hides it after its duration (-2 stays until
     * dismissed; -1 and 0 are the short and long delays, as in the queue).
     */
    public final void showDirectly() {
        showView();
        int delay = this.duration;
        if (delay == -2) {
            return;
        }
        if (delay == -1) {
            delay = 2000;
        } else if (delay == 0) {
            delay = 3500;
        }
        handler.removeCallbacks(this.hideRunnable);
        handler.postDelayed(this.hideRunnable, delay);
    }
}
