/*
 * Reads the Android SDK level once by reflection when the class loads, and uses it to gate a
 * file-timestamp refresh; it also deletes files and whole directory trees. delete recurses
 * depth-first, so a directory's children are removed before the directory itself. touch does
 * nothing unless sdkInt is at least 26.
 */
package com.meituan.dio.utils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.FileTime;

/**
 * Description: 删除文件，刷新文件时间至当前
 */
public final class FileUtils2 {

    /**
     * SDK level fixed at class load; 0 when the Android Build class is absent, as on a plain JVM,
     * or reflection fails.
     */
    public static final int sdkInt;

    static {
        int sdkInt1;
        try {
            // Any exception here, such as ClassNotFoundException, a missing field or a bad cast,
            // falls to the catch and yields level 0.
            Class<?> versionClass = Class.forName("android.os.Build$VERSION", true, ClassLoader.getSystemClassLoader());
            Field sdkIntField = versionClass.getField("SDK_INT");
            Integer version = (Integer) sdkIntField.get(null);
            sdkInt1 = version.intValue();
        } catch (Exception e) {
            sdkInt1 = 0;
        }
        sdkInt = sdkInt1;
    }

	/**
	 * 删除文件夹
	 *
	 * @param file 删除文件夹或文件
	 * @return 是否删除成功
	 */
	public static boolean delete(File file) {

		// A null or missing file counts as already deleted, so the result is true.
		if (file == null || !file.exists()) {
			return true;
		}

		if (file.isDirectory()) {
			boolean result = true;
			if (file.exists()) {
				File[] files = file.listFiles();
				if (files != null && files.length != 0) {
					for (File f : files) {
						// Child results are ignored; only the directory's own delete decides the
						// result, and it returns false if any child is left.
						delete(f);
					}
				}
				result = file.delete();
			}
			return result;
		} else {
			return file.delete();
		}
	}

    public static void touch(File file) {
        long lastModify = System.currentTimeMillis();
        // lastModify is below zero only when the clock reads before the epoch.
        if (file == null || lastModify < 0) {
            return;
        }

        // Path, Files and FileTime are used only on level 26 or higher; any Throwable, including
        // an I/O error, is swallowed.
        if (sdkInt >= 26) {
            try {
                // Touch only on Android O+
                Path filePath = Paths.get(file.getAbsolutePath());
                FileTime fileTime = FileTime.fromMillis(System.currentTimeMillis());
                androidx.core.util.c.c(
                        Files.getFileAttributeView(filePath, BasicFileAttributeView.class), fileTime);
            } catch (Throwable ignore) {
            }
        }
    }

}
