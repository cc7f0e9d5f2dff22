/*
 * Keyed store for objects owned by a container, released in bulk by releaseAll: dialogs are
 * dismissed, handlers lose all pending callbacks and messages, input streams are closed, and other
 * values are just dropped.
 */
package com.sankuai.globalpay.service.container.neo.framework.container;

import android.app.Dialog;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.sankuai.globalpay.service.container.neo.protocol.container.ContainerMarker;

public final class ResourceRegistry implements ContainerMarker {
    public HashMap resources = new HashMap();

    public final void releaseAll() {
        Iterator i = this.resources.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry e = (Map.Entry) i.next();
            if (e.getValue() instanceof Dialog) {
                ((Dialog) e.getValue()).dismiss();
            } else if (e.getValue() instanceof Handler) {
                ((Handler) e.getValue()).removeCallbacksAndMessages(null);
            } else if (e.getValue() instanceof InputStream) {
                // A failing close is swallowed so the remaining entries are still released and the
                // map still cleared.
                try {
                    ((InputStream) e.getValue()).close();
                } catch (IOException ignored) {
                }
            }
        }
        this.resources.clear();
        // After releaseAll the map is null: get returns null, remove does nothing, and put creates
        // a fresh map, so the registry can be reused.
        this.resources = null;
    }

    public final Object get(String key) {
        // A key mapped to null also yields null.
        return this.resources != null && this.resources.containsKey(key) ? this.resources.get(key) : null;
    }

    public final void put(String key, Object value) {
        if (this.resources == null) {
            this.resources = new HashMap();
        }
        this.resources.put(key, value);
    }

    public final void remove(String key) {
        if (this.resources == null) {
            return;
        }
        this.resources.remove(key);
    }
}
