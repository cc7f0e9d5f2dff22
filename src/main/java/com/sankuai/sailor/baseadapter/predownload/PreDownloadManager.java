/*
 * Enum singleton that pre-fetches marketing images and videos into disk caches and tells callers
 * which local file holds a given URL. init is gated by a remote switch; it opens an image cache
 * and a video cache under the app cache directory, indexes files already on disk into resourceMap
 * and registers ApiService. Only after init succeeds do addTask, requestResourceList, setState and
 * getSource do any work. requestResourceList runs ResourceListTask in the background, and its
 * callback calls addTask for each returned item. addTask builds a PreDownloadTask and queues it,
 * and the shared taskListener records each finished download's key and path in resourceMap.
 */
package com.sankuai.sailor.baseadapter.predownload;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.android.mss.utils.LogUtils;
import com.meituan.android.singleton.CallFactoryProvider;
import com.sankuai.kmp.im.ErrorReporter;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseline.Props;
import com.sankuai.sailor.infra.base.network.retrofit.RetrofitManager;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

public enum PreDownloadManager {
    INSTANCE;

    /**
     * Built lazily by getClient and handed to every queued task.
     */
    public ApiClient client;
    public volatile PreDownloadCache imageCache;
    public File imageDir;
    /**
     * Set only as the last step of a successful init; volatile so background threads see the
     * change.
     */
    public volatile boolean initialized;
    public final ReentrantLock lock;
    public final long createdAt;
    public final PreDownloadTask.PreDownloadListener taskListener;
    /**
     * addTask stops adding once the queue holds 1000 tasks.
     */
    public final ConcurrentLinkedQueue<PreDownloadTask> taskQueue;
    /**
     * Screen width in pixels, set in init and used to size image URLs.
     */
    public int screenWidth = 0;
    /**
     * Maps cache key to absolute file path. indexFiles fills it from disk, and taskListener adds
     * an entry on each download success.
     */
    public final ConcurrentHashMap<String, String> resourceMap = new ConcurrentHashMap<>();
    public volatile PreDownloadCache videoCache;
    public File videoDir;
    public boolean pendingFetch;
    public volatile boolean stateLocked;

    PreDownloadManager() {
        ConcurrentLinkedQueue<PreDownloadTask> concurrentLinkedQueue = new ConcurrentLinkedQueue<>();
        this.taskQueue = concurrentLinkedQueue;
        this.initialized = false;
        this.lock = new ReentrantLock();
        this.pendingFetch = false;
        this.stateLocked = false;
        this.createdAt = System.currentTimeMillis();
        // Listed first on every task, so resourceMap learns of each download whatever listener the
        // caller passes; failures are ignored here.
        this.taskListener = new PreDownloadTask.PreDownloadListener() {
            @Override // com.sankuai.sailor.baseadapter.predownload.PreDownloadTask.PreDownloadListener
            public final void onFailed(String str) {
            }

            @Override // com.sankuai.sailor.baseadapter.predownload.PreDownloadTask.PreDownloadListener
            public final void onSuccess(PreDownloadType preDownloadType, String key, String path, int i) {
                PreDownloadManager.this.resourceMap.put(key, path);
            }
        };
    }

    public static File getPreDownloadCacheFile(Context context, String str) {
        // Uses the external cache dir when external storage is mounted or not removable and that
        // dir exists; otherwise it uses the internal cache dir. It then appends str, giving for
        // example <cacheDir>/img.
        String path = ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir() != null ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath() : context.getCacheDir().getPath()) + File.separator + str;
        return new File(path);
    }

    /**
     * Returns false without queuing when the manager is not initialised, when 1000 tasks are
     * already queued, when the URL has no base name, or on any exception. Returns true once the
     * task is offered.
     */
    public final boolean addTask(PreDownloadType preDownloadType, String url, float ratio, PreDownloadTask.PreDownloadListener listener) {
        if (!this.initialized) {
            LogUtils.log("PreDownloadManager", "addTask failed Manager not init");
            return false;
        }
        try {
            if (this.taskQueue.size() >= 1000) {
                LogUtils.log("PreDownloadManager", "addTask failed taskQueue.size=" + this.taskQueue.size());
                return false;
            }
            LogUtils.log("PreDownloadManager", "addTask url=" + url);
            // Image URLs are rewritten for the screen width and ratio before the key is taken, so
            // the key names the resized URL.
            if (preDownloadType == PreDownloadType.image) {
                url = PreDownloadUtils.getResizedImageUrl(url, this.screenWidth, ratio);
            }
            LogUtils.log("PreDownloadManager", "addTask handleurl=" + url);
            String key = PreDownloadUtils.getBaseName(url);
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            LogUtils.log("PreDownloadManager", "addTask Key=" + key + " url=" + url);
            // A name that PreDownloadCache rejects is replaced by its md5 hex. getSource applies
            // the same rule, so lookups hit the same key.
            if (!PreDownloadCache.isValidKey(key)) {
                key = PreDownloadUtils.md5Hex(key);
                LogUtils.log("PreDownloadManager", "addTask validate Key=" + key);
            }
            PreDownloadTask.PreDownloadTaskBuilder builder = new PreDownloadTask.PreDownloadTaskBuilder();
            builder.setKey(key);
            builder.setUrl(url);
            builder.setType(preDownloadType);
            // taskListener comes first, then the caller's listener, which ResourceListCallback
            // passes as null.
            builder.setList(new PreDownloadTask.PreDownloadListener[]{this.taskListener, listener});
            // Ordinal 0 gets imageCache and ordinal 1 gets videoCache; any other ordinal leaves
            // the builder without a cache.
            int ordinal = preDownloadType.ordinal();
            if (ordinal == 0) {
                builder.setCache(this.imageCache);
            } else if (ordinal == 1) {
                builder.setCache(this.videoCache);
            }
            PreDownloadTask build = builder.build();
            build.setRetrofit(getClient());
            this.taskQueue.offer(build);
            LogUtils.log("PreDownloadManager", "addTask success  code=" + build.hashCode() + " key=" + build.getKey() + "  url=" + build.getUrl());
            return true;
        } catch (Exception e) {
            LogUtils.logException(e.getLocalizedMessage(), e, "PreDownloadManager");
            return false;
        }
    }

    /**
     * Checks only resourceMap, not whether the file still exists. The key is hashed only while
     * imageCache is open; before that, the raw base name is looked up.
     */
    public final boolean hasResource(String url) {
        String key = PreDownloadUtils.getBaseName(url);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (this.imageCache != null) {
            if (!PreDownloadCache.isValidKey(key)) {
                key = PreDownloadUtils.md5Hex(key);
            }
        }
        return this.resourceMap.containsKey(key);
    }

    public final void init(Context context) {
        try {
            // The switch is checked before the initialized flag, so a disabled switch returns
            // early even on repeated calls.
            if (!HornConfigManager.getInstance().isPreDownloadEnabled()) {
                LogUtils.log("PreDownloadManager", "PreDownloadSwitch=false  PreDownloadManager not init");
                return;
            }
            LogUtils.log("PreDownloadManager", "PreDownloadManager start init");
            if (this.initialized) {
                LogUtils.log("PreDownloadManager", "PreDownloadManager Already initialized");
                return;
            }
            this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            File file = getPreDownloadCacheFile(context, "img");
            this.imageDir = file;
            if (!file.exists()) {
                this.imageDir.mkdirs();
            }
            // Passes 33554432 bytes (32 × 1024 × 1024) for images and, below, 5242880 bytes (5 ×
            // 1024 × 1024) for video to PreDownloadCache.open.
            this.imageCache = PreDownloadCache.open(this.imageDir, 33554432L);
            File file2 = getPreDownloadCacheFile(context, "video");
            this.videoDir = file2;
            if (!file2.exists()) {
                this.videoDir.mkdirs();
            }
            this.videoCache = PreDownloadCache.open(this.videoDir, 5242880L);
            // Indexing both directories lets getSource answer for files downloaded in earlier
            // sessions before any new task runs.
            indexFiles(this.imageDir);
            indexFiles(this.videoDir);
            RetrofitManager.getInstance().register(ApiService.class, new ApiServiceConfig());
            // Set last, so the flag turns true only after the caches, the index and ApiService are
            // ready.
            this.initialized = true;
            LogUtils.log("PreDownloadManager", "PreDownloadManager init success");
        } catch (Exception e) {
            LogUtils.logError("PreDownloadManager", e.getLocalizedMessage(), e, "PreDownloadManager");
            ErrorReporter.reportInitFailure(e.getLocalizedMessage());
        }
    }

    /**
     * Returns at once; the request, and the queuing of the items it returns, happen on a
     * background thread.
     */
    public final void requestResourceList(String region, String locale) {
        if (!this.initialized) {
            LogUtils.log("PreDownloadManager", "requestResList failed Manager not init");
        } else {
            ThreadUtils.runInBackground(new ResourceListTask(this, region, locale));
        }
    }

    /**
     * Keeps the current state: setState is ignored until unlockState.
     */
    public final void lockState() {
        this.stateLocked = true;
    }

    public final void unlockState() {
        this.stateLocked = false;
    }

    /**
     * Ignored before init or while lockState is in effect. Enabling writes the flag and starts a
     * StateUpdateTask in the background; disabling only clears the flag.
     */
    public final void setState(boolean enabled) {
        if (!this.initialized) {
            LogUtils.log("PreDownloadManager", "setState failed Manager not init");
        } else if (this.stateLocked) {
        } else {
            PreDownloadState preDownloadState = PreDownloadState.INSTANCE;
            preDownloadState.enabled = enabled;
            if (preDownloadState.enabled) {
                if (!this.initialized) {
                    LogUtils.log("PreDownloadManager", "init=false");
                } else {
                    ThreadUtils.runInBackground(new StateUpdateTask(this));
                }
            }
        }
    }

    /**
     * Returns an empty string for an empty URL or a URL with no base name. Returns null when the
     * manager is not initialised, the key is not indexed, or the recorded file is missing or zero
     * bytes. Otherwise it returns the path.
     */
    public final String getSource(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (this.initialized) {
            String key = PreDownloadUtils.getBaseName(url);
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            if (!PreDownloadCache.isValidKey(key)) {
                key = PreDownloadUtils.md5Hex(key);
            }
            String path = this.resourceMap.get(key);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // A deleted or zero-length file counts as a miss, although its resourceMap entry
                // stays.
                if (file.exists() && file.length() > 0) {
                    LogUtils.log("PreDownloadManager", "getSource success key=" + key + " path=" + path);
                    return path;
                }
            }
            return null;
        }
        LogUtils.log("PreDownloadManager", "getSource fail manager not init or missed experiment");
        return null;
    }

    /**
     * Keys each file by its name up to the first dot: "ab12.jpg" gives "ab12" and "a.b.mp4" gives
     * "a". A later file with the same key overwrites the earlier path.
     */
    public final void indexFiles(File file) {
        for (File cachedFile : PreDownloadUtils.listFilesOrEmpty(file)) {
            this.resourceMap.put(cachedFile.getName().split("\\.")[0], cachedFile.getAbsolutePath());
        }
    }

    /**
     * Built once on first use with the platform host, a Gson converter and the "defaultokhttp"
     * call factory; later calls reuse it.
     */
    public final ApiClient getClient() {
        if (this.client == null) {
            ApiClient.Builder builder = new ApiClient.Builder();
            builder.setBaseUrl(CompassUtil.getPlatformHost((String) Props.UriProps.UrlPairs.getKeetaCProductUrl().first, (String) Props.UriProps.UrlPairs.getKeetaCProductUrl().second));
            builder.addConverterFactory(GsonConverterFactory.createDefault());
            builder.setCallFactory(CallFactoryProvider.get("defaultokhttp"));
            this.client = builder.build();
        }
        return this.client;
    }
}
