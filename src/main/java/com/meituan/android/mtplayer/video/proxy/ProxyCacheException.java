package com.meituan.android.mtplayer.video.proxy;

/**
 * A failure of the video proxy's cache while it serves a request.
 */
public class ProxyCacheException extends Exception {
}
