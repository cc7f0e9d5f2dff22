package com.sankuai.xm.base.db;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Looks at an IM database file on disk.
 */
public final class DBFileHelper {
    private static final byte[] SQLITE_HEADER = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);

    private DBFileHelper() {
    }

    /**
     * Whether the file is damaged and should be made anew: true when it cannot be read or does
     * not start with SQLite's header (an empty file is a new database, not a damaged one).
     */
    public static boolean check(File file) {
        if (file.length() == 0) {
            return false;
        }
        byte[] header = new byte[SQLITE_HEADER.length];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(header);
        } catch (IOException e) {
            return true;
        }
        return !Arrays.equals(header, SQLITE_HEADER);
    }
}
