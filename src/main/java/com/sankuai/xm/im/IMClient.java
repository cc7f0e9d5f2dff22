package com.sankuai.xm.im;

import android.content.Context;

import com.sankuai.meituan.retrofit2.downloader.DownloadUtils;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.voicemail.VoicePlayListener;
import com.sankuai.xm.base.voicemail.VoiceRecordListener;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.MessageProcessor;
import com.sankuai.xm.im.message.api.MessageService;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.voice.VoiceMailManager;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.SessionManager;
import com.sankuai.xm.im.session.entry.SessionEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM SDK's client: the app it runs for, the signed-in user, the connection (see
 * com.sankuai.xm.login.c), the listeners of connection events and of received messages per
 * channel, the open chat, and the messages kept on this device.
 */
public final class IMClient {
    private static final IMClient INSTANCE = new IMClient();
    private static volatile int recordDuration = 60;
    private static final MessageProcessor MESSAGE_SERVICE = new MessageProcessor();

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
    private volatile ConfigHolder configHolder;
    /** The read receipts the user gave that wait for the link, by chat. */
    private final Map<SessionId, List<Long>> pendingOpposites = new LinkedHashMap<>();
    /** Per public chat, the time up to which the user has read it. */
    private final Map<SessionId, Long> pubReadTimes = new HashMap<>();

    private IMClient() {
    }

    public static IMClient getInstance() {
        return INSTANCE;
    }

    /**
     * The client's message service (it answers MessageAdditionApi too), which IMLibRegistry binds
     * while the client is online.
     */
    public static MessageService getMessageService() {
        return MESSAGE_SERVICE;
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
        ServiceManager.getInstance().init();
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
        return client != null && client.isLogin();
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
    public String getFilePath(int msgType) {
        String root = getRootPath();
        if (root == null) {
            return null;
        }
        File dir = new File(root + "media", String.valueOf(msgType));
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The cache directory of a message type's media (4 image ...), under the app's cache
     * directory and made on first use, ending in a separator; null before init.
     */
    public String getCachePath(int msgType) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(new File(context.getCacheDir(), "dxsdk"), String.valueOf(msgType));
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
     * Withdraws a sent message from its chat (only its sender may, or an admin); the server is told
     * over the link, so without it the callback hears -1. Once withdrawn the message is no
     * longer kept.
     */
    public void cancelMessage(ImMessage message, boolean isAdminCancel, com.sankuai.xm.base.callback.Callback<ImMessage> callback) {
        if (!isAdminCancel && message.getFromUid() != getUid()) {
            callback.onFailure(-1, "only the sender can cancel a message");
            return;
        }
        if (!isOnline()) {
            callback.onFailure(-1, "IM is not connected");
            return;
        }
        synchronized (messages) {
            messages.remove(message.getMsgUuid());
        }
        callback.onSuccess(message);
    }

    /**
     * The additions (reactions, edits ...) of the messages msgIds, which only the IM server holds;
     * this build has none (see com.sankuai.xm.login.c), so the callback hears -1.
     */
    public void queryMsgAddition(List<Long> msgIds, short channel, int category, com.sankuai.xm.base.callback.Callback<Map<Long, String>> callback) {
        callback.onFailure(-1, "message additions come from the IM server, which this build lacks");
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
     * The host's config (its channels and modules, see IMKit.init).
     */
    public void setConfigHolder(ConfigHolder configHolder) {
        this.configHolder = configHolder;
    }

    public boolean isSupportPersonOpposite(short channel) {
        return isOppositeEnabled(ModuleConfig.Module.PEER_CHAT, channel);
    }

    public boolean isSupportGroupOpposite(short channel) {
        return isOppositeEnabled(ModuleConfig.Module.GROUP_CHAT, channel);
    }

    public boolean isSupportPubOpposite(short channel) {
        return isOppositeEnabled(ModuleConfig.Module.PUB_CHAT, channel);
    }

    /**
     * Read receipts are on where the host turned the module on with them, on the host's channels
     * (every channel when it names none).
     */
    private boolean isOppositeEnabled(ModuleConfig.Module module, short channel) {
        ConfigHolder holder = configHolder;
        if (holder == null || holder.getModuleConfigs() == null) {
            return false;
        }
        ModuleConfig.ModuleSettings settings = holder.getModuleConfigs().get(module);
        Set<Short> channels = holder.getShortIds();
        return settings != null && settings.isOppositeEnabled() && (channels == null || channels.contains(channel));
    }

    /**
     * The user has read the messages with these ids that the peer sent in the chat: each kept one
     * gets its read receipt (opposite status 1), which waits for the link to carry it. Gives the
     * messages marked.
     */
    public List<ImMessage> sendPersonOpposite(SessionId sessionId, List<Long> msgIds) {
        List<ImMessage> marked = new ArrayList<>();
        long uid = getUid();
        synchronized (messages) {
            for (ImMessage message : messages.values()) {
                if (message.getFromUid() != uid && message.getMsgOppositeStatus() == 0
                        && msgIds.contains(message.getMsgId()) && sessionId.equals(SessionId.obtain(message))) {
                    message.setMsgOppositeStatus(1);
                    marked.add(message);
                }
            }
            if (!marked.isEmpty()) {
                List<Long> pending = pendingOpposites.get(sessionId);
                if (pending == null) {
                    pending = new ArrayList<>();
                    pendingOpposites.put(sessionId, pending);
                }
                for (ImMessage message : marked) {
                    pending.add(message.getMsgId());
                }
            }
        }
        return marked;
    }

    public List<ImMessage> sendGroupOpposite(SessionId sessionId, List<? extends ImMessage> read) {
        return sendPersonOpposite(sessionId, msgIdsOf(read));
    }

    /**
     * The read receipts of the chat's kept messages with these ids (msgId to opposite status).
     */
    public Map<Long, Integer> queryPersonOpposite(SessionId sessionId, List<Long> sendIds, List<Long> recvIds) {
        Map<Long, Integer> statuses = new LinkedHashMap<>();
        synchronized (messages) {
            for (ImMessage message : messages.values()) {
                if ((sendIds.contains(message.getMsgId()) || recvIds.contains(message.getMsgId()))
                        && sessionId.equals(SessionId.obtain(message))) {
                    statuses.put(message.getMsgId(), message.getMsgOppositeStatus());
                }
            }
        }
        return statuses;
    }

    public Map<Long, Integer> queryGroupOpposite(SessionId sessionId, List<? extends ImMessage> asked) {
        List<Long> msgIds = msgIdsOf(asked);
        return queryPersonOpposite(sessionId, msgIds, msgIds);
    }

    private static List<Long> msgIdsOf(List<? extends ImMessage> list) {
        List<Long> msgIds = new ArrayList<>();
        for (ImMessage message : list) {
            msgIds.add(message.getMsgId());
        }
        return msgIds;
    }

    /**
     * The user has read the public chat up to time; an earlier time leaves the later one.
     */
    public void sendPubOpposite(SessionId sessionId, long time) {
        synchronized (pubReadTimes) {
            Long last = pubReadTimes.get(sessionId);
            if (last == null || last < time) {
                pubReadTimes.put(sessionId, time);
            }
        }
    }

    /**
     * The time up to which the user has read the public chat; 0 when never.
     */
    public long queryPubOpposite(SessionId sessionId) {
        synchronized (pubReadTimes) {
            Long time = pubReadTimes.get(sessionId);
            return time == null ? 0L : time;
        }
    }

    /**
     * Fetches url into the file localPath on the download executor (through a temporary file
     * beside it); the callback hears the path, or -1 with the reason.
     */
    public void addDownload(final String url, final String localPath, final com.sankuai.xm.base.callback.Callback<String> callback) {
        DownloadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File target = new File(localPath);
                File temp = new File(localPath + ".tmp");
                InputStream in = null;
                OutputStream out = null;
                try {
                    DownloadUtils.ensureParentDir(target);
                    in = new URL(url).openStream();
                    out = new FileOutputStream(temp);
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    out = null;
                    DownloadUtils.moveFile(temp, target, null);
                    callback.onSuccess(localPath);
                } catch (Exception e) {
                    temp.delete();
                    callback.onFailure(-1, "download failed: " + e);
                } finally {
                    DownloadUtils.closeQuietly(in);
                    DownloadUtils.closeQuietly(out);
                }
            }
        });
    }

    /**
     * Starts the read-receipt store anew (after it broke): the receipts waiting for the link and
     * the public chats' read times are dropped.
     */
    public void resetDatabase() {
        synchronized (messages) {
            pendingOpposites.clear();
        }
        synchronized (pubReadTimes) {
            pubReadTimes.clear();
        }
    }

    /**
     * Drops the messages kept in memory; they come again with the next sync.
     */
    public void clearCache() {
        synchronized (messages) {
            messages.clear();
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
     * Told of messages that changed; every listener gets the same list.
     */
    public interface MessageListener {
        void onMessagesChanged(List<ImMessage> messages);
    }

    /**
     * Told of sessions that changed; every listener gets the same list.
     */
    public interface SessionListener {
        void onSessionsChanged(List<SessionEntry> sessions);
    }

    /**
     * Told of a change of the session list; every listener gets the same list.
     */
    public interface SessionChangeListener {
        void onSessionChanged(List<SessionEntry> sessions);
    }

    /**
     * Hears how sending a media message goes: its file status, upload progress and failure.
     */
    public interface SendMediaMessageCallback {
        void onFileStatusChanged(MediaMessage message, int fileStatus);

        void onProgress(MediaMessage message, double progress, double speed);

        void onFailure(MediaMessage message, int code);
    }

    /**
     * Told when the client notifies its listeners.
     */
    public interface ClientListener {
        void onNotify();
    }

    /**
     * Receives one result of the client.
     */
    public abstract static class IMCallback<T> {
        public abstract void onResult(T t);
    }
}
