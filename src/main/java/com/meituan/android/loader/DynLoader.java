/*
 * Static hooks for checking, loading, opening and downloading dynamic libraries and assets. As
 * written, runOnInit runs its callback at once on the calling thread and both available overloads
 * return true. Both toggleDownload overloads call the listener's success callback immediately and
 * return true, ignoring params and flag.
 */
package com.meituan.android.loader;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.InputStream;

public class DynLoader {
    public static void runOnInit(@NonNull String name, @NonNull DynInitCallback initCallback) {
        initCallback.onInitFinish();
    }

    @Keep
    public static boolean available(Context context, String str, int i) {
        return true;
    }

    @Keep
    public static boolean load(String str) {
        // Any Throwable from System.loadLibrary, such as UnsatisfiedLinkError, becomes false.
        try {
            System.loadLibrary(str);
            return true;
        } catch (Throwable e) {
            e.getMessage();
            return false;
        }
    }

    @Keep
    public static InputStream open(@NonNull Context context, @NonNull String str) {
        try {
            // A null anywhere in the context-to-assets chain, a null name, or a failed open
            // returns null; the caller must close a returned stream.
            if (!(context == null || context.getApplicationContext() == null || context.getApplicationContext().getAssets() == null || str == null)) {
                return context.getApplicationContext().getAssets().open(str);
            }
        } catch (Throwable th) {
        }
        return null;
    }

    @Keep
    public static boolean toggleDownload(DynDownloadListener dynDownloadListener, DynParams dynParams, boolean flag) {
        if (dynDownloadListener == null) {
            return true;
        }
        dynDownloadListener.onDynDownloadSuccess();
        return true;
    }

    @Keep
    public static boolean available(String str, int i) {
        return true;
    }

    @Keep
    public static boolean toggleDownload(DynDownloadListener dynDownloadListener) {
        if (dynDownloadListener == null) {
            return true;
        }
        dynDownloadListener.onDynDownloadSuccess();
        return true;
    }
}
