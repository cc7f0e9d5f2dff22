package com.sankuai.sailor.infra.launcher.event;

/**
 * Runs a waiting listener once its event is recorded.
 */
public final class EventDispatchTask implements Runnable {
    public final LaunchEventListener listener;

    public EventDispatchTask(LaunchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onEvent();
    }
}
