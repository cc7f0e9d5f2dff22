/*
 * Runnable that loads one config from a local feature repo and relays the outcome to a
 * task-listener callback.
 */
package com.sankuai.waimai.alita.core.feature;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.feature.repo.FeatureRepo;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener.TaskCallback;

import org.json.JSONObject;

public final class RepoLoadTask implements Runnable {
    public final FeatureRepo repo;
    public final FeatureConfig config;
    public final TaskCallback callback;

    public RepoLoadTask(FeatureRepo repo, FeatureConfig config, TaskCallback callback) {
        this.repo = repo;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Adapts the repo's FeatureCallback to the task callback: failures lose their exception
        // because fail takes no argument, and the JSON result is passed through unchanged, even
        // when it is null.
        FeatureCallback callbackAdapter = new FeatureCallback() {
            @Override
            public final void onFailed(@Nullable Exception e) {
                callback.fail();
            }

            @Override
            public final void onSuccess(@Nullable JSONObject result) {
                callback.succeed(result);
            }
        };
        repo.load(config, callbackAdapter);
    }
}
