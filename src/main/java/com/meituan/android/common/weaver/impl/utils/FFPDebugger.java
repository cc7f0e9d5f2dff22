package com.meituan.android.common.weaver.impl.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * The first-screen module's debug switches and overlays. Off in a release: isDebug is false until
 * a debug build sets sDebug, and then the panel's switches (full sample, forced corrections,
 * ignore filter) and the view highlights apply.
 */
public final class FFPDebugger {

    public static volatile boolean sDebug;

    private static final FFPDebugger INSTANCE = new FFPDebugger();

    public volatile boolean fullSample;
    public volatile boolean correctFFP;
    public volatile boolean filterIgnore;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FFPDebugger() {
    }

    public static boolean isDebug() {
        return sDebug;
    }

    @NonNull
    public static FFPDebugger getFFPDebugger() {
        return INSTANCE;
    }

    public boolean isFullSample() {
        return sDebug && fullSample;
    }

    public boolean correctFFP() {
        return sDebug && correctFFP;
    }

    public boolean filterIgnore() {
        return sDebug && filterIgnore;
    }

    /**
     * Outlines in red the views that moved during a layout-shift check.
     */
    public void highLightUnstableView(Collection<View> views) {
        if (!sDebug || views == null) {
            return;
        }
        for (final View view : views.toArray(new View[0])) {
            mainHandler.post(() -> addBorder(view, Color.RED, -1, null));
        }
    }

    /**
     * Runs the drawing of a double-tree match on the main thread.
     */
    public void highLightDoubleTreeMatch(Runnable drawing) {
        if (!sDebug || drawing == null) {
            return;
        }
        mainHandler.post(drawing);
    }

    public void createBorderWithIndex(View view, int color, int index) {
        if (!sDebug) {
            return;
        }
        addBorder(view, color, index, null);
    }

    /**
     * Outlines in red, with the view's index, where the view stood in the static first render,
     * given in screen coordinates.
     */
    public void drawRedBoxAtStaticPosition(View view, Rect staticGlobalRect, int index) {
        if (!sDebug || staticGlobalRect == null) {
            return;
        }
        Rect own = new Rect();
        if (!view.getGlobalVisibleRect(own)) {
            return;
        }
        Rect local = new Rect(staticGlobalRect);
        local.offset(-own.left, -own.top);
        addBorder(view, Color.RED, index, local);
    }

    private static void addBorder(View view, int color, int index, Rect bounds) {
        if (view == null) {
            return;
        }
        BorderDrawable border = new BorderDrawable(color, index);
        border.setBounds(bounds != null ? bounds : new Rect(0, 0, view.getWidth(), view.getHeight()));
        view.getOverlay().add(border);
    }

    private static final class BorderDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int index;

        BorderDrawable(int color, int index) {
            this.index = index;
            paint.setColor(color);
            paint.setStrokeWidth(4);
            paint.setTextSize(24);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect r = getBounds();
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(r, paint);
            if (index >= 0) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(String.valueOf(index), r.left + 4, r.top + 24, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
