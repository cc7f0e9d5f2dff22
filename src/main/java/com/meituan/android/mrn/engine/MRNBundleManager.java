package com.meituan.android.mrn.engine;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The MRN bundles installed on this device, and the tasks waiting for MRN's base initialization.
 * A task given before the base is initialized runs when it is; later ones run at once.
 */
public final class MRNBundleManager {
    public static volatile MRNBundleManager instance;

    public final Context context;
    public final ConcurrentHashMap<String, MRNBundle> bundles = new ConcurrentHashMap<>();
    public final List<Runnable> pendingTasks = new ArrayList<>();
    public boolean baseInitialized;

    public MRNBundleManager(Context context) {
        this.context = context;
    }

    public static MRNBundleManager createInstance(Context context) {
        if (instance == null) {
            synchronized (MRNBundleManager.class) {
                if (instance == null) {
                    instance = new MRNBundleManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Null until createInstance has run. */
    public static MRNBundleManager sharedInstance() {
        return instance;
    }

    public void executeWhenBaseInitialized(Runnable task) {
        synchronized (pendingTasks) {
            if (!baseInitialized) {
                pendingTasks.add(task);
                return;
            }
        }
        task.run();
    }

    public void markBaseInitialized() {
        List<Runnable> tasks;
        synchronized (pendingTasks) {
            if (baseInitialized) {
                return;
            }
            baseInitialized = true;
            tasks = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public void addBundle(MRNBundle bundle) {
        bundles.put(MRNBundle.makeKey(bundle.name, bundle.version), bundle);
    }

    /** The installed bundle of this name and version, or null. */
    public MRNBundle getBundle(String name, String version) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
            return null;
        }
        return bundles.get(MRNBundle.makeKey(name, version));
    }

    /** The installed bundle of this name with the highest version, or null. */
    public MRNBundle getHighestBundle(String name) {
        MRNBundle found = null;
        for (MRNBundle bundle : bundles.values()) {
            if (TextUtils.equals(name, bundle.name) && (found == null || compareVersion(bundle.version, found.version) > 0)) {
                found = bundle;
            }
        }
        return found;
    }

    /** Compares dotted versions part by part as numbers ("1.10" is above "1.9"). */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? parsePart(pa[i]) : 0;
            long vb = i < pb.length ? parsePart(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        try {
            return Long.parseLong(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
