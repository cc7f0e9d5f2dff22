package com.alvotia.internal;

/**
 * The config that BridgeSubscriber hands BackgroundTaskManager.updateConfig; no file shows its
 * members.
 */
public interface SdkConfig {
}
