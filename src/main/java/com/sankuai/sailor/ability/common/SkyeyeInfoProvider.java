/*
 * Supplies diagnostic values to the skyeye library through its e interface: the mno string, a
 * login-status text, whether HTTP proxy system properties are set, a push-permission text and the
 * push token. The mno and the notification status for API 25 and lower are computed once by the
 * creator and passed in. Login state, proxy, the notification status for newer releases and the
 * push token are read on each call using the stored Application.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.meituan.passport.UserCenter;

public final class SkyeyeInfoProvider implements com.sankuai.meituan.skyeye.library.core.e {

    private final String mno;
    private final String notificationStatus;
    private final Application application;

    public SkyeyeInfoProvider(Application application, String mno, String notificationStatus) {
        this.mno = mno;
        this.notificationStatus = notificationStatus;
        this.application = application;
    }

    // 运营商信息
    @Override
    public final String a() {
        return mno;
    }

    // 登录状态描述
    @Override
    public final String b() {
        // Login is checked first, so a logged-out user gets the not-logged-in text without the
        // login type being read; types 0, 1 and 4 give an empty string, only type 2 gives a named
        // method, and any other type falls back to the not-logged-in text.
        if (!UserCenter.getInstance(application).isLogin()) {
            return "当前用户未登录";
        }
        int loginType = UserCenter.getInstance(application).getLoginType();
        switch (loginType) {
            case 0:
                return "";
            case 1:
                return "";
            case 2:
                return "Facebook 登录";
            case 4:
                return "";
            default:
                return "当前用户未登录";
        }
    }

    // 是否设置了 HTTP 代理
    @Override
    public final boolean c() {
        boolean proxyEnable = false;
        try {
            String hostName = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // Both properties must be set; a host without a port, or the reverse, counts as no
            // proxy, and a SecurityException or other Throwable while reading them also yields
            // false.
            if (hostName != null && portStr != null) {
                proxyEnable = true;
            }
        } catch (Throwable ignored) {

        }
        return proxyEnable;
    }

    // 推送权限状态描述
    @Override
    public final String d() {
        // Up to API 25 the value captured at construction is returned; from API 26 the permission
        // is queried on each call, and a null manager or any exception gives an empty string.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return notificationStatus;
        }
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(application);
            if (null != manager) {
                return manager.areNotificationsEnabled() ? "开启推送权限" : "未开启推送权限";
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    // 推送标识
    @Override
    public final String e() {
        return com.dianping.base.push.pushservice.PushConfig.getPushToken(application);
    }
}
