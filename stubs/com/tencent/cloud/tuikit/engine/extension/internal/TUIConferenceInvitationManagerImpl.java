// Stands in for Tencent's TUIKit engine's ConferenceInvitationManager. The static methods are its steps under the short names the minified callers
// use: observers are kept; calls that need the engine fail with EngineAbsent.MESSAGE.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.common.EngineAbsent;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIConferenceInvitationManagerImpl implements TUIConferenceInvitationManager {
    final List<Observer> observers = new CopyOnWriteArrayList<>();

    static void fail(TUIRoomDefine.ActionCallback callback) {
        if (callback != null) {
            callback.onError(TUICommonDefine.Error.FAILED, EngineAbsent.MESSAGE);
        }
    }

    /** Adds an observer. */
    public static void d(TUIConferenceInvitationManagerImpl m, Observer observer) {
        m.observers.add(observer);
    }

    /** Rejects an invitation. */
    public static void b(TUIConferenceInvitationManagerImpl m, String roomId, RejectedReason reason, TUIRoomDefine.ActionCallback c) {
        fail(c);
    }

    /** Invites users to a room. */
    public static void h(TUIConferenceInvitationManagerImpl m, String roomId, List<String> userIds, TUIRoomDefine.ActionCallback c) {
        fail(c);
    }
}
