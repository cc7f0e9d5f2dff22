/*
 * Holds process-wide static settings for dynamic layouts and forwards a few calls to singletons
 * and config switches. Typeface and scheduler are plain static slots that are set and read without
 * checks. The enabled flag is gated by the RTL config switch on both write and read, so while that
 * switch is off, setEnabledFlag is ignored and getEnabledFlag answers null. Thread pool size and
 * template caching go straight to the image preload and template resource managers.
 */
package com.meituan.android.dynamiclayout.api;

import android.graphics.Typeface;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.image.ImagePreloadManager;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;
import com.meituan.android.dynamiclayout.lifecycle.ActivityLifeCycleUtil;
import com.sankuai.sailor.task.DynamicLayoutInfoProvider;

/**
 * 动态模版全局配置.
 */

public final class DynamicLayoutGlobals {

    public static Typeface typeface;

    /**
     * Declared volatile so a value set on one thread is visible to readers on other threads.
     */
    public static volatile DynamicLayoutInfoProvider scheduler;

    public static volatile Boolean enabledFlag;

    public static boolean isFeatureOn() {
        return DynamicLayoutConfig.getEnableLithoAccessibilityOpt();
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    public static ControllerMarker getScheduler() {
        return scheduler;
    }

    /**
     * The switch is checked again on read, so if it was off when a value was offered but is on
     * now, the last stored value (possibly null) is returned.
     */
    public static Boolean getEnabledFlag() {
        if (DynamicLayoutConfig.getEnableRtlSet()) {
            return enabledFlag;
        }
        return null;
    }

    public static void startLifecycle() {
        ActivityLifeCycleUtil.dispatchAppEnterBackground();
    }

    public static void stopLifecycle() {
        ActivityLifeCycleUtil.dispatchAppEnterForeground();
    }

    public static void setTypeface(Typeface typeface) {
        DynamicLayoutGlobals.typeface = typeface;
    }

    /**
     * @param scheduler the scheduler
     */
    public static void setScheduler(DynamicLayoutInfoProvider scheduler) {
        DynamicLayoutGlobals.scheduler = scheduler;
    }

    public static void setEnabledFlag(Boolean enabledFlag) {
        if (DynamicLayoutConfig.getEnableRtlSet()) {
            DynamicLayoutGlobals.enabledFlag = enabledFlag;
        }
    }

    public static void setThreadPoolSize(int size) {
        ImagePreloadManager.getInstance().setMaxInFlight(size);
    }

    /**
     * @param data 透出的数据信息.
     */
    public static void cacheTemplateData(DynamicData data) {
        // Every call passes the same fixed "business" label as the second argument.
        TemplateResourceManager.getInstance().checkAndUnzipTemplate(data, "business");
    }
}
