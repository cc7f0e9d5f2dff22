package com.alvotia.internal;

import java.io.Serializable;

/**
 * The config that CachedFetchOnSubscribe hands BackgroundTaskManager.startWithConfig as its
 * Serializable key; no file shows its members.
 */
public interface TaskConfig extends Serializable {
}
