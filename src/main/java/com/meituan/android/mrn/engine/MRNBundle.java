package com.meituan.android.mrn.engine;

import com.meituan.dio.easy.DioFile;

import java.io.File;
import java.util.ArrayList;

/**
 * An installed MRN bundle: its name, version, the directory it is unpacked in and the bundles it
 * depends on.
 */
public final class MRNBundle {
    /** Directory inside a bundle that holds its pages' skeleton pictures, one per module. */
    public static final String SKELETON_DIR = "skeleton";

    public final String name;
    public final String version;
    public final String location;
    public final ArrayList<MRNBundleDependency> dependencies = new ArrayList<>();

    public MRNBundle(String name, String version) {
        this(name, version, null);
    }

    public MRNBundle(String name, String version, String location) {
        this.name = name;
        this.version = version;
        this.location = location;
    }

    /** The directory the bundle is unpacked in. */
    public String getPath() {
        return location;
    }

    /** The skeleton picture of a module of this bundle; it need not exist. */
    public DioFile getSkeletonFile(String moduleName) {
        File dir = location == null ? new File(SKELETON_DIR) : new File(location, SKELETON_DIR);
        return new DioFile(new File(dir, moduleName));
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
