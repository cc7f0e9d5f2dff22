/*
 * Writes a message to Logan and chooses the thread. Only when both the Horn async-log flag and the
 * Logan A/B flag are on, and the caller is the main thread, is the write posted to the Jarvis
 * parallel executor. Every other case writes synchronously on the calling thread.
 */
package com.sankuai.meituan.player.vodlibrary.utils;

import android.os.Looper;

import com.dianping.networklog.Logan;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.mtlive.core.HornConfigManager;
import com.sankuai.meituan.mtlive.core.bean.HornBean;
import com.sankuai.meituan.player.vodlibrary.AbTestConfigs;

public final class VodLogger {
    public static void log(final String message) {
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        boolean logFlag1 = false;
        // A missing Horn bean counts as async logging switched off.
        if (hornBean != null) {
            logFlag1 = hornBean.isAsyncLogEnabled();
        }
        boolean logFlag2 = AbTestConfigs.isLoganEnabled();
        if (logFlag2 && logFlag1) {
            final boolean isMainLooper = Looper.myLooper() == Looper.getMainLooper();
            if (isMainLooper) {
                JarvisExecutors.getParallelExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().toString();
                        Logan.w(message, 3);
                    }
                });
            } else {
                Thread.currentThread().toString();
                Logan.w(message, 3);
            }
        } else {
            Thread.currentThread().toString();
            Logan.w(message, 3);
        }
    }
}
