/*
 * Completes the notification template load for an Rx subscriber. When resources arrive it builds a
 * DynamicData from the stored notification JSON plus the template name, URL, local path and
 * version, emits it once and completes. A null result or a load failure is logged and turned into
 * onError.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;

import org.json.JSONObject;

/**
 * 负责处理资源加载
 */
public final class NotificationResourceCallback implements FlexboxLoadCallback {

    public final rx.Subscriber subscriber;
    public final JSONObject jsonData;

    public NotificationResourceCallback(final rx.Subscriber subscriber, final JSONObject jsonData) {
        this.subscriber = subscriber;
        this.jsonData = jsonData;
    }

    @Override
    public void onLoaded(@Nullable final FlexboxResources ddResources) {
        // A null result is reported as an error, not as an empty completion, so subscribers see
        // onError.
        if (ddResources == null) {
            TunnelLogger.logWithTagRaw("K3NotificationViewModel", "onSuccess: ddResources is null");
            subscriber.onError(new Exception("ddResources is null"));
            return;
        }

        TunnelLogger.logRawTagged("K3NotificationViewModel", "onSuccess: ddResources loaded, url=" + ddResources.getTemplateUrl());
        final DynamicData.Builder builder = new DynamicData.Builder();
        builder.setJsonData(jsonData);
        builder.setTemplateName(ddResources.templateName);
        builder.setTemplateUrl(ddResources.templateUrl);
        builder.setLocalPath(ddResources.localPath);
        builder.setTemplateVersion(ddResources.templateVersion);
        // onNext is followed by onCompleted, giving exactly one item per successful load.
        subscriber.onNext(builder.build());
        subscriber.onCompleted();
    }

    @Override
    public void onFail(final Exception e) {
        TunnelLogger.logThrowableFormatted("K3NotificationViewModel", e, "onFail: loadFlexboxResource failed");
        subscriber.onError(e);
    }
}
