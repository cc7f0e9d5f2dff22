/*
 * Static entry points for code outside this package. Each method passes its arguments straight to
 * one internal helper for logs, metric data, channel messages or crash reports, and returns
 * nothing.
 */
package com.meituan.mtwebkit;

import com.meituan.mtwebkit.internal.channel.MessageChannel;
import com.meituan.mtwebkit.internal.LoganLogger;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.mtwebkit.internal.reporter.DataReporter;

import java.util.Map;

/**
 * 导出到外部的接口
 */
public class MTWebViewInternalExport {

    /**
     * 日志上报
     */
    public static void loganReport(String tag, String msg, Throwable tr) {
        LoganLogger.e(tag, msg, tr);
    }

    /**
     * 上报数据
     */
    public static void dataReport(String key, long value, Map<String, Object> tags) {
        DataReporter.report(key, tags);
    }

    /**
     * 发送消息
     */
    public static void messageReport(String cmd, String dest, String param) {
        MessageChannel.send(cmd, dest, param);
    }

    /**
     * 异常上报
     */
    public static void crashReport(Throwable tr) {
        PassportAnalytics.reportError(tr);
    }
}
