package com.dianping.networklog;

import com.meituan.android.cipstorage.CIPSBusinessCleaner;

import java.io.File;

/**
 * Storage cleaning for Logan, registered under "logan": removes day files older than
 * {@link #KEEP_DAYS} days and every staged upload.
 */
public class LoganCIPSBusinessCleaner extends CIPSBusinessCleaner {
    static final int KEEP_DAYS = 7;

    @Override
    public void clean() {
        File dir = Logan.getLogDir();
        if (dir == null) {
            return;
        }
        String oldest = Logan.day(System.currentTimeMillis() - (KEEP_DAYS - 1) * 24L * 60 * 60 * 1000);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // Day files are named yyyy-MM-dd.log, so names compare in date order.
                if (file.isFile() && name.endsWith(".log") && name.compareTo(oldest) < 0) {
                    file.delete();
                }
            }
        }
        File[] staged = new File(dir, "upload").listFiles();
        if (staged != null) {
            for (File file : staged) {
                file.delete();
            }
        }
    }
}
