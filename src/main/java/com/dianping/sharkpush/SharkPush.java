package com.dianping.sharkpush;

/**
 * The process's push channel over the shark tunnel: commands are registered on it with their
 * callbacks. No tunnel delivers pushes in this build (the shark frame codec is not in the tree).
 */
public final class SharkPush {
    private static final SharkPushService SERVICE = new SharkPushService();

    private SharkPush() {
    }

    /** Starts the channel: with no tunnel to listen on, there is nothing to start here. */
    public static synchronized void init() {
    }

    public static void register(String command, SharkPushService.PushCallback callback) {
        SERVICE.register(command, callback);
    }
}
