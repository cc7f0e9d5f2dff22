package com.dianping.sharkpush;

/**
 * The process's push channel over the shark tunnel: {@link #init()} starts it once, and commands
 * are registered on it with their callbacks.
 */
public final class SharkPush {
    private static final SharkPushService SERVICE = new SharkPushService();
    private static volatile boolean started;

    private SharkPush() {
    }

    public static synchronized void init() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void register(String command, SharkPushService.PushCallback callback) {
        SERVICE.register(command, callback);
    }

    public static void unregister(String command) {
        SERVICE.unregister(command);
    }
}
