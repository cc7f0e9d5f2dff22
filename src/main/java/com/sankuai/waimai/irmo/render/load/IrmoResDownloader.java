/*
 * Each call queues one task on the shared executor. The task picks the cache for the URL and
 * template type and answers at once when the file is already there. Otherwise it opens the URL,
 * hands a successful response body to the cache to save, and answers with the cached file. Each
 * branch of the task ends in a single listener call.
 */
package com.sankuai.waimai.irmo.render.load;

import androidx.annotation.NonNull;

import com.sankuai.meituan.retrofit2.callfactory.urlconnection.HttpUrlConnectionBody;
import com.sankuai.waimai.irmo.render.cache.IrmoCache;
import com.sankuai.waimai.irmo.utils.IrmoLog;
import com.sankuai.waimai.irmo.utils.WMExecutors;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an effect file into the Irmo file cache, on the background executor. A file already
 * cached for the URL is answered without a request. The listener is called on the worker.
 */
public class IrmoResDownloader {
    private static final String TAG = "IrmoResDownloader_Irmo";

    public interface IDownloadListener {
        void onDownloadSuccess(@NonNull File outputFile);

        void onDownloadFailed();
    }

    /** The template type picks the cache (IrmoCache.create); a type without one fails. */
    public void download(@NonNull final String url, final int templateType, @NonNull final IDownloadListener listener) {
        WMExecutors.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                IrmoCache cache = IrmoCache.create(url, templateType);
                if (cache == null) {
                    listener.onDownloadFailed();
                    return;
                }
                if (cache.exists()) {
                    listener.onDownloadSuccess(cache.get());
                    return;
                }
                HttpURLConnection connection = null;
                // Stays false on a non-2xx code, on any thrown exception, or when the cache's save
                // returns false; each of these ends in onDownloadFailed.
                boolean saved = false;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    // Only a 2xx status is saved, so a redirect or error page never reaches the
                    // cache.
                    if (code >= 200 && code < 300) {
                        saved = cache.save(new HttpUrlConnectionBody(connection.getContentType(),
                                connection.getContentLength(), connection.getInputStream(), connection));
                    }
                } catch (Exception e) {
                    // The exception is logged and swallowed, so the failure reaches the caller
                    // only as onDownloadFailed.
                    IrmoLog.e(TAG + " download failed: " + e.getMessage());
                } finally {
                    // Runs after save has consumed the stream, and also when opening or reading
                    // threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (saved) {
                    listener.onDownloadSuccess(cache.get());
                } else {
                    listener.onDownloadFailed();
                }
            }
        });
    }
}
