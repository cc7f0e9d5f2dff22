/*
 * Holds one process-wide copy of the device id read from GetUUID and tells the registered
 * listeners when it changes. refresh is the single path that reads the id: init, getOneId while no
 * id is held, an activity being created while no id is held, and, when asked for, every activity
 * resume all go through it. Listeners are called whenever the newly read id differs from the one
 * held, including the first read, which goes from null to a value.
 */
package com.meituan.android.common.unionid.oneid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.meituan.uuid.GetUUID;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's one id: the device id that GetUUID keeps. Listeners hear it once it is known,
 * and again when the app comes to the foreground if it changed (the app's data was cleared).
 */
public final class OneIdHandler {
    private static volatile OneIdHandler instance;

    private final Context context;
    /**
     * Copy-on-write, so listeners can register or unregister while refresh is iterating over them.
     */
    private final List<IOneIdCallback> listeners = new CopyOnWriteArrayList<>();
    private volatile String oneId;

    private OneIdHandler(Context context) {
        // Keeping the application context, when there is one, keeps this singleton from holding on
        // to an activity past its life.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static OneIdHandler getInstance(Context context) {
        // Double-checked on the volatile field; the context of the first call is the one kept, and
        // contexts of later calls are ignored.
        if (instance == null) {
            synchronized (OneIdHandler.class) {
                if (instance == null) {
                    instance = new OneIdHandler(context);
                }
            }
        }
        return instance;
    }

    public void init() {
        refresh();
    }

    private void refresh() {
        String id = GetUUID.getInstance().getUUID(context);
        String old = oneId;
        oneId = id;
        // An id equal to the held one notifies nobody, so a resume that reads the same id is
        // silent; when the stored id has been made anew, each listener gets the new one.
        if (old == null || !old.equals(id)) {
            for (IOneIdCallback l : listeners) {
                l.call(id);
            }
        }
    }

    /** Checks the id again whenever an activity of the app is resumed, when checkOnResume holds. */
    public void registerActivityLifecycleCallback(Application application, final boolean checkOnResume) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Reads the id only while none is known, so later activity creations do no work
                // here.
                if (oneId == null) {
                    refresh();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (checkOnResume) {
                    refresh();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The id known now, or "" before it was made. */
    public String getLocalOneId() {
        String id = oneId;
        return id == null ? "" : id;
    }

    public void getOneId(IOneIdCallback callback) {
        // Reads only while no id is held; the callback then gets the held id, which is null if
        // GetUUID returned null.
        if (oneId == null) {
            refresh();
        }
        if (callback != null) {
            callback.call(oneId);
        }
    }

    public void registerOneIdChangeListener(IOneIdCallback listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unRegisterOneIdChangeListener(IOneIdCallback listener) {
        // Removing a listener that was never added changes nothing.
        listeners.remove(listener);
    }
}
