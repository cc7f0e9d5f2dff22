// Stands in for Tencent's TUIKit engine's room engine. The static methods are the engine's steps under the short names the minified
// callers use. Settings are kept; what needs the engine's pipeline fails with
// EngineAbsent.MESSAGE; pipeline answers go to their callbacks.
package com.tencent.cloud.tuikit.engine.impl.room;

import com.tencent.cloud.tuikit.engine.common.EngineAbsent;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIRoomEngineImpl {
    final List<TUIRoomObserver> observers = new CopyOnWriteArrayList<>();
    final Map<TUIRoomDefine.VideoStreamType, TUIVideoView> views = new EnumMap<>(TUIRoomDefine.VideoStreamType.class);
    final Map<TUIRoomDefine.VideoStreamType, TUIRoomDefine.ResolutionMode> resolutionModes = new EnumMap<>(TUIRoomDefine.VideoStreamType.class);
    TUIRoomDefine.AudioQuality audioQuality;
    TUIRoomDefine.VideoQuality videoQuality;
    boolean destroyed;

    static void fail(TUIRoomDefine.ActionCallback callback) {
        if (callback != null) {
            callback.onError(TUICommonDefine.Error.FAILED, EngineAbsent.MESSAGE);
        }
    }

    /** Opens or closes a media device. */
    public static void A(TUIRoomEngineImpl e, boolean open, TUIRoomDefine.MediaDevice device, TUIRoomDefine.ActionCallback c) { fail(c); }
    /** Sets the seat mode. */
    public static void C(TUIRoomEngineImpl e, TUIRoomDefine.SeatMode mode, TUIRoomDefine.ActionCallback c) { fail(c); }
    /** Sets the view of a local stream. */
    public static void D(TUIRoomEngineImpl e, TUIRoomDefine.VideoStreamType type, TUIVideoView view) { e.views.put(type, view); }
    /** Sets the resolution mode of a stream. */
    public static void L(TUIRoomEngineImpl e, TUIRoomDefine.VideoStreamType type, TUIRoomDefine.ResolutionMode mode) { e.resolutionModes.put(type, mode); }
    /** Adds an observer. */
    public static void N(TUIRoomEngineImpl e, TUIRoomObserver observer) { e.observers.add(observer); }
    /** Tears the engine down. */
    public static void o(TUIRoomEngineImpl e) { e.observers.clear(); e.views.clear(); e.destroyed = true; }
    /** Sets the video quality. */
    public static void q(TUIRoomEngineImpl e, TUIRoomDefine.VideoQuality quality) { e.videoQuality = quality; }
    /** Sets the audio quality. */
    public static void x(TUIRoomEngineImpl e, TUIRoomDefine.AudioQuality quality) { e.audioQuality = quality; }
    /** Logs out. */
    public static void r(TUIRoomDefine.ActionCallback c) { fail(c); }
    /** Sets the signed-in user's profile. */
    public static void u(TUIRoomDefine.LoginUserInfo info, TUIRoomDefine.ActionCallback c) { fail(c); }
    /** Leaves the room. */
    public static void g0(TUIRoomEngineImpl e, TUIRoomDefine.ActionCallback c) { fail(c); }

    /** Calls an experimental API: the answer says the engine is absent. */
    public static void a0(TUIRoomEngineImpl e, String jsonStr, TUIRoomDefine.ExperimentalAPIResponseCallback c) {
        if (c != null) {
            c.onResponse("{\"code\":-1,\"message\":\"" + EngineAbsent.MESSAGE + "\"}");
        }
    }

    /** A user search answer: the data on success, else the error. */
    public static void k(TUIRoomEngineImpl e, TUIRoomDefine.UserSearchCallback c, TUICommonDefine.Error error, String data, String extra) {
        if (error == TUICommonDefine.Error.SUCCESS) {
            c.onSuccess(data);
        } else {
            c.onError(error, data);
        }
    }
}
