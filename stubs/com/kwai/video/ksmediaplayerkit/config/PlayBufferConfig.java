// Stands in for the Kwai media player kit's PlayBufferConfig (not served by Maven): the buffer
// sizes handed to KSMediaPlayerBuilder. No player engine is here, so nothing buffers by them.
package com.kwai.video.ksmediaplayerkit.config;

public class PlayBufferConfig {
    public int playBlockBufferMs;
    public int maxBlockBufferCostMs;
    public int maxBufferTimeBspMs;
    public int maxBufferDurationMs;
}
