/*
 * Reports each subscribed event of a flow together with its elapsed time since the start event.
 * onStart records the start timestamp and opens the flow, onEvent counts the event, builds a
 * payload and hands two events to the reporter, and onEnd reports its event the same way before
 * closing the flow.
 */
package com.sankuai.sailor.market.marketing.monitor.flow;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.manager.d;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.market.marketing.monitor.MonitorEvent;
import com.sankuai.sailor.market.marketing.utils.NewUserDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SessionTimeTrackerFlow extends MonitorFlow {

    public final String flowName;
    public final com.google.zxing.aztec.encoder.a_2 reporter;
    /**
     * Per-name occurrence counts; they are never cleared, so they keep growing across restarts of
     * the flow.
     */
    public final HashMap eventCounts = new HashMap();
    public long startTime;
    public final String sessionId;
    public Context context;
    public boolean started = false;

    public SessionTimeTrackerFlow(Context context, String flowName, FlowConfig config, String sessionId,
            com.google.zxing.aztec.encoder.a_2 reporter) {
        super(config);
        this.flowName = flowName;
        this.context = context;
        this.reporter = reporter;
        this.sessionId = sessionId;
    }

    @Override
    public final String getFlowName() {
        // The prefixed name is the dispatcher's registry key, while reported event names use the
        // bare flowName.
        return "SessionTimeTrackerFlow_" + this.flowName;
    }

    @Override
    public final void onStart(MonitorEvent event) {
        d.g(this.flowName + " onStart");
        this.startTime = event.getTimestamp();
        this.started = true;
    }

    @Override
    public final void onEvent(MonitorEvent event) {
        // Events before the start event, or after the end event, are dropped without reporting.
        if (!this.started) {
            return;
        }
        HashMap counters = this.eventCounts;
        String eventName = event.getName();
        if (!TextUtils.isEmpty(eventName)) {
            String key = event.getName();
            if (!counters.containsKey(key)) {
                counters.put(key, 1);
            } else {
                counters.put(key, (Integer) counters.get(key) + 1);
            }
        }

        HashMap payload = new HashMap();
        payload.put("sessionId", sessionId);
        // Falls back to the application context from SecurityHelper; with no context at all the
        // payload lacks isFirstLaunch and every provider parameter.
        if (context == null) {
            Context context1 = SecurityHelper.getContext();
            if (context1 != null) {
                context = context1.getApplicationContext();
            }
        }
        if (context != null) {
            boolean isNewUser = NewUserDetector.isNewUser(context);
            payload.put("isFirstLaunch", isNewUser ? "1" : "0");
            ArrayList extraProviders = this.getExtraProviders();
            for (ExtraParamsProvider provider : (ArrayList<ExtraParamsProvider>) extraProviders) {
                try {
                    HashMap extraParams = provider.provideParams(this.context);
                    // Provider values are merged in order, so later providers overwrite earlier
                    // keys and may replace sessionId or isFirstLaunch, while event_value and
                    // eventCount, written afterwards, override any provider value.
                    payload.putAll(extraParams);
                } catch (Exception e) {
                    d.c(e, "generateExtraPayload: ExtraParamsProvider failed");
                }
            }
        }
        payload.put("event_value", String.valueOf(event.getValue()));
        if (!TextUtils.isEmpty(event.getName())) {
            payload.put("eventCount", String.valueOf(counters.get(event.getName())));
        }
        // For example, flowName homePop and event homePageVisible give the name
        // homePop_homePageVisible.
        MonitorEvent newEvent = MonitorEvent.withName(event, this.flowName + "_" + event.getName());
        com.google.zxing.aztec.encoder.a_2 reporter1 = this.reporter;
        reporter1.b(newEvent, payload);
        // If startTime is 1000 and the renamed event's timestamp is 1450, the cost is 450.
        float costTime = newEvent.getTimestamp() - this.startTime;

        Map tags = newEvent.getTags();
        if (tags == null) {
            tags = new HashMap();
        }
        tags.put("event_value", String.valueOf(event.getValue()));
        // The cost event adds a _cost suffix, carries costTime as its value, and is sent with the
        // same payload map.
        MonitorEvent costEvent = new MonitorEvent(
                newEvent.getName() + "_cost",
                costTime,
                tags,
                newEvent.getTimestamp()
        );

        com.google.zxing.aztec.encoder.a_2 reporter2 = this.reporter;
        reporter2.b(costEvent, payload);
    }

    @Override
    public final void onEnd(MonitorEvent event) {
        d.g(this.flowName + " onEnd");
        // Calls onEvent before clearing started, so the end event is itself counted and reported
        // with its cost.
        this.onEvent(event);
        this.started = false;
    }

}
