// Stands in for React Native's CatalystInstance: a running JS bundle and its threads. No JS engine runs here: its
// queues run their work on the main thread.
package com.facebook.react.bridge;

public interface CatalystInstance {
    ReactQueueConfiguration getReactQueueConfiguration();
}
