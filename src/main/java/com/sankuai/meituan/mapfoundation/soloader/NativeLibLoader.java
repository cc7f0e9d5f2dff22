/*
 * Loads native libraries, first from the app package and then through DynLoader, falling back to
 * System.loadLibrary when a loader call fails. loadLocalLibraries loads names packed in the APK
 * directly and hands the rest to loadLibraries. loadLibraries works from the front of the list
 * while DynLoader reports names available, and asks for a download of whatever remains. A
 * SoDownloadListener later reloads that list and reports through the LoadCallback. True means
 * every library is loaded now; false means a load failed or a download is pending.
 */
package com.sankuai.meituan.mapfoundation.soloader;

import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.meituan.android.loader.DynLoader;
import com.meituan.passport.standard.utils.PassportUtils;
import com.sankuai.meituan.mapfoundation.logcenter.LogCenter;

import java.util.ArrayList;
import java.util.zip.ZipFile;

public final class NativeLibLoader {
    /**
     * Mutates so_files: loaded names are removed, so on return it holds the names still missing.
     * Example: with [a, b, c], where a is available and b is not, a is loaded, the loop breaks at
     * b, a download is requested for [b, c] and the method returns false, even if c was available.
     */
    public static boolean loadLibraries(ArrayList so_files, LoadCallback loadCallback) {
        boolean available;
        LogCenter.info("DynLoader load so [" + so_files + "]");
        while (so_files.size() > 0) {
            String name = (String) so_files.get(0);
            boolean loaded = true;
            if (PassportUtils.getContext() != null) {
                available = DynLoader.available(PassportUtils.getContext(), name, 1);
                LogCenter.info("DynLoader load so [" + name + "], judge so by DynLoader.available(context, name, Type_LIB), available = " + available);
            } else {
                available = DynLoader.available(name, 1);
                LogCenter.info("DynLoader load so [" + name + "], judge so by DynLoader.available(name, Type_LIB), available = " + available);
            }
            if (available) {
                loaded = DynLoader.load(name);
                if (!loaded) {
                    LogCenter.info("DynLoader load so [" + name + "], load failed! try to load by System API");
                    try {
                        System.loadLibrary(name);
                        loaded = true;
                    } catch (Error e) {
                        // 系统加载也失败，loaded 保持为 false
                    }
                }
                LogCenter.info("DynLoader load so [" + name + "], status:" + loaded);
                if (!loaded) {
                    // A failed load ends the call at once; the failing name and all later ones
                    // stay in the list and no download starts.
                    return false;
                }
                // remove(Object) drops the first match, index 0 here, so a duplicate name is
                // processed again on the next pass.
                so_files.remove(name);
            } else {
                break;
            }
        }
        if (so_files.size() > 0) {
            LogCenter.info("DynLoader load so [" + so_files + "], but so file not exist, try to download from server");
            com.meituan.android.loader.DynParams.DynParamsBuilder paramsBuilder = new com.meituan.android.loader.DynParams.DynParamsBuilder();
            paramsBuilder.setSoFileParams(so_files);
            com.meituan.android.loader.DynParams params = paramsBuilder.build();
            // The listener keeps this same list and the callback; this method returns before the
            // download finishes.
            DynLoader.toggleDownload(new SoDownloadListener(so_files, loadCallback), params, true);
            return false;
        }
        return true;
    }

    /**
     * An empty libNames leaves the local flag false and nothing queued, so the result is false.
     */
    public static boolean loadLocalLibraries(LoadCallback loadCallback, String... libNames) {
        ArrayList downloadItems = new ArrayList<>();
        // 某个本地库加载失败后，后续本地库不再尝试加载
        boolean isLocalLoadSucceed = libNames.length > 0;
        for (String libName : libNames) {
            boolean isFileExits = false;
            // If PassportUtils.getContext() or its ApplicationInfo is null, every name counts as absent and is queued
            // for download.
            if (PassportUtils.getContext() != null) {
                ApplicationInfo applicationInfo = PassportUtils.getContext().getApplicationInfo();
                if (applicationInfo != null) {
                    try {
                        // Any failure opening or reading the APK is swallowed, so the name counts
                        // as absent and is queued for download.
                        ZipFile zipFile = new ZipFile(applicationInfo.sourceDir);
                        try {
                            // Checks the primary ABI and then armeabi, e.g. "map" on arm64-v8a
                            // looks for lib/arm64-v8a/libmap.so, then lib/armeabi/libmap.so.
                            if (zipFile.getEntry("lib/" + Build.CPU_ABI + "/lib" + libName + ".so") != null || zipFile.getEntry("lib/armeabi/lib" + libName + ".so") != null) {
                                isFileExits = true;
                            }
                            zipFile.close();
                        } catch (Throwable error) {
                            try {
                                zipFile.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            if (isFileExits) {
                // After a local failure, later names found in the APK are neither loaded nor
                // queued; names not found are still queued.
                if (isLocalLoadSucceed) {
                    LogCenter.info("Local load so [" + libName + "] by SoLoader");
                    boolean success;
                    try {
                        com.meituan.android.soloader.NativeLibraryLoader.load(libName);
                        success = true;
                    } catch (Throwable error) {
                        LogCenter.info("Local load [" + libName + "] failed, function: SoLoader.loadLibraryWithRelink, throwable message: " + error.getMessage());
                        success = false;
                    }
                    if (!success) {
                        LogCenter.info("Local load [" + libName + "] by SoLoader load failed! try to load by System API");
                        try {
                            System.loadLibrary(libName);
                            success = true;
                        } catch (Throwable error) {
                            LogCenter.info("Local load [" + libName + "] failed, function：System.loadLibrary, throwable message: " + error.getLocalizedMessage());
                        }
                    }
                    LogCenter.info("Local load so [" + libName + "], status: " + success);
                    if (!success) {
                        isLocalLoadSucceed = false;
                    }
                }
            } else {
                downloadItems.add(libName);
            }
        }
        // Remote loading runs only when something is queued; false from it may mean a download is
        // still pending.
        boolean isRemoteLoadSucceedIfAny = downloadItems.size() > 0 ? loadLibraries(downloadItems, loadCallback) : true;
        return isLocalLoadSucceed && isRemoteLoadSucceedIfAny;
    }
}
