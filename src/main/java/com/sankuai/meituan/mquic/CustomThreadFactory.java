package com.sankuai.meituan.mquic;

import android.util.Log;

/**
 * Hooks of the threads that read and write QUIC sockets.
 */
public class CustomThreadFactory {

    /**
     * Logs a failure that ends a socket thread.
     */
    public static class SocketCallback implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            Log.e("MQuicSocket", "socket thread " + thread.getName() + " ended", error);
        }
    }
}
