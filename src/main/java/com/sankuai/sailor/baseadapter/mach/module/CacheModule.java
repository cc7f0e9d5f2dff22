/*
 * A script-facing module that clears or measures the app's cache directory on the RxJava io
 * scheduler. It delivers the result to a JS callback on the Android main thread. Both JS methods
 * hold the callback only through a WeakReference, so if the callback is collected before the work
 * finishes, no reply is sent. Success replies carry a cacheSize string; failures go through
 * errorCallBack, which wraps a code and message in an error object.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.httpdns.AnalyticsHelper;
import com.sankuai.meituan.mtimageloader.loader.ImageLoaderFacade;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;

public class CacheModule extends MPModule {

    public CacheModule(MPContext machContext) {
        super(machContext);
    }

    @JSMethod(methodName = "clearCache")
    public void clearCache(MPJSCallBack callback) {
        // The reference is weak so that the background job does not keep the callback alive.
        final WeakReference<MPJSCallBack> weakReference = new WeakReference<>(callback);
        Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Only the contents of the cache directory are removed; the directory itself
                    // remains. On success the reported size is the fixed string 0MB, not a
                    // measured value.
                    deleteContents(SecurityHelper.getContext().getCacheDir());
                    subscriber.onNext("0MB");
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (weakReference != null) {
                            MPJSCallBack callback2 = weakReference.get();
                            if (callback2 != null) {
                                errorCallBack(-1, e.getMessage(), callback2);
                            }
                        }
                    }

                    @Override
                    public void onNext(String cacheSize) {
                        // The image loader cache is cleared only after the file deletion
                        // succeeded, and this runs on the main thread because onNext is observed
                        // there.
                        ImageLoaderFacade.clearCache();
                        MachMap data = new MachMap();
                        data.put("cacheSize", cacheSize);
                        if (weakReference != null) {
                            MPJSCallBack callback2 = weakReference.get();
                            if (callback2 != null) {
                                jsCallback(data, callback2);
                            }
                        }

                    }
                });
    }

    public void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            // listFiles returns null when the path is not a readable directory, and the loop below
            // would otherwise dereference that null.
            throw new IOException("not a readable directory: " + dir);
        }

        for (File file : files) {
            // Subdirectories are emptied first because File.delete fails on a non-empty directory.
            // The first failed delete aborts the walk, and the remaining files stay in place.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    /**
     * The error reply has the shape {error: {code, message, errorCodeTip: ""}, data: null}.
     * Success replies are not wrapped this way and carry cacheSize at the top level.
     */
    private void errorCallBack(int code, String errorMsg, MPJSCallBack callback) {
        MachMap data = new MachMap();
        data.put("code", code);
        data.put("message", errorMsg);
        data.put("errorCodeTip", "");

        MachMap map = new MachMap();
        map.put("error", data);
        map.put("data", null);

        jsCallback(map, callback);
    }

    private void jsCallback(MachMap data, MPJSCallBack callback) {
        // A null callback gets no reply.
        if (callback == null) {
            return;
        }
        callback.invoke(data);
    }

    @JSMethod(methodName = "getCacheSize")
    public void getCacheSize(MPJSCallBack callback) {
        final WeakReference<MPJSCallBack> weakReference = new WeakReference<>(callback);

        Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {

                    long totalCacheSize = calcFileSize(SecurityHelper.getContext().getCacheDir());

                    // The formatted number may contain the Arabic decimal separator U+066B or a
                    // comma, depending on locale. Both are turned into a period before the string
                    // goes to the script side.
                    subscriber.onNext(getCacheSizeTxt(totalCacheSize).replaceAll("[\u066b,]", "."));
                } catch (Exception e) {
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (weakReference != null) {
                    MPJSCallBack callback2 = weakReference.get();
                    if (callback2 != null) {
                        errorCallBack(-1, e.getMessage(), callback2);
                    }
                }

            }

            @Override
            public void onNext(String cacheSize) {
                MachMap data = new MachMap();

                data.put("cacheSize", cacheSize);
                if (weakReference != null) {
                    MPJSCallBack callback2 = weakReference.get();
                    if (callback2 != null) {
                        jsCallback(data, callback2);
                    }
                }
            }
        });
    }

    /**
     * Sums file lengths recursively. A null file or an unreadable directory counts as 0 instead of
     * failing, so the total can come out low but never throws here.
     */
    private long calcFileSize(File f) {
        long total = 0;
        if (f == null) {
            return 0;
        }
        if (!f.isDirectory()) {
            return f.length();
        }
        File[] files = f.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            total += calcFileSize(file);
        }

        return total;
    }

    private String getCacheSizeTxt(long size) {
        if (size <= 0) {
            return "0MB";
        }
        double realSize = (double) size;
        // Converts bytes to megabytes: 5,242,880 bytes gives 5.0, which is formatted with two
        // decimals and followed by MB.
        double cacheSize = (realSize / 1024 / 1024);
        // Sizes that AnalyticsHelper.isBelowThreshold accepts are also reported as 0MB.
        if (AnalyticsHelper.isBelowThreshold(cacheSize)) {
            return "0MB";
        }
        return AnalyticsHelper.formatNumber(cacheSize, 2) + "MB";
    }

}
