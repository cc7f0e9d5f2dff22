package com.dianping.base.push.medusa;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushConfig;
import com.dianping.base.push.pushservice.PushLogger;

/**
 * Keeps the push device record (city, uuid, device id, user and push token) up to date in the
 * "medusa" preferences: it is written at start and whenever the host reports a change. A change
 * reported while the app is in the background is written when it comes back to the foreground.
 * A record that has not changed is not written again.
 */
public final class MedusaManager {
    public static final String PREFS_NAME = "medusa";

    private static final MedusaManager INSTANCE = new MedusaManager();

    public volatile Context context;
    public volatile e client;
    public boolean background;
    public boolean pending;

    public static MedusaManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call takes effect: it keeps the client, lets it register its hooks, and
     * writes the first record.
     */
    public void init(Application application, e client) {
        synchronized (this) {
            if (this.client != null || application == null || client == null) {
                return;
            }
            this.context = application.getApplicationContext();
            this.client = client;
        }
        client.h();
        client.i();
        client.j();
        client.k();
        refresh();
    }

    public Context getContext() {
        return context;
    }

    public void onForeground() {
        boolean wasPending;
        synchronized (this) {
            background = false;
            wasPending = pending;
        }
        if (wasPending) {
            refresh();
        }
    }

    public synchronized void onBackground() {
        background = true;
    }

    /**
     * Writes the current record; does nothing before init, and only marks it pending while the
     * app is in the background. Returns whether the record changed.
     */
    public synchronized boolean refresh() {
        Context context = this.context;
        e client = this.client;
        if (context == null || client == null) {
            return false;
        }
        if (background) {
            pending = true;
            return false;
        }
        pending = false;
        String cityId = client.a();
        String uuid = client.b();
        String deviceId = client.c();
        String userId = client.f();
        String token = PushConfig.getPushToken(context);
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (same(preferences, "cityId", cityId) && same(preferences, "uuid", uuid)
                && same(preferences, "deviceId", deviceId) && same(preferences, "userId", userId)
                && same(preferences, "pushToken", token)) {
            return false;
        }
        preferences.edit()
                .putString("cityId", cityId)
                .putString("uuid", uuid)
                .putString("deviceId", deviceId)
                .putString("userId", userId)
                .putString("pushToken", token)
                .putLong("updateTime", System.currentTimeMillis())
                .apply();
        PushLogger.logInfo("Medusa", "device record updated, user: " + userId + ", city: " + cityId);
        return true;
    }

    private static boolean same(SharedPreferences preferences, String key, String value) {
        return TextUtils.equals(preferences.getString(key, null), value);
    }
}
