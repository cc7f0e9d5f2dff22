package com.sankuai.sailor.infra.launcher.event;

/**
 * Work that waits for a launch event, run on the main thread by LaunchEventProcessor.
 */
public interface LaunchEventListener {
    void onEvent();
}
