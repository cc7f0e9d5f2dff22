package com.sankuai.xm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.SessionActivity;
import com.sankuai.xm.imui.session.SessionFragment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The IM UI kit's chat opener: the app id and channel the host's chats are under, and
 * startSession, which opens a chat's page (SessionActivity) with the fragment its chat view
 * config makes.
 */
public final class SessionUIKit {
    private static final SessionUIKit INSTANCE = new SessionUIKit();

    private final Map<String, ChatViewConfig> pendingConfigs = new ConcurrentHashMap<>();
    private volatile int appId;
    private volatile short channel;

    /**
     * Makes the fragment of a chat page that startSession opens.
     */
    public interface ChatViewConfig {
        SessionFragment newSessionFragment();
    }

    private SessionUIKit() {
    }

    public static SessionUIKit getInstance() {
        return INSTANCE;
    }

    public void setAppChannel(int appId, short channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * 0 when the chat page started, -1 when it could not (no activity or session, or the start
     * failed). The config is kept for the page of that session until it makes its fragment.
     */
    public int startSession(Context activity, SessionId sessionId, ChatViewConfig config, Bundle extras) {
        if (activity == null || sessionId == null) {
            return -1;
        }
        String key = sessionId.getKey();
        if (config != null) {
            pendingConfigs.put(key, config);
        }
        Intent intent = new Intent(activity, SessionActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(SessionActivity.EXTRA_SESSION_ID, key);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
            return 0;
        } catch (RuntimeException e) {
            pendingConfigs.remove(key);
            return -1;
        }
    }

    /**
     * The config that startSession kept for the session of this key, handed over once; null when
     * none was given.
     */
    public ChatViewConfig takeChatViewConfig(String sessionKey) {
        return sessionKey == null ? null : pendingConfigs.remove(sessionKey);
    }
}
