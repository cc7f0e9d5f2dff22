/*
 * Shared preload state: a list of pending URLs and a four-thread executor named for video
 * predownload.
 */
package com.meituan.android.mtplayer.video.proxy;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class PreloadManager {
    public static final List<String> pendingUrls = android.support.v4.media.session.b.b();
    public static final ExecutorService executor = JarvisExecutors.createExecutor(4, "mtplayer_video-predownload");

    public static void removePending(String url) {
        if (pendingUrls.contains(url)) {
            // List.remove(Object) drops only the first match, so a URL added twice stays pending
            // once.
            pendingUrls.remove(url);
        }
    }
}
