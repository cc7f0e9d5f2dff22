/*
 * Deferred report of numeric metrics with string tags. It holds both maps and, when its launch
 * event fires, passes them to the monitor provider's reportNumbers. I18nCompassTask queues it on
 * the raptor-init event.
 */
package com.sankuai.sailor.ability.base;

import com.sankuai.sailor.impl.AppProviders.MonitorProvider;
import com.sankuai.sailor.infra.launcher.event.LaunchEventCallback;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.infra.provider.interfaces.ConfigProvider;

import java.util.Map;

public final class CompassMapEvent implements LaunchEventCallback
{
    public final Map<String, Number> numbers;
    public final Map<String, String> tags;

    public CompassMapEvent(final Map<String, Number> numbers, final Map<String, String> tags) {
        this.numbers = numbers;
        this.tags = tags;
    }

    @Override
    public final void onEvent() {
        // The config provider must also be a MonitorProvider, because it is cast to one for the
        // report.
        final ConfigProvider configProvider = ProviderHub.getInstance().getConfigProvider();
        final Map<String, Number> numbers = this.numbers;
        final Map<String, String> tags = this.tags;
        ((MonitorProvider)configProvider).reportNumbers((Map)numbers, (Map)tags);
    }
}
