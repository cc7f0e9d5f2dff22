package com.airbnb.lottie.utils;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.oversea.utils.BabelUtil;
import com.meituan.passport.oversea.utils.HornUtil;
import com.sankuai.android.jarvis.Jarvis;

import java.util.HashMap;

import java.util.concurrent.Executor;

/**
 * The executor provider that MTReccePlugin hands to the tunnel kit's NetUtils: l() runs the
 * background work that callers move off the main thread (so and offline set-up, DNS lookups), m()
 * the report tasks. Each executor is made on first use. p is the passport's user id sync after a
 * login (UserCenter.loginSuccess, when PassportUIConfig.isUserIdSyncEnabled): no file shows where
 * the id goes, so it throws rather than guess. o and q are the pre-check page's privacy reports:
 * the shown privacy text taken as agreed (with the email, null for a third-party login; off by
 * HornUtil.privacyConfirmReportDisabled) and a protocol opened from it (its protocolType). f and
 * c are the search feedback dialog's input count and its 100-character limit.
 */
public final class b {
    private Executor workExecutor;
    private Executor reportExecutor;

    public final synchronized Executor l() {
        if (workExecutor == null) {
            workExecutor = Jarvis.newExecutor("recce-work");
        }
        return workExecutor;
    }

    public final synchronized Executor m() {
        if (reportExecutor == null) {
            reportExecutor = Jarvis.newExecutor("recce-report");
        }
        return reportExecutor;
    }

    public static void o(String email) {
        if (!HornUtil.privacyConfirmReportDisabled) {
            HashMap<String, Object> params = PassportAnalytics.buildBaseParams();
            params.put("email", email == null ? "-999" : email);
            BabelUtil.reportMetric(1.0d, "biz_oversea_passport_privacy_confirm", params, params);
        }
    }

    public static void q(String protocolType) {
        HashMap<String, Object> params = PassportAnalytics.buildBaseParams();
        params.put("protocolType", protocolType == null ? "-999" : protocolType);
        BabelUtil.reportMetric(1.0d, "biz_oversea_passport_protocol_view", params, params);
    }

    /** The feedback input's length in characters (code points). */
    public static int f(String text) {
        return text.codePointCount(0, text.length());
    }

    /** The feedback input as typed while it holds at most 100 characters, else the last one kept. */
    public static String c(String kept, String input) {
        return f(input) > 100 ? kept : input;
    }

    public static void p(String userId) {
        throw new IllegalStateException("no ground for the user id sync");
    }
}
