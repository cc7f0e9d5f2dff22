package com.sankuai.meituan.dev.horn.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.android.common.horn.monitor.HornMonitor;
import com.sankuai.meituan.dev.horn.networkmonitor.NetworkMonitorStore;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A window over the apps (it needs the draw-over-apps permission) that shows, for each focus
 * config, how often Horn handed it out and how often it had none. a opens it, c closes it.
 */
public final class NetworkMonitorFloatWindow {

    public static TextView window;

    public static void a(Context context) {
        if (window != null) {
            return;
        }
        Context app = context.getApplicationContext();
        StringBuilder text = new StringBuilder("Horn");
        for (String type : NetworkMonitorStore.c()) {
            AtomicInteger delivered = HornMonitor.getInstance().delivered.get(type);
            AtomicInteger missing = HornMonitor.getInstance().missing.get(type);
            text.append('\n').append(type).append(": ").append(delivered == null ? 0 : delivered.get())
                    .append(" / ").append(missing == null ? 0 : missing.get());
        }
        window = new TextView(app);
        window.setText(text);
        window.setTextColor(Color.WHITE);
        window.setBackgroundColor(0x99000000);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(window, params);
    }

    public static void c(Context context) {
        if (window == null) {
            return;
        }
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(window);
        window = null;
    }
}
