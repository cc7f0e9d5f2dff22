/*
 * Runs one pre-download: it checks the cache for the key, and on a miss fetches the URL through
 * the API client, streams the body into a cache editor and reports the outcome to every non-null
 * listener. A task is built through the nested builder, and setRetrofit must be called before
 * execute. execute runs on the caller's thread and blocks in waitForResume while the shared
 * PreDownloadState is disabled. That check happens before the request, after the response and
 * before each buffer read. Tasks compare and hash by url, key and type only.
 */
package com.sankuai.sailor.baseadapter.predownload;

import com.android.meituan.multiprocess.Logger;
import com.google.android.datatransport.cct.d;
import com.meituan.android.mss.utils.LogUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.m0;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

/**
 * 预下载任务
 */
public final class PreDownloadTask {
    /**
     * url, key and type form the task's identity in equals and hashCode; key also names the cache
     * entry read and edited.
     */
    public final String url;
    public final String key;
    public final PreDownloadType type;
    /**
     * May contain null entries, which every callback loop skips.
     */
    public final PreDownloadListener[] listeners;
    public final PreDownloadCache cache;

    /**
     * Stays null until setRetrofit is called; without it execute fails at the first network step
     * and listeners get onFailed from the outer catch.
     */
    public ApiClient retrofit;

    /**
     * Counts 3-second sleeps across all waitForResume calls on this task and is never reset. Once
     * it has forced a resume it stays at 10, so any later pause is forced after a single sleep.
     */
    public int retryCount = 0;
    /**
     * Appears in every log line and report call; the constructor decides the final value.
     */
    public String cacheSpace = "native";

    /**
     * 下载监听器回调接口
     */
    public interface PreDownloadListener {
        /**
         * 下载失败回调
         *
         * @param errorMsg 错误信息
         */
        void onFailed(String errorMsg);

        /**
         * 下载成功回调
         *
         * @param type 预下载类型
         * @param key 缓存 key
         * @param path 文件绝对路径
         * @param skipped 0 表示网络下载完成，1 表示命中缓存已跳过下载
         */
        void onSuccess(PreDownloadType type, String key, String path, int skipped);
    }

    /**
     * 任务构建器
     */
    public static final class PreDownloadTaskBuilder {
        /**
         * Values are copied into the task without validation, so build succeeds even with a null
         * url, key, cache or listeners.
         */
        public String url;
        public String key;
        public PreDownloadType type;
        public PreDownloadCache cache;
        public PreDownloadListener[] listeners;
        public String cacheSpace;

        public final void setUrl(String url) {
            this.url = url;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        public final void setType(PreDownloadType type) {
            this.type = type;
        }

        public final void setList(PreDownloadListener[] listeners) {
            this.listeners = listeners;
        }

        public final void setCache(PreDownloadCache cache) {
            this.cache = cache;
        }

        public final void setCacheSpace(String cacheSpace) {
            this.cacheSpace = cacheSpace;
        }

        /**
         * Each call creates a new task from the builder's current values; setter calls made
         * afterwards do not change tasks already built.
         */
        public final PreDownloadTask build() {
            return new PreDownloadTask(this);
        }
    }

    public PreDownloadTask(PreDownloadTaskBuilder builder) {
        this.url = builder.url;
        this.key = builder.key;
        this.type = builder.type;
        this.cache = builder.cache;
        this.listeners = builder.listeners;
        // A null builder value falls back to native; any non-null string, even an empty one, is
        // kept as given.
        String cacheSpaceTmp = "native";
        if (builder.cacheSpace != null) {
            cacheSpaceTmp = builder.cacheSpace;
        }
        this.cacheSpace = cacheSpaceTmp;
    }

    public final String getCacheSpace() {
        return this.cacheSpace;
    }

    /**
     * Only video tasks are logged; other types return at once. For key k, url u, cacheSpace native
     * and detail x=1, the text is "key=k url=u cacheSpace=native x=1", prefixed by the event name
     * and a space. An empty detail adds nothing.
     */
    public final void logEvent(String events, String detail) {
        if (type != PreDownloadType.video) {
            return;
        }
        StringBuilder message = new StringBuilder();
        message.append("key=").append(key)
                .append(" url=").append(url)
                .append(" cacheSpace=").append(cacheSpace);
        if (!detail.isEmpty()) {
            message.append(" ").append(detail);
        }
        LogUtils.log("PreDownloadManager", events + " " + message);
    }

    public final String getKey() {
        return key;
    }

    public final PreDownloadType getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * 执行下载任务
     *
     * <p>先检查缓存，命中则直接回调，否则下载并写入缓存，下载完成后回调监听器
     */
    public final void execute() {
        // Any exception from the cache, the request or the stream closing falls through to the
        // outer catch, which reports a generic failure.
        try {
            // 缓存是否可用
            logEvent("download_check", "");
            // A hit requires an existing file. Listeners then get skipped=1, and neither the
            // network nor waitForResume is reached.
            File file = cache.getFile(key);
            if (file != null && file.exists()) {
                Logger.info("PreDownloadManager", key + " Cache file exists");
                logEvent("cache_hit", "path=" + file.getAbsolutePath() + " fileSize=" + file.length());
                for (PreDownloadListener listener : listeners) {
                    if (listener == null) {
                        continue;
                    }
                    listener.onSuccess(type, key, file.getAbsolutePath(), 1);
                }
                return;
            }

            // 等待预下载恢复
            PreDownloadTask.this.waitForResume();

            // The start time is taken after the first wait, so costTime excludes a pause before
            // the request but includes later waits.
            long startTime = System.currentTimeMillis();

            // 根据response判断
            ApiService api = retrofit.create(ApiService.class);
            Call<m0> call = api.downloadImage(url);
            logEvent("download_start", "");
            Response<m0> response = call.execute();
            logEvent("download_response", "responseCode=" + response.getCode()
                    + " successful=" + response.isSuccessful()
                    + " hasBody=" + (response.body() != null));

            // 等待预下载恢复
            PreDownloadTask.this.waitForResume();

            // 处理响应
            if (!response.isSuccessful() || response.body() == null) {
                // A non-success code or a missing body reports onFailed with the code and ends the
                // task without opening a cache editor.
                logEvent("download_failed", "responseCode=" + response.getCode() + " hasBody=" + (response.body() != null));
                for (PreDownloadListener listener : listeners) {
                    if (listener == null) {
                        continue;
                    }
                    listener.onFailed("Failed to download file response=" + response.getCode());
                }
                Logger.info("PreDownloadManager", "Failed to download file response=" + response.getCode());

                d.m(url, String.valueOf(type), key, "Failed to download image response=" + response.getCode(), cacheSpace);
            } else {
                m0 responseBody = response.body();
                // The value b() returns is used twice: for the size-limit check and as the exact
                // byte count the copy must reach before commit.
                long fileSizeBytes = responseBody.b();
                // Anything above 5242880 bytes is refused: the call is cancelled, no editor is
                // opened and listeners get onFailed.
                if (fileSizeBytes > 5242880L) {
                    // 文件超过大小上限
                    call.cancel();
                    logEvent("download_skip", "reason=file_too_large fileSize=" + fileSizeBytes + " limit=5242880");
                    for (PreDownloadListener listener : listeners) {
                        if (listener == null) {
                            continue;
                        }
                        listener.onFailed("File size exceeds limit");
                    }
                    d.o(fileSizeBytes, url, getCacheSpace());
                    Logger.info("PreDownloadManager", "PreDownloadtask down File Size: " + fileSizeBytes + " bytes > FILE_SIZE_MAX 5242880 bytes");
                } else {
                    Logger.info("PreDownloadManager", "PreDownloadtask down File Size: " + fileSizeBytes + " bytes");
                    // 写入文件
                    PreDownloadCache.CacheEditor editor = cache.edit(key);
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    m0 body = responseBody;
                    long count = 0;

                    try {
                        logEvent("save_start", "fileSize=" + fileSizeBytes);
                        outputStream = editor.newOutputStream();
                        inputStream = body.p();
                        // Copies in 2048-byte chunks and calls waitForResume before each read, so
                        // a pause stops the transfer between chunks; count tracks the bytes
                        // written.
                        byte[] buffer = new byte[2048];
                        Logger.info("PreDownloadManager", "PreDownloadtask start down File Size: " + fileSizeBytes + " bytes");
                        while (true) {
                            // 等待预下载恢复
                            PreDownloadTask.this.waitForResume();

                            int read = inputStream.read(buffer);
                            if (read != -1) {
                                outputStream.write(buffer, 0, read);
                                count += read;
                            } else {
                                Logger.info("PreDownloadManager", "PreDownloadtask Download success fileSizeDownloaded: " + count + " bytes");
                                outputStream.flush();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        editor.abort();
                        logEvent("save_failed", "stage=write message=" + e.getMessage());
                        Logger.error(e.getLocalizedMessage(), e);
                    } finally {
                        // Both streams are closed before the size check; an IOException from close
                        // escapes to the outer catch.
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }

                    // Commit requires the copied count to equal the expected size exactly; for
                    // example, 1000 expected but 800 copied takes the mismatch branch and aborts.
                    if (count == fileSizeBytes) {
                        // 下载完成，提交缓存
                        editor.commit();
                        // The file is looked up again after commit, and a missing file is reported
                        // as a save failure even though the download finished.
                        File cachedFile = cache.getFile(key);

                        if (cachedFile == null || !cachedFile.exists()) {
                            // 返回后文件不存在说明写入失败
                            logEvent("save_failed", "stage=verify reason=cache_file_missing fileSize=" + fileSizeBytes);
                            for (PreDownloadListener listener : listeners) {
                                if (listener == null) {
                                    continue;
                                }
                                listener.onFailed("Download success  save  failed");
                            }

                            d.m(url, String.valueOf(type), key, "Download success  save  failed", cacheSpace);
                        } else {
                            logEvent("download_success", "path=" + cachedFile.getAbsolutePath()
                                    + " fileSize=" + fileSizeBytes + " costTime=" + (System.currentTimeMillis() - startTime));
                            for (PreDownloadListener listener : listeners) {
                                if (listener == null) {
                                    continue;
                                }
                                // skipped=0 marks a fresh network download, unlike the cache-hit
                                // path's 1.
                                listener.onSuccess(type, key, cachedFile.getAbsolutePath(), 0);
                            }

                            d.n(url, String.valueOf(type), key, fileSizeBytes, System.currentTimeMillis() - startTime, cacheSpace);

                            Logger.info("PreDownloadManager", "File downloaded and saved successfully filesize=" + fileSizeBytes + " time=" + (System.currentTimeMillis() - startTime));
                        }
                    } else {
                        // 文件大小不一致
                        editor.abort();
                        logEvent("save_failed", "stage=verify reason=size_mismatch fileSize=" + fileSizeBytes
                                + " downloadedSize=" + count);
                        for (PreDownloadListener listener : listeners) {
                            if (listener == null) {
                                continue;
                            }
                            listener.onFailed("Failed to save image filesize=" + fileSizeBytes + " fileSizeDownloaded=" + count);
                        }
                        Logger.info("PreDownloadManager", "Failed to save image filesize=" + fileSizeBytes + " fileSizeDownloaded=" + count);

                        d.m(url, String.valueOf(type), key, "Failed to save image filesize=" + fileSizeBytes + " fileSizeDownloaded=" + count, cacheSpace);
                    }
                }
            }
        } catch (Exception e) {
            // Listeners get a fixed message here; the exception text goes only to the log and the
            // report call.
            logEvent("download_failed", "reason=exception message=" + e.getMessage());
            for (PreDownloadListener listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.onFailed("Failed to download file");
            }
            d.m(url, String.valueOf(type), key, e.getMessage(), cacheSpace);
            Logger.error(e.getLocalizedMessage(), e);
        }
    }

    /**
     * 等待预下载任务恢复
     * <p>
     * 预下载处于暂停状态时阻塞当前线程，每 3 秒检查一次预下载状态，
     * 状态恢复后退出并记录线程ID；累计等待超过 10 次则强制恢复。
     */
    public final void waitForResume() {
        // Returns immediately while downloads are enabled, so the common case costs one field
        // read.
        if (PreDownloadState.INSTANCE.enabled) {
            return;
        }
        try {
            // 记录当前线程ID，用于日志输出
            logEvent("download_wait", "threadId=" + Thread.currentThread().getId());
            Logger.info("PreDownloadManager", "PreDownloadtask wait. threadid=" + Thread.currentThread().getId());

            // 循环等待预下载任务恢复执行
            while (!PreDownloadState.INSTANCE.enabled) {
                // 延迟3秒后重新检查预下载状态
                Thread.sleep(3000L);
                // The eleventh 3-second sleep counted on this task (about 33 seconds for a fresh
                // task) sets the shared state to enabled. That ends the wait for every task
                // polling it, not just this one.
                if (++retryCount > 10) {
                    retryCount = 10;
                    logEvent("download_force_resume", "threadId=" + Thread.currentThread().getId());
                    Logger.info("PreDownloadManager", "PreDownloadtask force rerun. threadid=" + Thread.currentThread().getId());
                    PreDownloadState.INSTANCE.enabled = true;
                }
            }

            // 记录恢复执行的线程ID，用于日志输出
            logEvent("download_resume", "threadId=" + Thread.currentThread().getId());
            Logger.info("PreDownloadManager", "PreDownloadtask rerun. threadid=" + Thread.currentThread().getId());
        } catch (Exception e) {
            logEvent("download_wait_failed", "message=" + e.getMessage());
            Logger.error(e.getLocalizedMessage(), e);
        }
    }

    public final void setRetrofit(ApiClient retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Uses the same three fields as equals, so equal tasks hash equally: result = 31 * (31 *
     * h(url) + h(key)) + h(type), with null fields hashing to 0.
     */
    @Override
    public final int hashCode() {
        int result = Objects.hashCode(url);
        result = 31 * result + Objects.hashCode(key);
        result = 31 * result + Objects.hashCode(type);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PreDownloadTask task = (PreDownloadTask) o;
        return Objects.equals(url, task.url)
                && Objects.equals(key, task.key)
                && Objects.equals(type, task.type);
    }
}
