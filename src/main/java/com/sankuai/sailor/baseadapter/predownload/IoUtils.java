/*
 * Holds the charset that LineReader requires, plus two file helpers: one closes a LineReader and
 * drops its checked exceptions, the other empties a directory tree.
 */
package com.sankuai.sailor.baseadapter.predownload;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Helpers for the disk cache.
 */
public final class IoUtils {
    /**
     * LineReader's constructor rejects any other charset.
     */
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Runtime exceptions from close still propagate; only checked exceptions are dropped.
     */
    public static void closeQuietly(LineReader closeable) {
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes depth-first everything under the directory but leaves the directory itself in place;
     * the first entry that cannot be deleted stops the walk with an IOException.
     */
    public static void deleteRecursively(File file) throws IOException {
        File[] files = file.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + file);
        }
        for (File child : files) {
            if (child.isDirectory()) {
                deleteRecursively(child);
            }
            if (!child.delete()) {
                throw new IOException("failed to delete file: " + child);
            }
        }
    }
}
