package com.sankuai.sailor.knb.adapter;

import android.app.Application;
import android.content.Context;

import androidx.camera.video.j0;

import com.meituan.android.cookiemanager.CookieSyncUtils;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.init.KnbInitializer;
import com.meituan.android.knb.protocol.IKnbInitialization;
import com.sankuai.sailor.infra.contianer.knb.titans.MTCookieService;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets KNB up for the app: its adapter, then the app's cookies in the web views. ServiceLoader2
 * finds it under "knbInitialization"; the launch task may run it earlier through init.
 */
public final class SailorKnbInitialization implements IKnbInitialization {
    public static volatile SailorKnbInitialization instance;

    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Created on the first cookie sync.
     */
    public MTCookieService cookieService;

    public static SailorKnbInitialization getInstance() {
        if (instance == null) {
            synchronized (SailorKnbInitialization.class) {
                if (instance == null) {
                    instance = new SailorKnbInitialization();
                }
            }
        }
        return instance;
    }

    /**
     * from names the caller in the log.
     */
    public static void init(Application application, String from) {
        KnbLog.i("KeetaKnbAdapter", "SailorKnbInitialization", "init from " + from);
        getInstance().init(application);
    }

    /**
     * Runs once, whichever instance ServiceLoader2 or the launch task hands in.
     */
    @Override
    public void init(Context context) {
        SailorKnbInitialization shared = getInstance();
        if (!shared.initialized.compareAndSet(false, true)) {
            return;
        }
        KnbInitializer.init(context.getApplicationContext(), new KnbAdapter());
        shared.syncCookies("init");
        KnbInitializer.markReady();
    }

    /**
     * Copies the app's cookies into the web views on a background thread.
     */
    public final void syncCookies(String from) {
        new Thread(new j0(this, "setCookies:" + from, 3), "knb-cookie-sync").start();
    }

    /**
     * After a login, logout or account change the cookies are synced again.
     */
    public final void onUserChanged(String type) {
        syncCookies(type);
    }

    /**
     * Clears the web views' cookies; once they are gone, CookieClearCallback finishes the logout.
     */
    public final void clearCookies() {
        KnbLog.i("KeetaKnbAdapter", "SailorKnbInitialization", "clearCookies:start");
        CookieSyncUtils.clearAllCookies(new CookieClearCallback(this));
    }
}
