package com.dianping.base.push.pushservice;

import com.meituan.android.recce.RecceInstance;

import java.util.HashMap;

/**
 * The live Recce instances by instance id, so that a page opened with "__use_instance_id" finds
 * the instance it names. An instance leaves when its view or activity releases it.
 */
public final class PushLogCache {
    private static final PushLogCache INSTANCE = new PushLogCache();

    public final HashMap<Integer, RecceInstance> instanceMap = new HashMap<>();

    private PushLogCache() {
    }

    public static PushLogCache getInstance() {
        return INSTANCE;
    }

    /**
     * Null when no instance has that id.
     */
    public RecceInstance findInstance(int instanceId) {
        synchronized (instanceMap) {
            return instanceMap.get(instanceId);
        }
    }

    public void remove(int instanceId) {
        synchronized (instanceMap) {
            instanceMap.remove(instanceId);
        }
    }
}
