package com.dianping.sharkpush;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The push channel's table of commands: each command has one callback, which gets the payloads
 * the server pushes under it and the errors the channel reports for it. A command registered
 * again replaces its callback.
 */
public final class SharkPushService {

    /**
     * Told of a command's pushed payloads and of its errors.
     */
    public interface PushCallback {
        void onReceive(String command, byte[] payload);

        void onError(String command, int code, String message);
    }

    private final Map<String, PushCallback> callbacks = new ConcurrentHashMap<>();

    public void register(String command, PushCallback callback) {
        if (command == null || callback == null) {
            throw new IllegalArgumentException("command and callback must not be null");
        }
        callbacks.put(command, callback);
    }

    public void unregister(String command) {
        if (command != null) {
            callbacks.remove(command);
        }
    }

    public boolean isRegistered(String command) {
        return command != null && callbacks.containsKey(command);
    }

    public boolean dispatchError(String command, int code, String message) {
        PushCallback callback = command == null ? null : callbacks.get(command);
        if (callback == null) {
            return false;
        }
        callback.onError(command, code, message);
        return true;
    }
}
