/*
 * Derives Adjust channel settings from the build's channel prop. configureTracker maps the channel
 * to a tracker token through the ChannelTracker table and sets it as the config's default tracker.
 * addChannelCallbackParam attaches the raw channel as the app_channel global callback parameter.
 */
package com.sankuai.sailor.market.marketing;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseline.BaselineState;

/**
 * Adjust 渠道参数配置
 **/
public final class AdjustParam {

    public static void addChannelCallbackParam() {
        Adjust.addGlobalCallbackParameter("app_channel", BaselineState.getProps().appProps().channel());
    }

    public static void configureTracker(AdjustConfig adjustConfig) {
        final String channel = BaselineState.getProps().appProps().channel();
        String tracker = "";
        // Linear scan in declaration order; for example, channel vivo yields TRACKER_TOKEN_VIVO,
        // while googleplay or a null channel matches nothing and leaves the empty string.
        for (ChannelTracker channelTracker : ChannelTracker.values()) {
            if (TextUtils.equals(channelTracker.channelName, channel)) {
                tracker = channelTracker.trackerToken;
                break;
            }
        }
        TunnelLogger.logFormattedTagged("AdjustUtil", "channel: {0}, tracker: {1}", channel, tracker);
        // 未匹配到渠道时 tracker 为空
        adjustConfig.setDefaultTracker(tracker);
    }

    /**
     * Table from channel name to tracker token; names are compared exactly, case included.
     */
    public enum ChannelTracker {
        HUAWEI("huawei", "TRACKER_TOKEN_HUAWEI"),
        XIAOMI("xiaomi", "TRACKER_TOKEN_XIAOMI"),
        VIVO("vivo", "TRACKER_TOKEN_VIVO"),
        OPPO("oppo", "TRACKER_TOKEN_OPPO"),
        TENCENT("tencent", "TRACKER_TOKEN_TENCENT"),
        HONOUR("honour", "TRACKER_TOKEN_HONOUR");


        public final String channelName;
        public final String trackerToken;

        ChannelTracker(String name, String trackerToken) {
            this.channelName = name;
            this.trackerToken = trackerToken;
        }
    }

}
