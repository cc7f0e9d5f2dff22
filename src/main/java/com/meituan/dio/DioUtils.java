package com.meituan.dio;

import java.io.File;

/**
 * Tells the bundles' dio files apart: a packed bundle, or its unpacked directory, carries the
 * ".dio" suffix.
 */
public final class DioUtils {

    private DioUtils() {
    }

    public static boolean isDioFile(File file) {
        return file != null && file.getName().endsWith(".dio");
    }
}
