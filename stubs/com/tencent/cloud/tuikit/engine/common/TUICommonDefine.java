// Stands in for Tencent's TUIKit engine's TUICommonDefine (com.tencent.cloud.tuikit.engine, not served by Maven): its error codes,
// callbacks and device kinds.
package com.tencent.cloud.tuikit.engine.common;

public class TUICommonDefine {
    public enum Error {
        SUCCESS(0), FAILED(-1), INVALID_PARAMETER(-1001), SDK_NOT_INITIALIZED(-1002), PERMISSION_DENIED(-1003);

        private final int value;

        Error(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class RoomId {
        public int intRoomId;
        public String strRoomId;
    }

    public static class NetworkQualityInfo {
        public String userId;
        public int quality;

        @Override
        public String toString() {
            return "NetworkQualityInfo{userId=" + userId + ", quality=" + quality + "}";
        }
    }

    public enum Camera {
        FRONT, BACK
    }

    public enum AudioPlaybackDevice {
        SPEAKERPHONE, EARPIECE
    }

    public interface Callback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    public interface ValueCallback<T> {
        void onSuccess(T data);

        void onError(Error error, String message);
    }

    public interface PlayCallback {
        void onPlaying(String userId);

        void onPlayError(String userId, Error error, String message);
    }
}
