package com.meituan.android.common.aidata.feature;

/**
 * Asks AIData for one feature; a real-time request wants it computed over the newest events.
 */
public class GetFeatureRequest {
    public String feature;
    public boolean isRealTime;
}
