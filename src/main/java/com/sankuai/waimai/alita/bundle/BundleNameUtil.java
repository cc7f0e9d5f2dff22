package com.sankuai.waimai.alita.bundle;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;

/**
 * The files of an unpacked bundle, read by the paths its BundlePaths gives.
 */
public final class BundleNameUtil {

    private BundleNameUtil() {
    }

    /**
     * The whole file as text: a config file's JSON or the bundle's script. Null when the path is
     * empty or the file cannot be read.
     */
    public static String normalize(String path) {
        return CommonUtils.readFileText(path);
    }
}
