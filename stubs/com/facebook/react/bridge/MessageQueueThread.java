// Stands in for React Native's MessageQueueThread: a thread that runs queued work.
package com.facebook.react.bridge;

public interface MessageQueueThread {
    boolean runOnQueue(Runnable runnable);
}
