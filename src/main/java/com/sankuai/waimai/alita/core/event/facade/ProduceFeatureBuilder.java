/*
 * Builds a produce_feature AlitaEvent named after the feature, optionally carrying a featureKeys
 * string.
 */
package com.sankuai.waimai.alita.core.event.facade;

import com.sankuai.waimai.alita.core.event.AlitaEvent;

import java.util.HashMap;
import java.util.Map;

public final class ProduceFeatureBuilder {

    public String featureName;
    public String featureKeys;

    public static ProduceFeatureBuilder create(String featureName) {
        final ProduceFeatureBuilder builder = new ProduceFeatureBuilder();
        builder.featureName = featureName;

        return builder;
    }

    public void setFeatureKeys(String featureKeys) {
        this.featureKeys = featureKeys;
    }

    public AlitaEvent build() {
        final AlitaEvent event = new AlitaEvent();
        event.setType("produce_feature");

        if (featureName != null) {
            event.setName(featureName);
        }
        // The extras map is created only when featureKeys is non-null and then holds that single
        // entry; otherwise setExtras is never called.
        if (featureKeys != null) {
            final Map<String, Object> extras = new HashMap<>();
            extras.put("featureKeys", featureKeys);
            event.setExtras(extras);
        }

        return event;
    }
}
