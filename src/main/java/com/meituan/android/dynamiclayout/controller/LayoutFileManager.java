/*
 * Keeps dynamic layout templates on disk in a DiskLruCache capped at 10 MiB, with one value per
 * template id, and starts template loads through a new ResourceLoader. The singleton opens the
 * cache once over a directory obtained from CipStorage. If that fails, diskCache stays null, and
 * isCached, readCache, writeCache and removeCache then return false, null or nothing. Cache
 * methods are synchronized on the instance. Successful lookups in isCached and readCache also call
 * touchCache with the id.
 */
package com.meituan.android.dynamiclayout.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.LegacySpAdapter;
import com.meituan.android.cipstorage.StorageScope;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.controller.task.ResourceLoader;
import com.meituan.android.dynamiclayout.utils.DynamicHelper;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.sankuai.common.utils.DiskLruCache;
import com.sankuai.common.utils.IOUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.FileTime;

// 动态模板缓存能力
public final class LayoutFileManager {

    // 模板存储路径
    private static final String DYNAMIC_TEMPLATE_DIR = "dynamic-templates";
    // 单例
    public static volatile LayoutFileManager instance;
    // 用于本地获取模板缓存
    public DiskLruCache diskCache;
    // 上下文
    public final Context appContext;
    /**
     * Filled lazily by touchCache from getCacheDir, then reused for every later path it builds.
     */
    public String cacheDirPath;

    /**
     * Uses double-checked locking on the volatile field, so only the first caller's context is
     * used and later contexts are ignored once the instance exists.
     */
    public static LayoutFileManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LayoutFileManager.class) {
                if (instance == null) {
                    instance = new LayoutFileManager(context);
                }
            }
        }
        return instance;
    }

    public LayoutFileManager(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File cacheDir = getCacheDir();
        if (cacheDir == null) {
            return;
        }
        try {
            // Arguments are app version 1, one value per entry and a size limit of 10 * 1024 *
            // 1024 = 10485760 bytes; a failure is only logged and leaves diskCache null.
            diskCache = DiskLruCache.open(cacheDir, 1, 1, 10 * 1024 * 1024);
        } catch (Exception e) {
            Logger2.log("LayoutFileManager", "DiskLruCache open failed " + e.getMessage());
        }
    }

    /**
     * Returns null when storage yields no file, or when the directory is missing and mkdirs fails;
     * an existing directory is returned as is.
     */
    public File getCacheDir() {
        StorageScope storageScope = StorageScope.STORAGE_ONLY;
        // Runs on every call, including from touchCache while cacheDirPath is still unset.
        LegacySpAdapter.moveFiles(appContext, "mtplatform", DYNAMIC_TEMPLATE_DIR);
        File baseFile = CipStorage.requestFile(appContext, "mtplatform", DYNAMIC_TEMPLATE_DIR, storageScope);
        if (baseFile == null){
            return null;
        }
        if (!baseFile.exists()) {
            boolean mkdirs = baseFile.mkdirs();
            if (!mkdirs) {
                return null;
            }
        }
        return baseFile;
    }

    /**
     * 动态模板下载接口回调
     */
    public interface LayoutCallback {
        /**
         * 模板下载后的最终数据
         *
         * @param data 动态数据
         * @return 模板内容
         */
        default byte[] getBytes(DynamicData data) {
            return null;
        }

        /**
         * 模板下载失败
         *
         * @return 错误信息
         */
        default String error() {
            return null;
        }
    }

    /**
     * 检查本地是否有动态模板缓存
     *
     * @param templateId templateId
     * @return boolean
     */
    public synchronized boolean isCached(String templateId) {
        // Null or empty ids and a missing cache both answer false without reading the disk.
        if (diskCache == null || TextUtils.isEmpty(templateId)) {
            return false;
        }
        InputStream stream = null;
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(templateId);
            if (snapshot == null) {
                return false;
            }
            touchCache(templateId);
            stream = snapshot.getInputStream(0);
            return stream != null;
        } catch (Exception e) {
            Logger2.log("LayoutFileManager", "check cacheExist failed " + e.getMessage());
        } finally {
            // The stream is opened only to test for presence and is closed here whether or not the
            // check succeeded.
            IOUtils.close(stream);
        }
        return false;
    }

    /**
     * 读取本地动态模板数据
     *
     * @param templateId templateId
     * @return InputStream
     */
    public synchronized InputStream readCache(String templateId) {
        // Unlike isCached there is no empty-id check here; a failing lookup is logged and yields
        // null.
        if (diskCache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(templateId);
            if (snapshot != null) {
                touchCache(templateId);
                // The returned stream is left open, so the caller owns it and must close it.
                return snapshot.getInputStream(0);
            }
        } catch (Exception e) {
            Logger2.log("LayoutFileManager", "get cache failed " + e.getMessage());
        }
        return null;

    }

    /**
     * 读取本地动态模板数据
     *
     * @param templateId templateId
     * @param dynamicData dynamicData
     * @param callback      回调
     * @return InputStream
     */
    public InputStream loadTemplateWithData(String templateId, DynamicData dynamicData, LayoutCallback callback) {
        return startLoad(templateId, dynamicData, callback).stream;
    }

    /**
     * 读取本地动态模板数据
     *
     * @param templateId templateId
     * @return InputStream
     */
    public InputStream loadTemplate(String templateId) {
        // Passes no data, no callback and false as the third argument, where startLoad passes
        // true; a new ResourceLoader is created per call.
        return new ResourceLoader(appContext).load(templateId, null, false, null).stream;
    }

    /**
     * 读取模板任务
     *
     * @param templateId 模板id
     * @param dynamicData dynamicData
     * @param callback     回调
     * @return LoadResult
     */
    public ResourceLoader.LoadResult startLoad(String templateId, DynamicData dynamicData, LayoutCallback callback) {
        return new ResourceLoader(appContext).load(templateId,  dynamicData, true, callback);
    }

    /**
     * 写入模板数据到本地缓存文件
     *
     * @param templateId   templateId
     * @param templateData 模板数据
     */
    public synchronized void writeCache(String templateId, byte[] templateData) {
        // Null or zero-length data is never written, so an empty template cannot replace an
        // existing entry.
        if (diskCache == null || templateData == null || templateData.length <= 0) {
            return;
        }
        OutputStream os = null;
        try {
            // When edit returns null, nothing is written and no flush happens.
            DiskLruCache.Editor editor = diskCache.edit(templateId);
            if (editor != null) {
                os = editor.newOutputStream(0);
                try {
                    os.write(templateData);
                    editor.commit();
                } catch (Exception e) {
                    // A failed write aborts the edit instead of committing partial bytes; the
                    // flush below still runs.
                    editor.abort();
                }
                diskCache.flush();
            }
        } catch (Throwable t) {
            Logger2.logError("LayoutFileManager", "写入本地缓存出现异常", t);
        } finally {
            IOUtils.close(os);
        }
    }

    /**
     * 删除本地缓存的模板
     *
     * @param templateId templateId
     */
    public synchronized void removeCache(String templateId) {
        if (diskCache == null || TextUtils.isEmpty(templateId)) {
            return;
        }
        try {
            diskCache.remove(templateId);
            // 同时删除由 templateId 转换出的另一缓存 key
            String newTemplateId = DynamicHelper.getStringOrEmpty(templateId);
            if (!TextUtils.isEmpty(newTemplateId)) {
                diskCache.remove(newTemplateId);
            }
        } catch (Throwable t) {
            Logger2.logError("LayoutFileManager", "删除本地缓存出现异常", t);
        }
    }

    /**
     * 请求动态模板缓存变更缓存时间
     *
     * @param templateId templateId
     */
    public void touchCache(String templateId) {
        // Unsynchronized, but isCached and readCache call it while holding the instance lock.
        if (TextUtils.isEmpty(templateId)) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            // If getCacheDir returns null, the getPath call throws and the catch below swallows
            // it, so nothing is touched.
            if (TextUtils.isEmpty(cacheDirPath)) {
                File file = getCacheDir();
                cacheDirPath = file.getPath();
            }
            // The path is the cache directory, a slash, the template id and the digit 0 appended
            // directly; for example dir + "/" + "abc" + 0 gives dir/abc0.
            sb.append(cacheDirPath).append("/").append(templateId).append(0);
            String filePath = sb.toString();
            // java.nio.file Paths and Files exist from API level 26, so older devices skip this
            // step.
            if (Build.VERSION.SDK_INT >= 26 && !TextUtils.isEmpty(filePath)) {
                Path path = Paths.get(filePath);
                FileTime originTime = FileTime.fromMillis(System.currentTimeMillis());
                BasicFileAttributeView attributesView = Files.getFileAttributeView(path, BasicFileAttributeView.class);
                androidx.core.util.c.c(attributesView, originTime);
            }
        } catch (Throwable ignored) {

        }
    }
}
