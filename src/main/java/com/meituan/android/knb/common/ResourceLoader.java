/*
 * Loads a resource through a caller-supplied fetcher, reads it as UTF-8 text and keeps the result,
 * so later calls return it without fetching again. A double-checked lock on a private object lets
 * only one thread fetch at a time. A failed load is not stored, so the next call tries again.
 */
package com.meituan.android.knb.common;

import androidx.annotation.WorkerThread;

import com.meituan.android.knb.bridge.util.JsLoadRequest;
import com.meituan.android.knb.protocol.KnbHost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 通用资源加载器，将资源内容同步加载到内存并缓存
 * 线程安全，避免重复加载
 */
public final class ResourceLoader<T> {
    @FunctionalInterface
    public interface ResourceFetcher<T> {
        /**
         * 抓取资源
         * @param context 上下文
         * @return 资源的InputStream格式
         * @throws Exception 任意异常
         */
        InputStream fetch(KnbHost context)throws Exception;
    }
    // 配置字段
    public final String resourceName;
    public final ResourceFetcher<T> fetcher;
    /**
     * Null means nothing is loaded yet; volatile lets the unlocked fast path see content written
     * inside the lock.
     */
    public volatile String cachedContent;
    public final Object lock = new Object();
    /**
     * 构造函数
     * @param resourceName 资源名称（仅用于日志输出）
     * @param fetcher 用于数据提取的Lambda函数
     */
    public ResourceLoader(String resourceName, ResourceFetcher<T> fetcher) {
        this.resourceName = resourceName;
        this.fetcher = fetcher;
    }
    /**
     * 加载并获取资源内容（自动处理加载逻辑和线程安全）
     * @param context 输入上下文
     * @param loadRequest 加载结果回调
     * @return 资源内容字符串，加载失败时返回空字符串
     */
    @WorkerThread
    public final String loadResource(KnbHost context, JsLoadRequest loadRequest) {
        // Cache hits return without touching loadRequest, so its callbacks fire only when a real
        // fetch happens.
        if(cachedContent != null) {
            return cachedContent;
        }
        synchronized(this.lock) {
            if(cachedContent != null) {
                return cachedContent;
            }
            try {
                cachedContent = this.fetchContent(context);
                loadRequest.onLoadSuccess();
            } catch (Throwable e) {
                KnbLog.e("knb_common", "ResourceLoader", "load resource failed: ".concat(this.resourceName), e);
                loadRequest.onLoadError(e);
                // cachedContent stays null on failure, so a later call fetches again.
                return "";
            }
            return cachedContent;
        }
    }

    /**
     * 拉取并读取入参对应的序列化资源内容
     * @param context 输入上下文
     * @return 输入上下文对应的资源内容字符串
     * @throws Exception 任意异常
     */
    public final String fetchContent(KnbHost context) throws Exception {
        // try-with-resources accepts a null resource, which lets the null check throw its own
        // IOException here; the stream is closed after reading.
        try (InputStream inputStream = fetcher.fetch(context)) {
            if(inputStream == null) {
                throw new IOException("ResourceFetcher returned null InputStream");
            }
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line, including the last, ends with "\n", so "a\r\nb" becomes
                    // "a\nb\n".
                    sb.append(line).append("\n");
                }
            }
            return sb.toString();
        }
    }
}
