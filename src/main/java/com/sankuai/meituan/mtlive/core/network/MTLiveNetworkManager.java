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

    private static final MTLiveNetworkManager INSTANCE = new MTLiveNetworkManager();

    /** The thread-naming helper that the live engine's init hands over; the first one is kept. */
    private volatile androidx.activity.f threadNamer;

    private MTLiveNetworkManager() {
    }

    public static MTLiveNetworkManager getInstance() {
        return INSTANCE;
    }

    public void init(androidx.activity.f namer) {
        if (threadNamer == null) {
            threadNamer = namer;
        }
    }
}
