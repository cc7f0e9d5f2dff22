/*
 * One feedback listener is held, and each setFeedbackFFPListener call replaces it. The other
 * events go out through the Weaver dispatchers. notifyFFPStart(event) only posts a
 * DispatchRunnable to the main looper instead of reporting right away.
 */
package com.meituan.android.common.weaver.impl.listener;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.weaver.interfaces.feedbackblock.IFFPListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;

/**
 * Hands the first-frame events on: to the feedback-block listener and to the listeners registered
 * with Weaver. A page start is handed on later, from the main thread.
 */
public final class LReport {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile IFFPListener feedbackListener;

    private LReport() {
    }

    public static void setFeedbackFFPListener(IFFPListener listener) {
        feedbackListener = listener;
    }

    public static void notifyFFPStart(FFPStartEvent event) {
        if (event != null) {
            // A null event is dropped before posting, so nothing is queued for it.
            mainHandler.post(new DispatchRunnable(event, 0));
        }
    }

    public static void reportStartEvent(FFPStartEvent event) {
        // The volatile field is read once into a local, so the null check and the call use the
        // same listener.
        IFFPListener listener = feedbackListener;
        if (listener != null) {
            listener.onFFPStart(event);
        }
        // The Weaver listeners get the event whether or not a feedback listener is set.
        FFPStartDispatcher.INSTANCE.dispatch(event);
    }

    /**
     * A bare start time reaches only the feedback listener; the listeners registered with Weaver
     * are not told.
     */
    public static void notifyFFPStart(long startTS) {
        IFFPListener listener = feedbackListener;
        if (listener != null) {
            listener.onFFPStart(startTS);
        }
    }

    public static void notifyFFPLog(FFPLogEvent event) {
        FFPLogDispatcher.INSTANCE.dispatch(event);
    }
}
