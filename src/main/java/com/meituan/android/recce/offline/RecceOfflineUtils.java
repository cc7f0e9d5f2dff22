/*
 * Holds stateless helpers shared by the offline loaders. Versions are compared numerically on
 * their leading dotted-digit prefix, and that comparison backs both the range check and the
 * version cap in RecceOfflineManager2. The sort helpers put entries matching a default version
 * first and the rest after, each group ordered by its own comparator. Other helpers gather local
 * bundles, copy or hash streams, read an unpacked bundle's info.json, and map plugin names to
 * versions.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.meituan.android.recce.utils.RecceHornUtils;
import com.meituan.dio.easy.DioFile;
import com.meituan.met.mercury.load.core.DDResource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RecceOfflineUtils {

    /**
     * Matches only at the start of the string: "10.2.3-rc" yields "10.2.3", while "v1.2" has no
     * match.
     */
    public static final Pattern VERSION_PATTERN = Pattern.compile("^\\d+(\\.\\d+)*");

    /**
     * Returns 1, -1 or 0. Example: "1.10.2-beta" against "1.9" compares 1.10.2 with 1.9; 1 equals
     * 1, then 10 > 9, so the result is 1. A part beyond int range throws NumberFormatException.
     */
    public static int compareVersions(String v1, String v2) {
        String s1 = extractVersion(v1);
        String s2 = extractVersion(v2);

        String[] vals1 = s1.split("\\.");
        String[] vals2 = s2.split("\\.");

        if (vals1 == null) {
            return 0;
        }

        if (vals2 == null) {
            return 0;
        }

        int i = 0;

        // compare part by part; a missing part counts as 0
        while (i < vals1.length || i < vals2.length) {
            int val1 = 0;
            int val2 = 0;

            if (i < vals1.length) {
                val1 = Integer.parseInt(vals1[i]);
            }

            if (i < vals2.length) {
                val2 = Integer.parseInt(vals2[i]);
            }

            if (val1 > val2) {
                return 1;
            } else if (val1 < val2) {
                return -1;
            }

            i++;
        }

        return 0;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, then closes both streams, so callers must
     * not reuse them.
     */
    public static void copyStream(InputStream in, FileOutputStream fos) throws IOException {
        byte[] buf = new byte[1024];
        int i = 0;
        while ((i = in.read(buf)) != -1) {
            fos.write(buf, 0, i);
        }
        in.close();
        fos.flush();
        fos.close();
    }

    /**
     * Returns an unsorted union in fixed order: all cached bundles with no white-list filter, file
     * presets, static preset bundles, then files registered in OfflineFileRegistry. Null or empty
     * sources add nothing.
     */
    public static ArrayList<RecceOfflineBundle> collectResources(Context context, String bundleName) {
        ArrayList<RecceOfflineBundle> resources = new ArrayList<>();

        // 拉bundle包
        ArrayList bundles = BundleCacheManager.listBundlesSafe(context, bundleName);
        if (bundles != null && bundles.size() > 0) {
            resources.addAll(bundles);
        }

        // 拉单文件
        ArrayList files = RecceOfflineFilePreset.listPresets(context, bundleName);
        if (files != null && files.size() > 0) {
            resources.addAll(files);
        }

        // 获取staticBundle
        ArrayList staticBundles = PresetBundleManager.loadPresetBundle(context, bundleName);
        if (staticBundles != null && staticBundles.size() > 0) {
            resources.addAll(staticBundles);
        }

        // 获取mercuryBundle
        ArrayList mercuryBundles = OfflineFileRegistry.listExistingFiles(bundleName);
        if (mercuryBundles != null && mercuryBundles.size() > 0) {
            resources.addAll(mercuryBundles);
        }


        return resources;
    }

    /**
     * Returns the digest as 32 lowercase hex characters, or null on any exception. The stream is
     * closed only when reading finishes normally.
     */
    public static String md5Of(InputStream in) {
        byte[] buf = new byte[1024];
        int i = 0;
        String md5Str = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            while ((i = in.read(buf, 0, buf.length)) != -1) {
                md5.update(buf, 0, i);
            }

            in.close();

            byte[] test = md5.digest();
            int j = 0;
            StringBuilder md5sb = new StringBuilder("");
            if (test != null && test.length > 0) {
                for (j = 0; j < test.length; j++) {
                    String hex = Integer.toHexString(0xFF & test[j]);
                    // Pads bytes below 0x10 so each byte takes two characters: byte 0x0a gives
                    // "a", written as "0a".
                    if (hex.length() < 2) md5sb.append(0);
                    md5sb.append(hex);
                }
                md5Str = md5sb.toString();
            }
        } catch (Exception e) {
        }

        return md5Str;
    }

    /**
     * Reads info.json from the unpacked directory as UTF-8 and parses it as RecceOfflineInfo.
     * Returns null for a null context, an empty directory, a missing or non-regular file, or any
     * read or parse exception.
     */
    public static RecceOfflineInfo readOfflineInfo(Context context, String unzipDir) {
        if (context == null || TextUtils.isEmpty(unzipDir)) {
            return null;
        }
        DioFile infoFile = new DioFile(unzipDir, "info.json");
        if (!infoFile.exists() || !infoFile.isFile()) {
            return null;
        }
        try {
            return RecceHornUtils.parseConfig(context, new String(infoFile.readBytes(), StandardCharsets.UTF_8), new TypeToken<RecceOfflineInfo>() {
            });
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    @NonNull
    public static String extractVersion(String v1) {
        Matcher matcher = VERSION_PATTERN.matcher(v1);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    /**
     * Bounds are inclusive, an empty bound is open, and an empty v always passes. Example: v
     * "2.0", min "1.5", max "" checks only 2.0 >= 1.5, so the result is true.
     */
    public static boolean isVersionInRange(String v, String min, String max) {
        if (TextUtils.isEmpty(v)) {
            return true;
        }

        // 正区间
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
            return compareVersions(v, min) >= 0 && compareVersions(v, max) <= 0;
        } else if (!TextUtils.isEmpty(min)) {
            return compareVersions(v, min) >= 0;
        } else if (!TextUtils.isEmpty(max)) {
            return compareVersions(v, max) <= 0;
        }

        return true;
    }

    /**
     * Keys are plugin names, with prefix prepended when it is non-empty. Plugins with an empty
     * name or version are skipped. A later plugin with the same key overwrites an earlier one.
     * Returns an empty map when none load.
     */
    public static HashMap getPluginVersions(String prefix) {
        HashMap versions = new HashMap();
        List<ReccePlugin> reccePlugins = com.sankuai.meituan.serviceloader.c.load(ReccePlugin.class, null);
        if (reccePlugins != null && reccePlugins.size() > 0) {
            for (ReccePlugin reccePlugin : reccePlugins) {
                if (!TextUtils.isEmpty(reccePlugin.getPluginName()) && !TextUtils.isEmpty(reccePlugin.getPluginVersion())){
                    if (TextUtils.isEmpty(prefix)) {
                        versions.put(reccePlugin.getPluginName(), reccePlugin.getPluginVersion());
                    } else {
                        versions.put(new StringBuilder().append(prefix).append(reccePlugin.getPluginName()).toString(), reccePlugin.getPluginVersion());
                    }
                }
            }
        }
        return versions;
    }

    /**
     * An empty input is returned as the same list; otherwise a sorted copy is returned and the
     * input is left unchanged. With a default version, matching entries stay in front in their
     * sorted order, other non-null entries are re-sorted with ResourceVersionDescComparator and
     * appended, and nulls are dropped. Example: if sorting gives [3, 2, 1] and the default is "2",
     * the result starts with 2.
     */
    public static List filterAndSortResources(String defaultVersion, ArrayList<DDResource> resources) {
        int size = resources.size();
        if (size == 0) {
            return resources;
        }
        ArrayList<DDResource> sortedList = new ArrayList<>(resources);
        Collections.sort(sortedList, DDResourceVersionDescComparator.INSTANCE);
        if(TextUtils.isEmpty(defaultVersion)){
            return sortedList;
        }
        // default version stays in front, the others follow
        ArrayList<DDResource> defResults = new ArrayList<>();
        for (Iterator<DDResource> it = sortedList.iterator(); it.hasNext(); ) {
            DDResource offlineFile = it.next();
            if(offlineFile!=null && TextUtils.equals(offlineFile.getVersion(),defaultVersion)) continue;
            if(offlineFile!=null) defResults.add(offlineFile);
            it.remove();
        }
        Collections.sort(defResults, ResourceVersionDescComparator.INSTANCE);
        Collections.addAll(sortedList,defResults.toArray(new DDResource[]{}));
        return sortedList;
    }

    /**
     * Uses the same scheme for bundles: a null or empty input gives a new empty list,
     * PresetDescComparatorB does the first sort, and PresetVersionDescComparator orders the
     * trailing group.
     */
    public static ArrayList filterAndSortCaches(String defaultVersion, ArrayList<RecceOfflineBundle> caches) {
        if (caches == null || caches.size() == 0) {
            return new ArrayList<>();
        }

        ArrayList<RecceOfflineBundle> sortedList = new ArrayList<>(caches);
        Collections.sort(sortedList, PresetDescComparatorB.INSTANCE);
        if (TextUtils.isEmpty(defaultVersion)) {
            return sortedList;
        }

        // default version stays in front, the others follow
        ArrayList<RecceOfflineBundle> defResults = new ArrayList<>();
        Iterator<RecceOfflineBundle> it = sortedList.iterator();
        while (it.hasNext()) {
            RecceOfflineBundle offlineFile = it.next();
            // Skips past only non-null entries equal to defaultVersion; every other entry is
            // removed here, and the non-null ones are appended later.
            if (!(offlineFile == null || !TextUtils.equals(offlineFile.getVersion(), defaultVersion))) {
                continue;
            }
            if (offlineFile != null) {
                defResults.add(offlineFile);
            }
            it.remove();
        }

        Collections.sort(defResults, PresetVersionDescComparator.INSTANCE);
        Collections.addAll(sortedList, defResults.toArray(new RecceOfflineBundle[]{}));
        return sortedList;
    }

    /**
     * A null bean means no default version, so the result is just the PresetDescComparatorB order.
     */
    public static ArrayList sortForBean(ArrayList<RecceOfflineBundle> caches, RecceOfflineHornBusinessBean bean) {
        return filterAndSortCaches(bean != null ? bean.getDefaultVersion() : null, caches);
    }
}
