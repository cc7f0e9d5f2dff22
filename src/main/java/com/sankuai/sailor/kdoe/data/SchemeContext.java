/*
 * Classifies how a KDOE flow was entered, once, in the constructor. It records the trigger source
 * from the activity's intent and the extra map, whether the app process is foreground or visible,
 * whether any MainTabActivity is in ActivityStack, the top page's kind, and then a launch type
 * derived from those. KDoeTaskState reads the launch type through FlowContext, and toDebugString
 * renders every field for logs.
 */
package com.sankuai.sailor.kdoe.data;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.market.marketing.ActivityStack;
import com.sankuai.sailor.shell.IntentBridgeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * KDOE 流程场景信息
 * 识别 App 冷启动、热启动等场景，以及上一个页面的类型
 */
public final class SchemeContext {

    /**
     * 触发来源（default、push、deeplink、switchTab）
     */
    public final String from;
    /**
     * App 是否处于前台
     */
    public final boolean appForeground;

    /**
     * 首页是否存在
     */
    public final boolean homeInTask;

    /**
     * 前一个页面的类型（home / landing / bridge / unknown）
     */
    public final String topPageType;

    /**
     * 根据 Activity 和额外参数初始化场景信息
     * @param activity FragmentActivity 实例，用于获取Intent
     * @param extra 用户自定义 field
     */
    public SchemeContext(FragmentActivity activity, @Nullable HashMap extra) {
        this.from = determineFrom(activity, extra);
        this.appForeground = isAppInForeground(activity);
        this.homeInTask = isHomeInTask();
        this.topPageType = getTopPageType();
        // Must come last: determineLaunchType reads appForeground and homeInTask, and called
        // earlier it would see both at their default false.
        this.launchType = determineLaunchType(activity);
    }

    /**
     * 判断流程启动类型 (冷启动/温启动/热启动)
     */
    private String determineLaunchType(FragmentActivity activity) {
        String launchType = "unknown";
        // Decision order: no intent gives "unknown", a non-foreground app gives "warm_start" even
        // when home exists, and a foreground app with home gives "hot_start".
        if (activity.getIntent() != null) {
            if (!appForeground) {
                // 应用不在前台，视为温启动
                launchType = "warm_start";
            } else {
                // 使用ActivityStack进行热启动/冷启动判断
                if (homeInTask) {
                    // 首页存在，视为热启动
                    launchType = "hot_start";
                } else {
                    // 首页不存在，需要区分是冷启动（从空栈启动）还是热启动（当前页面非首页）
                    ActivityStack activityStack = ActivityStack.getInstance();
                    if (activityStack != null) {
                        ArrayList<Activity> stack = activityStack.activities;
                        // 冷启动：栈为空或只有当前activity
                        boolean isColdStart =
                                stack == null ||
                                        stack.isEmpty() ||
                                        (stack.size() == 1 && stack.get(0) == activity);

                        // Without home, a stack that is empty or holds only this activity
                        // (compared with ==) gives "cold_start", while [OtherActivity, this] gives
                        // "hot_start".
                        if (isColdStart) {
                            launchType = "cold_start";
                        } else {
                            launchType = "hot_start";
                        }
                    } else {
                        // Without an ActivityStack instance the foreground case falls back to
                        // "hot_start", not "cold_start".
                        launchType = "hot_start";
                    }
                }
            }
        }
        return launchType;
    }

    /**
     * 当前启动类型。可选值为cold_start / warm_start / hot_start / unknown
     */
    public final String launchType;

    /**
     * 判断 App 是否处于前台状态
     */
    private static boolean isAppInForeground(FragmentActivity activity) {
        // Any Throwable, a missing service, a null process list or the absence of a process named
        // exactly as the package all give false.
        try {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            String packageName = activity.getPackageName();
            for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
                // The first process whose name equals the package name decides; processes named
                // package:suffix do not match.
                if (process == null || !TextUtils.equals(process.processName, packageName)) {
                    continue;
                }
                // 前台或可见即视为处于前台
                return process.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || process.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
            }
        } catch (Throwable ignored) {

        }
        return false;
    }

    /**
     * 判断首页是否存在
     */
    private static boolean isHomeInTask() {
        if (ActivityStack.getInstance() != null) {
            ArrayList<Activity> stack = ActivityStack.getInstance().activities;
            // Matches a substring of the fully qualified class name anywhere in the stack, not
            // only at the top; activities is iterated directly, so it must be non-null whenever an
            // instance exists.
            for (Activity activity : stack) {
                if (activity.getClass().getName().contains("MainTabActivity")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取当前顶部页面的类型
     * - home: MainTabActivity（首页）
     * - landing: 其他页面（落地页）
     * - bridge: IntentBridgeActivity（桥接页）
     * - unknown: 默认值（无法识别）
     */
    private static String getTopPageType() {
        String pageType = "unknown";
        ActivityStack activityStack = ActivityStack.getInstance();
        // The type stays "unknown" when the stack, the topActivity reference or its referent is
        // missing.
        if (activityStack != null && ActivityStack.getInstance().topActivity != null && ActivityStack.getInstance().topActivity.get() != null) {
            Activity activity = ActivityStack.getInstance().topActivity.get();
            String className = activity.getClass().getName();
            // MainTabActivity is tested first, so a name containing both markers reads as "home";
            // every other class counts as "landing".
            if (className.contains("MainTabActivity")) {
                pageType = "home";
            } else if (className.contains("IntentBridgeActivity")) {
                pageType = "bridge";
            } else {
                // 默认为landing page
                pageType = "landing";
            }
        }

        return pageType;
    }

    /**
     * 判断触发来源（from）
     */
    private static String determineFrom(FragmentActivity activity, @Nullable HashMap extra) {
        String source = "default";

        // Without an intent the result is "default" even if extra asks for switchTab.
        if (activity.getIntent() != null) {
            // 检查是否为 IntentBridgeActivity
            if (activity instanceof IntentBridgeActivity) {
                // msg 表示 push
                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("msg"))) {
                    // A non-empty "msg" extra takes precedence over intent data, so an intent
                    // carrying both reads as "push"; with neither, control falls through to the
                    // extra check.
                    return "push";
                }
                else if (activity.getIntent().getData() != null) {
                    return "deeplink";
                }
            }
            if (extra != null) {
                // 允许外部将 from 设置为 switchTab
                String extraFrom = (String) extra.get("from");
                // Only the exact value "switchTab" changes the result; any other string keeps
                // "default", and a non-String value makes the cast throw ClassCastException.
                if (extraFrom != null) {
                    if (extraFrom.equals("switchTab")) {
                        source = "switchTab";
                    }
                }
            }
        }
        return source;
    }

    /**
     * 获取启动类型
     * @return 启动类型字符串
     */
    public String getLaunchType() {
        return launchType;
    }

    /**
     * 获取调试信息字符串
     */
    public String toDebugString() {
        // Example output: "from=push || launchType=cold_start || appForeground=true ||
        // homeInTask=false || topPageType=bridge".
        StringBuilder sb = new StringBuilder();
        sb.append("from=").append(from != null ? from : "");
        sb.append(" || ").append("launchType=").append(launchType != null ? launchType : "");
        sb.append(" || ").append("appForeground=").append(appForeground);
        sb.append(" || ").append("homeInTask=").append(homeInTask);
        sb.append(" || ").append("topPageType=").append(topPageType != null ? topPageType : "");
        return sb.toString();
    }
}
