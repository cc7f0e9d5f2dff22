/*
 * Holds one process-wide cache of containers keyed by type and business id, each linking that pair
 * to an event publisher and a weakly held host activity. getOrCreate is the entry point: it reuses
 * or builds the container for a key, then refreshes its activity reference and registers a
 * lifecycle listener when a new activity appears. Equality, hashing and getKey all rely on the
 * same type and id pair.
 */
package com.sankuai.xm.im.bridge.base;

import android.app.Activity;

import com.sankuai.sailor.flash.dynamic.DynamicEventPublisher;
import com.sankuai.sailor.infra.middleware.dd.ObjectUtils;
import com.sankuai.xm.base.lifecycle.ActivityLifecycleRegistry;
import com.sankuai.xm.base.util.ActivityUtils;
import com.obdarel.sdk.pri_mini.c0;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FrontendContainer {

    // 应用级别缓存，超过 200 个时淘汰最早加入的容器
    public static final LinkedHashMap<String, FrontendContainer> containers = new LinkedHashMap<String, FrontendContainer>() {

        @Override
        public final boolean removeEldestEntry(Map.Entry<String, FrontendContainer> eldest) {
            // The map keeps insertion order, so when a put makes the size 201, the earliest
            // inserted container is dropped and the size returns to 200.
            return size() > 200;
        }
    };

    public String type;

    public String containerId;

    public WeakReference<Activity> hostActivity;

    public DynamicEventPublisher eventPublisher;

    /**
     * Synchronized on the class, so concurrent callers can't both create a container for the same
     * key or interleave their changes to the shared map.
     */
    public synchronized static FrontendContainer getOrCreate(String type, String businessId, Activity activity, DynamicEventPublisher defaultPublisher) {
        // For example, type "chat" and businessId "42" give the key "chat_42", the same string
        // getKey later rebuilds from type and containerId.
        String key = type + "_" + businessId;
        FrontendContainer container = containers.get(key);
        if (container == null) {
            container = new FrontendContainer();
            container.type = type;
            container.containerId = businessId;
            container.eventPublisher = defaultPublisher;
            c0.d("FrontendContainer:: create new container with key: %s", key);
            containers.put(key, container);
        }

        // A null activity clears the reference even on an existing container, so a later call with
        // an activity is treated as new and registers again.
        if (activity == null) {
            container.hostActivity = null; // 更新 activity 引用
        } else {
            // 创建新容器时，可能已经有界面关联，先检查如果是同一个 activity 不执行下面的流程
            if (container.hostActivity == null || container.hostActivity.get() != activity) {
                container.hostActivity = new WeakReference<>(activity); // 更新 activity 引用
                // An invalid activity is still stored as the weak reference, but no lifecycle
                // listener is registered for it.
                if (ActivityUtils.isActivityValid(activity)) {
                    ActivityLifecycleRegistry.register(activity, new ActivityLifecycleLite(activity, key));
                }
            }
        }

        return container;
    }

    /**
     * Copies the identity fields too, so afterwards getKey, equals and hashCode match the source
     * container, and both share one activity reference.
     */
    public final void copyFrom(FrontendContainer other) {
        this.type = other.type;
        this.containerId = other.containerId;
        this.eventPublisher = other.eventPublisher;
        this.hostActivity = other.hostActivity;
    }

    public final com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.EventPublisher getEventPublisher() {
        return eventPublisher;
    }

    public final WeakReference<Activity> getHostActivity() {
        return hostActivity;
    }

    public final String getKey() {
        return type + "_" + containerId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        FrontendContainer that = (FrontendContainer) obj;

        // Only type and id count, so two containers with different publishers or activities are
        // still equal, consistent with how the cache keys them.
        return ObjectUtils.equals(type, that.type)
                && ObjectUtils.equals(containerId, that.containerId);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(type, containerId);
    }

    @Override
    public String toString() {
        return "FrontendContainer{" +
                "mType='" + type + '\'' +
                ", mContainerId='" + containerId + '\'' +
                ", mHostActivity=" + (hostActivity == null ? null : hostActivity.get()) +
                ", mEventPublisher=" + eventPublisher +
                '}';
    }
}
