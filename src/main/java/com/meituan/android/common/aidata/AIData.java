package com.meituan.android.common.aidata;

import com.meituan.android.common.aidata.feature.GetFeatureRequest;
import com.meituan.android.common.aidata.feature.IFeatureListener;
import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's on-device data service. Its upstream writer hands a record of a given type on to the
 * report log (Babel), tagged with the type's channel, where it waits to be sent. Its feature
 * engine (the features it computes over the collected events) is not part of this build, so a
 * feature fetch fails.
 */
public final class AIData {

    /** The kinds of upstream record; each goes out on its own channel. */
    public enum AIDataUpStreamType {
        /** A model's inputs and outcome, kept as training samples. */
        FeatureAndLabel("aidata_feature_label");

        public final String channel;

        AIDataUpStreamType(String channel) {
            this.channel = channel;
        }
    }

    private AIData() {
    }

    /**
     * Queues one record of the given type. A null type or record writes nothing; the record is
     * copied, so later changes to the caller's map do not reach it.
     */
    public static void writeUpstreamDataWithType(AIDataUpStreamType type, Map<String, Object> data) {
        if (type == null || data == null) {
            return;
        }
        Babel.log(type.channel, type.name(), new HashMap<>(data));
    }

    /**
     * Fetches the requested features; the listener hears the outcome. With no feature engine every
     * fetch fails, naming the first feature asked for.
     */
    public static void getFeature(List<GetFeatureRequest> requests, IFeatureListener listener) {
        if (listener == null) {
            return;
        }
        String first = requests == null || requests.isEmpty() || requests.get(0) == null ? null : requests.get(0).feature;
        listener.onFailed(new Exception("feature not available: " + first));
    }
}
