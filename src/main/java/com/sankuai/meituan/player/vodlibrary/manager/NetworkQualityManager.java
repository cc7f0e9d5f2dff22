package com.sankuai.meituan.player.vodlibrary.manager;

/**
 * Stand-in for the player's process-wide network quality sampler (the streaming engine's
 * bandwidth probe, which the tree does not hold). StreamLakeVodEngine only makes sure the one
 * instance exists; the measurements reach the reports through NetworkQualityUtil's listener.
 */
public final class NetworkQualityManager {

    public static volatile NetworkQualityManager instance;

    private NetworkQualityManager() {
    }

    public static NetworkQualityManager getInstance() {
        if (instance == null) {
            synchronized (NetworkQualityManager.class) {
                if (instance == null) {
                    instance = new NetworkQualityManager();
                }
            }
        }
        return instance;
    }
}
