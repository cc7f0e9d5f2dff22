// Stands in for the Kwai media player kit's KSPreloadConfig (not served by Maven): how many bytes
// of a video to preload on Wi-Fi and on 4G.
package com.kwai.video.ksmediaplayerkit.prefetcher;

public class KSPreloadConfig {
    public long preloadBytesWifi;
    public long preloadBytes4G;
}
