/*
 * Builds the text for state-execution failures. buildFailureDescription turns a failed state and
 * its DynamicContext into one pipe-separated line naming the position, the prefetch or skeleton
 * mode, the step and the thread. formatErrorMessage formats caller text and appends a stack trace
 * flattened onto one line. StateExecutor.executeState passes the first method's result to the
 * second as its format string, with no arguments.
 */
package com.meituan.android.dynamiclayout.api;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public final class ExecutionErrors {
    public static String buildFailureDescription(AbsDynamicState absDynamicState, DynamicContext dynamicContext) {
        StringBuilder sb = new StringBuilder();
        sb.append(" 执行出错了");
        // A positionType of 1 prints the renderer's numeric position. Any other value is labelled
        // as a single card.
        if (dynamicContext.renderer.positionType == 1) {
            sb.append("|position=");
            sb.append(dynamicContext.renderer.position);
        } else {
            sb.append("|position=单卡");
        }
        // reloading is checked first, so a context that is both reloading and prepared is labelled
        // only as prefetch.
        if (dynamicContext.reloading) {
            sb.append("|prefetch=预渲染");
        } else if (dynamicContext.prepared) {
            sb.append("|skeletonLoading=骨架屏");
        }
        // Matches on the enum constant's name. States without a case, such as REFRESH, EMPTY or
        // FAIL, add no step field.
        switch (absDynamicState.getStateName().name()) {
            case "INIT":
                sb.append("|step=初始化");
                break;
            case "LOAD":
                sb.append("|step=模板加载");
                break;
            case "PARSE":
                sb.append("|step=模板解析");
                break;
            case "BIND":
                sb.append("|step=数据绑定");
                break;
            case "CREATE":
                sb.append("|step=视图创建");
                break;
            case "PRE_RENDER":
                sb.append("|step=预布局");
                break;
            case "RENDER":
                sb.append("|step=视图挂载");
                break;
            default:
                break;
        }
        sb.append("|action=失败");
        sb.append("|thread=");
        // Prints "main" on the main looper's thread and the numeric thread id everywhere else.
        sb.append(Looper.myLooper() == Looper.getMainLooper() ? "main" : Long.valueOf(Thread.currentThread().getId()));
        return sb.toString();
    }

    public static String formatErrorMessage(String format, Throwable throwable, Object... args) {
        String message;
        // A null or empty format joins the arguments with spaces. With no arguments, as
        // StateExecutor calls it, the message is empty and only the stack trace remains.
        if (TextUtils.isEmpty(format)) {
            message = TextUtils.join(" ", args);
        } else {
            try {
                // A format that does not match its arguments throws. The fallback then appends the
                // space-joined arguments to a builder obtained from the raw format instead of
                // failing.
                message = String.format(format, args);
            } catch (Exception ignored) {
                StringBuilder builder = androidx.camera.video.e0.b(format);
                builder.append(TextUtils.join(" ", args));
                message = builder.toString();
            }
        }
        // Log.getStackTraceString returns an empty string for a null throwable. Each
        // newline-and-tab before a frame becomes " , ", so the frames share one line.
        String stackTraceString = Log.getStackTraceString(throwable);
        if (!TextUtils.isEmpty(stackTraceString)) {
            stackTraceString = stackTraceString.replace("\n\t", " , ");
        }
        StringBuilder sb = new StringBuilder();
        // The result is the message alone, the trace alone, or "message,trace" when both are
        // non-empty.
        if (TextUtils.isEmpty(message)) {
            sb.append(stackTraceString);
        } else {
            sb.append(message);
            if (!TextUtils.isEmpty(stackTraceString)) {
                sb.append(",");
                sb.append(stackTraceString);
            }
        }
        return sb.toString();
    }
}
