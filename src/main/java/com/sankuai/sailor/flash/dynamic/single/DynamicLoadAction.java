/*
 * Wraps the callback-based template fetch of FlexboxResourceManager in an rx Single. Each
 * subscription starts one fetch for templateName and hands the subscriber to a ResourcesCallback,
 * which emits the result. DynamicViewManager creates this action only when its provider gives no
 * template info.
 */
package com.sankuai.sailor.flash.dynamic.single;

import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;

import rx.Single;
import rx.SingleSubscriber;

/**
 * 动态模板加载 - Rx onSubscribe 的 lambda 实现
 */
public final class DynamicLoadAction implements Single.OnSubscribe {

    public final DynamicViewManager manager;
    public final String templateName;

    public DynamicLoadAction(DynamicViewManager manager, String templateName) {
        this.manager = manager;
        this.templateName = templateName;
    }

    @Override
    public final void call(Object o) {
        // A raw OnSubscribe receives the subscriber as Object, so any other argument fails here
        // with ClassCastException.
        SingleSubscriber subscriber = (SingleSubscriber) o;
        // Throws NullPointerException before any fetch starts if manager is null.
        manager.getClass();
        FlexboxResourceManager.getInstance().fetchResource(templateName,
                new ResourcesCallback(subscriber, templateName));
    }
}
