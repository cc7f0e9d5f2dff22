/*
 * Adapts a flexbox resource load to an rx Subscriber. On success it builds a DynamicData from the
 * stored product JSON, the template name and the loaded resource's template URL, local path and
 * version, then emits it with onNext followed by onCompleted. A null resource or a failed load is
 * reported through onError instead, so each callback ends the subscriber with exactly one terminal
 * signal.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * flexbox 下载回调：onNext / onCompleted / onError
 */
public final class FlexboxSubscriberCallback implements FlexboxLoadCallback {
    public final Subscriber subscriber;
    public final JSONObject productJson;
    public final String templateName;

    public FlexboxSubscriberCallback(Subscriber subscriber, JSONObject productJson, String templateName) {
        this.subscriber = subscriber;
        this.productJson = productJson;
        this.templateName = templateName;
    }

    @Override
    public final void onLoaded(@Nullable FlexboxResources resources) {
        Subscriber sub = subscriber;
        // A load that reports success with no resources becomes an error, since there is no path
        // or URL to build from.
        if (resources == null) {
            sub.onError(new Exception("ddResources is null"));
            return;
        }
        long startTime = System.currentTimeMillis();
        DynamicData.Builder builder = new DynamicData.Builder();
        builder.setJsonData(productJson);
        builder.setTemplateName(templateName);
        builder.setTemplateUrl(resources.getTemplateUrl());
        builder.setLocalPath(resources.getLocalPath());
        builder.setTemplateVersion(resources.getTemplateVersion());
        DynamicData data = builder.build();
        long endTime = System.currentTimeMillis();
        // onNext has to come before onCompleted, because by the rx contract a completed subscriber
        // receives no further items.
        sub.onNext(data);
        sub.onCompleted();
    }


    @Override
    public final void onFail(Exception e) {
        subscriber.onError(e);
    }
}
