package com.sankuai.xm.base.util;

import android.text.TextUtils;

import java.io.File;

/**
 * Directory helper of the IM SDK.
 */
public final class ReactPackageKey {

    private ReactPackageKey() {
    }

    /**
     * Makes sure the directory stands (made with its parents when missing); for a file path
     * (isFile) the directory that holds it. False when there is no path or it cannot be made.
     */
    public static boolean ensureDirectory(String path, boolean isFile) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = isFile ? new File(path).getParentFile() : new File(path);
        if (dir == null) {
            return false;
        }
        return dir.isDirectory() || dir.mkdirs();
    }
}
