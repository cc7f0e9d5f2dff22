package com.meituan.android.common.weaver.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.interfaces.ffp.IExtension;
import com.meituan.android.common.weaver.interfaces.tracer.EmptyTracer;
import com.meituan.android.common.weaver.interfaces.tracer.ITracer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The entry of first-frame detection. Pages register listeners by their listener interface;
 * weave(event) hands an event to every registered listener whose interface has a one-argument
 * method that takes it. The extension (the detection itself) is the impl package's ExtensionImpl
 * unless one is installed; the tracer records nothing unless one is installed.
 */
public final class Weaver {

    private static final String EXTENSION_IMPL = "com.meituan.android.common.weaver.impl.ExtensionImpl";

    private static final Weaver INSTANCE = new Weaver();

    private static volatile IExtension sExtension;

    private static volatile ITracer sTracer = new EmptyTracer();

    private final ConcurrentHashMap<Class<?>, CopyOnWriteArrayList<Object>> listeners = new ConcurrentHashMap<>();

    private Weaver() {
    }

    @NonNull
    public static Weaver getWeaver() {
        return INSTANCE;
    }

    public static IExtension getExtension() {
        IExtension extension = sExtension;
        if (extension == null) {
            synchronized (Weaver.class) {
                if (sExtension == null) {
                    sExtension = createExtension();
                }
                extension = sExtension;
            }
        }
        return extension;
    }

    public static void setExtension(@NonNull IExtension extension) {
        sExtension = extension;
    }

    @NonNull
    public static ITracer getTracer() {
        return sTracer;
    }

    private static IExtension createExtension() {
        try {
            Constructor<?> constructor = Class.forName(EXTENSION_IMPL).getDeclaredConstructor();
            constructor.setAccessible(true);
            return (IExtension) constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no weaver extension", e);
        }
    }

    public void registerListener(@NonNull Object listener, @NonNull Class<?> type) {
        if (!type.isInstance(listener)) {
            return;
        }
        CopyOnWriteArrayList<Object> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            CopyOnWriteArrayList<Object> prev = listeners.putIfAbsent(type, list);
            if (prev != null) {
                list = prev;
            }
        }
        list.addIfAbsent(listener);
    }

    public void unregisterListener(@NonNull Object listener, @NonNull Class<?> type) {
        CopyOnWriteArrayList<Object> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    @NonNull
    public <T> List<T> getListeners(@NonNull Class<T> type) {
        List<T> result = new ArrayList<>();
        CopyOnWriteArrayList<Object> list = listeners.get(type);
        if (list != null) {
            for (Object listener : list) {
                result.add(type.cast(listener));
            }
        }
        return result;
    }

    /**
     * Hands the event to the listeners that take it. A listener that throws does not stop the
     * others.
     */
    public void weave(@Nullable Object event) {
        if (event == null) {
            return;
        }
        for (Map.Entry<Class<?>, CopyOnWriteArrayList<Object>> entry : listeners.entrySet()) {
            if (entry.getValue().isEmpty()) {
                continue;
            }
            for (Method method : entry.getKey().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                for (Object listener : entry.getValue()) {
                    try {
                        method.invoke(listener, event);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
