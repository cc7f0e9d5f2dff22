package com.sankuai.meituan.player.vodlibrary.preload;

/**
 * A player SDK's preload engine, made by class name from the vod config.
 */
public interface PreloadEngine {
    /**
     * Bytes of the url already in the player's cache.
     */
    long getCachedSize(String url);
}
