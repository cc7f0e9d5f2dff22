package com.dianping.sharkpush;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The push channel's table of commands: each command has one callback (a command registered again
 * replaces it), which a tunnel would hand the payloads and errors pushed under the command.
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
}
