package com.meituan.android.common.locate.fusionlocation;

import com.sankuai.meituan.abtestv2.mode.ABTestServerData;

/**
 * Registered with the A/B test manager (ABTestManager.addListener): told each time the server's
 * experiment data arrives.
 */
public interface FusionLocationListener {
    void onServerData(ABTestServerData data);
}
