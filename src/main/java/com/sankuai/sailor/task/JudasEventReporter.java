/*
 * Sends manual analytics events through JudasManualManager: each method builds a view or click
 * event keyed by the business id, nm and cid, attaches the caller's map as labels, and commits it
 * with the default settings in one step.
 */
package com.sankuai.sailor.task;

import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;

import java.util.Map;

public final class JudasEventReporter {

    public void reportView(String businessId, String nm, String cid, Map<String, Object> views) {
        JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createModelViewEventWithKey(businessId, nm, cid);
        eventBuilder.addLabels(views);
        eventBuilder.commitDefault();
    }

    public void reportClick(String businessId, String nm, String cid, Map<String, Object> click) {
        JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createClickEventWithKey(businessId, nm, cid);
        eventBuilder.addLabels(click);
        eventBuilder.commitDefault();
    }
}
