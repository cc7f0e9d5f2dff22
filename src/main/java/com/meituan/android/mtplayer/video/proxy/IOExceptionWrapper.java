package com.meituan.android.mtplayer.video.proxy;

/**
 * An I/O failure of the video proxy's socket, as the proxy's handlers pass it on.
 */
public class IOExceptionWrapper extends Exception {
}
