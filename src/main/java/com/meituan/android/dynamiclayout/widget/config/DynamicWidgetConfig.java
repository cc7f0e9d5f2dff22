/*
 * Holds process-wide switches and sampling rates for video and text widgets as static fields with
 * built-in defaults. init registers each key under the group "mix_dynamic_widget_config" with
 * HornConfigManager, passing the field's current value as the default. Each registration also
 * passes a listener that reacts to later value changes. The initialized flag makes later init
 * calls return early. Because the flag is set only after all registrations, two threads calling
 * init together can both register every key.
 */
package com.meituan.android.dynamiclayout.widget.config;

import android.content.Context;

import com.meituan.android.dynamiclayout.config.LoggingConfigListener;
import com.meituan.android.dynamiclayout.config.ModeConfigListener;
import com.meituan.android.dynamiclayout.utils.config.HornConfigManager;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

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

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        HornConfigManager manager = HornConfigManager.getInstance();
        manager.putBoolean(context, "mix_dynamic_widget_config",
                "enableSpecialEmojiCut", new ValueChangeCallback<Boolean>() {
                    @Override
                    public void onValueChanged(Boolean newValue, Boolean oldValue) {
                        enableSpecialEmojiCut = newValue;
                    }
                }, enableSpecialEmojiCut);
        manager.putBoolean(context, "mix_dynamic_widget_config",
                "enableVideoRelease", new ValueChangeCallback<Boolean>() {
                    @Override
                    public void onValueChanged(Boolean newValue, Boolean oldValue) {
                        enableVideoRelease = newValue;
                    }
                }, enableVideoRelease);
        // These two keys are given listener objects from the config package instead of inline
        // callbacks. Whether enableVideoInitAsync and enableForceVideoSize change at runtime
        // therefore depends on those listeners, not on this class.
        manager.putBoolean(context, "mix_dynamic_widget_config",
                "enableVideoInitAsync", new ModeConfigListener(1), enableVideoInitAsync);
        manager.putBoolean(context, "mix_dynamic_widget_config",
                "enableForceVideoSize", new LoggingConfigListener(1), enableForceVideoSize);
        // Float keys go through the generic put with float.class, and their callbacks unbox
        // newValue into the float field.
        manager.put(context, "mix_dynamic_widget_config",
                "liveVisibleTimeSamplingRate", float.class, new ValueChangeCallback<Float>() {
                    @Override
                    public void onValueChanged(Float newValue, Float oldValue) {
                        liveVisibleTimeSamplingRate = newValue;
                    }
                }, liveVisibleTimeSamplingRate);
        manager.put(context, "mix_dynamic_widget_config",
                "liveStartDurationSamplingRate", float.class, new ValueChangeCallback<Float>() {
                    @Override
                    public void onValueChanged(Float newValue, Float oldValue) {
                        liveStartDurationSamplingRate = newValue;
                    }
                }, liveStartDurationSamplingRate);
        manager.putBoolean(context, "mix_dynamic_widget_config",
                "enableVideoUrlEmptyFullInfo", new ValueChangeCallback<Boolean>() {
                    @Override
                    public void onValueChanged(Boolean newValue, Boolean oldValue) {
                        enableVideoUrlEmptyFullInfo = newValue;
                    }
                }, enableVideoUrlEmptyFullInfo);
        // Set last, so an exception partway through registration leaves the flag false. A later
        // init call then registers every key again, including those that already succeeded.
        initialized = true;
    }
}
