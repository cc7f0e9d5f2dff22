/*
 * Gives JS two operations on the app cache directory: measuring its size and emptying it. Each
 * call wraps the file work in an Observable that runs on the io scheduler and delivers to the main
 * thread. There the result or error is turned into a MachMap and handed to the JS callback. The
 * callback is held only through a WeakReference, so if it has been collected by delivery time the
 * result is dropped. Both operations report the size as text under the key cacheSize.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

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
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CacheModule extends MPModule {

    public CacheModule(MPContext jsEcosystem) {
        super(jsEcosystem);
    }

    @JSMethod(methodName = "clearCache")
    public void clearCache(MPJSCallBack callBack) {
        // The weak reference lets the callback be collected while the disk work is still running,
        // so onNext and onError both re-check get() for null.
        final WeakReference finalCallBack = new WeakReference(callBack);

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    File cacheDir = SecurityHelper.getContext().getCacheDir();
                    deleteContents(cacheDir);
                    // After deletion the size is reported as a fixed "0MB" rather than measured
                    // again.
                    subscriber.onNext("0MB");
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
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
                        if (finalCallBack == null) {
                            return;
                        }
                        com.sankuai.waimai.machpro.bridge.MPJSCallBack callback = (MPJSCallBack) finalCallBack.get();
                        if (callback == null) {
                            return;
                        }
                        String errorMsg = e.getMessage();
                        // Failures reach JS with code -1 and the exception message, which may be
                        // null.
                        errorCallBack(-1, errorMsg, callback);
                    }

                    @Override
                    public void onNext(String s) {
                        // The image loader cache is cleared on the main thread, and only after the
                        // disk deletion has succeeded; on an IOException this step is skipped.
                        ImageLoaderFacade.clearCache();
                        MachMap result = new MachMap();
                        result.put("cacheSize", s);
                        if (finalCallBack != null) {
                            MPJSCallBack callback = (MPJSCallBack) finalCallBack.get();
                            if (callback != null) {
                                jsCallback(result, callback);
                            }
                        }

                    }
                });

    }

    /**
     * Deletes everything under dir but not dir itself, emptying each subdirectory recursively
     * before deleting it. The first entry that cannot be listed or deleted throws, leaving earlier
     * deletions in place and later entries untouched.
     */
    public void deleteContents(File dir) throws IOException {

        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }


    }

    /**
     * Builds {error: {code, message, errorCodeTip: ""}, data: null}, the error shape both
     * operations send to JS.
     */
    private void errorCallBack(int code, String message, MPJSCallBack callback) {
        MachMap object = new MachMap();
        object.put("code", code);
        object.put("message", message);
        object.put("errorCodeTip", "");

        MachMap errorResult = new MachMap();
        errorResult.put("error", object);
        errorResult.put("data", null);
        jsCallback(errorResult, callback);
    }

    private void jsCallback(MachMap result, MPJSCallBack callback) {
        if (callback != null) {
            callback.invoke(result);
        }
    }


    @JSMethod(methodName = "getCacheSize")
    public void getCacheSize(MPJSCallBack callBack) {
        final WeakReference finalCallBack = new WeakReference(callBack);

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    File cacheDir = SecurityHelper.getContext().getCacheDir();
                    // The walk over the whole tree runs here on the io thread, not on the main
                    // thread.
                    long cacheSize = calcFileSize(cacheDir);
                    // Normalise locale-specific decimal separators to a dot
                    subscriber.onNext(getCacheSizeTxt(cacheSize).replaceAll("[٫,]", "."));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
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
                        if (finalCallBack == null) {
                            return;
                        }
                        com.sankuai.waimai.machpro.bridge.MPJSCallBack callback = (MPJSCallBack) finalCallBack.get();
                        if (callback == null) {
                            return;
                        }
                        String errorMsg = e.getMessage();
                        errorCallBack(-1, errorMsg, callback);
                    }

                    @Override
                    public void onNext(String s) {
                        MachMap result = new MachMap();
                        result.put("cacheSize", s);
                        if (finalCallBack != null) {
                            MPJSCallBack callback = (MPJSCallBack) finalCallBack.get();
                            if (callback != null) {
                                jsCallback(result, callback);
                            }
                        }

                    }
                });

    }


    /**
     * Converts bytes to megabytes by dividing by 1024 twice; for example, 5,242,880 bytes gives mb
     * = 5.0, which is passed to AnalyticsHelper.formatNumber with 2 and suffixed with "MB". Zero,
     * negative sizes and values that AnalyticsHelper.isBelowThreshold accepts all yield "0MB".
     */
    private String getCacheSizeTxt(long cacheSize) {
        String num = "";
        if (cacheSize <= 0) {
            return "0MB";
        }
        double mb = (double) cacheSize / 1024 / 1024;
        if (AnalyticsHelper.isBelowThreshold(mb)) {
            return "0MB";
        }
        num = AnalyticsHelper.formatNumber(mb, 2);
        num += "MB";
        return num;
    }

    /**
     * Sums file lengths recursively. A null file, or a directory whose listFiles returns null,
     * counts as 0, so an unreadable subtree is left out of the total instead of failing. A
     * directory holding a 1 MB file and a subdirectory with a 2 MB file totals 3,145,728 bytes.
     */
    private long calcFileSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        } else {
            File[] files = file.listFiles();
            if (files == null) {
                return 0;
            }
            long result = 0;
            for (File f : files) {
                result += calcFileSize(f);
            }
            return result;
        }
    }

}
