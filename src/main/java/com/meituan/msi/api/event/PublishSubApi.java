/*
 * Bridges a container's front end to the process-wide MsiEventBus: publishEvent posts under the
 * caller's identity, subscribeEvent registers a listener that forwards each delivery to the
 * container's event dispatcher, and unsubscribeEvent removes it. The identity is the bundle name,
 * or "msi" when there is none, and keys both publishing and subscriptions, so two containers with
 * the same bundle name pass the same identity.
 */
package com.meituan.msi.api.event;

import android.text.TextUtils;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.dispather.EventDispatcher;
import com.meituan.msi.event.MsiEventBus;

/**
 * Lets a container's front end publish and subscribe to the app's MsiEventBus. The container
 * subscribes under its bundle's name; an event it hears goes to its front end under the event's
 * own name, scoped by the publisher.
 */
public class PublishSubApi implements IMsiApi {

    private static final String DEFAULT_IDENTITY = "msi";

    static String identity(ApiCallback callback) {
        ContainerInfo info = callback.getContainerInfo();
        // Example: a container with no info or an empty bundleName gets "msi"; one whose
        // bundleName is "shop" gets "shop".
        return info == null || TextUtils.isEmpty(info.bundleName) ? DEFAULT_IDENTITY : info.bundleName;
    }

    @MsiApiMethod(name = "publishEvent", request = PublishEventParam.class)
    public void publishEvent(PublishEventParam param, ApiCallback callback) {
        MsiEventBus.getDefault().publish(param.event, identity(callback), param.data, param.sticky);
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "subscribeEvent", request = SubscribeEventParam.class)
    public void subscribeEvent(SubscribeEventParam param, ApiCallback callback) {
        ContainerContext container = callback.getContainerContext();
        final EventDispatcher dispatcher = container == null ? null : container.getEventDispatcher();
        if (dispatcher == null) {
            callback.onError("container has no event channel", ApiErrors.fromInnerCode(58997));
            return;
        }
        // The listener forwards the data with the publisher's scope and the event name; the
        // dispatcher is captured here, so deliveries stay tied to the container that subscribed.
        boolean added = MsiEventBus.getDefault().subscribe(param.event, identity(callback),
                (eventName, publishScope, data, fromModule) -> dispatcher.dispatch(data, publishScope, eventName));
        if (!added) {
            callback.onError("already subscribed: " + param.event, ApiErrors.of(57992));
            return;
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "unsubscribeEvent", request = SubscribeEventParam.class)
    public void unsubscribeEvent(SubscribeEventParam param, ApiCallback callback) {
        // Replies success whatever the bus does with an identity that never subscribed.
        MsiEventBus.getDefault().unsubscribe(param.event, identity(callback));
        callback.onSuccess(EmptyResponse.INSTANCE);
    }
}
