package com.sankuai.sailor.infra.launcher.event;

/**
 * Runs a listener whose event had already happened when it was registered.
 */
public final class ImmediateEventTask implements Runnable {
    public final LaunchEventListener listener;

    public ImmediateEventTask(LaunchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onEvent();
    }
}
