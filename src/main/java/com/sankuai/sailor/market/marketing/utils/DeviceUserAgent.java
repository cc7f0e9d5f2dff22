/*
 * Obtains the device user agent on the main thread and caches it in the adjust storage under a key
 * that changes every calendar month. getUserAgent calls loadUserAgent directly when already on the
 * main thread. Otherwise it posts the call there and blocks on a latch until it finishes. A
 * failure in either path yields an empty string.
 */
package com.sankuai.sailor.market.marketing.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.baseadapter.utils.DeviceUtils;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

public final class DeviceUserAgent {
    @MainThread
    public static String loadUserAgent(Context context) throws Exception {
        String str;
        long nanoTime = System.nanoTime();
        CipStorage storage = CipStorage.getStorage(context, "adjust");
        Calendar instance = Calendar.getInstance();
        // 缓存 key 按年月区分
        String str3 = "ua" + instance.get(1) + (instance.get(2) + 1);
        String str2 = "";
        str = storage.getString(str3, "");
        if (TextUtils.isEmpty(str)) {
            try {
                str = DeviceUtils.getUserAgent(context);
                storage.putString(str3, str);
                TunnelLogger.logRawTagged("DeviceInfoUtil", "CIP userAgent isEmpty webSettings.getUserAgent:" + str + " key:" + str3);
                // A null result from DeviceUtils is returned as the empty string.
                str = !TextUtils.isEmpty(str) ? str : str2;
            } catch (Exception e) {
                // 获取失败时沿用当前值
            }
        }
        TunnelLogger.logRawTagged("DeviceInfoUtil", "lx userAgent:" + str + " key:" + str3 + " end:" + (System.nanoTime() - nanoTime));
        return str;
    }

    public static String getUserAgent(final Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return loadUserAgent(context);
            }
            // The single-element array lets the posted Runnable hand back its result; it keeps ""
            // if loading throws.
            final String[] strArr = {""};
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // 在主线程读取 UA，当前线程等待结果
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        strArr[0] = DeviceUserAgent.loadUserAgent(context);
                    } catch (Exception e) {
                        TunnelLogger.logFormattedThrowable("DeviceInfoUtil", "getUserAgent fail in main thread", e);
                    }
                    // Counted down after the try/catch, so the waiting thread is released even
                    // when loading fails.
                    countDownLatch.countDown();
                }
            });
            // Waits with no timeout; an interrupt throws here and is turned into an empty result
            // by the outer catch.
            countDownLatch.await();
            return strArr[0];
        } catch (Exception e2) {
            TunnelLogger.logFormattedThrowable("DeviceInfoUtil", "getUserAgent fail", e2);
            return "";
        }
    }
}
