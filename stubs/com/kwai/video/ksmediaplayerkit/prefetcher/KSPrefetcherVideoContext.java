// Stands in for the Kwai media player kit's KSPrefetcherVideoContext (not served by Maven): the
// page the prefetched videos are for.
package com.kwai.video.ksmediaplayerkit.prefetcher;

public class KSPrefetcherVideoContext {
    public String pageName;
}
