/*
 * Collects identifiers of the host app and its signed-in user (a device id, a token with user id,
 * and a UUID), mostly by calling classes found by name through ReflectUtils2. Each getter takes an
 * int that is passed unchanged to RiskReporter.report when a lookup throws, and most fall back to
 * the system context when given no Context. Results come back as empty strings or null rather than
 * exceptions, so callers must check them.
 */
package com.meituan.android.edfu.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.risk.mtretrofit.bean.UserInfo;
import com.meituan.android.risk.mapi.monitor.log.RiskLogger;
import com.meituan.android.risk.mtretrofit.monitor.report.RiskReporter;
import com.meituan.uuid.GetUUID;

public final class RiskInfoUtils {
    public static String buildTag(String str) {
        // For example, buildTag("scan") returns "EdfuCore-scan".
        return "EdfuCore-".concat(str);
    }

    public static String getDpid(int i, Context context) {
        // Outside the matching host package no lookup is tried and the result is the empty string.
        if (!ReflectUtils2.isDianpingApp(context)) {
            return "";
        }
        String str = "";
        try {
            Object invokeStaticMethod = ReflectUtils2.invokeStaticMethod("com.dianping.dataservice.mapi.MApiServiceConfig", "getProvider");
            if (invokeStaticMethod != null) {
                // ReflectUtils2 already swallows lookup failures, so the catch below is reached
                // mainly when a call returns a non-String and the cast throws.
                str = (String) ReflectUtils2.invokeObjectMethod(invokeStaticMethod, "dpid", new Class[0], new Object[0]);
            }
            // The second source is consulted only when the first yields null or empty text, so a
            // non-empty value from the provider wins.
            if (TextUtils.isEmpty(str)) {
                Object invokeStaticMethod2 = ReflectUtils2.invokeStaticMethod("com.dianping.app.DpIdManager", "getInstance");
                if (invokeStaticMethod2 != null) {
                    str = (String) ReflectUtils2.invokeObjectMethod(invokeStaticMethod2, "getDpid", new Class[0], new Object[0]);
                }
            }
        } catch (Exception e) {
            RiskReporter.report(i, 100, 0, "risk_dpid_fail");
            RiskLogger.log("reflect invokeDpidMethod", "exception = " + e.getMessage());
        }
        return str;
    }

    public static UserInfo getPassportUser(int i, Context context) {
        UserInfo user = null;
        // The given context is only checked, not used; null is returned only when both it and the
        // system context are missing.
        if (context == null && ReflectUtils2.getSystemContext() == null) {
            return null;
        }
        try {
            // The UserInfo is created before any lookup, so it is returned even when both calls
            // yield null, leaving token null.
            user = new UserInfo();
            user.token = (String) ReflectUtils2.invokeStaticMethod("com.meituan.epassport.base.EPassportSdkManager", "getToken");
            Object invokeStaticMethod = ReflectUtils2.invokeStaticMethod("com.meituan.epassport.base.EPassportSdkManager", "getAccount");
            if (invokeStaticMethod != null) {
                // String.valueOf turns a null result into the text "null", so a failed account-id
                // lookup still sets userId.
                user.userId = String.valueOf(ReflectUtils2.invokeObjectMethod(invokeStaticMethod, "getBizAcctId", new Class[0], new Object[0]));
            }
        } catch (Exception e) {
            // Unlike the other getters, this report is sent only when RiskReporter has reporting
            // enabled.
            if (RiskReporter.isReportEnabled()) {
                RiskReporter.report(i, 1, 0, "risk_ep_account_fail");
            }
            RiskLogger.log("getDPPassportUser", e.getMessage());
        }
        return user;
    }

    public static UserInfo getAccountUser(int i, Context context) {
        UserInfo user = null;
        if (context == null) {
            context = ReflectUtils2.getSystemContext();
            if (context == null) {
                return null;
            }
        }
        // The package check picks one of two account sources; this branch returns directly and
        // never falls through to the second.
        if (ReflectUtils2.isDianpingApp(context)) {
            try {
                Object invokeGetInstance = ReflectUtils2.invokeGetInstance("com.dianping.accountservice.impl.DefaultAccountService", new Class[]{Context.class}, new Object[]{context});
                if (invokeGetInstance != null) {
                    // user is created only when the service instance exists, so a missing class
                    // leaves the result null.
                    user = new UserInfo();
                    Object invokeObjectMethod = ReflectUtils2.invokeObjectMethod(invokeGetInstance, "token", new Class[0], new Object[0]);
                    Object invokeObjectMethod2 = ReflectUtils2.invokeObjectMethod(invokeGetInstance, "userIdentifier", new Class[0], new Object[0]);
                    user.token = (String) invokeObjectMethod;
                    user.userId = (String) invokeObjectMethod2;
                }
            } catch (Exception e) {
                RiskReporter.report(i, 100, 0, "risk_dp_account_fail");
                RiskLogger.log("getDPPassportUser", e.getMessage());
            }
            return user;
        }
        try {
            Object invokeGetInstance2 = ReflectUtils2.invokeGetInstance("com.meituan.passport.UserCenter", new Class[]{Context.class}, new Object[]{context});
            if (invokeGetInstance2 != null) {
                Object invokeObjectMethod3 = ReflectUtils2.invokeObjectMethod(invokeGetInstance2, "getUser", new Class[0], new Object[0]);
                if (invokeObjectMethod3 != null) {
                    user = new UserInfo();
                    // Fields are read from the user object's own class only; an id of 42 becomes
                    // "42" and a missing id becomes "null".
                    Object objectField = ReflectUtils2.getObjectField(invokeObjectMethod3, "token");
                    Object objectField2 = ReflectUtils2.getObjectField(invokeObjectMethod3, "id");
                    user.token = (String) objectField;
                    user.userId = String.valueOf(objectField2);
                }
            }
        } catch (Exception e2) {
            RiskReporter.report(i, 100, 0, "risk_mt_account_fail");
            RiskLogger.log("getMTPassportUser", e2.getMessage());
        }
        return user;
    }

    public static String getUuid(int i, Context context) {
        if (context == null) {
            context = ReflectUtils2.getSystemContext();
            if (context == null) {
                return "";
            }
        }
        RiskLogger.log("getUuid", "start");
        String str = "";
        try {
            // The self cache is tried first, and getUUID only when it gives null or empty text.
            String uuid = GetUUID.getInstance().loadUUIDFromSelfCache(context, null);
            str = TextUtils.isEmpty(uuid) ? GetUUID.getInstance().getUUID(context) : uuid;
        } catch (Exception e) {
            RiskReporter.report(i, 100, 0, "risk_uuid_fail");
            RiskLogger.log("getUuid", "error " + e.getMessage());
        } catch (Error e2) {
            RiskReporter.report(i, 100, 0, "risk_uuid_fail");
            RiskLogger.log("getUuid", "error " + e2.getMessage());
        }
        RiskLogger.log("getUuid", "end");
        return str;
    }
}
