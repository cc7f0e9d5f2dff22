// Stands in for Tencent's TUIKit engine's TUICallDefine (not served by Maven): the call's media
// types, states, roles and end reasons, and the parameters a call is placed with.
package com.tencent.cloud.tuikit.engine.call;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

public class TUICallDefine {
    public enum MediaType {
        Unknown, Audio, Video
    }

    public enum Status {
        None, Waiting, Accept
    }

    public enum Role {
        None, Caller, Called
    }

    public enum Scene {
        GROUP_CALL, MULTI_CALL, SINGLE_CALL
    }

    public enum IOSOfflinePushType {
        APNs, VoIP
    }

    public enum CallEndReason {
        UNKNOWN(0), HANGUP(1), REJECT(2), NO_RESPONSE(3), OFFLINE(4), LINE_BUSY(5), CANCELED(6),
        OTHER_DEVICE_ACCEPTED(7), OTHER_DEVICE_REJECT(8), END_BY_SERVER(9);

        private final int value;

        CallEndReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class CallObserverExtraInfo {
        public String userData;
    }

    public static class OfflinePushInfo {
        public String title;
        public String desc;
        public String extraInfo;
        public String androidSound;
        public String androidHuaWeiCategory;
        public String iOSSound;
        public boolean ignoreIOSBadge;
        public IOSOfflinePushType iOSPushType = IOSOfflinePushType.APNs;

        public void setIOSSound(String sound) {
            this.iOSSound = sound;
        }

        public void setIgnoreIOSBadge(boolean ignore) {
            this.ignoreIOSBadge = ignore;
        }

        public void setIOSPushType(IOSOfflinePushType type) {
            this.iOSPushType = type;
        }
    }

    public static class CallParams {
        public TUICommonDefine.RoomId roomId;
        public OfflinePushInfo offlinePushInfo;
        public int timeout;
        public String userData;
    }
}
