package com.meituan.metrics;

import org.json.JSONObject;

/**
 * The device's load, scored from CPU, memory, battery and temperature, and the watermark of
 * resource state that reports carry. Found through the service loader.
 */
public interface ResourceWatermark {

    /**
     * How much the watermark gathers: HIGH the base state, MID and LOW also the costlier extras.
     */
    enum PerfMode {
        HIGH,
        MID,
        LOW
    }

    /**
     * The current load, or null before the monitor has started.
     */
    LoadInfo getLoadInfo();

    JSONObject watermark(PerfMode mode);

    /**
     * The listener hears each change of the load level, except a change to NONE.
     */
    void registerLoadLevelChangeListener(LoadLevelChangeListener listener);

    interface LoadLevelChangeListener {
        void onLoadLevelChange(LoadInfo loadInfo);
    }

    /**
     * A load score from 0 to 100, its level (NONE, LOW, MID, HIGH), the smoothing factor used,
     * and the parts the score was made of.
     */
    class LoadInfo {
        public int score;
        public String level;
        public double alpha;
        public JSONObject details;
        public JSONObject coefficient;
        public JSONObject adopt;

        @Override
        public String toString() {
            return "LoadInfo{score=" + score + ", level=" + level + ", alpha=" + alpha
                    + ", details=" + details + ", coefficient=" + coefficient + ", adopt=" + adopt + "}";
        }
    }
}
