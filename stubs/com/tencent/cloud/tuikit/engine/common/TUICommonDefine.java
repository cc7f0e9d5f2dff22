// Stands in for Tencent's TUIKit engine's TUICommonDefine (com.tencent.cloud.tuikit.engine, not served by Maven): its error codes,
// callbacks and device kinds.
package com.tencent.cloud.tuikit.engine.common;

public class TUICommonDefine {
    public enum Error {
        SUCCESS, FAILED, INVALID_PARAMETER, SDK_NOT_INITIALIZED, PERMISSION_DENIED
    }

    public enum Camera {
        FRONT, BACK
    }

    public enum AudioPlaybackDevice {
        SPEAKERPHONE, EARPIECE
    }

    public interface Callback {
        void onSuccess();

        void onError(Error error, String message);
    }

    public interface ValueCallback<T> {
        void onSuccess(T data);

        void onError(Error error, String message);
    }

    public interface PlayCallback {
        void onPlaying(String userId);

        void onLoading(String userId);

        void onPlayError(String userId, Error error, String message);
    }
}
