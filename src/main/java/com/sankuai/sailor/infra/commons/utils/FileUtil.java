/*
 * File and asset helpers: a free-space check via StatFs, file-URI building, a regular-file test,
 * and reading a UTF-8 file or asset into text. The methods share no state and handle failure
 * differently: readFileText wraps IO errors in a RuntimeException, while readAssetText returns "".
 */
package com.sankuai.sailor.infra.commons.utils;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FileUtil {

    public static boolean hasEnoughSpace(long expectedSpace, String dirPath) {
        if (!androidx.compose.animation.d.c(dirPath)) {
            // If the helper check on dirPath fails, the method reports enough space without
            // querying StatFs.
            return true;
        }
        StatFs statFs = new StatFs(dirPath);
        // The long cast makes the product long: 4096-byte blocks times 1,000,000 free blocks is
        // 4,096,000,000, which is beyond int range.
        return statFs.getBlockSize() * (long) statFs.getAvailableBlocks() >= expectedSpace;
    }

    public static String toFileUri(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            // A null or empty path gives "" rather than a bare scheme.
            return "";
        }
        return androidx.browser.trusted.h.c("file://", filePath);
    }

    //Judging a particular file exists
    public static boolean fileExists(String strFile) {
        boolean bIsFileExits = false;
        if (TextUtils.isEmpty(strFile)) {
            return false;
        }
        File file = new File(strFile);
        if (file.exists()) {
            // A directory exists but is not a file, so it yields false.
            if (file.isFile()) {
                bIsFileExits = true;
            }
        }
        return bIsFileExits;
    }

    public static StringBuilder readFileText(String path) {
        File file = new File(path);
        StringBuilder stringBuilder = new StringBuilder("");
        // Returns null for a missing or non-regular path, but an empty builder for an empty file.
        if (!file.isFile()) {
            return null;
        }
        try (InputStreamReader read = new InputStreamReader(new FileInputStream(file), "UTF-8");
            BufferedReader br = new BufferedReader(read)) {
            String readline;
            while ((readline = br.readLine()) != null) {
                // Lines are joined with CRLF, and the separator is added only once the builder
                // holds text. Lines "a", "", "b" become "a\r\n\r\nb", and readLine drops any
                // trailing newline.
                if (!stringBuilder.toString().equals("")) {
                    stringBuilder.append("\r\n");
                }
                stringBuilder.append(readline);
            }
        } catch (IOException ioException) {
            throw new RuntimeException("IOException occurred. ", ioException);
        }
        return stringBuilder;
    }

    public static String readAssetText(Context context, String path) {
        String result = "";
        try {
            InputStream is = context.getResources().getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Decoded as UTF-8; any exception, such as a missing asset, leaves the result as "".
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {

        }
        return result;
    }

}
