/*
 * Completes the rx Single started by DynamicLoadAction once FlexboxResourceManager reports back. A
 * successful load becomes a FlexboxTemplateInfo built from the requested name and the resource's
 * URL, version and local path. Null resources and fetch failures both become errors.
 */
package com.sankuai.sailor.flash.dynamic.single;

import androidx.annotation.Nullable;

import com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;

import rx.SingleSubscriber;

/**
 * 动态模板加载回调 - 替代 Lambda
 */
public final class ResourcesCallback implements FlexboxLoadCallback {

    /**
     * The subscriber of the Single created in DynamicLoadAction; it receives exactly the outcome
     * of this fetch.
     */
    public final SingleSubscriber subscriber;
    public final String templateName;

    public ResourcesCallback(SingleSubscriber subscriber, String templateName) {
        this.subscriber = subscriber;
        this.templateName = templateName;
    }

    @Override
    public final void onLoaded(@Nullable FlexboxResources resources) {
        SingleSubscriber subscriber = this.subscriber;
        // Nothing is emitted after the subscriber has unsubscribed, for example when
        // DynamicViewManager switched to another template meanwhile, so a late result is dropped.
        if (!subscriber.isUnsubscribed()) {
            if (resources == null) {
                // A load that reports success without resources is turned into an error, so
                // subscribers never get info built from null.
                subscriber.onError(new Exception("ddResources is null"));
            } else {
                FlexboxTemplateInfo info = new FlexboxTemplateInfo(
                        templateName,
                        resources.getUrl(),
                        resources.getVersion(),
                        resources.getLocalPath()
                );
                subscriber.onSuccess(info);
            }
        }
    }

    @Override
    public final void onFail(Exception e) {
        subscriber.onError(e);
    }
}
