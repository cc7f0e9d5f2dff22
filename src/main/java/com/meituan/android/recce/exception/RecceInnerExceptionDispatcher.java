/*
 * Reports internal errors for one RecceContextHost: each exception is first logged with its name,
 * a text dump of the throwable and tags, then handed on the main thread to the context's
 * BufferingExceptionHandler. The dump walks the cause chain recursively.
 */
package com.meituan.android.recce.exception;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.RecceInstance.BufferingExceptionHandler;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.utils.ThreadUtils;

import java.util.HashMap;

/**
 * 异常分发：将异常内容写入日志，并交给异常回调处理
 */
public class RecceInnerExceptionDispatcher {
    //保存的reccecontext
    private final RecceContextHost recceContext;

    public RecceInnerExceptionDispatcher(RecceContextHost recceContext) {
        this.recceContext = recceContext;
    }

    /**
     * Returns an empty string for null; otherwise the message, one tab-indented line per stack
     * frame, then the cause's dump after "Cause: ", so an exception with one cause yields two
     * nested sections.
     */
    private String getInfoFromThrowable(Throwable e) {
        if (e == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        result.append("message: ").append(e.getMessage()).append("\n");
        result.append("StackTrace: " + "\n");
        for (StackTraceElement element : e.getStackTrace()) {
            result.append("\t").append(element.toString()).append("\n");
        }

        if (e.getCause() != null) {
            result.append("Cause: ").append(getInfoFromThrowable(e.getCause())).append("\n");
        }

        return result.toString();
    }

    public void handleException(RecceException exception, Throwable e, HashMap<String, Object> tagMap) {
        // Logging happens on the calling thread first; the handler is looked up only when the
        // posted task runs on the main thread, and a missing handler is itself logged.
        RecceLogger.sendEventWithLabelsAndData(this.recceContext, exception.errorName(), getInfoFromThrowable(e), tagMap);
        ThreadUtils.runOnMainThread(() -> {
            BufferingExceptionHandler bufferingExceptionHandler = recceContext.getExceptionHandler();
            if (bufferingExceptionHandler != null) {
                bufferingExceptionHandler.handleException(exception.code(), exception.errorName(), e);
            } else {
                HashMap<String, Object> tag = new HashMap<>();
                tag.put("logan_tags", new String[]{"Recce-Android"});
                RecceLogger.sendEventWithContext(recceContext, "RecceInnerExceptionDispatcher: handleException exceptionHandler is null", tag);
            }
        });
    }

    public void handleException(RecceException exception, Throwable e) {
        // Overload for callers without tags; a fresh empty map is passed.
        this.handleException(exception, e, new HashMap<String, Object>());
    }
}
