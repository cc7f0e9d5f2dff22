package com.meituan.uuid;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorage;

import java.util.UUID;

/**
 * The device id: made once on the device (64 hex digits from two random UUIDs) and kept in
 * storage, so it stays the same across launches until the app's data is cleared.
 */
public final class GetUUID {
    private static final GetUUID INSTANCE = new GetUUID();
    static final String CHANNEL = "mtplatform_uuid";
    static final String KEY = "uuid";

    private volatile String uuid;

    private GetUUID() {
    }

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    /** The stored id, or null when none was made yet; the listener hears a found id. */
    public String loadUUIDFromSelfCache(Context context, UUIDListener listener) {
        String id = uuid;
        if (id == null && context != null) {
            id = CipStorage.getInstance(context, 2, CHANNEL).getString(KEY, null);
            uuid = id;
        }
        if (id != null && listener != null) {
            listener.notify(context, id);
        }
        return id;
    }

    /** The id, made and stored now when there is none yet. */
    public synchronized String getUUID(Context context) {
        String id = loadUUIDFromSelfCache(context, null);
        if (id == null) {
            id = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").toUpperCase();
            if (context != null) {
                CipStorage.getInstance(context, 2, CHANNEL).setString(KEY, id);
            }
            uuid = id;
        }
        return id;
    }

    /** Like getUUID, and the listener hears the id too. */
    public String getSyncUUID(Context context, UUIDListener listener) {
        String id = getUUID(context);
        if (listener != null) {
            listener.notify(context, id);
        }
        return id;
    }
}
