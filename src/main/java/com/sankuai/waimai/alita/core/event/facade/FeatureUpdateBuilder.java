/*
 * Builds a feature_update AlitaEvent from a feature name plus an optional bid and cid, set before
 * build.
 */
package com.sankuai.waimai.alita.core.event.facade;

import com.sankuai.waimai.alita.core.event.AlitaEvent;

public final class FeatureUpdateBuilder {

    public String featureName;
    public String bid;
    public String cid;

    public static FeatureUpdateBuilder create(String featureName) {
        FeatureUpdateBuilder builder = new FeatureUpdateBuilder();
        builder.featureName = featureName;

        return builder;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    /**
     * Null fields are skipped, so the event keeps AlitaEvent's own values for them; each call
     * creates a new event.
     */
    public AlitaEvent build() {
        final AlitaEvent event = new AlitaEvent();
        event.setType("feature_update");

        if (featureName != null) {
            event.setName(featureName);
        }
        if (bid != null) {
            event.setBid(bid);
        }
        if (cid != null) {
            event.setCid(cid);
        }

        return event;
    }
}
