package com.dianping.base.push.pushservice;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.util.ComponentUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ids of the push messages already received, so a message that comes in again through
 * another channel is reported as a repeat (102) and not handled twice. The newest 100 ids are
 * kept in the push service's preferences.
 */
public final class PushMessageStore {
    private static final String KEY = "receivedMsgIds";
    private static final int MAX_IDS = 100;
    private static volatile PushMessageStore instance;
    private final PushStorage storage;
    private final Context context;

    private PushMessageStore(Context context) {
        this.context = context.getApplicationContext();
        storage = PushStorage.getStorage(context);
    }

    public static PushMessageStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PushMessageStore.class) {
                if (instance == null) {
                    instance = new PushMessageStore(context);
                }
            }
        }
        return instance;
    }

    public synchronized boolean isReceived(String msgId) {
        return !TextUtils.isEmpty(msgId) && receivedIds().contains(msgId);
    }

    public synchronized void markReceived(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        List<String> ids = receivedIds();
        if (ids.contains(msgId)) {
            return;
        }
        ids.add(msgId);
        while (ids.size() > MAX_IDS) {
            ids.remove(0);
        }
        storage.putString(KEY, TextUtils.join(",", ids));
    }

    /**
     * A notification message is shown by the app, so it goes to the app's receivers like a
     * pass-through one (extra as an object), and its id is kept.
     */
    public void handleNotification(JSONObject message) throws Exception {
        String extra = message.optString("extra", "{}");
        if (message.optJSONObject("extra") == null) {
            message.put("extra", new JSONObject(TextUtils.isEmpty(extra) ? "{}" : extra));
        }
        ComponentUtils.sendPassThroughMessage(context, message);
        markReceived(message.optString("pushmsgid"));
    }

    private List<String> receivedIds() {
        String saved = storage.getString(KEY, "");
        if (TextUtils.isEmpty(saved)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(saved.split(",")));
    }
}
