/*
 * Lets KSI scripts measure and clear the app's cache directory. getDiskCacheSize walks the
 * directory recursively through getDirSize and formats the byte total as megabytes, while
 * clearDiskCache deletes its contents through clearDirectory and then clears the image loader
 * cache. Both report any exception as error code 57998.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import androidx.core.content.e;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.httpdns.AnalyticsHelper;
import com.sankuai.meituan.mtimageloader.loader.ImageLoaderFacade;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class SLCacheApi implements IKsiApi {

    @KsiApiMethod(name = "clearDiskCache", response = HashMap.class, scope = "ksi.default")
    public void clearDiskCache(KsiApiContext param) {
        try {
            clearDirectory(SecurityHelper.getContext().getCacheDir());
            ImageLoaderFacade.clearCache();
            HashMap<String, Object> result = new HashMap<>();
            // The reply is a fixed 0MB rather than a fresh measurement.
            result.put("cacheSize", "0MB");
            param.onSuccess(result);
        } catch (Exception e) {
            param.onError(e.getMessage(), KsiErrors.getCode(57998));
        }
    }

    @KsiApiMethod(name = "getDiskCacheSize", response = HashMap.class, scope = "ksi.default")
    public void getDiskCacheSize(KsiApiContext param) {
        try {
            long dirSize = getDirSize(SecurityHelper.getContext().getCacheDir());
            String cacheSize = "0MB";
            if (dirSize > 0) {
                // Bytes become megabytes by two divisions by 1024, for example 3,145,728 bytes
                // gives 3.0; when the helper reports the value below its threshold the string
                // stays 0MB.
                double result = (dirSize / 1024.0) / 1024.0;
                if (!AnalyticsHelper.isBelowThreshold(result)) {
                    cacheSize = AnalyticsHelper.formatDouble(result) + "MB";
                }
            }
            // Replaces an Arabic decimal separator or a comma with a dot, so a formatter using
            // another locale's separator still yields a value such as 2.5MB.
            cacheSize = cacheSize.replaceAll("[٫,]", ".");

            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("cacheSize", cacheSize);
            param.onSuccess(resultMap);
        } catch (Exception e) {
            param.onError(e.getMessage(), KsiErrors.getCode(57998));
        }
    }


    /**
     * Sums file lengths recursively; null input or a directory that cannot be listed counts as 0,
     * and a plain file counts as its own length.
     */
    public static long getDirSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return 0;
        }
        for (File child : files) {
            size += getDirSize(child);
        }
        return size;
    }

    /**
     * Deletes everything under directory but not directory itself; each subdirectory is emptied
     * before it is deleted because File.delete fails on a non-empty directory. The first listing
     * or delete failure throws IOException and leaves the remaining entries in place.
     */
    public static void clearDirectory(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(e.c(directory, "not a readable directory: "));
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            if (!file.delete()) {
                throw new IOException(e.c(file, "failed to delete file: "));
            }
        }
    }
}
