package com.kwai.video.ksmediaplayerkit.config;

/**
 * The buffer sizes that the stream-lake player proxy hands to the player builder.
 */
public class PlayBufferConfig {
    public int playBlockBufferMs;
    public int maxBlockBufferCostMs;
    public int maxBufferTimeBspMs;
    public int maxBufferDurationMs;
}
