/*
 * Routes monitor events to flows: registerFlow indexes each flow by its name and by every key it
 * subscribes to, and dispatchEvent looks up the event name and calls dispatch on each subscribed
 * flow.
 */
package com.sankuai.sailor.market.marketing.monitor.flow;

import com.bumptech.glide.manager.d;
import com.sankuai.sailor.market.marketing.monitor.MonitorEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FlowDispatcher {

    public final HashMap flowsByName = new HashMap();
    /**
     * Maps an event name to the list of flows subscribed to it, in registration order.
     */
    public final HashMap flowsByEventKey = new HashMap();

    public final void registerFlow(SessionTimeTrackerFlow flow) {
        // Flows without a name are not registered, so they never receive events.
        if (flow.getFlowName() == null) {
            d.p("registerFlow: flow or flow name is null");
            return;
        }
        this.flowsByName.put(flow.getFlowName(), flow);
        List<String> eventKeys = flow.config.subscribeKeys;
        if (eventKeys != null) {
            for (String key : eventKeys) {
                HashMap flows = this.flowsByEventKey;
                List set = (List) flows.get(key);
                if (set == null) {
                    set = new ArrayList();
                    flows.put(key, set);
                }
                set.add(flow);
            }
        }
        d.g("registerFlow: " + flow.getFlowName());
    }

    public final void dispatchEvent(MonitorEvent event) {
        String eventName = event.getName();
        List subscribedFlows = (List) flowsByEventKey.get(eventName);
        // Events that no flow subscribed to are logged and dropped.
        if (subscribedFlows == null || subscribedFlows.isEmpty()) {
            d.g("event: no flows subscribed to key " + eventName);
            return;
        }
        d.g("event: " + eventName + ", subscribedFlowCount: " + subscribedFlows.size());

        for (MonitorFlow flow : (List<MonitorFlow>) subscribedFlows) {
            // Each flow is wrapped separately so an exception in one does not stop delivery to the
            // flows after it.
            try {
                flow.dispatch(event);
            } catch (Exception e) {
                d.c(e, "event: flow " + flow.getFlowName() + " failed to handle key " + eventName);
            }
        }
    }
}
