/*
 * Decides whether a throwable on the activity thread should be swallowed by checking it against
 * the CrashInfoBean list from CrashConfigManager. Each entry filters by device brand, model, SDK
 * level, exact exception class name and a stack-trace substring, and empty or missing filters act
 * as wildcards. The first entry that passes every filter is logged and reported, and the answer is
 * then true.
 */
package com.sankuai.sailor.infra.base.crash.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.crash.CrashConfigManager;
import com.sankuai.sailor.infra.base.crash.bean.CrashInfoBean;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.impl.AppProviders;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public final class CrashMatcher {

    /**
     * A null or empty list matches anything. Otherwise t must equal one element, and t is
     * dereferenced, so it has to be non-null whenever the list has entries.
     */
    public static <T> boolean matchesList(List<T> list, T t) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        for (T l : list) {
            if (t.equals(l)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesDeviceBrand(@NonNull CrashInfoBean item) {
        // The brand is lower-cased before comparing, so only lower-case entries can match; the
        // model below is compared exactly as given.
        return matchesList(item.deviceBrandList, Build.BRAND.toLowerCase());
    }

    public static boolean matchesDeviceModel(@NonNull CrashInfoBean item) {
        return matchesList(item.deviceTypeList, Build.MODEL);
    }

    public static boolean matchesOsVersion(@NonNull CrashInfoBean item) {
        // SDK_INT is boxed to Integer, so an entry of 29 matches devices at API level 29.
        return matchesList(item.osVersionList, Build.VERSION.SDK_INT);
    }

    public static boolean matchesExceptionTrace(@NonNull CrashInfoBean item, @NonNull Throwable throwable) {
        // check exception trace
        if (TextUtils.isEmpty(item.exceptionTrace)) {
            return true;
        }
        // getStackTraceString includes the cause chain, so the substring can also match text from
        // a nested cause.
        String trace = Log.getStackTraceString(throwable);
        boolean match = trace.contains(item.exceptionTrace);
        if (!match) {
            return false;
        }
        List<String> classes = item.exceptionTraceClsName;
        if (classes == null || classes.isEmpty()) {
            return true;
        }
        // 符合条件后，打点反馈classes(key为hookClass)以及classes的所有方法
        for (String clsName : classes) {
            if (clsName == null || clsName.isEmpty()) {
                continue;
            }
            // For each named class this sends a hookClass tag report and logs an
            // IllegalStateException listing the class's declared methods. Any failure, such as an
            // unknown class name, only skips that class, and the match stays true.
            try {
                Class cls = Class.forName(clsName);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("hookClass", clsName);
                AppProviders.MonitorProvider monitorProvider =
                    (AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider();
                monitorProvider.reportTagged("HookClassReport", params);
                // 反射，查询出类中所有方法，再上报
                Method[] methods = cls.getDeclaredMethods();
                StringBuilder sb = new StringBuilder();
                sb.append(clsName).append(":\n");
                for (Method cur : methods) {
                    sb.append(cur.toString()).append("\n");
                }
                SailorErrorReporter.logException(CrashMatcher.class, new IllegalStateException(sb.toString()));
            } catch (Exception e) {
                // ignored
            }
        }
        return true;
    }

    /**
     * Any Exception thrown while checking is logged and treated as no match, so
     * HandlerCallbackWrapper then rethrows the original throwable.
     */
    public static boolean shouldCatchInActivityThread(Throwable exception) {
        try {
            List<CrashInfoBean> configList =
                CrashConfigManager.Holder.INSTANCE.getActivityThreadCrashCatchList();
            if (configList == null || configList.isEmpty()) {
                return false;
            }
            // Example: an entry whose only filter is osVersionList [28, 29] matches any throwable
            // on devices at API 28 or 29.
            for (CrashInfoBean item : configList) {
                if (!matchesDeviceBrand(item)) {
                    continue;
                }
                if (!CrashMatcher.matchesDeviceModel(item)) {
                    continue;
                }
                if (!CrashMatcher.matchesOsVersion(item)) {
                    continue;
                }
                // Compares the exact runtime class name, so a subclass of the configured exception
                // does not match; an empty name matches any class.
                boolean exceptionNameMatches = TextUtils.isEmpty(item.exceptionName) ? true : item.exceptionName.equals(
                    exception.getClass().getName());
                if (!exceptionNameMatches) {
                    continue;
                }
                if (!matchesExceptionTrace(item, exception)) {
                    continue;
                }
                TunnelLogger.logThrowableFormatted("catch crash on the activity thread", exception);
                AppProviders.MonitorProvider monitorProvider =
                    (AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider();
                monitorProvider.reportEvent("catchExceptionInActivityThread");
                SailorErrorReporter.logException(CrashMatcher.class, exception);
                return true;
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("throw exception when check exception need catch", e);
        }
        return false;
    }

}
