package com.google.zxing.aztec.encoder;

import com.dianping.nvnetwork.y;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.market.marketing.monitor.MonitorEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The minified build's holder, kept under the name its callers use: the traffic monitor's
 * reporter. Each flow event goes out through MonitorReporter with the event's own tags, the flow's
 * payload and the bus's global params (y).
 */
public final class a_2 {
    public final y globalParams;

    public a_2(y globalParams) {
        this.globalParams = globalParams;
    }

    /**
     * A payload key replaces the same event tag; a global param replaces both.
     */
    public final void b(MonitorEvent event, Map<String, String> payload) {
        HashMap<String, String> tags = new HashMap<>();
        if (event.getTags() != null) {
            tags.putAll(event.getTags());
        }
        if (payload != null) {
            tags.putAll(payload);
        }
        tags.putAll(globalParams.getParams());
        MonitorReporter.getInstance().report(event.getName(), event.getValue(), tags);
    }
}
