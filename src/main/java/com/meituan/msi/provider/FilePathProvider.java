package com.meituan.msi.provider;

import android.graphics.Bitmap;

import com.meituan.msi.util.file.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public interface FilePathProvider {

    String getUsrPath();

    String getTempDirPath();

    File getStoreDir();

    String getMsiFileUrl(String relativePath);

    String resolvePath(String filePath);

    String getTempFilePath(String filePath);

    /**
     * Writes the bitmap as a PNG named prefix + the current time under the temp directory, and
     * returns the name it got there (for getMsiFileUrl).
     */
    default String writeTempPng(String prefix, Bitmap bitmap) throws IOException {
        String name = getTempFilePath(prefix + System.currentTimeMillis() + ".png");
        File file = new File(getTempDirPath(), name);
        FileUtils2.ensureDirectory(file.getParentFile());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return name;
    }

}
