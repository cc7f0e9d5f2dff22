package com.meituan.android.mtplayer.video;

import android.content.Context;

/**
 * What a player plays: the video's URL, and whether it may be cached on the device.
 */
public final class VideoPlayerParam {

    public final String url;
    public boolean cacheEnabled;

    public VideoPlayerParam(String url) {
        this.url = url;
    }

    public void enableCache(Context context) {
        cacheEnabled = context != null;
    }
}
