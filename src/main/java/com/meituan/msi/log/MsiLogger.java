/*
 * Static front for logging that forwards every call to one replaceable LogWriter, held in a public
 * static field that starts as a DefaultLogWriter. Each forwarding method first runs
 * ensureLoggerSet, so after setLogger(null) every call throws a RuntimeException rather than a
 * NullPointerException. log, error and getStackTraceString are aliases that route to info, warning
 * and formatThrowable.
 */
package com.meituan.msi.log;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;

import java.util.HashMap;

/**
 * 日志工具类，方便调用日志
 */
public final class MsiLogger {
    public static LogWriter logger = new DefaultLogWriter();

    public static void ensureLoggerSet() {
        if (logger == null) {
            throw new RuntimeException("logger must not be null, please inject logger by calling ApiLog.setApiLogger in ApiPortal");
        }
    }

    public static String formatThrowable(Throwable throwable) {
        ensureLoggerSet();
        return logger.formatThrowable(throwable);
    }

    public static void logInfo(String msg) {
        ensureLoggerSet();
        logger.info(msg);
    }

    public static void logWarning(String msg) {
        ensureLoggerSet();
        logger.warning(msg);
    }

    public static String formatRequest(ApiRequest<?> request) {
        ensureLoggerSet();
        return logger.formatRequest(request);
    }

    public static void addRequestInfo(HashMap logMap, ApiRequest request) {
        ensureLoggerSet();
        logger.appendRequestInfo(logMap, request);
    }

    // request is not forwarded; only the map is passed on
    public static void addCommonParams(HashMap logMap, ApiRequest request) {
        ensureLoggerSet();
        logger.appendParams(logMap);
    }

    public static void logResponse(ApiResponse<?> response) {
        ensureLoggerSet();
        logger.logResponseInfo(response);
    }

    public static void logResponseError(ApiResponse<?> response) {
        ensureLoggerSet();
        logger.logResponseFailure(response);
    }

    public static void log(String msg) {
        logInfo(msg);
    }

    /**
     * Errors are written at the warning level of the LogWriter, because the writer has no separate
     * error method.
     */
    public static void error(String msg) {
        logWarning(msg);
    }

    public static String getStackTraceString(Throwable throwable) {
        return formatThrowable(throwable);
    }

    /**
     * The line logged when a call starts, kept on the request.
     */
    public static String getApiStartLog(ApiRequest<?> request) {
        return "api start: " + formatRequest(request);
    }


    /**
     * Replaces the writer used by every later call; null is accepted here and is only rejected by
     * the next call, through ensureLoggerSet.
     */
    public static void setLogger(LogWriter logger) {
        MsiLogger.logger = logger;
    }

}
