package com.alvotia.internal;

/**
 * The event that ConfigFetchController and ConfigManager2 subscribe to and GoogleSignInStarter
 * hands to CacheLoader in its task role. Its members are not written: no file reads or builds one.
 */
public final class ConfigSnapshot implements EventBase {
    private ConfigSnapshot() {
    }
}
