package com.alvotia.internal;

/**
 * The cached device value that ConfigFetchController hands its callbacks. Its members are not
 * written: PayloadBuilder, which builds one from about 60 device fields, waits on PayloadEncoder,
 * so ConfigFetchController stays out of the build and only names this type.
 */
public final class CachedValue {
    private CachedValue() {
    }
}
