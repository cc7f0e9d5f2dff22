package com.dianping.networklog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Tests' reader of Logan's log folder: waits for a line that holds the text. */
public final class LoganLines {

    private LoganLines() {
    }

    /** Whether a file of dir holds text within 2 s; Logan writes on its own thread. */
    public static boolean await(File dir, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text)) {
                        return true;
                    }
                }
            }
            Thread.sleep(20);
        }
        return false;
    }
}
