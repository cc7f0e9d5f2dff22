/*
 * Adapts a resource-load callback to an rx Subscriber. It builds DynamicData for the bottom
 * floating layer template from the loaded resources and the component's JSON, then emits it.
 */
package com.sankuai.sailor.homepage.k3.bottomoverlay;

import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import org.json.JSONObject;

import rx.Subscriber;

public final class ResourceLoadCallback implements FlexboxLoadCallback {

    /**
     * Receives exactly one onNext followed by onCompleted on success, or a single onError on
     * failure.
     */
    public final Subscriber subscriber;
    public final JSONObject jsonData;

    public ResourceLoadCallback(Subscriber loadSubscriber, JSONObject data) {
        subscriber = loadSubscriber;
        jsonData = data;
    }

    @Override
    public final void onLoaded(@Nullable FlexboxResources ddResources) {
        // Success is handed to ThreadUtils.post before the subscriber is signalled. onFail, by
        // contrast, forwards its error directly on the calling thread.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (ddResources == null) {
                    subscriber.onError(new Exception("ddResources is null"));
                    return;
                }
                DynamicData.Builder builder = new DynamicData.Builder();
                builder.setJsonData(jsonData);
                // Must match the component id that the container searches for in the footer
                // module.
                builder.setTemplateName("kflexbox_sailor_c_bottom_floating_layer");
                builder.setTemplateUrl(ddResources.getTemplateUrl());
                // The template goes as its stored file, as the home's other Flexbox views give it.
                builder.setLocalPath(ddResources.getLocalPath());
                builder.setTemplateVersion(ddResources.getTemplateVersion());
                DynamicData dynamicData = builder.build();
                // onCompleted follows immediately, so each load produces at most one value.
                subscriber.onNext(dynamicData);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public final void onFail(Exception e) {
        subscriber.onError(e);
    }
}
