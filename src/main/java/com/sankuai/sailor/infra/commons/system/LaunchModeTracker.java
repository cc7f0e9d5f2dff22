package com.sankuai.sailor.infra.commons.system;

import android.app.Activity;
import android.content.Intent;

/**
 * 启动方式：冷启动（进程新建）、温启动（进程仍在但页面已全部销毁）、热启动（从后台回到前台），
 * 以及本次启动的来源（桌面图标、链接、业务标记）。
 */
public final class LaunchModeTracker {
    public static final String TYPE_COLD = "cold";
    public static final String TYPE_WARM = "warm";
    public static final String TYPE_HOT = "hot";

    public static final String SOURCE_LAUNCHER = "launcher";
    public static final String SOURCE_DEEPLINK = "deeplink";
    public static final String SOURCE_OTHER = "other";

    public static volatile String launchType = TYPE_COLD;
    public static volatile String launchSource = SOURCE_OTHER;
    public static volatile boolean foreground;
    /**
     * 新一次启动的第一个页面还没创建，来源待定
     */
    public static volatile boolean sourcePending = true;
    public static int aliveActivities;
    public static boolean everForeground;

    private LaunchModeTracker() {
    }

    public static synchronized void onAppAttach() {
        launchType = TYPE_COLD;
        launchSource = SOURCE_OTHER;
        sourcePending = true;
    }

    public static synchronized void onActivityCreated(Intent intent) {
        if (aliveActivities == 0 && everForeground) {
            // 进程还在，页面重新创建
            launchType = TYPE_WARM;
            sourcePending = true;
            // 这次回到前台是温启动本身，不算热启动
            everForeground = false;
        }
        aliveActivities++;
        if (sourcePending) {
            launchSource = sourceOf(intent);
            sourcePending = false;
        }
    }

    public static synchronized void onActivityResumed(Activity activity) {
        sourcePending = false;
    }

    public static synchronized void onActivityDestroyed() {
        if (aliveActivities > 0) {
            aliveActivities--;
        }
    }

    public static synchronized void onAppForeground() {
        if (everForeground && aliveActivities > 0) {
            launchType = TYPE_HOT;
            launchSource = SOURCE_OTHER;
        }
        everForeground = true;
        foreground = true;
    }

    public static synchronized void onAppBackground() {
        foreground = false;
    }

    /**
     * 业务确定了启动来源时直接标记，如 kdoe_over_home
     */
    public static synchronized void markLaunchMode(String source) {
        launchSource = source;
        sourcePending = false;
    }

    public static String getLaunchType() {
        return launchType;
    }

    public static String getLaunchSource() {
        return launchSource;
    }

    public static boolean isForeground() {
        return foreground;
    }

    private static String sourceOf(Intent intent) {
        if (intent == null) {
            return SOURCE_OTHER;
        }
        if (intent.getData() != null) {
            return SOURCE_DEEPLINK;
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            return SOURCE_LAUNCHER;
        }
        return SOURCE_OTHER;
    }
}
