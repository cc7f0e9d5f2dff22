package com.meituan.android.recce;

import java.util.HashMap;

/**
 * The Recce instances of the process by instance id, so that a page opened with
 * "__use_instance_id" takes up an instance built before; an instance leaves when its context is
 * released.
 */
public final class RecceInstanceManager {

    private static final RecceInstanceManager INSTANCE = new RecceInstanceManager();

    public final HashMap<String, RecceInstance> instanceMap = new HashMap<>();

    public static RecceInstanceManager getInstance() {
        return INSTANCE;
    }

    public synchronized RecceInstance findInstance(int instanceId) {
        return instanceMap.get(String.valueOf(instanceId));
    }

    public synchronized void remove(String instanceId) {
        instanceMap.remove(instanceId);
    }
}
