/*
 * Reports a logout in three ways: an asynchronous request to the user API, a logout monitor event,
 * and, unless HornUtil disables it, an analytics event. The request parameters are built on the
 * caller's thread; a worker thread then creates and enqueues the call, and ReportLogoutCallback
 * handles its result. Type 10000 separates normal from abnormal logout in both the monitor and the
 * analytics state.
 */
package com.meituan.passport.oversea.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.TokenManager;
import com.meituan.passport.oversea.monitor.module.PassportLogoutMonitor;
import com.meituan.passport.oversea.network.api.UserApiClient;
import com.meituan.passport.pojo.LogoutInfo;
import com.meituan.passport.pojo.ReportLogoutParams;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.retrofit2.Call;

import java.util.HashMap;

import org.json.JSONObject;

public final class LogoutReporter {

    /**
     * 上报登出接口及参数
     * token 登出用户的token
     * type 登出原因，10000 表示主动登出，其余表示被踢
     */
    public static void reportLogout(final String token, final int type, @Nullable final LogoutInfo logoutInfo) {
        final ReportLogoutParams params = new ReportLogoutParams();
        params.token = token;
        params.type = String.valueOf(type);

        JSONObject json = new JSONObject();
        String detail = null;
        // Any failure while building the JSON leaves detail null, so the request is still sent,
        // just without it. Android's JSONObject.put removes a key whose value is null, so
        // logoutInfo fields that return null simply do not appear.
        try {
            json.put("methodDetail", LogoutUtils.getInstance().getCallerInfo());
            json.put("isMainProcess", ProcessUtils.isMainProcess(SecurityHelper.getContext()));
            if (logoutInfo != null) {
                json.put("componentName", logoutInfo.getComponentName());
                json.put("logoutScenes", logoutInfo.getLogoutScene());
                json.put("extraInfo", logoutInfo.getLogoutExtraInfo());
            }
            detail = json.toString();
        } catch (Throwable ignored) {
        }
        params.detail = detail;

        // The call is created and enqueued off the caller's thread, in parallel with the rest of
        // this method; the log masks a non-empty token as *** and shows an empty one as empty.
        JarvisExecutors.newThread(new Runnable() {
            @Override
            public void run() {
                Call<Void> reportUserLogoutInfoCall = UserApiClient.getInstance().reportLogout(params);
                MiscUtils.logPassport("ReportLogInfoUtils.requestResetToken",
                        "logoutInfo = " + (logoutInfo != null ? logoutInfo.toString() : "logoutInfo is null"),
                        "token = " + (TextUtils.isEmpty(token) ? "" : "***"));
                reportUserLogoutInfoCall.enqueue(new ReportLogoutCallback());
            }
        }, "passport-reportUserLogoutInfo").start();
        if (type == 10000) {
            PassportLogoutMonitor monitor = (PassportLogoutMonitor) androidx.appcompat.app.a_2.d("passport_logout");
            PassportLogoutMonitor.reportNormalLogout();
        } else {
            PassportLogoutMonitor monitor = (PassportLogoutMonitor) androidx.appcompat.app.a_2.d("passport_logout");
            PassportLogoutMonitor.reportAbnormalLogout(token, logoutInfo);
        }
        // The request and the monitor report above are issued even when this flag stops the
        // analytics event.
        if (HornUtil.refreshTokenMonitorDisabled) {
            return;
        }
        // A missing token, component, scene or native URL is reported as -999 in each case, so
        // every key is always present.
        HashMap params2 = PassportAnalytics.buildBaseParams();
        params2.put("state", type == 10000 ? "主动踢登" : "被动踢登");
        params2.put("token", TextUtils.isEmpty(token) ? "-999" : token);
        params2.put("componentName",
                logoutInfo != null && !TextUtils.isEmpty(logoutInfo.getComponentName()) ?
                        logoutInfo.getComponentName() : "-999");
        params2.put("logoutScenes", logoutInfo != null && !TextUtils.isEmpty(logoutInfo.getLogoutScene()) ?
                logoutInfo.getLogoutScene() : "-999");
        params2.put("url", logoutInfo != null && logoutInfo.getExtraInfo() != null &&
                !TextUtils.isEmpty(logoutInfo.getExtraInfo().getNativeUrl()) ?
                logoutInfo.getExtraInfo().getNativeUrl() : "-999");
        params2.put("refreshTokenState", TokenManager.getInstance().getRefreshStatus());
        String isMtcp = "0";
        if (logoutInfo != null && logoutInfo.getExtraInfo() != null) {
            HashMap extraInfoMap = logoutInfo.getExtraInfo().getExtraInfoMap();
            if (extraInfoMap != null) {
                // isMTCP is "1" only when the extra map holds the exact string "1"; any other
                // value, a missing key or no map gives "0".
                isMtcp = "1".equals(extraInfoMap.get("is_mtcp_logout"))
                        ? "1" : "0";
            }
        }
        params2.put("isMTCP", isMtcp);
        PassportAnalytics.reportLogout(params2);
    }
}
