package com.meituan.metrics.common;

import com.meituan.metrics.ResourceWatermark;

import org.json.JSONObject;

/**
 * The resource watermark that the service loader gives for ResourceWatermark (key
 * "resource_watermark"): the load and the watermark come from the state manager.
 */
public class ResourceWatermarkImpl implements ResourceWatermark {

    @Override
    public LoadInfo getLoadInfo() {
        return StateManager.instance().getLoadInfo();
    }

    @Override
    public JSONObject watermark(PerfMode mode) {
        return StateManager.instance().watermark(mode, null);
    }

    @Override
    public void registerLoadLevelChangeListener(LoadLevelChangeListener listener) {
        StateManager.instance().registerLoadLevelChangeListener(listener);
    }
}
