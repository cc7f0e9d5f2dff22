package com.meituan.android.recce;

import com.meituan.android.recce.views.base.pkg.ReccePackage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Recce packages registered for every page of the process; each new context takes their view
 * managers after those of the core package.
 */
public final class RecceGlobalRegistry {

    private static final List<ReccePackage> sPackages = new CopyOnWriteArrayList<>();

    /** The region of the current compass; "" until one is set. */
    private static volatile String sRegion = "";

    private RecceGlobalRegistry() {
    }

    public static void setRegion(String region) {
        sRegion = region != null ? region : "";
    }

    /** A package registered twice is kept once. */
    public static void register(ReccePackage reccePackage) {
        if (!sPackages.contains(reccePackage)) {
            sPackages.add(reccePackage);
        }
    }

    public static List<ReccePackage> getPackages() {
        return sPackages;
    }
}
