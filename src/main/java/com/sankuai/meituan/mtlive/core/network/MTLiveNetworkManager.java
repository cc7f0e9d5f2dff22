package com.sankuai.meituan.mtlive.core.network;

/**
 * The live SDK's network accounting.
 */
public final class MTLiveNetworkManager {

    /** Which way live stream bytes went: UpLink is sent (pushed), DownLink received (played). */
    public enum TrafficDirection {
        UpLink,
        DownLink
    }

    private MTLiveNetworkManager() {
    }
}
