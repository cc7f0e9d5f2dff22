package com.sankuai.meituan.tte;

/**
 * The state of one pay verification, as globalpay's RecceRenderHandler reads it when a verify
 * result comes: a logger, a listener told of a failed verification, and the step that completes
 * the request. No file shows an implementation.
 */
public abstract class PayVerifyState {
    public Logger logger;
    public Listener listener;

    public abstract void complete(PayVerifyHandler handler);

    public interface Logger {
        void log(String message);
    }

    public interface Listener {
        void onVerifyFailed(PayVerifyHandler handler);
    }
}
