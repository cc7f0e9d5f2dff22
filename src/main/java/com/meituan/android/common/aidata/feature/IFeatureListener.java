package com.meituan.android.common.aidata.feature;

import com.meituan.android.common.aidata.entity.FeatureResult;

/**
 * Hears the outcome of one AIData feature fetch.
 */
public interface IFeatureListener {
    void onFailed(Exception e);

    void onSuccess(FeatureResult featureResult);
}
