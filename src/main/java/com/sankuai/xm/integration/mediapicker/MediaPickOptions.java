package com.sankuai.xm.integration.mediapicker;

/**
 * What a media picker is asked for: how many items at most, and the pick mode (1 single).
 */
public class MediaPickOptions {
    public int maxCount;
    public int pickMode;
}
