/*
 * Reports the size of the app's disk cache directory and clears it for Ksi callers. Both calls do
 * the file work on an RxJava io thread and deliver on the main thread. They hold the caller's
 * context only through a weak reference from trackCallback, so a context that is gone by delivery
 * time gets nothing. Failures become a success response whose map carries an error entry, built by
 * sendCacheError. Clearing also clears the image loader cache once the files have been deleted.
 */
package com.sankuai.sailor.ksi.api.common;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.httpdns.AnalyticsHelper;
import com.meituan.msi.bean.ApiCallback;
import com.sankuai.meituan.mtimageloader.loader.ImageLoaderFacade;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SLCacheApi extends AbstractApi implements IKsiApi {

    @KsiApiMethod(name = "getDiskCacheSize", onUiThread=true, response = HashMap.class, scope = "ksi.default")
    public void getDiskCacheSize(KsiApiContext context) {
        // The weak reference keeps the pending background work from holding the context reachable;
        // each delivery below checks it for null again.
        final WeakReference<KsiApiContext> contextRef = trackCallback(context);

        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                Observer<? super String> o = (Subscriber) subscriber;
                try {
                    final File cacheDir = SecurityHelper.getContext().getCacheDir();
                    final long fileSize = getDirectorySize(cacheDir);
                    String cacheSize = "0MB";
                    if (fileSize > 0) {
                        // Converts bytes to megabytes; for example, 3145728 bytes gives 3.0. A
                        // total of zero skips this step and stays 0MB.
                        final double fileSizeDouble = fileSize / 1024.0 / 1024.0;
                        // Values that AnalyticsHelper.isBelowThreshold accepts are shown as 0MB;
                        // others are formatted to two decimal places with an MB suffix.
                        if (AnalyticsHelper.isBelowThreshold(fileSizeDouble)) {
                            cacheSize = "0MB";
                        } else {
                            cacheSize = AnalyticsHelper.formatNumber(fileSizeDouble, 2) + "MB";
                        }
                    }

                    o.onNext(cacheSize.replaceAll("[\u066b,]", "."));
                } catch (Exception e) {
                    o.onError(e);
                }
                o.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        final String message = e.getMessage();
                        // The reference may already be cleared; sendCacheError accepts null and
                        // then sends nothing.
                        final KsiApiContext finalContext = contextRef.get();
                        sendCacheError(SLCacheApi.this, message, finalContext);
                    }

                    @Override
                    public void onNext(String s) {
                        final HashMap<String, Object> result = androidx.compose.ui.graphics.colorspace.b.b("cacheSize", s);
                        final ApiCallback callback = contextRef.get();
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Totals bytes recursively: null counts as 0, a plain file as its length, and a directory
     * whose listing fails as 0. For example, files of 100 and 200 bytes plus a subdirectory
     * holding 50 bytes total 350, because directory entries add nothing themselves.
     */
    public static long getDirectorySize(final File dir) {
        if (dir == null) {
            return 0;
        }

        if (!dir.isDirectory()) {
            return dir.length();
        }
        long totalSize = 0;
        final File[] subFiles = dir.listFiles();
        if (subFiles == null) {
            return totalSize;
        }
        for (final File subFile : subFiles) {
            totalSize += getDirectorySize(subFile);
        }
        return totalSize;
    }

    @KsiApiMethod(name = "clearDiskCache", onUiThread = true, response = HashMap.class, scope = "ksi.default")
    public void clearDiskCache(KsiApiContext context) {
        final WeakReference<KsiApiContext> contextRef = trackCallback(context);
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                Observer<? super String> o = (Subscriber) subscriber;
                try {
                    final File cacheDir = SecurityHelper.getContext().getCacheDir();
                    // Only the contents are removed and the cache directory itself stays. After a
                    // successful clear the reported size is fixed at 0MB rather than measured.
                    deleteDirectoryContents(cacheDir);
                    o.onNext("0MB");
                } catch (Exception e) {
                    o.onError(e);
                }
                o.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        final String message = e.getMessage();
                        final KsiApiContext finalContext = contextRef.get();
                        sendCacheError(SLCacheApi.this, message, finalContext);
                    }

                    @Override
                    public void onNext(String s) {
                        // Runs on the main thread and only after file deletion succeeded; a
                        // deletion failure goes to onError and skips the image cache clear.
                        ImageLoaderFacade.clearCache();
                        final HashMap<String, Object> result = new HashMap<>();
                        result.put("cacheSize", s);
                        final ApiCallback callback = contextRef.get();
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Works depth-first, emptying each subdirectory before deleting it, because File.delete fails
     * on a non-empty directory. The first failure throws and stops the walk, leaving later entries
     * in place. A directory whose listing returns null throws before anything is deleted.
     */
    public static void deleteDirectoryContents(final File dir) throws IOException {
        final File[] subFiles = dir.listFiles();
        if (subFiles == null) {
            throw new IOException(androidx.core.content.b.a(dir, "not a readable directory: "));
        }
        for (final File subFile : subFiles) {
            if (subFile.isDirectory()) {
                deleteDirectoryContents(subFile);
            }
            if (!subFile.delete()) {
                throw new IOException(androidx.core.content.b.a(subFile, "failed to delete file: "));
            }
        }
    }

    /**
     * Errors reach the caller through onSuccess, not onError, as a map with the details under
     * error and data set to null. A null callback means the context was released, and nothing is
     * sent.
     */
    public static void sendCacheError(SLCacheApi api, String errorMessage, KsiApiContext finalCallback) {
        if (finalCallback != null) {
            final HashMap<String, Object> error = new HashMap<>();
            androidx.viewpager.widget.a_2.b(-1, "code", "message", errorMessage, error);
            error.put("errorCodeTip", "");
            final HashMap<String, Object> result = new HashMap<>();
            result.put("error", error);
            result.put("data", null);
            finalCallback.onSuccess(result);
        }
    }
}
