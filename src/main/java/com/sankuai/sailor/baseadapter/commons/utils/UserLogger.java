/*
 * Writes "tag:content" log lines to Logan without blocking the main thread. On the main thread the
 * text goes to a LoganHandler on a "wmelog" HandlerThread, which is started on first use; other
 * threads write directly with type 3. logFormatted moves its work off the main thread with
 * TaskRunnable mode 0.
 */
package com.sankuai.sailor.baseadapter.commons.utils;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.dianping.networklog.Logan;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

public final class UserLogger {
    /**
     * Created on the first main-thread call and reused afterwards; only main-thread code reads or
     * writes it.
     */
    @Nullable
    public static LoganHandler handler;

    public static void logFormatted(String message, Object... arg) {
        SailorInit.getBuild();
        if (arg.length > 0) {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                ThreadUtils.runInBackground(new TaskRunnable(message, arg, 0));
            } else {
                String logContent = String.format("UserLogger init failed~~~", arg);
                logMessage(message, logContent);
            }
        } else {
            logMessage(message, "UserLogger init failed~~~");
        }

    }

    public static void logMessage(String tag, String logContent) {
        SailorInit.getBuild();

        String content = tag + ":" + logContent;

        // 主线程上交给后台 HandlerThread 写入
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("wmelog");
                thread.start();
                handler = new LoganHandler(thread.getLooper());
            }

            Message msg = Message.obtain();
            // what 2 makes LoganHandler use log type 3, the same type the off-main branch uses.
            msg.what = 2;
            msg.obj = content;
            handler.sendMessage(msg);

        } else {
            Logan.w(content, 3);
        }

    }

}
