/*
 * Base for monitoring flows: the constructor validates a FlowConfig once, and dispatch routes each
 * event by name to onStart, onEvent or onEnd, which subclasses implement. FlowConfig holds the
 * subscribed names, the start and end keys, and the extra-parameter providers.
 */
package com.sankuai.sailor.market.marketing.monitor.flow;

import com.bumptech.glide.manager.d;
import com.sankuai.sailor.market.marketing.monitor.MonitorEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class MonitorFlow {
    public final FlowConfig config;
    /**
     * Set only in the constructor, so config edits made afterwards are never revalidated.
     */
    public boolean configValid;

    public MonitorFlow(FlowConfig config) {
        boolean valid = false;
        this.configValid = false;
        this.config = config;
        // The checks run in order and log only the first problem; an invalid flow ignores every
        // later event.
        if (config.subscribeKeys == null || config.subscribeKeys.isEmpty()) {
            d.d("subscribeKeys is required");
        } else if (config.startKey == null) {
            d.d("startKey is required");
        } else if (config.endKey == null) {
            d.d("endKey is required");
        } else if (!config.subscribeKeys.contains(config.startKey)) {
            d.d("startKey is not in subscribeKeys");
        } else if (!config.subscribeKeys.contains(config.endKey)) {
            d.d("endKey is not in subscribeKeys");
        } else {
            valid = true;
        }
        this.configValid = valid;
    }

    public abstract String getFlowName();

    public abstract void onStart(MonitorEvent event);

    public abstract void onEvent(MonitorEvent event);

    public abstract void onEnd(MonitorEvent event);

    public final void dispatch(MonitorEvent event) {
        if (!this.configValid) {
            // 配置错误, 直接忽略上报
            d.d("checkFlowConfig error ignore event");
            return;
        }
        // This only logs; the checks below still run.
        if (!this.config.subscribeKeys.contains(event.getName())) {
            d.d("event is not be subscribed");
        }
        // Start is checked before end, so if both keys were equal the event would only reach
        // onStart.
        if (this.config.startKey.equals(event.getName())) {
            this.onStart(event);
            return;
        }
        if (this.config.endKey.equals(event.getName())) {
            this.onEnd(event);
            return;
        }
        // Subscribed names other than the start and end keys go to onEvent.
        if (this.config.subscribeKeys.contains(event.getName())) {
            this.onEvent(event);
        }
    }

    public final ArrayList getExtraProviders() {
        return this.config.extraProviders;
    }

    public static final class FlowConfig {

        public List<String> subscribeKeys;
        public String startKey;
        public String endKey;
        public final ArrayList extraProviders = new ArrayList();

        public FlowConfig() {
        }

        public final void addExtraProvider(ExtraParamsProvider provider) {
            this.extraProviders.add(provider);
        }
    }
}
