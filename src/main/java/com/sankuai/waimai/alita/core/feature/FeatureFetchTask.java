/*
 * Runnable that requests a config's features from AIData and lets a FeatureFetchListener report
 * the answer to the task callback.
 */
package com.sankuai.waimai.alita.core.feature;

import com.meituan.android.common.aidata.AIData;
import com.meituan.android.common.aidata.feature.GetFeatureRequest;
import com.sankuai.waimai.alita.core.base.util.ListUtils;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener.TaskCallback;

import java.util.ArrayList;

public final class FeatureFetchTask implements Runnable {
    public final BizFeatureManager owner;
    public final FeatureConfig config;
    public final TaskCallback callback;

    public FeatureFetchTask(BizFeatureManager owner, FeatureConfig config, TaskCallback callback) {
        this.owner = owner;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Each parsed feature name becomes one request carrying the config's realTime flag, and
        // all of them go out in a single getFeature call; for example, features naming f1 and f2
        // yield two requests with the same flag. With no names the task fails at once and AIData
        // is not called.
        final ArrayList<String> featureList = ListUtils.parseList(config.features);
        if (featureList.size() > 0) {
            final ArrayList<GetFeatureRequest> getFeatureRequestList = new ArrayList<>();
            for (String feature : featureList) {
                GetFeatureRequest getFeatureRequest = new GetFeatureRequest();
                getFeatureRequest.feature = feature;
                getFeatureRequest.isRealTime = config.realTime;
                getFeatureRequestList.add(getFeatureRequest);
            }
            AIData.getFeature(getFeatureRequestList, new FeatureFetchListener(this));
        } else {
            Exception exception = new Exception("featureList size is zero");
            callback.fail();
        }
    }

}
