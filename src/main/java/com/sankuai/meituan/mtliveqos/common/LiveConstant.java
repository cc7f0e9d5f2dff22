package com.sankuai.meituan.mtliveqos.common;

/** The kinds that a live or video quality report is tagged with. */
public class LiveConstant {

    /** What the report is about: a stream pushed, a stream played, or a video on demand. */
    public enum MTLiveType {
        UNKNOWN(0),
        PUSH(1),
        PLAY(2),
        VOD(3);

        private final int value;

        MTLiveType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Which player or event the metrics come from. */
    public enum MetricSource {
        UNKNOW("unknow"),
        PLAY_EVENT("play_event"),
        MT_VOD_PLAYER("mt_vod_player"),
        TX_VOD_PLAYER("tx_vod_player"),
        ANDROID_VOD_PLAYER("android_vod_player"),
        KS_VOD_PLAYER("ks_vod_player");

        private final String value;

        MetricSource(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** The network a report was made on, in the order of its codes from -2 on. */
    public enum MTLiveNetWorkType {
        NETWORK_UNKNOWN("unknown"),
        NETWORK_NONE("none"),
        NETWORK_MOBILE("mobile"),
        NETWORK_WIFI("wifi"),
        NETWORK_2G("2g"),
        NETWORK_3G("3g"),
        NETWORK_4G("4g"),
        NETWORK_5G("5g");

        private final String value;

        MTLiveNetWorkType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
