package com.meituan.android.dynamiclayout.widget.config;

import android.content.Context;

import androidx.camera.video.internal.config.b;
import androidx.constraintlayout.core.state.f;

import com.google.android.datatransport.runtime.m;
import com.meituan.android.dynamiclayout.config.LoggingConfigListener;
import com.meituan.android.dynamiclayout.config.ModeConfigListener;
import com.meituan.android.dynamiclayout.utils.config.HornConfigManager;

/**
 * Static switches for video widgets, all registered with HornConfigManager under
 * "mix_dynamic_widget_config". The field initializers act as defaults.
 */
public final class DynamicWidgetConfig {
    public static volatile boolean initialized = false;

    public static float liveVisibleTimeSamplingRate = 0.0f;
    public static float liveStartDurationSamplingRate = 0.0f;
    public static volatile boolean enableLithoLoad = false;
    public static volatile boolean enableVideoRelease = true;
    public static boolean enableVideoInitAsync = false;
    public static boolean enableForceVideoSize = false;

    public static boolean enableVideoUrlEmptyFullInfo = false;

    public static volatile boolean enableSpecialEmojiCut = true;

    public static boolean isForceVideoSize() {
        return enableForceVideoSize;
    }

    public static boolean isVideoInitAsync() {
        return enableVideoInitAsync;
    }

    public static boolean isVideoRelease() {
        return enableVideoRelease;
    }

    /**
     * Later calls return at once. The flag is set only after every key is registered.
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }
        HornConfigManager manager = HornConfigManager.getInstance();
        // Each call pairs a key with a listener object and passes the field's current value as the
        // default.
        manager.putBoolean(context, "mix_dynamic_widget_config",
                "enableSpecialEmojiCut", new f(2), enableSpecialEmojiCut);
        manager.putBoolean(context, "mix_dynamic_widget_config",
                "enableVideoRelease", new b(3), enableVideoRelease);
        manager.putBoolean(context, "mix_dynamic_widget_config",
                "enableVideoInitAsync", new ModeConfigListener(1), enableVideoInitAsync);
        manager.putBoolean(context, "mix_dynamic_widget_config",
                "enableForceVideoSize", new LoggingConfigListener(1), enableForceVideoSize);
        manager.put(context, "mix_dynamic_widget_config",
                "liveVisibleTimeSamplingRate", float.class, new androidx.camera.core.c(2), liveVisibleTimeSamplingRate);
        manager.put(context, "mix_dynamic_widget_config",
                "liveStartDurationSamplingRate", float.class, new m(2), liveStartDurationSamplingRate);
        manager.putBoolean(context, "mix_dynamic_widget_config",
                "enableVideoUrlEmptyFullInfo", new androidx.compose.ui.graphics.vector.a_2(4), enableVideoUrlEmptyFullInfo);
        initialized = true;
    }
}
