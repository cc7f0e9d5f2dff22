// Stands in for the Kwai VOD player's PreloadConfig (com.kwai.video.waynevod, not served by
// Maven): how many bytes of a video to preload on Wi-Fi and on 4G.
package com.kwai.video.waynevod.prefetch;

public class PreloadConfig {
    public long preloadBytesWifi;
    public long preloadBytes4G;
}
