package com.meituan.android.mrn.engine;

import java.util.ArrayList;

/**
 * An installed MRN bundle: its name, version and the bundles it depends on.
 */
public final class MRNBundle {
    public final String name;
    public final String version;
    public final ArrayList<MRNBundleDependency> dependencies = new ArrayList<>();

    public MRNBundle(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /** The key that per-version records (such as the code cache status) are kept under. */
    public static String makeKey(String name, String version) {
        return name + "_" + version;
    }

    public String getKey() {
        return makeKey(name, version);
    }

    public static final class MRNBundleDependency {
        public final String name;
        public final String version;

        public MRNBundleDependency(String name, String version) {
            this.name = name;
            this.version = version;
        }
    }
}
