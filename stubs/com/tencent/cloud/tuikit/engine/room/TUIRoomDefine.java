// Stands in for Tencent's TUIKit engine's TUIRoomDefine: the room engine's callbacks, devices, qualities and user info.
package com.tencent.cloud.tuikit.engine.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

public class TUIRoomDefine {
    public enum MediaDevice {
        MICROPHONE, CAMERA, SCREEN_SHARING
    }

    public enum VideoStreamType {
        CAMERA_STREAM, SCREEN_STREAM, CAMERA_STREAM_LOW
    }

    public enum ResolutionMode {
        LANDSCAPE, PORTRAIT
    }

    public enum AudioQuality {
        SPEECH, DEFAULT, MUSIC
    }

    public enum VideoQuality {
        Q_360P, Q_540P, Q_720P, Q_1080P
    }

    public enum SeatMode {
        FREE_TO_TAKE, APPLY_TO_TAKE
    }

    public static class LoginUserInfo {
    }

    public interface ActionCallback {
        void onError(TUICommonDefine.Error error, String message);
    }

    public interface ExperimentalAPIResponseCallback {
        void onResponse(String jsonData);
    }

    public interface UserSearchCallback {
        void onSuccess(String result);

        void onError(TUICommonDefine.Error error, String message);
    }
}
