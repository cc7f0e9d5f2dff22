package com.sankuai.sailor.ability.base;

import com.sankuai.sailor.infra.launcher.event.LaunchEventCallback;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.HashMap;

/**
 * Deferred report of one tagged event from the compass task, sent when its launch event fires.
 */
public final class RaptorReportEvent implements LaunchEventCallback {
    public final I18nCompassTask task;
    public final String key;
    public final HashMap tags;

    public RaptorReportEvent(I18nCompassTask task, String key, HashMap tags) {
        this.task = task;
        this.key = key;
        this.tags = tags;
    }

    @Override
    public final void onEvent() {
        ProviderHub.getInstance().getConfigProvider().reportTagged(key, tags);
    }
}
