/*
 * Holds a number map and a string map and, when the launch event it is subscribed to fires, passes
 * both to the config provider's reportNumbers method.
 */
package com.sankuai.sailor.infra.launcher.task;

import com.sankuai.sailor.infra.launcher.event.LaunchEventCallback;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.Map;

public final class DispatchTask implements LaunchEventCallback {

    public final Map numbers;
    public final Map strings;

    public DispatchTask(Map numbers, Map strings) {
        this.numbers = numbers;
        this.strings = strings;
    }

    @Override
    public void onEvent() {
        ProviderHub.getInstance().getConfigProvider().reportNumbers(this.numbers, this.strings);
    }
}
