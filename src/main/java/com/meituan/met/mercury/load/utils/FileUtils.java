package com.meituan.met.mercury.load.utils;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the resource loader.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Makes the file's parent directories and the empty file, so it can be written; false when
     * either cannot be made.
     */
    public static boolean prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
