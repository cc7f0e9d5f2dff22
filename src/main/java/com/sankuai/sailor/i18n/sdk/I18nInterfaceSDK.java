/*
 * Per-name hub for compass init and change events: callers register listeners, the factory pushes
 * events in, and each listener is called on the notifying thread. The compass and report services
 * are process-wide, looked up lazily through ServiceLoader2 and shared by all instances. Every
 * listen and notify call also sends a count metric tagged with the instance name. If no report
 * service is found, those metrics are skipped.
 */
package com.sankuai.sailor.i18n.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.i18n.sdk.model.CompassContext;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInitEventParams;
import com.sankuai.sailor.i18n.sdk.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class I18nInterfaceSDK {
    /**
     * Volatile so that the double-checked lock in the getter gives other threads a fully set
     * value.
     */
    private static volatile I18nCompassService i18nCompassService;
    private static volatile I18nReportService i18nReportService;

    /**
     * Copy-on-write lets notify iterate while listeners are added or removed from other threads or
     * from inside a callback, without ConcurrentModificationException. Adding the same listener
     * twice makes it fire twice.
     */
    private final List<OnCompassInitListener> mOnCompassInitListeners = new CopyOnWriteArrayList<>();
    private final List<OnCompassChangeListener> mOnCompassChangeListeners = new CopyOnWriteArrayList<>();
    private final CompassContext mCompassContext;

    public I18nInterfaceSDK(String name) {
        mCompassContext = new CompassContext(name);
    }

    public static I18nCompassService getI18nCompassService() {
        if (null == i18nCompassService) {
            synchronized (I18nInterfaceSDK.class) {
                if (null == i18nCompassService) {
                    // Only the first implementation found is used. If none is found, the field
                    // stays null and the next call tries the load again.
                    List<I18nCompassService> list = ServiceLoader2.load(I18nCompassService.class, null);
                    if (list != null && list.size() > 0) {
                        i18nCompassService = list.get(0);
                    }
                }
            }
        }

        return i18nCompassService;
    }

    public static I18nReportService getI18nReportService() {
        if (null == i18nReportService) {
            synchronized (I18nInterfaceSDK.class) {
                if (null == i18nReportService) {
                    List<I18nReportService> list = ServiceLoader2.load(I18nReportService.class, null);
                    if (list != null && list.size() > 0) {
                        i18nReportService = list.get(0);
                    }
                }
            }
        }

        return i18nReportService;
    }

    /**
     * Wraps one counter as key k with value 1, e.g. ("i18nInterfaceListenCompassInitEvent", 1).
     */
    private void report(@NonNull String k, @NonNull Map<String, String> tags) {
        Map<String, Number> values = new HashMap<>(1);
        values.put(k, 1);
        report(values, tags);
    }

    private void reportWithName(@NonNull String k) {
        Map<String, String> tags = new HashMap<>();
        tags.put("name", mCompassContext.name);
        report(k, tags);
    }

    public I18nCompassService compassService() {
        I18nCompassService i18nCompassService = getI18nCompassService();

        // Unlike getI18nCompassService, this passes a null result through Utils.checkNotNull, with
        // the thread name in the message.
        Utils.checkNotNull(i18nCompassService,
                "i18nCompassService == null when call I18nInterfaceSDK#compassService()"
                        + "Thread:"
                        + Thread.currentThread().getName());

        return i18nCompassService;
    }

    /**
     * A null listener is ignored, but the metric is still reported.
     */
    public void listenCompassChangeEvent(@Nullable final OnCompassChangeListener listener) {
        if (listener != null) {
            mOnCompassChangeListeners.add(listener);
        }

        reportWithName("i18nInterfaceListenCompassChangeEvent");
    }

    public void listenCompassInitEvent(@Nullable final OnCompassInitListener listener) {
        if (listener != null) {
            mOnCompassInitListeners.add(listener);
        }

        reportWithName("i18nInterfaceListenCompassInitEvent");
    }

    /**
     * Listeners run synchronously in registration order; one that throws stops the rest and skips
     * the metric.
     */
    public void notifyCompassChangeEvent(@NonNull final I18nCompassChangeEventParams event) {
        for (OnCompassChangeListener listener : mOnCompassChangeListeners) {
            if (listener != null) {
                listener.OnCompassChange(event);
            }
        }

        reportWithName("i18nInterfaceSendCompassChangeEvent");
    }

    public void notifyCompassInitEvent(@NonNull final I18nCompassInitEventParams event) {
        for (OnCompassInitListener listener : mOnCompassInitListeners) {
            if (listener != null) {
                listener.OnCompassInit(event);
            }
        }

        reportWithName("i18nInterfaceSendCompassInitEvent");
    }

    /**
     * Removes one occurrence of the listener; removal reports no metric.
     */
    public void removeCompassChangeEvent(@Nullable final OnCompassChangeListener listener) {
        if (listener != null) {
            mOnCompassChangeListeners.remove(listener);
        }
    }

    public void removeCompassInitEvent(@Nullable final OnCompassInitListener listener) {
        if (listener != null) {
            mOnCompassInitListeners.remove(listener);
        }
    }

    /**
     * With no report service the metric is skipped rather than failing.
     */
    private void report(@NonNull Map<String, Number> values, @NonNull Map<String, String> tags) {
        I18nReportService service = getI18nReportService();
        if (service == null) {
            return;
        }
        service.report(values, tags);
    }

    public interface OnCompassInitListener {
        void OnCompassInit(final I18nCompassInitEventParams event);
    }

    public interface OnCompassChangeListener {
        void OnCompassChange(final I18nCompassChangeEventParams event);
    }
}
