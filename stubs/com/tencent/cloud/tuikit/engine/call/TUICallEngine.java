// Stands in for Tencent's TUIKit call engine (not served by Maven): one engine per process that
// keeps its observers. No call connects here: a call placed through the kit stays unanswered, and
// hanging it up tells the observers that it did not connect (canceled).
package com.tencent.cloud.tuikit.engine.call;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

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

    public void hangup(TUICommonDefine.Callback callback) {
        for (TUICallObserver observer : observers) {
            observer.onCallNotConnected("", TUICallDefine.MediaType.Audio, TUICallDefine.CallEndReason.CANCELED, null, null);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
