// Stands in for Tencent's TUIKit engine's LiveBattleManager. The static methods are its steps under the short names the minified callers
// use: observers are kept; calls that need the engine fail with EngineAbsent.MESSAGE.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.common.EngineAbsent;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUILiveBattleManagerImpl implements TUILiveBattleManager {
    final List<Observer> observers = new CopyOnWriteArrayList<>();

    static void fail(TUIRoomDefine.ActionCallback callback) {
        if (callback != null) {
            callback.onError(TUICommonDefine.Error.FAILED, EngineAbsent.MESSAGE);
        }
    }

    /** Adds an observer. */
    public static void e(TUILiveBattleManagerImpl m, Observer observer) {
        m.observers.add(observer);
    }

    /** Asks users for a battle. */
    public static void g(TUILiveBattleManagerImpl m, String battleId, List<String> userIds, TUIRoomDefine.ActionCallback c) {
        fail(c);
    }
}
