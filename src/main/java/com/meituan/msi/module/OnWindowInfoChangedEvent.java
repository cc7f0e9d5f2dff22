/*
 * Watches the application's configuration and sends a resize event only when the screen's width or
 * height in dp differs from the last size seen. The last size is seeded from the current
 * configuration at attach. A configuration change that leaves the size alone, such as a locale
 * change, sends nothing.
 */
package com.meituan.msi.module;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Sends onWindowResize with the window's new size, in dp, when the screen's configuration
 * changes (rotation, split screen, display size).
 */
public class OnWindowInfoChangedEvent extends ApiModule {

    private Context context;
    private int lastWidth;
    private int lastHeight;

    private final ComponentCallbacks callbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration config) {
            // Example: with a last size of 360x640, a rotation reporting 640x360 updates both
            // fields and sends windowWidth 640 and windowHeight 360.
            if (config.screenWidthDp == lastWidth && config.screenHeightDp == lastHeight) {
                return;
            }
            lastWidth = config.screenWidthDp;
            lastHeight = config.screenHeightDp;
            dispatch(new WindowSize(lastWidth, lastHeight), "onWindowResize");
        }

        @Override
        public void onLowMemory() {
        }
    };

    @Override
    protected void onCreate(Context ctx) {
        context = ctx.getApplicationContext();
        Configuration config = context.getResources().getConfiguration();
        lastWidth = config.screenWidthDp;
        lastHeight = config.screenHeightDp;
        context.registerComponentCallbacks(callbacks);
    }

    @Override
    protected void onDestroy() {
        if (context != null) {
            context.unregisterComponentCallbacks(callbacks);
            context = null;
        }
    }

    static final class WindowSize {
        final int windowWidth;
        final int windowHeight;

        WindowSize(int windowWidth, int windowHeight) {
            this.windowWidth = windowWidth;
            this.windowHeight = windowHeight;
        }
    }
}
