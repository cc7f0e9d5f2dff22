package com.meituan.android.mtplayer.video.proxy;

/**
 * A player's request read from a socket of the local video proxy, handed to a
 * {@link ProxyHandler}. How the request is read is not in the tree.
 */
public final class ProxyRequest {
}
