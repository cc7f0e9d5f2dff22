// Stands in for Tencent's TUIKit call engine (not served by Maven): one engine per process that
// keeps its observers. No call can be placed here, so it never notifies them.
package com.tencent.cloud.tuikit.engine.call;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUICallEngine {
    private static TUICallEngine instance;

    private final List<TUICallObserver> observers = new CopyOnWriteArrayList<>();

    public static synchronized TUICallEngine createInstance(Context context) {
        if (instance == null) {
            instance = new TUICallEngine();
        }
        return instance;
    }

    public void addObserver(TUICallObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(TUICallObserver observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }
}
