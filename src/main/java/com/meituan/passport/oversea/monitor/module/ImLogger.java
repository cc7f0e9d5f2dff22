/*
 * Static logging helpers that send messages to XmLog under the "imui" tag or to Logan under the
 * "SailorNet" tag, plus a KMP environment init and a router-listener hook. The error variant
 * formats the action with its extras through Tracing.format, while debug, info and warn pass the
 * extras to XmLog unformatted. The module helpers build a composite message with
 * XmLog.buildMessage and then delegate to the imui variants.
 */
package com.meituan.passport.oversea.monitor.module;

import android.util.Log;

import com.dianping.networklog.Logan;
import com.sankuai.kmp.env.DeviceEnvironment;
import com.sankuai.kmp.env.EnvConfigProvider;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.log.XmLog;

import java.text.MessageFormat;
import java.util.HashMap;

public final class ImLogger {

    public static void logDebugImui(String action, Object... ext) {
        XmLog.debug("imui", action, ext);
    }

    public static void logImuiError(String action, Throwable t, Object... ext) {
        // logImuiErrorMessage, logException and logModuleImui all route through here; the first
        // and last pass a null throwable.
        XmLog.error("imui", t, Tracing.format(action, ext));
    }

    public static void logImuiErrorMessage(String action, Object... ext) {
        logImuiError(action, null, ext);
    }

    public static void logImuiInfo(String action, Object... ext) {
        XmLog.info("imui", action, ext);
    }

    public static void logImuiWarn(String action, Object... ext) {
        XmLog.warn("imui", action, ext);
    }

    public static void logException(Throwable e) {
        logImuiError("", e);
    }

    public static void logNetException(Throwable errMsg, Object... ext) {
        // MessageFormat treats ext as its argument array, so only ext[0] fills {0}. With no extras
        // the placeholder stays in the text as literal "{0}".
        String msg = MessageFormat.format("net request http exception, url: {0}", ext);
        // The full stack trace of errMsg is appended after the formatted URL message.
        Logan.w(msg + ", errMsg: " + Log.getStackTraceString(errMsg), 3, new String[]{"SailorNet"});
    }

    public static void logReportNetException(Object... ext) {
        String msg = MessageFormat.format("report ok net exception, url: {0}", ext);
        Logan.w(msg, 3, new String[]{"SailorNet"});
    }

    public static void logNonJsonContent(Object... ext) {
        String msg = MessageFormat.format("Content-Type为非application/json类型，无需上报业务码，url: {0}", ext);
        Logan.w(msg, 3, new String[]{"SailorNet"});
    }
    public static void logModuleImui(String module, String method, Object... ext) {
        // Logs at error level through logImuiError with no throwable. The message is built from
        // the fixed widget name, the module and the method.
        logImuiError(XmLog.buildMessage("MsgAdditionWidget", module, method), null, ext);
    }

    public static void logModuleInfo(String module, String method, Object... ext) {
        logImuiInfo(XmLog.buildMessage("MsgAdditionWidget", module, method), ext);
    }

    /**
     * Unlike the other module helpers, the message starts with the caller's module instead of the
     * fixed widget name, and msg is its third part.
     */
    public static void logModuleWarn(String module, String method, String msg, Object... ext) {
        logImuiWarn(XmLog.buildMessage(module, method, msg), ext);
    }


    public static void logQueryList(Object... ext) {
        logDebugImui(XmLog.buildMessage("MsgAdditionWidget", "getQueryList", "query=%s"), ext);
    }

    public static void initKmpEnv() {
        // Initializes EnvConfigProvider with the DeviceEnvironment singleton.
        EnvConfigProvider.INSTANCE.init(DeviceEnvironment.INSTANCE);
    }

    /**
     * 添加路由监听管理类
     *
     * @param pageName 记录的 pageName
     * @param params   请求参数
     */
    public static void addRouterListener(String pageName, HashMap params) {
        // params must be non-null and mutable. The listener is stored under a key equal to the
        // router's CompleteListener class name, which replaces any listener already stored there.
        params.put("com.sankuai.waimai.router.core.CompleteListener", new NavigateCompleteListener(pageName));
    }
}
