// Stands in for React Native's ReactQueueConfiguration: the threads of a React instance.
package com.facebook.react.bridge;

public interface ReactQueueConfiguration {
    MessageQueueThread getJSQueueThread();
}
