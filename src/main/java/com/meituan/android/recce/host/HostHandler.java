package com.meituan.android.recce.host;

/**
 * A handler of the native side that the script host calls back into while it runs a bundle; each
 * kind of call (bridges, views) has its own handler interface extending this one.
 */
public interface HostHandler {
}
