package com.sankuai.meituan.retrofit2;

import android.util.Log;

import java.util.ArrayList;

/**
 * Logs the calls made to the hosts in the log host list.
 */
public final class LogUtils {
    private static final String TAG = "retrofit-mt";
    private static final ArrayList<String> HOSTS = new ArrayList<>();

    private LogUtils() {
    }

    /** Where a library part (the downloader) writes its messages. */
    public interface Logger {
        void log(String text);
    }

    /** The hosts whose calls are logged; callers add to it. */
    public static ArrayList<String> a() {
        return HOSTS;
    }

    static void log(RetrofitRequest request, int code) {
        HttpUrl url = HttpUrl.m(request.url());
        if (url == null) {
            return;
        }
        synchronized (HOSTS) {
            if (!HOSTS.contains(url.w().getHost())) {
                return;
            }
        }
        Log.d(TAG, request.method() + " " + request.url() + " -> " + code);
    }
}
