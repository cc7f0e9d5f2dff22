/*
 * Carries one log entry through the logging helpers, or, when built from an Application, holds
 * container components in the same four Object fields. The String constructor puts text in
 * message, an empty set in tags and an empty map in extras. The Application constructor stores the
 * application, an action manager, a bridge loader and a plugin manager instead. Which constructor
 * built the instance decides each field's runtime type, and every getter and putter casts to that
 * type. putExtra, putExceptionMsg and setError write only while ConfigReloader.enabled is true.
 */
package com.meituan.met.mercury.load.utils;

import android.app.Application;
import android.text.TextUtils;

import com.dianping.nvnetwork.NetworkService;
import com.meituan.android.yoda.action.ActionManager;
import com.meituan.met.mercury.load.core.ConfigReloader;
import com.sankuai.globalpay.service.container.neo.base.bridge.NeoBridgeLoader;
import com.sankuai.globalpay.service.container.neo.base.plugin.PluginManagerImpl;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.BridgeMarker;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.PluginMarker;

import java.util.HashMap;
import java.util.HashSet;

// Holds either log data (String constructor) or container components (Application constructor).
public final class LogRecord {

    /**
     * Assigned once per constructor: a HashSet of tag strings for String-built records, a
     * NeoBridgeLoader for Application-built ones.
     */
    public final Object tags;
    public Object message;
    public Object error;
    public Object extras;

    /**
     * error holds the application itself, and message and extras already hold their objects, so
     * getAction and getPlugin find them built.
     */
    public LogRecord(Application application) {
        this.error = application;
        this.message = new ActionManager();
        this.tags = new NeoBridgeLoader();
        this.extras = new PluginManagerImpl();
    }

    /**
     * error stays null until setError stores a throwable, and extras starts empty so putExtra and
     * putExceptionMsg can add to it.
     */
    public LogRecord(String str) {
        this.tags = new HashSet();
        this.extras = new HashMap();
        this.message = str;
    }

    public final NetworkService build() {
        return new NetworkService(this);
    }

    public final com.google.android.datatransport.runtime.logging.a_2 createLogger() {
        return new com.google.android.datatransport.runtime.logging.a_2();
    }

    /**
     * Casts tags, so it works only on an Application-built instance; on a String-built one the
     * cast throws ClassCastException.
     */
    public final BridgeMarker getBridge() {
        return (NeoBridgeLoader) this.tags;
    }

    public final PluginMarker getPlugin() {
        // Rebuilds the plugin manager only when extras has been set to null; a non-null HashMap
        // here fails the cast instead.
        if (((PluginManagerImpl) this.extras) == null) {
            this.extras = new PluginManagerImpl();
        }
        return (PluginManagerImpl) this.extras;
    }

    public final ActionManager getAction() {
        if (((ActionManager) this.message) == null) {
            this.message = new ActionManager();
        }
        return (ActionManager) this.message;
    }

    /**
     * Stores obj's text under key str, or a placeholder when obj is null; for example putExtra(42,
     * "size") adds size=42. Needs a String-built record, since extras is cast to HashMap.
     */
    public final void putExtra(Object obj, String str) {
        if (!ConfigReloader.enabled) {
            return;
        }
        String obj2;
        if (obj != null) {
            obj2 = obj.toString();
        } else {
            obj2 = "value is empty";
        }
        HashMap hashMap = (HashMap) this.extras;
        hashMap.put(str, obj2);
    }

    public final void putExceptionMsg(String str) {
        if (!ConfigReloader.enabled) {
            return;
        }
        // Null or empty text is saved as "empty", and a later call replaces the earlier value
        // under the same key.
        if (TextUtils.isEmpty(str)) {
            str = "empty";
        }
        ((HashMap) this.extras).put("exceptionMsg", str);
    }

    public final void setMessage(String str) {
        this.message = str;
    }

    public final void setError(Throwable th) {
        // While disabled the error is dropped, so printRecord then shows no stack trace.
        if (!ConfigReloader.enabled) {
            return;
        }
        this.error = th;
    }
}
