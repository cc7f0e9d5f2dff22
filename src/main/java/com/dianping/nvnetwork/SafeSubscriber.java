/*
 * Rx subscriber that ignores items and completion and turns any error into a log line that carries
 * the stack trace.
 */
package com.dianping.nvnetwork;

import com.dianping.networklog.Logan;

import java.io.PrintWriter;
import java.io.StringWriter;

import rx.Subscriber;

public final class SafeSubscriber<T> extends Subscriber<T> {

    public SafeSubscriber() {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        // Stays empty for a null throwable, or if printing the trace fails, so the log then gets
        // the prefix alone.
        String throwableString = "";
        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            try {
                e.printStackTrace(pw);
                pw.flush();
                throwableString = sw.toString();
            } catch (Throwable ignored) {
            }

            pw.close();
        }

        Logan.w("NvSafeSubscriber -> " + throwableString, 4);
    }

    @Override
    public final void onNext(T t) {
    }
}
