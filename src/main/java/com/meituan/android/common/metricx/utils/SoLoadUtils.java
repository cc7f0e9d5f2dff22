package com.meituan.android.common.metricx.utils;

/**
 * Loads a native library by name or path and tells how it went.
 */
public final class SoLoadUtils {
    public enum LoadStat {
        SUCCESS, NOT_FOUND, FAILED
    }

    /** Callback for the outcome of a load. */
    public interface LoadListener {
        void onLoad(String lib, LoadStat stat, Throwable error);
    }

    private SoLoadUtils() {
    }

    /** A path (containing '/') is loaded as a file, anything else as a library name. */
    public static LoadStat loadLibrary2(String lib, LoadListener listener) {
        LoadStat stat;
        Throwable error = null;
        try {
            if (lib.indexOf('/') >= 0) {
                System.load(lib);
            } else {
                System.loadLibrary(lib);
            }
            stat = LoadStat.SUCCESS;
        } catch (UnsatisfiedLinkError e) {
            stat = LoadStat.NOT_FOUND;
            error = e;
        } catch (Throwable t) {
            stat = LoadStat.FAILED;
            error = t;
        }
        if (listener != null) {
            listener.onLoad(lib, stat, error);
        }
        return stat;
    }
}
