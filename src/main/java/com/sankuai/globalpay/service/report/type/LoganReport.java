/*
 * Writes a report's parameters to Logan as one JSON line. fillParams runs the base collection,
 * then serializes reportParams using logLevel and a "GlobalPay" tag. logMessage is the one-call
 * path and uses level 1.
 */
package com.sankuai.globalpay.service.report.type;

import com.dianping.networklog.Logan;
import com.sankuai.globalpay.service.report.ReportBuilder;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

/**
 * Logan日志上报类。
 * 
 * 提供了Logan日志上报功能，支持日志记录和参数管理。
 * 自动注入环境信息和参数，支持JSON格式的日志输出。
 */
public final class LoganReport extends ReportBuilder<LoganReport> {

    /**
     * 日志级别，默认为50
     */
    public int logLevel = 50;

    /**
     * 创建LoganReport实例
     * 
     * @return LoganReport实例
     */
    public static LoganReport create() {
        // The new builder starts with no params and a log level of 50.
        return new LoganReport();
    }

    /**
     * 写入日志
     * 
     * @param reason 日志原因
     * @param msg 日志消息
     */
    public static void writeLog(String[] reason, String msg) {
        // The arguments are passed straight through with a fixed tag string.
        Logan.s(reason, msg, "global_payment_frontend");
    }

    /**
     * 记录消息日志
     * 
     * @param message 日志消息
     */
    public static void logMessage(String message) {
        LoganReport report = new LoganReport();
        // The level must be set before fillParams, because fillParams reads it when writing.
        report.logLevel = 1;
        report.putParam(message, "message");
        // Calling fillParams both fills the params and writes the log, so no separate send step is
        // needed.
        report.fillParams();
    }

    /**
     * 填充参数并上报日志
     * <p>自动注入通用参数并上报Logan日志</p>
     */
    @Override
    public final void fillParams() {
        // The base fill runs first so that the JSON includes the timestamp, environment fields and
        // globals. The base swallows its own exceptions, so the write below still happens.
        super.fillParams();
        Logan.w(GlobalJsonUtils.toJson(reportParams), logLevel, new String[]{"GlobalPay"});
    }
}
