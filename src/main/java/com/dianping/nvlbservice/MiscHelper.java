/*
 * Static helpers for a home-tab activity and its services. They route a "market" scroll deep link
 * to whichever fragment is showing, and report the end of app launch to a metrics recorder. They
 * also hash and zip files, guess MIME types, Base64-encode bytes, read little-endian ints, turn a
 * GeoJSON-style feature list into map marker options, and look up registered service
 * implementations. The only shared state is the launchFinishPending flag, which must be true
 * before reportLaunchFinish for the finish step to be reported. The class also serves as an RxJava
 * error action whose call ignores the throwable.
 */
package com.dianping.nvlbservice;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.globalpay.service.registry.service.IGPActivityService;
import com.sankuai.globalpay.service.registry.service.IGPEncryptService;
import com.sankuai.globalpay.service.registry.service.IGPEnvService;
import com.sankuai.globalpay.service.registry.service.IGPI18nTextService;
import com.sankuai.globalpay.service.registry.service.IGPNetworkService;
import com.sankuai.globalpay.service.registry.service.IGPThemeService;
import com.sankuai.globalpay.service.registry.service.IGPUIService;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.sailor.homepage.view.tab.TabManager;
import com.sankuai.sailor.infra.contianer.mach.container.SailorMPFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

public final class MiscHelper implements Action1<Throwable> {
    /**
     * Set to true by code outside this class and cleared here after one report, so a second
     * reportLaunchFinish call disables the launch speed meter instead of reporting again.
     */
    public static boolean launchFinishPending = false;

    public static void ignoreFlag(boolean v) {
    }

    /**
     * The intent must carry a data URI, because getData() is dereferenced without a check. Nothing
     * happens unless businessType is exactly "market" and scrollOffset is non-empty.
     */
    public static void handleMarketScrollIntent(MainTabActivity activity, Intent intent, TabManager tabManager) {
        if (intent != null && tabManager != null) {
            String businessType = intent.getData().getQueryParameter("businessType");
            String scrollOffset = intent.getData().getQueryParameter("scrollOffset");
            if (TextUtils.equals(businessType, "market") && !TextUtils.isEmpty(scrollOffset)) {
                Fragment fragment = tabManager.getCurrentFragment();
                if (fragment instanceof SailorMPFragment) {
                    // Mach container pages scroll via a local broadcast
                    Intent scrollIntent = new Intent();
                    // The offset is sent as the raw query string, not parsed, while x is the int
                    // 0, so receivers must read "y" as a String.
                    scrollIntent.putExtra("y", scrollOffset);
                    scrollIntent.putExtra("x", 0);
                    scrollIntent.putExtra("businessType", "market");
                    scrollIntent.setAction("scroll_to_offset");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(scrollIntent);
                } else if (fragment instanceof K3HomeFragment) {
                    // Stays 0 when parsing fails: "abc", or "99999999999" which overflows int,
                    // both make the K3 page scroll to offset 0.
                    int offset = 0;
                    try {
                        offset = Integer.parseInt(scrollOffset);
                    } catch (NumberFormatException e) {
                    }
                    ((K3HomeFragment) fragment).scrollToFilterBar(offset);
                }
            }
        }
    }

    public static void reportLaunchFinish() {
        if (launchFinishPending) {
            // The finish step is recorded on both the metrics instance and the homepage meter
            // before the flag is cleared, so each launch reports at most once.
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("uuid", BaselineState.getEnvironment().getUuid());
            Metrics.getInstance().recordLaunchStep("finish").reportLaunchSteps(extras);
            CHomepageMeter.recordStep("finish");
            launchFinishPending = false;
        } else {
            Metrics.getInstance().disableLaunchSpeedMeter();
        }
    }

    /**
     * Returns the raw 16-byte MD5 digest, reading the file in 8 KB chunks. Returns null when the
     * path is not a regular file or when any open, read or digest step throws. The stream is
     * closed in finally on every path.
     */
    public static byte[] md5(File file) {
        FileInputStream in = null;
        byte[] digest = null;
        if (file.isFile() && file.exists()) {
            System.currentTimeMillis();
            byte[] buffer = new byte[8192];
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                int len;
                while ((len = in.read(buffer)) != -1) {
                    md.update(buffer, 0, len);
                }
                digest = md.digest();
            } catch (Exception e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return digest;
    }




    @Override
    public void call(Throwable e) {

    }




    /**
     * Any existing target is deleted first, so when srcFile is missing the old archive is already
     * gone and "file doesn't exist!" is returned. Otherwise the result comes from the top-level
     * addToZip call, or from the exception message, which may be null.
     */
    public static String zipFile(File srcFile, File zipFile) {
        if (zipFile.exists()) {
            zipFile.delete();
        }

        if (!srcFile.exists()) return "file doesn't exist!";

        ZipOutputStream zout = null;
        String result = "";
        try {
            zout = new ZipOutputStream(new FileOutputStream(zipFile.getAbsolutePath()));
            result = addToZip("", srcFile, zout);
        } catch (Throwable e) {
            result = e.getMessage();
        }
        finally {
            if (zout != null) {
                try {
                    // Closing the stream writes the zip's central directory, so the archive is
                    // only complete once this close succeeds.
                    zout.close();
                }
                catch (Throwable e) {
                    XLog.d("FileUtils", e.getMessage());
                }
            }
        }

        return result;
    }

    /**
     * pathName is the entry prefix, either empty or ending in "/". Zipping a directory "logs" that
     * holds "a.txt" yields the entry "logs/a.txt". An empty subfolder "logs/tmp" gets a single
     * "logs/tmp/" entry so the folder survives in the archive.
     */
    public static String addToZip(String pathName,File srcFile, ZipOutputStream zout) {
        if (srcFile.isDirectory()) {
            File[] files = srcFile.listFiles();
            // listFiles returns null when the directory can't be listed, and that case is treated
            // like an empty directory.
            if (files == null || files.length == 0) {
                String result = "success";
                try {
                    zout.putNextEntry(new ZipEntry(pathName + srcFile.getName() + "/"));
                    zout.closeEntry();
                }
                catch (Exception e) {
                    result = e.getMessage();
                }
                return result;
            }
            for (File file : files) {
                // Skip metricx upload files
                if (file.getName().startsWith("metricx_upload_")) {
                    continue;
                }
                // Child results are discarded, so a directory with entries always reports
                // "success" even when a file inside failed to copy.
                addToZip(pathName + srcFile.getName() + "/", file, zout);
            }
        } else   {
            FileInputStream in = null;
            String result = "success";
            try {
                zout.putNextEntry(new ZipEntry(pathName + srcFile.getName()));
                in = new FileInputStream(srcFile.getAbsolutePath());
                byte[] buffer = new byte[8192];
                int len;
                while((len = in.read(buffer)) != -1) zout.write(buffer, 0, len);
            }
            catch (Throwable e) {
                result = e.getMessage();
            }
            finally {
                try {
                    // The entry is closed before the input stream, and each close has its own try
                    // so a failure in one still lets the other run.
                    zout.closeEntry();
                } catch (Throwable e) {
                    XLog.d("FileUtils", e.getMessage());
                }

                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Throwable e) {
                    XLog.d("FileUtils", e.getMessage());
                }
            }

            return result;
        }

        return "success";
    }


    /**
     * The JDK file-name map matches by extension, so "a.html" gives "text/html". Paths with an
     * unknown or missing extension fall back to "application/x-www-form-urlencoded".
     */
    public static String getMimeType(String filePath) {
        FileNameMap nameMap = URLConnection.getFileNameMap();
        String contentTypeFor = nameMap.getContentTypeFor(filePath);
        if (TextUtils.isEmpty(contentTypeFor)) {
            return "application/x-www-form-urlencoded";
        }
        return contentTypeFor;
    }

    /**
     * Each service getter follows the same pattern: load the implementations registered for the
     * interface under an empty key and take the first. When none is found it throws
     * IllegalStateException instead of returning null.
     */
    public static IGPActivityService getActivityService() {
        List<IGPActivityService> l =
                ServiceLoader2.load(IGPActivityService.class, "");
        if (l == null || l.isEmpty()) {
            throw new IllegalStateException("No IGPActivityService found on classpath.");
        }
        return l.get(0);
    }

    public static String encodeBase64(byte[] input) {
        String output = null;
        if (input != null) {
            // NO_WRAP keeps the output on one line with no trailing newline. Null input gives null
            // output.
            output = Base64.encodeToString(input, Base64.NO_WRAP);
        }
        return output;
    }

    public static int readIntLe(int offset, byte[] buf) {
        // Masking each byte with 0xff stops sign extension of negative bytes. Bytes 0x01 0x02 0x00
        // 0x00 give 0x0201 = 513, and a top byte of 0x80 or more gives a negative int. The buffer
        // needs at least offset + 4 bytes.
        return (buf[offset] & 0xff) | (buf[offset + 1] & 0xff) << 8 | (buf[offset + 2] & 0xff) << 16 | (buf[offset + 3] & 0xff) << 24;
    }

    /**
     * Builds one MarkerOptions per element of "features". A malformed feature or a missing
     * geometry, coordinates or properties key makes the whole call return null, not a partial
     * list.
     */
    public static ArrayList parseMarkers(String data) {
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONArray features = dataJson.getJSONArray("features");
            if (features == null) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            for(int index = 0; index < features.length(); index++) {
                JSONObject marker = features.getJSONObject(index);
                // optString yields an empty string for a missing id instead of throwing.
                String markerId = marker.optString("id");
                JSONObject geometry = marker.getJSONObject("geometry");
                JSONArray coordinates = geometry.getJSONArray("coordinates");
                JSONObject properties = marker.getJSONObject("properties");
                MarkerOptions options = new MarkerOptions();
                // Coordinates are in [longitude, latitude] order, so index 1 becomes the latitude:
                // [121.47, 31.23] becomes LatLng(31.23, 121.47). Overlap and placement are both
                // turned off for every marker.
                options.id(markerId).position(new LatLng(coordinates.getDouble(1),coordinates.getDouble(0))).allowOverlap(false).ignorePlacement(false);
                arrayList.add(options);
            }
            return arrayList;
        } catch(Exception e) {
            return null;
        }
    }


    public static IGPEncryptService getEncryptService() {
        List<IGPEncryptService> list =
                ServiceLoader2.load(IGPEncryptService.class, "");
        if (list == null || list.isEmpty()) {
            throw new IllegalStateException("No IGPEncryptService found on classpath.");
        }
        return list.get(0);
    }

    public static IGPEnvService getEnvService() {
        List<IGPEnvService> list =
                ServiceLoader2.load(IGPEnvService.class, "");
        if (list == null || list.isEmpty()) {
            throw new IllegalStateException("No IGPEnvService found on classpath.");
        }
        return list.get(0);
    }

    public static IGPI18nTextService getI18nTextService() {
        List<IGPI18nTextService> list =
                ServiceLoader2.load(IGPI18nTextService.class, "");
        if (list == null || list.isEmpty()) {
            throw new IllegalStateException("No IGPI18nTextService found on classpath.");
        }
        return list.get(0);
    }

    public static IGPNetworkService getNetworkService() {
        List<IGPNetworkService> list =
                ServiceLoader2.load(IGPNetworkService.class, "");
        if (list == null || list.isEmpty()) {
            throw new IllegalStateException("No InfraNetworkProvider found on classpath.");
        }
        return list.get(0);
    }

    public static IGPThemeService getThemeService() {
        List<IGPThemeService> list =
                ServiceLoader2.load(IGPThemeService.class, "");
        if (list == null || list.isEmpty()) {
            throw new IllegalStateException("No IGPThemeService found on classpath.");
        }
        return list.get(0);
    }

    public static IGPUIService getUIService() {
        List<IGPUIService> list =
                ServiceLoader2.load(IGPUIService.class, "");
        if (list == null || list.isEmpty()) {
            throw new IllegalStateException("No IGPUIService found on classpath.");
        }
        return list.get(0);
    }
}
