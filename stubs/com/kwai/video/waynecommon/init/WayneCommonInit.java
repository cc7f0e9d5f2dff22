// Stands in for the Kwai player's WayneCommonInit (com.kwai.video.waynecommon, not served by
// Maven); only its Cronet states are used. STATE_MTCRONET, Meituan's Cronet being up, has the value
// CronetNativeConfig.isInit() answers then.
package com.kwai.video.waynecommon.init;

import com.meituan.cronet.nativec.CronetNativeConfig;

public final class WayneCommonInit {
    private WayneCommonInit() {
    }

    public enum CronetState {
        STATE_UNKNOWN(-1), STATE_NOT_INIT(0), STATE_INIT_SUCCESS(1), STATE_INIT_FAILED(2),
        STATE_MTCRONET(CronetNativeConfig.CRONET_NATIVE_INIT_SUCCESS);

        private final int value;

        CronetState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CronetState fromInt(int value) {
            for (CronetState s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            return STATE_UNKNOWN;
        }
    }
}
