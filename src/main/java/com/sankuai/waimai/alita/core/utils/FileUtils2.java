package com.sankuai.waimai.alita.core.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of Alita's bundle cache: closing streams without failing and removing old files.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /** Closes the stream if there is one, without failing. */
    public static void closeOutputStream(OutputStream out) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException e) {
            // The data is already written or given up; a failed close changes nothing for the caller.
        }
    }

    /** Closes the stream if there is one, without failing. */
    public static void closeInputStream(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            // The data is already read or given up; a failed close changes nothing for the caller.
        }
    }

    /** Deletes the file, or the folder with everything under it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
