/*
 * Locates, downloads and time-checks splash resources for MainTabSplashManager. One shared
 * instance starts the launch-info request; on a capable device with rollback off, it runs five
 * seconds later on the io scheduler and hands the result to LaunchInfoSubscriber. Cached files sit
 * in a CipStorage directory chosen by resource type and are named by the MD5 of their URL plus its
 * extension. Because of this naming, getCachePath and downloadIfAbsent resolve the same file for
 * the same URL. Download results are forwarded to MainTabSplashManager.reportResourceLoad.
 */
package com.sankuai.sailor.homepage.splash;

import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;
import com.meituan.android.time.SntpClock;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.utils.DeviceUtils;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.sailor.homepage.model.bean.LaunchPageRequest;
import com.sankuai.sailor.homepage.service.HomePageApi;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import rx.schedulers.Schedulers;

public final class SplashResourceManager {

    private static final String TAG = "SplashResourceManager";
    /**
     * Declared volatile for the double-checked locking in getInstance.
     */
    public static volatile SplashResourceManager instance;


    public static SplashResourceManager getInstance() {
        if (instance == null) {
            synchronized (SplashResourceManager.class) {
                if (instance == null) {
                    instance = new SplashResourceManager();
                }
            }
        }
        return instance;
    }
    public void requestLaunchInfo() {
        if (DeviceUtils.isHighEndDevice(SecurityHelper.getContext()) && DeviceUtils.isHighMemory(SecurityHelper.getContext())) {
            if (!HornConfigManager.getInstance().isLaunchResRollbackEnabled()) {
                // 延迟5秒执行
                ThreadUtils.c(5000L, () -> {
                    // Runs 5 s later, and only when both DeviceUtils checks pass and
                    // HornConfigManager.getInstance().isLaunchResRollbackEnabled() is false. The region is read when the delayed task
                    // runs and is handed to the subscriber.
                    String compassRegion = K3HomeUtils.getCompassRegion();
                    // Both subscription and observation use the io scheduler, so
                    // LaunchInfoSubscriber runs off the main thread.
                    RequestManager.createApi(HomePageApi.class)
                            .getLaunchInfo(new LaunchPageRequest())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new LaunchInfoSubscriber(this, compassRegion));
                });
            }
        }
    }

    /**
     * Reports failure (result 0) with the given code and URL; e must be non-null because its
     * message is read.
     */
    public void onDownloadFailure(IOException e, int code, int type, String url) {
        TunnelLogger.logRawTagged(TAG,
                "DownloadCallback onFailure, type = " + type + ", Exception e = " + e.getMessage());
        MainTabSplashManager.reportResourceLoad(type, code, 0, url);
    }

    public void onDownloadSuccess(int type, String url) {
        TunnelLogger.logRawTagged(TAG, "DownloadCallback onSuccess, type = " + type);
        MainTabSplashManager.reportResourceLoad(type, 0, 1, url);
    }


    /**
     * Both bounds must be positive, and the SntpClock.e() readings must lie strictly between them;
     * the clock is read once per bound.
     */
    public static boolean isInTimeRange(final long start, final long end) {
        return start > 0 && end > 0 && SntpClock.e() > start && SntpClock.e() < end;
    }

    /**
     * 获取资源缓存目录，needFileName为true时返回目录下以url的MD5命名的文件路径
     */
    public static String getCachePath(int type, String url, boolean needFileName) {
        // The file name is computed even when only the directory is requested.
        final String fileName = fileNameFromUrl(url);
        String key = "";
        // Types 0, 2 and 1 select the image, Lottie and GIF keys; any other type keeps the empty
        // key.
        switch (type) {
            case 0:
                key = "splash_file_storage_img_key";
                break;
            case 2:
                key = "splash_file_storage_lottie_key";
                break;
            case 1:
                key = "splash_file_storage_gif_key";
                break;
            default:
                break;
        }
        String path = CipStorage.getStorageDirectory(SecurityHelper.getContext(), "waimai_sl_market", key, StorageScope.STORAGE_ONLY)
                .getAbsolutePath();
        String filePath = "";
        if (needFileName) {
            // If the directory or the file name is empty, the result is empty, which startSplash
            // treats as no resource.
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(fileName)) {
                filePath =  path + "/" + fileName;
            }
            return filePath;
        }
        return path;
    }

    public static String fileNameFromUrl(String url) {
        try {
            // Each digest byte becomes two lowercase hex digits, padded with a leading 0 (byte
            // 0x0a gives "0a"), for 32 characters in all. A null url throws NullPointerException,
            // which is not caught here.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(url.getBytes());
            byte[] digest = md.digest();
            StringBuilder result = new StringBuilder();
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                result.append(hex);
            }
            // 提取文件扩展名并添加到MD5结果后面
            int dotIndex = url.lastIndexOf('.');
            String extension = dotIndex != -1 ? url.substring(dotIndex) : "";
            result.append(extension);
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            TunnelLogger.logRawTagged(TAG, "getFileNameFromUrlByMD5 NoSuchAlgorithmException e = " + e.getMessage());
            return "";
        }
    }

    /**
     * Returns true only when a download was started. It returns false when the directory cannot be
     * created or a file with the same name already exists; presence is judged by name alone.
     */
    public static boolean downloadIfAbsent(SplashResourceManager manager, String url, int type) {
        // 获取文件路径
        String fileName = fileNameFromUrl(url);
        String localPath = getCachePath(type, url, false);
        //判断文件是否存在，
        File dir = new File(localPath);
        // 确保目录存在
        if (!dir.exists()) {
            boolean d = dir.mkdirs();
            if (!d) {
                return false;
            }
        }
        File[] files = dir.listFiles();
        boolean download = true; // 默认需要下载，已存在同名文件时不重复下载
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file != null) {
                    if (TextUtils.equals(file.getName(), fileName)) {
                        download = false;
                        break;
                    }
                }
            }
        }
        if (download) {
            File out = new File(dir, fileName);
            new SplashDownloader().download(type, manager, out, url);
        }
        return download;
    }

    public static boolean isValidFile(String path) {
        // True only for an existing regular file; directories and missing paths give false.
        File file = new File(path);
        if (file.isDirectory()) {
            return false;
        }
        if (file.isFile()) {
            return true;
        }
        return false;
    }
}
