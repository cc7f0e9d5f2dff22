/*
 * Maps numeric tags to components in a HashMap and hands out ids from one static counter shared by
 * every registry. Removals are posted to the main handler so they run on the main thread, as puts
 * do, while lookups read the map directly.
 */
package com.sankuai.waimai.machpro.bridge;

import androidx.annotation.MainThread;

import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;

public final class ComponentRegistry {

    public static long nextId;
    public final HashMap components = new HashMap<>();

    public static long generateId() {
        // Post-increment, so the first id is 0, then 1, and so on.
        return nextId++;
    }

    public final void removeComponent(long tag) {
        DensityUtils2.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ComponentRegistry.this.components.remove(Long.valueOf(tag));
            }
        });
    }

    public final MPComponent getComponent(long tag) {
        return (MPComponent) this.components.get(Long.valueOf(tag));
    }

    @MainThread
    public final void putComponent(long tag, final MPComponent component) {
        this.components.put(Long.valueOf(tag), component);
    }
}
