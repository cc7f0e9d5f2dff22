package com.meituan.msi.util.file;

import java.io.File;

/**
 * File helpers of MSI's own directories.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /**
     * Makes the directory, and its parents, unless it is there.
     */
    public static boolean ensureDirectory(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }
}
