package com.sankuai.waimai.mach.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.accessibility.AccessibilityManager;

import com.sankuai.waimai.daltavo.horn.HornConfigHolder;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.model.data.JSErrorInfo;
import com.sankuai.waimai.mach.model.data.MachErrorInfo;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Small helpers of the Mach engine: the app's environment, the device's accessibility state and
 * the weak listener lists.
 */
public final class DeviceUtil2 {

    private DeviceUtil2() {
    }

    /**
     * A debuggable build runs against the test environment; a release build against production.
     */
    public static boolean isTestEnv(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the disk cache manager is switched on in the Horn config. */
    public static boolean isDiskManagerEnabled() {
        return HornConfigHolder.getInstance().getConfig().diskManagerEnabled;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * A copy of the list without the references to target and without the cleared ones.
     */
    public static <T> CopyOnWriteArrayList<WeakReference<T>> excludeReference(List<WeakReference<T>> list, T target) {
        CopyOnWriteArrayList<WeakReference<T>> result = new CopyOnWriteArrayList<>();
        if (list == null) {
            return result;
        }
        for (WeakReference<T> reference : list) {
            if (reference == null) {
                continue;
            }
            T value = reference.get();
            if (value != null && value != target) {
                result.add(reference);
            }
        }
        return result;
    }

    /**
     * Removes, in place, the references to target and the cleared ones.
     */
    public static <T> void removeReference(List<WeakReference<T>> list, T target) {
        if (list == null) {
            return;
        }
        list.removeIf(reference -> reference == null || reference.get() == null || reference.get() == target);
    }

    public static String toJson(Map<?, ?> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    /** Writes an engine error to the SDK log: the bundle it came from and its message. */
    public static void logSdkInfo(MachErrorInfo info) {
        CommonUtils.logSdk(info.bundleName + "@" + info.bundleVersion + " | " + info.message);
    }

    /** Writes a bundle's JS exception to the SDK log once it has been reported. */
    public static void handleJsException(JSErrorInfo info) {
        CommonUtils.logSdk("MPJSException | " + info.bundleName + "@" + info.bundleVersion);
    }
}
