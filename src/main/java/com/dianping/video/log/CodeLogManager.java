/*
 * Lazily holds one AppServiceAdapter and forwards five log calls to it. Null or empty messages are
 * dropped before the adapter is even created. The shared manager comes from getInstance, which
 * builds it under a class lock the first time the field is seen as null.
 */
package com.dianping.video.log;

import android.text.TextUtils;

public final class CodeLogManager {
    public static CodeLogManager instance;
    /**
     * Built with the no-arg constructor on the first non-empty message, so the Babel setup in the
     * Context constructor never runs from here. A caller may assign its own adapter beforehand.
     */
    public AppServiceAdapter adapter;

    public static CodeLogManager getInstance() {
        if (instance == null) {
            synchronized (CodeLogManager.class) {
                if (instance == null) {
                    instance = new CodeLogManager();
                }
            }
        }
        return instance;
    }

    public final void logInfo(Class<?> clazz, String msg) {
        // TextUtils.isEmpty rejects both null and "", so such calls log nothing; the tag is never
        // checked.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (adapter == null) {
            adapter = new AppServiceAdapter();
        }
        adapter.logInfo(clazz, msg);
    }

    public final void logInfoTagged(Class<?> clazz, String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (adapter == null) {
            adapter = new AppServiceAdapter();
        }
        adapter.logInfoTagged(clazz, tag, msg);
    }

    public final void logError(Class<?> clazz, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (adapter == null) {
            adapter = new AppServiceAdapter();
        }
        adapter.logError(clazz, msg);
    }

    public final void logErrorTagged(Class<?> clazz, String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (adapter == null) {
            adapter = new AppServiceAdapter();
        }
        adapter.logErrorTagged(clazz, tag, msg);
    }

    public final void printLog(String type, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (adapter == null) {
            adapter = new AppServiceAdapter();
        }
        adapter.printLog(type, msg);
    }
}
