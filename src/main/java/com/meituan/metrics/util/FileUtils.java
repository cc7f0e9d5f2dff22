package com.meituan.metrics.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads text files line by line, as the /proc files of the metrics are read.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Hears each line; returning false stops the walk. */
    public interface LineVisitor {
        boolean visit(String line);
    }

    /** Hands the file's lines to the visitor until it stops or the file ends; an unreadable file gives none. */
    public static void walkFile(String path, LineVisitor visitor) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!visitor.visit(line)) {
                    return;
                }
            }
        } catch (IOException ignored) {
            // nothing to read
        }
    }
}
