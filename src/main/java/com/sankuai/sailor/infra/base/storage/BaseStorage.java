/*
 * Wraps a named storage opened through d0.E and lets observers follow keys through two maps of
 * PublishSubjects. Config watchers fire on putValue only when the stored string changes, while
 * value watchers fire on every put. getCommonConfigObservable lazily creates, then reuses, the
 * config watcher for the common config key.
 */
package com.sankuai.sailor.infra.base.storage;

import com.meituan.android.cipstorage.d0;

import java.util.HashMap;

import rx.Observable;

public abstract class BaseStorage {
    public final d0 storage;
    public final HashMap<String, rx.subjects.PublishSubject> configWatchers;
    public final HashMap<String, rx.subjects.PublishSubject> valueWatchers;

    public BaseStorage(String storageName) {
        storage = d0.E(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), 2, storageName);
        configWatchers = new HashMap<>();
        valueWatchers = new HashMap<>();
    }

    public final d0 getStorage() {
        return storage;
    }

    public final String getString(String key) {
        return storage.z(key, "");
    }

    public final void putValue(String key, String value) {
        // Computed before n0 so it compares against the previous value. A config event needs a
        // watcher, a non-null value, and either storage.G false or a different stored string, so
        // putting "a" over "a" fires only the value watchers.
        boolean isConfigChange = configWatchers.containsKey(key)
                && value != null
                && (!storage.G(key) || !String.valueOf(value).equals(storage.z(key, "")));

        boolean valueWatchersContains = valueWatchers.containsKey(key);
        if (value != null) {
            storage.n0(key, String.valueOf(value));
        }

        if (isConfigChange) {
            configWatchers.get(key).onNext(value);
        }

        if (valueWatchersContains) {
            valueWatchers.get(key).onNext(value);
        }
    }

    public final Observable getCommonConfigObservable() {
        String key = "horn_sailor_infra_common_config";
        if (configWatchers.containsKey(key)) {
            return configWatchers.get(key);
        }

        rx.subjects.PublishSubject subject = rx.subjects.PublishSubject.create();
        configWatchers.put(key, subject);
        return subject;
    }
}
