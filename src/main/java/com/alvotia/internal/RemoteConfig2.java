package com.alvotia.internal;

/**
 * The remote config that ConfigFetchController is built with. Its members are not written: no file
 * reads one, so ConfigFetchController stays out of the build and only names this type.
 */
public final class RemoteConfig2 {
    private RemoteConfig2() {
    }
}
