package com.meituan.snare;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * One stored crash report: a file under the tombstone directory whose name carries the time and
 * whether it was a Java crash ("tombstone_<millis>_java.json" or "_native").
 */
public final class Tombstone {

    public final File file;

    public Tombstone(File file) {
        this.file = file;
    }

    public String getFileName() {
        return file.getName();
    }

    public boolean isJavaCrash() {
        return file.getName().endsWith("_java.json");
    }

    /**
     * The stored report, or null when the file can no longer be read.
     */
    public String readContent() {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
