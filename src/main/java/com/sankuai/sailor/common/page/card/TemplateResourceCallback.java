/*
 * Adapts a FlexboxLoadCallback to an RxJava Subscriber. A successful load emits one
 * FlexboxTemplateInfo, built from the resource's url, version and local path under the stored
 * name, and then completes the subscriber. A failure or a null resource ends the subscriber with
 * onError, and both callbacks do nothing once the subscriber has unsubscribed.
 */
package com.sankuai.sailor.common.page.card;

import androidx.annotation.Nullable;

import com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;

import rx.Subscriber;

public final class TemplateResourceCallback implements FlexboxLoadCallback {
    public final Subscriber subscriber;
    /**
     * Used as the template name in the emitted info.
     */
    public final String name;

    public TemplateResourceCallback(Subscriber subscriber, String name) {
        this.subscriber = subscriber;
        this.name = name;
    }

    @Override
    public final void onLoaded(@Nullable final FlexboxResources flexboxResources) {
        final Subscriber subscriber = this.subscriber;
        // Stops events from reaching a subscriber that has already gone away.
        if (subscriber.isUnsubscribed()) {
            return;
        }
        FlexboxTemplateInfo flexboxTemplateInfo;
        // A null resource counts as an error here, unlike the flag-on path of getTemplate, which
        // builds info with null fields.
        if (flexboxResources == null) {
            subscriber.onError(new Exception("ddResources is null"));
            return;
        }
        flexboxTemplateInfo = new FlexboxTemplateInfo(this.name, flexboxResources.getUrl(), flexboxResources.getVersion(), flexboxResources.getLocalPath());
        // Exactly one item and then completion, so a single-value consumer gets its result and
        // finishes.
        subscriber.onNext(flexboxTemplateInfo);
        subscriber.onCompleted();
    }

    @Override
    public final void onFail(final Exception e) {
        final Subscriber subscriber = this.subscriber;
        // Same guard as in onLoaded, so an error is never delivered after unsubscription.
        if (subscriber.isUnsubscribed()) {
            return;
        }
        subscriber.onError(e);
    }
}
