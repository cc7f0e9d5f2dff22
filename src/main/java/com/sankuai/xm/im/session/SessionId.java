package com.sankuai.xm.im.session;

import android.text.TextUtils;

import com.sankuai.xm.im.message.bean.ImMessage;

/**
 * Names one chat: the chat id, the peer, the category (1 person, 2 group, 3 and up public and
 * business chats), the peer's app, the channel and, for chats split by subject, a sid. Two ids
 * with the same fields name the same chat and have the same key.
 */
public final class SessionId {
    private static final String SEPARATOR = "_";

    private final long chatId;
    private final long peerUid;
    private final int category;
    private final short peerAppId;
    private final short channel;
    private final String sid;

    private SessionId(long chatId, long peerUid, int category, short peerAppId, short channel, String sid) {
        this.chatId = chatId;
        this.peerUid = peerUid;
        this.category = category;
        this.peerAppId = peerAppId;
        this.channel = channel;
        this.sid = sid == null ? "" : sid;
    }

    public static SessionId obtain(long chatId, long peerUid, int category, short peerAppId, short channel) {
        return new SessionId(chatId, peerUid, category, peerAppId, channel, null);
    }

    public static SessionId obtainWithSid(long chatId, long peerUid, int category, short peerAppId, short channel, String sid) {
        return new SessionId(chatId, peerUid, category, peerAppId, channel, sid);
    }

    public static SessionId obtain(ImMessage message) {
        if (message == null) {
            return null;
        }
        return new SessionId(message.getChatId(), message.getPeerUid(), message.getCategory(),
                message.getPeerAppId(), message.getChannel(), message.getSID());
    }

    /**
     * The id whose getKey() gave key, or null when key is not one.
     */
    public static SessionId fromKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String[] parts = key.split(SEPARATOR, 6);
        if (parts.length < 5) {
            return null;
        }
        try {
            return new SessionId(Long.parseLong(parts[0]), Long.parseLong(parts[1]), Integer.parseInt(parts[2]),
                    Short.parseShort(parts[3]), Short.parseShort(parts[4]), parts.length > 5 ? parts[5] : null);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public long getChatId() {
        return chatId;
    }

    public long getPeerUid() {
        return peerUid;
    }

    public int getCategory() {
        return category;
    }

    public short getPeerAppId() {
        return peerAppId;
    }

    public short getChannel() {
        return channel;
    }

    public String getSid() {
        return sid;
    }

    /**
     * The chat without its sid: the key that a chat's messages share in the store.
     */
    public String toChatKey() {
        return chatId + SEPARATOR + peerUid + SEPARATOR + category + SEPARATOR + peerAppId + SEPARATOR + channel;
    }

    public String getKey() {
        String chatKey = toChatKey();
        return sid.isEmpty() ? chatKey : chatKey + SEPARATOR + sid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SessionId && getKey().equals(((SessionId) o).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public String toString() {
        return getKey();
    }
}
