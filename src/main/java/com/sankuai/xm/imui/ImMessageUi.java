package com.sankuai.xm.imui;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

import java.util.List;

/**
 * The IM pages' side of the client: the user they show as "me", and the messages they send or
 * add to a chat (through IMClient).
 */
public class ImMessageUi {
    private static final ImMessageUi INSTANCE = new ImMessageUi();

    private ImMessageUi() {
    }

    public static ImMessageUi getInstance() {
        return INSTANCE;
    }

    public long getCurrentUid() {
        return IMClient.getInstance().getUid();
    }

    /**
     * Sends message; answers 0 or the client's error code.
     */
    public int sendMessage(ImMessage message, boolean resend) {
        return IMClient.getInstance().sendMessage(message, resend);
    }

    /**
     * Sends the messages in order; empty places (null) are skipped.
     */
    public void sendMessages(List<? extends ImMessage> messages) {
        if (messages == null) {
            return;
        }
        for (ImMessage message : messages) {
            if (message != null) {
                sendMessage(message, false);
            }
        }
    }

    /**
     * Keeps the changed message in place of the one with its uuid.
     */
    public void refreshMessage(ImMessage message, boolean resend) {
        IMClient.getInstance().insertLocalMessage(message);
    }

    /**
     * Adds message to its chat on this device only (nothing is sent) and hands it to the
     * callback.
     */
    public void insertLocalMessage(ImMessage message, IMClient.IMCallback callback) {
        IMClient.getInstance().insertLocalMessage(message);
        if (callback != null) {
            callback.onResult(message);
        }
    }

}
