package com.sankuai.xm.im;

import android.content.Context;

import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.voicemail.VoicePlayListener;
import com.sankuai.xm.base.voicemail.VoiceRecordListener;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.voice.VoiceMailManager;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.SessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM SDK's client: the app it runs for, the signed-in user, the connection (see
 * com.sankuai.xm.login.c), the listeners of connection events and of received messages per
 * channel, the open chat, and the messages kept on this device.
 */
public final class IMClient {
    private static final IMClient INSTANCE = new IMClient();
    private static volatile int recordDuration = 60;

    private Context context;
    private short appId;
    private volatile boolean initialized;
    private volatile com.sankuai.xm.login.c loginClient;
    private String imToken;
    private final PushConfig pushConfig = new PushConfig();
    private final SessionManager sessionManager = new SessionManager();
    private final List<ConnectListener> connectListeners = new CopyOnWriteArrayList<>();
    private final Map<Short, List<ReceiveMessageListener>> receiveListeners = new HashMap<>();
    private final Map<String, ImMessage> messages = new LinkedHashMap<>();
    private volatile VoiceMailManager voiceMailManager;

    private IMClient() {
    }

    public static IMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the client for the app: from here on messages are kept on this device and a user
     * can sign in. A second call keeps the first context.
     */
    public synchronized boolean init(Context context, short appId) {
        if (initialized) {
            return true;
        }
        if (context == null) {
            return false;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.loginClient = new com.sankuai.xm.login.c();
        initialized = true;
        return true;
    }

    public Context getContext() {
        return context;
    }

    public short getAppId() {
        return appId;
    }

    /**
     * Messages and sessions are kept in memory once the client is open.
     */
    public boolean isMemoryCacheEnabled() {
        return initialized;
    }

    public boolean isCacheEnabled() {
        return initialized;
    }

    public PushConfig getPushConfig() {
        return pushConfig;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * The connection client; null until init.
     */
    public com.sankuai.xm.login.c getLoginClient() {
        return loginClient;
    }

    public boolean isOnline() {
        com.sankuai.xm.login.c client = loginClient;
        return client != null && client.isConnected();
    }

    public long getUid() {
        com.sankuai.xm.login.c client = loginClient;
        return client == null ? 0L : client.getUid();
    }

    public void addConnectListener(ConnectListener listener) {
        if (listener != null && !connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }
    }

    public void removeConnectListener(ConnectListener listener) {
        connectListeners.remove(listener);
    }

    /**
     * Signs uid in; the outcome reaches the connect listeners. Before init nothing happens.
     */
    public boolean connect(long uid, String token) {
        com.sankuai.xm.login.c client = loginClient;
        if (client == null) {
            return false;
        }
        notifyConnectListeners(client.connect(uid, token));
        return true;
    }

    /**
     * Signs in the account passport with its token; the outcome reaches the connect listeners.
     * Before init nothing happens.
     */
    public boolean loginByPassport(String passport, String token) {
        com.sankuai.xm.login.c client = loginClient;
        if (client == null) {
            return false;
        }
        notifyConnectListeners(client.connectByPassport(passport, token));
        return true;
    }

    /**
     * Gives up a sign-in that has not connected yet; the connect listeners hear the new state.
     */
    public void cancelLogin() {
        com.sankuai.xm.login.c client = loginClient;
        if (client != null && client.cancelConnect()) {
            notifyConnectListeners(client.getStatus());
        }
    }

    /**
     * The longest voice message that may be recorded, in seconds.
     */
    public static void setRecordDuration(int seconds) {
        recordDuration = seconds;
    }

    public static int getRecordDuration() {
        return recordDuration;
    }

    /**
     * The IM's directory for its files (see ServiceManager.getFileDir), ending in a separator;
     * null before init.
     */
    public String getRootPath() {
        File dir = ServiceManager.getInstance().getFileDir();
        return dir == null ? null : dir.getAbsolutePath() + File.separator;
    }

    /**
     * The directory kept for the media of a message type (2 voice ...), under the root path and
     * made on first use, ending in a separator; null before init.
     */
    public String getMediaPath(int msgType) {
        String root = getRootPath();
        if (root == null) {
            return null;
        }
        File dir = new File(root + "media", String.valueOf(msgType));
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The voice recorder and player, made on first use over the voice service of the modules.
     */
    public VoiceMailManager getVoiceMailManager() {
        if (voiceMailManager == null) {
            synchronized (this) {
                if (voiceMailManager == null) {
                    voiceMailManager = new VoiceMailManager();
                }
            }
        }
        return voiceMailManager;
    }

    public void playVoice(String msgUuid, String path, VoicePlayListener listener) {
        getVoiceMailManager().playVoiceMail(msgUuid, path, listener);
    }

    public void stopPlayVoice() {
        getVoiceMailManager().stopPlay();
    }

    /**
     * Starts recording a voice message into the voice media directory; 0, or the failure's code
     * (10017 no directory, 10100 no voice service).
     */
    public int startRecordVoice(VoiceRecordListener listener) {
        return getVoiceMailManager().startRecord(listener);
    }

    public void stopRecordVoice() {
        getVoiceMailManager().stopRecord();
    }

    public void cancelRecordVoice() {
        getVoiceMailManager().cancelRecord();
    }

    public int getRecordAmplitude() {
        return getVoiceMailManager().getAmplitude();
    }

    /**
     * Marks the kept messages of the chats that others sent and the user has not read (status 7)
     * as read (status 9), and gives them.
     */
    public List<ImMessage> readSessions(List<SessionId> sessionIds) {
        List<ImMessage> read = new ArrayList<>();
        synchronized (messages) {
            for (ImMessage message : messages.values()) {
                if (message.getMsgStatus() == 7 && sessionIds.contains(SessionId.obtain(message))) {
                    message.setMsgStatus(9);
                    read.add(message);
                }
            }
        }
        return read;
    }

    /**
     * How many kept messages of the channel others sent that the user has not read (status 7);
     * channel -1 counts every channel.
     */
    public int getUnreadCount(short channel) {
        int count = 0;
        synchronized (messages) {
            for (ImMessage message : messages.values()) {
                if (message.getMsgStatus() == 7 && (channel == -1 || message.getChannel() == channel)) {
                    count++;
                }
            }
        }
        return count;
    }

    public void logout() {
        com.sankuai.xm.login.c client = loginClient;
        if (client != null) {
            client.disconnect();
            notifyConnectListeners(client.getStatus());
        }
    }

    private void notifyConnectListeners(ConnectStatus status) {
        for (ConnectListener listener : connectListeners) {
            listener.onStatusChanged(status);
        }
    }

    public void registerMessageListener(short channel, ReceiveMessageListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (receiveListeners) {
            List<ReceiveMessageListener> list = receiveListeners.get(channel);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                receiveListeners.put(channel, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void unregisterMessageListener(short channel, ReceiveMessageListener listener) {
        synchronized (receiveListeners) {
            List<ReceiveMessageListener> list = receiveListeners.get(channel);
            if (list != null && list.remove(listener) && list.isEmpty()) {
                receiveListeners.remove(channel);
            }
        }
    }

    /**
     * Keeps message on this device, under its uuid (a new one when it has none).
     */
    public void insertLocalMessage(ImMessage message) {
        if (message == null) {
            return;
        }
        message.ensureUuid();
        synchronized (messages) {
            messages.put(message.getMsgUuid(), message);
        }
    }

    /**
     * Sends message as the signed-in user and keeps it. This build has no IM server, so a message
     * is only delivered while the connection is up (see com.sankuai.xm.login.c); otherwise it is
     * kept with status 4 (send failed). Answers 0, or -1 for no message.
     */
    public int sendMessage(ImMessage message, boolean resend) {
        if (message == null) {
            return -1;
        }
        message.ensureUuid();
        message.setFromUid(getUid());
        if (!resend || message.getSts() <= 0) {
            message.setSts(System.currentTimeMillis());
        }
        message.setMsgStatus(isOnline() ? 3 : 4);
        insertLocalMessage(message);
        return 0;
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
     * Adds message to its chat on this device only (nothing is sent) and hands it to the
     * callback.
     */
    public void insertLocalMessage(ImMessage message, IMCallback<Object> callback) {
        insertLocalMessage(message);
        if (callback != null) {
            callback.onResult(message);
        }
    }

    /**
     * Removes the kept message with message's uuid; the callback hears whether there was one.
     */
    public void deleteLocalMessage(ImMessage message, com.sankuai.xm.base.callback.Callback<Object> callback) {
        ImMessage removed = null;
        if (message != null && message.getMsgUuid() != null) {
            synchronized (messages) {
                removed = messages.remove(message.getMsgUuid());
            }
        }
        if (callback == null) {
            return;
        }
        if (removed != null) {
            callback.onSuccess(removed);
        } else {
            callback.onFailure(10019, "message not found");
        }
    }

    /**
     * Hands the kept message of the category with that uuid, or null, to the callback.
     */
    public void getMessageByUuid(int category, String msgUuid, IMCallback<Object> callback) {
        ImMessage found;
        synchronized (messages) {
            found = messages.get(msgUuid);
        }
        if (found != null && found.getCategory() != category) {
            found = null;
        }
        if (callback != null) {
            callback.onResult(found);
        }
    }

    /**
     * The messages kept on this device, in the order they were first kept.
     */
    public List<ImMessage> getLocalMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages.values());
        }
    }

    /**
     * Where the push service sends this device's notifications.
     */
    public static final class PushConfig {
        private volatile String pushToken;

        public void setPushToken(String pushToken) {
            this.pushToken = pushToken;
        }
    }

    public interface ConnectListener {
        void onAuthError(int resCode);

        void onConnected(long uid, String ssid, String clientIp, String addr);

        void onKickedOut(int reason, long uid);

        void onStatusChanged(ConnectStatus status);

        void onFlagChanged(boolean flag);
    }

    public interface ReceiveMessageListener {
        void onMessagesReceived(List<ImMessage> messages, boolean isFromHistory);
    }

    /**
     * Receives one result of the client.
     */
    public abstract static class IMCallback<T> {
        public abstract void onResult(T t);
    }
}
