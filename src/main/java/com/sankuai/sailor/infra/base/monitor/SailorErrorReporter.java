/*
 * Reports an exception or an error code to two sinks: an error entry in LogManager and an
 * "activeExceptionReporting" metric with value 1.0 sent through the monitor provider. Both methods
 * build a category string that starts with a fixed "[pro]" environment tag. They then reuse it,
 * with "&" and "=" turned into ":", as the metric's category tag, alongside a type tag and the
 * calling class name.
 */
package com.sankuai.sailor.infra.base.monitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.codelog.LogManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.foundation.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public final class SailorErrorReporter {
    public SailorErrorReporter() {
    }

    public static <T> void logException(Class<T> originalClass, Throwable exception) {
        logExceptionWithMessage(originalClass, exception, "");
    }

    public static <T> void logExceptionWithMessage(Class<T> originalClass, Throwable exception, @NonNull String reportMessage) {
        // A null exception is ignored, so nothing is logged or counted.
        if (exception != null) {
            StringBuilder category = new StringBuilder();
            boolean initialized = BaselineState.initialized;
            BaselineState.getBuild();
            String slENV = "pro";
            // For an IllegalStateException this gives
            // "[pro][Exception]java.lang.IllegalStateException".
            category.append("[" + slENV + "]").append("[Exception]").append(exception.getClass().getName());
            // The log message joins the exception message and reportMessage with a comma, each
            // replaced by "none" through StringUtil.getOrDefault when absent.
            String message = StringUtil.getOrDefault(exception.getMessage(), "none") + "," + StringUtil.getOrDefault(reportMessage, "none");
            LogManager.logError(originalClass, category.toString(), message);
            // 监控-异常上报
            Map<String, String> categories = new HashMap<>();
            String category_monitor = category.toString();
            category_monitor = TextUtils.isEmpty(category_monitor) ? "" : category_monitor.replace("&", ":").replace("=", ":");
            categories.put("category", category_monitor);
            categories.put("type", "Exception");
            // The next call casts the config provider to MonitorProvider, so a provider of another
            // type throws ClassCastException.
            categories.put("fileName", originalClass.getName());
            ((AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportTiming(1.0f, "activeExceptionReporting", categories);
        }
    }

    /**
     * from must not be null, since its label is read; code becomes the log message as given.
     */
    public static void logErrorCode(Class originalClass, SLLogType from, String code) {
        StringBuilder category = new StringBuilder();
        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        String slENV = "pro";
        category.append("[").append(slENV).append("]").append("[ErrorCodeLog]").append(from.getLabel());
        if(!TextUtils.isEmpty("")){
            category.append("&");
        }
        LogManager.logError(originalClass, category.toString(), code);
        // 监控-错误码计数器
        Map<String, String> categories = new HashMap<>();
        String category_monitor = category.toString();
        category_monitor = TextUtils.isEmpty(category_monitor) ? "" : category_monitor.replace("&", ":").replace("=", ":");
        categories.put("category", category_monitor);
        categories.put("type", "ErrorCodeLog");
        categories.put("fileName", originalClass.getName());
        ((AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider()).reportTiming(1.0f, "activeExceptionReporting", categories);
    }
}
