package com.meituan.android.recce.bridge;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.logger.RecceLogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A bridge that pages call by name. Its {@link RecceInterface} methods are the calls; the
 * context that made the current call is attached before each call.
 */
public abstract class BaseBridge {

    private WeakReference<RecceContextHost> contextHost = new WeakReference<>(null);
    private int eventId;

    public void attach(RecceContextHost host, int eventId) {
        this.contextHost = new WeakReference<>(host);
        this.eventId = eventId;
    }

    public RecceContextHost getContextHost() {
        return contextHost.get();
    }

    public RecceContextHost getRecceContext() {
        return getContextHost();
    }

    public int getEventId() {
        return eventId;
    }

    public Activity getActivity() {
        RecceContextHost host = getContextHost();
        return host == null ? null : host.getActivity();
    }

    public String getBundleName() {
        RecceContextHost host = getContextHost();
        return host == null ? null : host.getBundleName();
    }

    public String getContainerName() {
        RecceContextHost host = getContextHost();
        return host == null ? null : host.getContainerName();
    }

    public BridgeManager2 getBridgeManager() {
        return BridgeManager2.getInstance();
    }

    public void onBundleNameMissing() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bridge", getClass().getName());
        RecceLogger.logEventWithContext(getContextHost(), "recce_bridge_bundle_name_missing", map);
    }

    /** The parameter names that the calls of this bridge declare. */
    public String[] getObjectNames() {
        List<String> names = new ArrayList<>();
        for (Method method : getClass().getMethods()) {
            RecceInterface recceInterface = method.getAnnotation(RecceInterface.class);
            if (recceInterface != null) {
                for (String name : recceInterface.paramsList()) {
                    names.add(name);
                }
            }
        }
        return names.toArray(new String[0]);
    }

    /** The result names that the calls of this bridge declare. */
    public String[] getReturnNames() {
        List<String> names = new ArrayList<>();
        for (Method method : getClass().getMethods()) {
            RecceInterface recceInterface = method.getAnnotation(RecceInterface.class);
            if (recceInterface != null) {
                for (String name : recceInterface.resultList()) {
                    names.add(name);
                }
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * Takes a call whose arguments come as one array, in the order of the parameters of the
     * bridge's call method. Bridges that read the array themselves override this.
     */
    public byte[] invoke(JsonArray args) throws Exception {
        return call(callMethod(), args, null);
    }

    /**
     * An asynchronous call: a call method that takes a {@link BridgeCallback} gets the given one
     * and answers through it, so null is returned then; any other call is {@link #invoke(JsonArray)}.
     */
    public byte[] invoke(JsonArray args, BridgeCallback callback) throws Exception {
        Method method = callMethod();
        if (callback != null && method != null
                && Arrays.asList(method.getParameterTypes()).contains(BridgeCallback.class)) {
            call(method, args, callback);
            return null;
        }
        return invoke(args);
    }

    /** The bridge's call method: the one marked {@link RecceInterface}, or null. */
    private Method callMethod() {
        for (Method method : getClass().getMethods()) {
            if (method.getAnnotation(RecceInterface.class) != null) {
                return method;
            }
        }
        return null;
    }

    private byte[] call(Method method, JsonArray args, BridgeCallback callback) throws Exception {
        if (method == null) {
            return new byte[0];
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            JsonElement element = args != null && i < args.size() ? args.get(i) : null;
            values[i] = types[i] == BridgeCallback.class ? callback : toArgument(element, types[i]);
        }
        Object result = method.invoke(this, values);
        return result instanceof byte[] ? (byte[]) result : new byte[0];
    }

    private static Object toArgument(JsonElement element, Class<?> type) {
        boolean missing = element == null || element.isJsonNull();
        if (type == int.class) {
            return missing ? 0 : element.getAsInt();
        } else if (type == Integer.class) {
            return missing ? null : element.getAsInt();
        } else if (type == long.class) {
            return missing ? 0L : element.getAsLong();
        } else if (type == boolean.class) {
            return !missing && element.getAsBoolean();
        } else if (type == double.class) {
            return missing ? 0d : element.getAsDouble();
        } else if (type == float.class) {
            return missing ? 0f : element.getAsFloat();
        } else if (type == String.class) {
            if (missing) {
                return null;
            }
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        } else if (type.isInstance(element)) {
            // JsonObject and JsonArray parameters take the element as it came
            return element;
        }
        return null;
    }
}
