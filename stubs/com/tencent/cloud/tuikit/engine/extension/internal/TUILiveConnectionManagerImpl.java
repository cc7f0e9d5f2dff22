// Stands in for Tencent's TUIKit engine's LiveConnectionManager. The static methods are its steps under the short names the minified callers
// use: observers are dropped on release; calls that need the engine fail with EngineAbsent.MESSAGE.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.common.EngineAbsent;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUILiveConnectionManagerImpl implements TUILiveConnectionManager {
    final List<Observer> observers = new CopyOnWriteArrayList<>();

    static void fail(TUIRoomDefine.ActionCallback callback) {
        if (callback != null) {
            callback.onError(TUICommonDefine.Error.FAILED, EngineAbsent.MESSAGE);
        }
    }

    /** Releases the manager: its observers are dropped. */
    public static void g(TUILiveConnectionManagerImpl m) {
        m.observers.clear();
    }

    /** Asks the rooms for a connection. */
    public static void c(TUILiveConnectionManagerImpl m, List<String> roomIds, TUIRoomDefine.ActionCallback c) {
        fail(c);
    }
}
